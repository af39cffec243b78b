/*
 * Shows short toasts from any thread, cancelling the previous one first so messages replace each
 * other instead of queueing.
 */
package com.ralsanix.ut_basemodule.Dialog;

import android.app.Activity;
import android.widget.Toast;

public class UT_Toast {
    Activity activity;

    private Toast toast;

    public UT_Toast(Activity activity) {
        this.activity = activity;
    }

    public void showToast(int id) {
        // The cancel runs on the calling thread, while the new toast is made and stored on the UI
        // thread.
        if (toast != null) {
            toast.cancel();
        }
        activity.runOnUiThread(() -> {
            // Here id is a string resource id, resolved by Toast.makeText.
            toast = Toast.makeText(activity, id, Toast.LENGTH_SHORT);
            toast.show();
        });
    }

    public void showToast(String str) {
        if (toast != null) {
            toast.cancel();
        }
        activity.runOnUiThread(() -> {
            toast = Toast.makeText(activity, str, Toast.LENGTH_SHORT);
            toast.show();
        });
    }
}
