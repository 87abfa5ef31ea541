/*
 * Shows a dialog-sized window that hosts one fragment at a time in R.id.id_content and switches
 * fragments as the update flow moves on. onCreate sizes the window from the real screen size, then
 * either restores saved fragments or picks a first screen. The first screen is the package-finder
 * fragment, or the update fragment with command 2 when UpdateApplication holds a flag command.
 * Fragments report back through onProcessResult: request 1 opens the verifying fragment for a
 * path, and request 3 opens the update fragment. fragmentList lets showFragment hide every
 * fragment but one, and a registered FragmentBackListener takes over the back key.
 */
package com.hikvision.localupdate.service;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.hikvision.dmb.system.InfoSystemApi;
import com.hikvision.localupdate.Fragment.FindPkgFragment;
import com.hikvision.localupdate.Fragment.SendDataListener;
import com.hikvision.localupdate.Fragment.UpdateFragment;
import com.hikvision.localupdate.Fragment.VertifingFragment;
import com.hikvision.localupdate.R;
import com.hikvision.localupdate.util.DLog;

import java.util.ArrayList;
import java.util.List;

public class UpdateActivity extends FragmentActivity implements SendDataListener {

    private static final String TAG = "LocalUpdate";
    public static final int COMMAND_POPUP_VERIF_BOX = 1;
    private static final String CONFIRM_FRAGMENT_KEY = "updateFragment";
    private static final String VERTIFY_FRAGMENT_KEY = "findPkgFragment";
    private static final String NOTICE_FRAGMENT_KEY = "vertifingFragment";

    private FindPkgFragment findPkgFragment;
    private UpdateFragment updateFragment;
    private VertifingFragment vertifingFragment;
    /**
     * Every fragment this activity added or restored, so showFragment can hide the rest.
     * addFragment skips fragments that are already added, but addToList does not check.
     */
    private List<android.app.Fragment> fragmentList = new ArrayList<>();
    private Context mContext;

    /**
     * Starts as 1 (package finder); onCreate switches it to 2 when a finished-update flag is
     * present.
     */
    private int command = COMMAND_POPUP_VERIF_BOX;
    private String motherBoardType;

    private FragmentBackListener backListener;

    /**
     * While a listener is set, onKeyDown consumes the back key and forwards it here instead of
     * closing the activity.
     */
    public interface FragmentBackListener {
        void onBackForward();
    }

    /**
     * Adds the fragment to the container and to fragmentList only once; an already-added fragment
     * is left untouched. commit() only schedules the transaction, so the show transaction queued
     * after it runs later.
     */
    private void addFragment(android.app.Fragment fragment) {

        if (!fragment.isAdded()) {
            android.app.FragmentManager fragmentManager = this.getFragmentManager();
            android.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.id_content, fragment).commit();
            fragmentList.add(fragment);
        }
    }

    /**
     * Used only on restore, where the fragment manager has already re-attached the fragments, so
     * only the list needs rebuilding. A fragment missing from the saved bundle comes back null and
     * is skipped.
     */
    private void addToList(Fragment fragment) {

        if (fragment != null) {
            fragmentList.add(fragment);
        }

    }

    /**
     * Code 1 builds a FindPkgFragment whose arguments carry "requestCode"=1. Code 2 builds an
     * UpdateFragment whose arguments carry "command"=2. Note the different keys. Any other code
     * returns without adding or showing a fragment.
     */
    private void setDefaultFragment(int requestCode) {
        android.app.Fragment fragment = null;
        Bundle extras = new Bundle();
        DLog.d(TAG, "updateActivity processCommand: " + requestCode);

        switch (requestCode) {
            case COMMAND_POPUP_VERIF_BOX:
                findPkgFragment = new FindPkgFragment();
                extras.putInt("requestCode", 1);
                extras.putString("motherBoardType", motherBoardType);
                findPkgFragment.setArguments(extras);
                addFragment(findPkgFragment);
                fragment = findPkgFragment;
                break;
            case 2:
                updateFragment = new UpdateFragment();
                extras.putInt("command", requestCode);
                extras.putString("motherBoardType", motherBoardType);
                updateFragment.setArguments(extras);
                addFragment(updateFragment);
                fragment = updateFragment;
                break;
            default:
                return;
        }
        showFragment(fragment);
    }

    /**
     * Each hide and the final show are separate commits. All of them are queued in order, so the
     * target ends up as the only visible listed fragment.
     */
    private void showFragment(android.app.Fragment fragment) {

        for (android.app.Fragment fragment_ : fragmentList) {
            if (fragment_ != fragment) {
                getFragmentManager().beginTransaction().hide(fragment_).commit();
            }
        }
        getFragmentManager().beginTransaction().show(fragment).commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        DLog.d(TAG, "updateActivity onCreate");
        mContext = UpdateActivity.this;
        motherBoardType = InfoSystemApi.getMotherboardType();

        // Android requires window features to be requested before setContentView; calling it later
        // throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.vertify_dialog_layout);

        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();

        Point screenSize = new Point();
        display.getRealSize(screenSize);

        // Landscape takes 45% of each side, portrait 80% wide by 30% high. A 1920x1080 screen
        // gives 864x486, and a 1080x1920 screen gives 864x576.
        if (screenSize.x > screenSize.y) {
            lp.height = (int) (0.45 * screenSize.y);
            lp.width = (int) (0.45 * screenSize.x);
        } else {
            lp.height = (int) (0.3 * screenSize.y);
            lp.width = (int) (0.8 * screenSize.x);
        }

        getWindow().setAttributes(lp);

        // On restore the framework re-creates the fragments itself, so only the fields and list
        // are rebuilt. Calling setDefaultFragment here would add a second, new fragment.
        if (savedInstanceState != null) {
            // 恢复Fragment
            findPkgFragment = (FindPkgFragment)getFragmentManager().getFragment(savedInstanceState, VERTIFY_FRAGMENT_KEY);
            updateFragment = (UpdateFragment)getFragmentManager().getFragment(savedInstanceState, CONFIRM_FRAGMENT_KEY);
            vertifingFragment = (VertifingFragment)getFragmentManager().getFragment(savedInstanceState, NOTICE_FRAGMENT_KEY);
            addToList(findPkgFragment);
            addToList(vertifingFragment);
            addToList(updateFragment);
        } else {

            // The flag command is set by UpdateIntentService when the recovery flag shows an
            // update already ran.
            if (UpdateApplication.getFlagCommand() != null) {
                command = 2;
            }
            setDefaultFragment(command);
        }
    }

    @Override
    protected void onDestroy() {
        DLog.d(TAG, "updateActivity onDestory.........");
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (backListener != null) {
                backListener.onBackForward();
                return true;
            }
        }
        return super.onKeyDown(keyCode,event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        DLog.d(TAG, "updateActivity onNewIntent.........");
        super.onNewIntent(intent);
    }

    @Override
    public void onProcessResult(int requestCode, String path, Intent intent) {

        DLog.i(TAG, "updateActivity requestCode: " + requestCode);

        // Only codes 1 and 3 are handled; any other code is ignored. The path from the fragment is
        // passed on in the new fragment's arguments.
        if (requestCode == 1) {
            /*数据接口*/
            vertifingFragment = new VertifingFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("requestCode", 1);
            bundle.putString("path", path);
            bundle.putString("motherBoardType", motherBoardType);
            vertifingFragment.setArguments(bundle);
            addFragment(vertifingFragment);
            showFragment(vertifingFragment);
        }

        // This path uses command 3, while the startup path in setDefaultFragment uses 2, so
        // UpdateFragment can tell the two entries apart.
        if (requestCode == 3) {
            updateFragment = new UpdateFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("command", requestCode);
            bundle.putString("path", path);
            bundle.putString("motherBoardType", motherBoardType);
            updateFragment.setArguments(bundle);
            addFragment(updateFragment);
            showFragment(updateFragment);
        }
    }

    /**
     * Saves each non-null fragment under the same key onCreate reads it back with. The key strings
     * do not match the field names, so rename both places together.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {

        if (findPkgFragment != null) {
            getFragmentManager().putFragment(outState, VERTIFY_FRAGMENT_KEY, findPkgFragment);
        }
        if (updateFragment != null) {
            getFragmentManager().putFragment(outState, CONFIRM_FRAGMENT_KEY, updateFragment);
        }
        if (vertifingFragment != null) {
            getFragmentManager().putFragment(outState, NOTICE_FRAGMENT_KEY, vertifingFragment);
        }
        super.onSaveInstanceState(outState);
    }

    public void setBackListener(FragmentBackListener backListener) {
        this.backListener = backListener;
    }
}
