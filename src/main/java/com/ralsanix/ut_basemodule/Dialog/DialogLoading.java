/*
 * Shows a full-screen, non-cancelable, dimmed dialog with a CustomProgressView centred in it. The
 * constructor builds the layout and dialog once; show and dismiss start or stop the progress
 * animation and post their dialog work to the activity's UI thread.
 */
package com.ralsanix.ut_basemodule.Dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.ralsanix.ut_basemodule.other.CustomProgressView;

public class DialogLoading {

    Activity activity;
    Context mContext;

    AlertDialog dialog;
    private CustomProgressView progressBar;


    public DialogLoading(Activity activity) {

        this.activity = activity;
        this.mContext = activity;

        LinearLayout mainLayout = new LinearLayout(activity);
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        mainLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        mainLayout.setGravity(Gravity.CENTER);

        // 創建ProgressBar
        progressBar = new CustomProgressView(activity);


        // 上下空隙
        LinearLayout.LayoutParams gapParams = new LinearLayout.LayoutParams(0, 0, 1.0f);
        // progressBar視圖
        LinearLayout.LayoutParams progressParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);


        View topGap = new View(activity);
        View buttomGap = new View(activity);

        mainLayout.addView(topGap, gapParams);
        mainLayout.addView(progressBar, progressParams);
        mainLayout.addView(buttomGap, gapParams);

        mainLayout.setForegroundGravity(Gravity.CENTER);


        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(mainLayout);
        dialog = builder.create();
        // ARGB colour with alpha 0x40 (64/255, about 25 %) over black, giving a light dark tint
        // behind the progress view.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x40000000));
        // Back presses and outside taps cannot close it, so only dismiss() hides it, unless a key
        // listener set through setOnKeyListener does.
        dialog.setCancelable(false);
    }

    // 顯示
    public void show(boolean isThread) {

        if(isThread){
            // The new thread only calls show(), which posts the real work to the UI thread anyway.
            new Thread(this::show).start();
        }else{
            show();
        }
    }

    public void show() {
        if (this.dialog == null) return;

        // The showing check runs on the calling thread before posting, while dismiss checks inside
        // its UI runnable.
        if (!dialog.isShowing()) {
            activity.runOnUiThread(() -> {
                progressBar.startAnimation();
                dialog.show();

                // Applied after dialog.show(). It pins the window at the origin and stretches it
                // to match the parent both ways, so the tint covers the screen.
                WindowManager.LayoutParams windowlp = new WindowManager.LayoutParams();
                windowlp.copyFrom(dialog.getWindow().getAttributes());
                windowlp.x = 0;                      // X position of the dialog
                windowlp.y = 0;                      // Y position of the dialog
                windowlp.width = WindowManager.LayoutParams.MATCH_PARENT;  // Full width of the dialog
                windowlp.height = WindowManager.LayoutParams.MATCH_PARENT; // Full height of the dialog

                dialog.getWindow().setAttributes(windowlp);
                dialog.getWindow().setGravity(Gravity.CENTER);
            });
        }
    }

    // 隱藏
    public void dismiss() {
        if (dialog == null) return;
        activity.runOnUiThread(() -> {
            if (dialog.isShowing()) {
                progressBar.stopAnimation();
                dialog.dismiss();
            }
        });
    }

    // 是否正在顯示
    public boolean isShowing() {
        if (this.dialog == null) {
            return false;
        }
        return dialog.isShowing();
    }

    public void setOnKeyListener(DialogInterface.OnKeyListener onKeyListener) {
        if (this.dialog == null) return;
        this.dialog.setOnKeyListener(onKeyListener);
    }

    public int dpToPx(int i) {
        // Multiplies by screen density and rounds. For example, 10 dp at density 2.0 gives 20 px.
        return Math.round(((float) i) * this.mContext.getResources().getDisplayMetrics().density);
    }


}
