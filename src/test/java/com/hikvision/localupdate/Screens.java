/*
 * Lets tests read the UI as a user would see it. top() picks the latest dialog that is showing,
 * otherwise the newest entry in DeviceSystem.activities unless it is finishing. find, shown and
 * text all resolve ids under that single top view, so a showing dialog hides the activity's views
 * from them. texts walks a view tree depth first and collects the non-empty texts.
 */
package com.hikvision.localupdate;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hikvision.dmb.service.DeviceSystem;

import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** What the app shows on top: the latest dialog that shows, else the last activity running. */
public final class Screens {

    public static View top() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            return dialog.getWindow().getDecorView();
        }
        Activity activity = activity();
        // A finishing activity counts as nothing on top, so a wait for top() != null does not stop
        // on a screen that is closing.
        return activity == null || activity.isFinishing() ? null : activity.getWindow().getDecorView();
    }

    public static Activity activity() {
        int count = DeviceSystem.activities.size();
        // The last entry of the list is taken as the newest activity.
        return count == 0 ? null : DeviceSystem.activities.get(count - 1).get();
    }

    public static View find(int id) {
        View top = top();
        return top == null ? null : top.findViewById(id);
    }

    public static boolean shown(int id) {
        View view = find(id);
        return view != null && view.isShown();
    }

    public static String text(int id) {
        View view = find(id);
        // The view is cast to TextView, so the id must name a TextView or a subclass such as a
        // button; an id not found gives null.
        return view == null ? null : ((TextView) view).getText().toString();
    }

    /** The texts of the views that show, in layout order. */
    public static List<String> texts(View view, List<String> texts) {
        // An invisible or gone view skips its whole subtree, so its children add no text even when
        // they are visible themselves.
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
        return texts;
    }
}
