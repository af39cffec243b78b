/*
 * Shows a CustomProgressView inside a non-cancelable AlertDialog built once in the constructor.
 * The content is a vertical LinearLayout with a spacer, the spinner and a second spacer. show and
 * dismiss post their work to the UI thread through activity.runOnUiThread, so they can be called
 * from any thread. The spinner animation starts and stops together with the dialog.
 */
package com.example.mybasemodule.utils.loading;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

/**
 * Full-window dialog with a translucent black backdrop and a centred CustomProgressView.
 * setCancelable(false) stops back presses and outside touches from closing it.
 */
public class DialogLoading {
    AlertDialog dialog;
    private CustomProgressView progressBar;
    Activity activity;
    Context mContext;

    public DialogLoading(Activity activity) {
        this.activity = activity;
        this.mContext = activity;

        LinearLayout linearLayout = new LinearLayout(activity);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        // -1 is MATCH_PARENT and -2 is WRAP_CONTENT.
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
        linearLayout.setGravity(Gravity.CENTER);

        progressBar = new CustomProgressView(activity);
        // The zero-height, weight-1 spacers split the leftover height equally above and below the
        // spinner. The spinner itself takes full width and wraps its height.
        LinearLayout.LayoutParams layoutParams0 = new LinearLayout.LayoutParams(0, 0, 1);
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(-1, -2);


        View view0 = new View(activity);
        View view2 = new View(activity);

        linearLayout.addView(view0, layoutParams0);
        linearLayout.addView(progressBar, layoutParams1);
        linearLayout.addView(view2, layoutParams0);


        linearLayout.setForegroundGravity(Gravity.CENTER);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(linearLayout);
        dialog = builder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x40000000));
        dialog.setCancelable(false);
    }

    public void show(boolean isNewThread) {
        if(isNewThread) {
            // The new thread only runs show(), which checks isShowing and posts the real work to
            // the UI thread.
            new Thread(this::show).start();
        }else{
            show();
        }
    }

    public void show() {
        if (dialog == null) return;
        // isShowing is checked on the calling thread before posting, so two quick calls can both
        // post before either runs.
        if (!dialog.isShowing())
            activity.runOnUiThread(() -> {
                progressBar.startAnimation();
                dialog.show();
                // After show(), the current window attributes are copied, the offsets are zeroed
                // and both sizes are set to -1 (MATCH_PARENT), so the backdrop covers the whole
                // window area.
                WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                layoutParams.copyFrom(dialog.getWindow().getAttributes());
                layoutParams.x = 0;
                layoutParams.y = 0;
                int width = -1;
                layoutParams.width = width;
                int height = -1;
                layoutParams.height = height;
                dialog.getWindow().setAttributes(layoutParams);
                dialog.getWindow().setGravity(Gravity.CENTER);
            });
    }

    public void dismiss() {
        if (dialog == null) return;
        activity.runOnUiThread(() -> {
            // The check runs on the UI thread, so dismissing an already closed dialog does
            // nothing.
            if (dialog.isShowing()) {
                progressBar.stopAnimation();
                dialog.dismiss();
            }
        });
    }

    public boolean isShowing() {
        if (dialog == null) return false;
        return dialog.isShowing();
    }

    /**
     * Because the dialog is non-cancelable, a key listener is the way for callers to react to keys
     * such as back.
     */
    public void setOnKeyListener(DialogInterface.OnKeyListener onKeyListener) {
        if (dialog == null) return;
        dialog.setOnKeyListener(onKeyListener);
    }

    /**
     * Multiplies dp by screen density and rounds, e.g. 10 dp at density 2.75 gives 27.5, rounded
     * to 28 px.
     */
    public int dpToPx(int dp) {
        float density = mContext.getResources().getDisplayMetrics().density;
        return Math.round((float) dp * density);
    }
}
