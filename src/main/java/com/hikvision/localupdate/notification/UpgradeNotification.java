/*
 * Shows upgrade progress in dialogs driven by UpgradeEvent objects posted on the default EventBus.
 * register() must run first: it subscribes this instance and sets the context that every branch of
 * onEvent uses. Each event's type picks one of three dialogs (remote, local, completed), which is
 * created and shown on the first event of that type. Later events of that type update the same
 * dialog's hint text, header and buttons according to the message code. Each event then either
 * restarts or cancels a 45-second timer on a main-looper Handler. When the timer fires, it clears
 * the upgrading flag, unregisters and dismisses every dialog created so far, as the close and
 * cancel buttons do by hand.
 */
package com.hikvision.localupdate.notification;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.hikvision.localupdate.R;
import com.hikvision.localupdate.service.UpdateApplication;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UpgradeNotification {
    /**
     * The three dialog fields are null until the first event of the matching type, and the null
     * checks below stop a repeated event from building a second dialog.
     */
    private LocalUpgradeDialog localUpgradeDialog;
    private RemoteUpgradeDialog remoteUpgradeDialog;
    private CompletedDialog completedDialog;
    /**
     * Set only by register(), so it stays null until then.
     */
    private Context context;

    /**
     * Delivery reaches onEvent only while an instance is registered; since onEvent uses
     * ThreadMode.MAIN, callers may post from any thread.
     */
    public void notifyUpgradeEvent(UpgradeEvent upgradeEvent) {
        EventBus.getDefault().post(upgradeEvent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final UpgradeEvent upgradeEvent) {
        if (upgradeEvent == null) {
            return;
        }
        switch (upgradeEvent.getType()) {
            case UpgradeEvent.STATE_REMOTE_UPGRADE_START:
                if (remoteUpgradeDialog == null) {
                    remoteUpgradeDialog = new RemoteUpgradeDialog(context);
                    remoteUpgradeDialog.show();
                }
                // Messages 2, 4, 6, 8, 9 and 10 end the upgrade. They turn the button into a close
                // button and start the auto-dismiss timer.
                if (upgradeEvent.getMessage() == UpgradeEvent.STATE_UPGRADE_UNZIP) {
                    remoteUpgradeDialog.setTextHint(context.getString(R.string.upgrade_hint4));
                    remoteUpgradeDialog.initHeadView(0, -1);
                } else if (upgradeEvent.getMessage() == UpgradeEvent.STATE_UPGRADE_UNZIP_FAILED
                        || upgradeEvent.getMessage() == UpgradeEvent.STATE_UPGRADE_VERIFY_FAILED
                        || upgradeEvent.getMessage() == UpgradeEvent.STATE_UPGRADE_BACKUPS_FAILED
                        || upgradeEvent.getMessage() == UpgradeEvent.STATE_UPGRADE_FAILED
                        || upgradeEvent.getMessage() == UpgradeEvent.STATE_UPGRADE_SYSTEM_SUCCESS
                        || upgradeEvent.getMessage() == UpgradeEvent.STATE_UPGRADE_APK_SUCCESS) {
                    // The remote button's earlier listener is replaced, so from now on it closes
                    // the dialog: it clears the upgrading flag, dismisses and unregisters, after
                    // which no further events arrive.
                    remoteUpgradeDialog.btRemoteUpdate
                            .setBackgroundDrawable(context.getResources().getDrawable(R.drawable.hov));
                    remoteUpgradeDialog.btRemoteUpdate.setText(context.getString(R.string.close));
                    remoteUpgradeDialog.btRemoteUpdate.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            UpdateApplication.setIsUpgrading(false);
                            remoteUpgradeDialog.dismiss();
                            unsubscribe();
                        }
                    });
                    // Only one of these checks can match a given message; verify and backup
                    // failures share the same hint.
                    if (upgradeEvent.getMessage() == UpgradeEvent.STATE_UPGRADE_UNZIP_FAILED) {
                        remoteUpgradeDialog.setTextHint(context.getString(R.string.upgrade_hint5));
                    }
                    if (upgradeEvent.getMessage() == UpgradeEvent.STATE_UPGRADE_VERIFY_FAILED
                            || upgradeEvent.getMessage() == UpgradeEvent.STATE_UPGRADE_BACKUPS_FAILED) {
                        remoteUpgradeDialog.setTextHint(context.getString(R.string.upgrade_hint6));
                    }
                    if (upgradeEvent.getMessage() == UpgradeEvent.STATE_UPGRADE_FAILED) {
                        remoteUpgradeDialog.setTextHint(context.getString(R.string.update_failed));
                    }
                    if (upgradeEvent.getMessage() == UpgradeEvent.STATE_UPGRADE_SYSTEM_SUCCESS) {
                        remoteUpgradeDialog.setTextHint(context.getString(R.string.upgrade_hint8));
                        remoteUpgradeDialog.initHeadView(1, 1);
                    }
                    if (upgradeEvent.getMessage() == UpgradeEvent.STATE_UPGRADE_APK_SUCCESS) {
                        remoteUpgradeDialog.setTextHint(context.getString(R.string.upgrade_hint7));
                        remoteUpgradeDialog.initHeadView(1, 1);
                    }
                } else if (upgradeEvent.getMessage() == UpgradeEvent.STATE_UPGRADE_VERIFY) {
                    remoteUpgradeDialog.setTextHint(context.getString(R.string.verifying_package));
                } else if (upgradeEvent.getMessage() == UpgradeEvent.STATE_UPGRADE_START) {
                    remoteUpgradeDialog.setTextHint(context.getString(R.string.updating_title));
                    remoteUpgradeDialog.initHeadView(1, 0);
                }
                break;
            case UpgradeEvent.STATE_LOCAL_UPGRADE_START:
                if (localUpgradeDialog == null) {
                    // Built with the package paths of the first local event only; both listeners
                    // capture that event, so later events' paths and callbacks are not used.
                    localUpgradeDialog = new LocalUpgradeDialog(context, upgradeEvent.getPackagePaths());
                    localUpgradeDialog.btConfirm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Passes the id of the checked radio button to the callback, so the
                            // callback can tell which package was picked.
                            upgradeEvent.getCallback()
                                    .startUpgrade(localUpgradeDialog.radioGroup.getCheckedRadioButtonId());
                        }
                    });
                    localUpgradeDialog.show();
                    localUpgradeDialog.btCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            UpdateApplication.setIsUpgrading(false);
                            localUpgradeDialog.dismiss();
                            unsubscribe();
                        }
                    });
                }
                if (upgradeEvent.getMessage() == UpgradeEvent.STATE_UPGRADE_UNZIP) {
                    localUpgradeDialog.setTextHint(context.getString(R.string.upgrade_hint4));
                    localUpgradeDialog.initHeadView(1, 0, -1);
                    // Hiding confirm and cancel while unzipping keeps the user from starting a
                    // second upgrade or cancelling mid-step; only an ending message brings up the
                    // close button.
                    localUpgradeDialog.btConfirm.setVisibility(View.INVISIBLE);
                    localUpgradeDialog.btCancel.setVisibility(View.INVISIBLE);
                } else if (upgradeEvent.getMessage() == UpgradeEvent.STATE_UPGRADE_UNZIP_FAILED
                        || upgradeEvent.getMessage() == UpgradeEvent.STATE_UPGRADE_VERIFY_FAILED
                        || upgradeEvent.getMessage() == UpgradeEvent.STATE_UPGRADE_BACKUPS_FAILED
                        || upgradeEvent.getMessage() == UpgradeEvent.STATE_UPGRADE_FAILED
                        || upgradeEvent.getMessage() == UpgradeEvent.STATE_UPGRADE_SYSTEM_SUCCESS
                        || upgradeEvent.getMessage() == UpgradeEvent.STATE_UPGRADE_APK_SUCCESS) {
                    // The local dialog has a separate close button, shown here rather than
                    // relabelling confirm as the remote path does.
                    localUpgradeDialog.btClose.setVisibility(View.VISIBLE);
                    localUpgradeDialog.btClose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            UpdateApplication.setIsUpgrading(false);
                            localUpgradeDialog.dismiss();
                            unsubscribe();
                        }
                    });
                    if (upgradeEvent.getMessage() == UpgradeEvent.STATE_UPGRADE_UNZIP_FAILED) {
                        localUpgradeDialog.setTextHint(context.getString(R.string.upgrade_hint5));
                    }
                    if (upgradeEvent.getMessage() == UpgradeEvent.STATE_UPGRADE_VERIFY_FAILED
                            || upgradeEvent.getMessage() == UpgradeEvent.STATE_UPGRADE_BACKUPS_FAILED) {
                        localUpgradeDialog.setTextHint(context.getString(R.string.upgrade_hint6));
                    }
                    if (upgradeEvent.getMessage() == UpgradeEvent.STATE_UPGRADE_FAILED) {
                        localUpgradeDialog.setTextHint(context.getString(R.string.update_failed));
                    }
                    if (upgradeEvent.getMessage() == UpgradeEvent.STATE_UPGRADE_SYSTEM_SUCCESS) {
                        localUpgradeDialog.setTextHint(context.getString(R.string.upgrade_hint8));
                        localUpgradeDialog.initHeadView(1, 1, 1);
                    }
                    if (upgradeEvent.getMessage() == UpgradeEvent.STATE_UPGRADE_APK_SUCCESS) {
                        localUpgradeDialog.setTextHint(context.getString(R.string.upgrade_hint7));
                        localUpgradeDialog.initHeadView(1, 1, 1);
                    }
                } else if (upgradeEvent.getMessage() == UpgradeEvent.STATE_UPGRADE_VERIFY) {
                    localUpgradeDialog.setTextHint(context.getString(R.string.verifying_package));
                } else if (upgradeEvent.getMessage() == UpgradeEvent.STATE_UPGRADE_START) {
                    localUpgradeDialog.setTextHint(context.getString(R.string.updating_title));
                    localUpgradeDialog.initHeadView(1, 1, 0);
                }
                break;
            case UpgradeEvent.STATE_UPGRADE_COMPLETED:
                if (completedDialog == null) {
                    completedDialog = new CompletedDialog(context);
                    completedDialog.show();
                    completedDialog.btClose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            UpdateApplication.setIsUpgrading(false);
                            completedDialog.dismiss();
                            unsubscribe();
                        }
                    });
                }
                String message = null;
                // The completed dialog takes its text from isUpgradeSuccess, not from the message
                // code, and its type always qualifies for the 45-second timer below.
                if (upgradeEvent.isUpgradeSuccess()) {
                    message = context.getString(R.string.update_success);
                } else {
                    message = context.getString(R.string.update_failed);
                }
                completedDialog.setTextHint(message);
                completedDialog.initHeadView(1);
                break;
        }

        // Schedule automatic dismissal of the dialogs
        if (upgradeEvent.getMessage() == UpgradeEvent.STATE_UPGRADE_FAILED || (upgradeEvent
                .getType() == UpgradeEvent.STATE_LOCAL_UPGRADE_START && upgradeEvent.getMessage() == 0)
                || upgradeEvent.getMessage() == UpgradeEvent.STATE_UPGRADE_VERIFY_FAILED
                || upgradeEvent.getMessage() == UpgradeEvent.STATE_UPGRADE_BACKUPS_FAILED
                || upgradeEvent.getMessage() == UpgradeEvent.STATE_UPGRADE_SYSTEM_SUCCESS
                || upgradeEvent.getMessage() == UpgradeEvent.STATE_UPGRADE_APK_SUCCESS
                || upgradeEvent.getMessage() == UpgradeEvent.STATE_UPGRADE_UNZIP_FAILED
                || upgradeEvent.getType() == UpgradeEvent.STATE_UPGRADE_COMPLETED) {
            // The local prompt (message 0) and the ending messages qualify. Each call cancels the
            // pending timer, so every qualifying event restarts the full 45 seconds.
            removeViewDelayed(45);
        } else {
            // A step of the upgrade is under way: it is not cut short.
            removeViewDelayed(0);
        }
    }

    public void register() {
        // Guarded by isRegistered, so repeat calls neither register twice nor replace the stored
        // context.
        if (!EventBus.getDefault().isRegistered(this)) {
            context = UpdateApplication.getAppContext();
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Takes a delay in seconds and converts it to milliseconds: 45 gives 45000 ms.
     */
    public void removeViewDelayed(int delayTime) {
        // Removing any pending message first keeps at most one dismissal queued, and a delay of 0
        // stops after this step, only cancelling.
        handler.removeMessages(100);
        if (delayTime != 0) {
            Message message = handler.obtainMessage(100);
            message.what = 100;
            handler.sendMessageDelayed(message, delayTime * 1000);
        }
    }

    /**
     * The isRegistered check lets both a close button and the timer call this without
     * unregistering twice.
     */
    public void unsubscribe() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    // Dismisses all dialogs when the delayed message fires
    private Handler handler = new Handler(Looper.getMainLooper()) {
        // Bound to the main looper, so dismissals run on the UI thread. Because dispatchMessage is
        // overridden, the removal and unsubscribe below run for every message that reaches this
        // handler. Only what == 100 dismisses dialogs.
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            handler.removeMessages(100);
            unsubscribe();
            switch (msg.what) {
                case 100:
                    // Each dialog is null-checked because only those whose event type has arrived
                    // were ever created.
                    UpdateApplication.setIsUpgrading(false);
                    if (completedDialog != null) {
                        completedDialog.dismiss();
                    }
                    if (localUpgradeDialog != null) {
                        localUpgradeDialog.dismiss();
                    }
                    if (remoteUpgradeDialog != null) {
                        remoteUpgradeDialog.dismiss();
                    }
                    break;
            }
        }
    };
}
