/*
 * Inflates a message dialog with a text view and left and right BaseButtons, and reports which
 * button was clicked through a single Callback. Button clicks do not close the dialog, so the
 * callback or the caller must call dismiss. show sizes the window to 300 dp wide and gives focus
 * to the left button.
 */
package com.ralsanix.ut_basemodule.Dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.ralsanix.ut_basemodule.R;
import com.ralsanix.ut_basemodule.View.BaseButton;
import com.ralsanix.ut_basemodule.utils.ScreenUtils;

public class TextDialog {

    public enum ClickType{
        LeftButton,
        RightButton,
    }

    public interface Callback {
        void onCallback(ClickType clickType);
    }

    private Callback callback;
    /**
     * A caller-set label that this class stores and returns but never reads itself.
     */
    String TAG = "";
    AlertDialog dialog;
    Activity activity;
    View customDialogView;

    TextView dialogText;
    BaseButton dialogLeftBt;
    BaseButton dialogRightBt;

    // 建構式
    public TextDialog(Activity activity){

        this.activity = activity;

        customDialogView = activity.getLayoutInflater().inflate(R.layout.dialog_text_layout, null);
        dialogText = customDialogView.findViewById(R.id.dialogText);
        dialogLeftBt = customDialogView.findViewById(R.id.dialogLeftBt);
        dialogRightBt = customDialogView.findViewById(R.id.dialogRightBt);

        // Both buttons go through onBtClick, which drops the click when no callback is set.
        dialogLeftBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               onBtClick(ClickType.LeftButton);
            }
        });
        dialogRightBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               onBtClick(ClickType.RightButton);
            }
        });

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(customDialogView);
        dialog = builder.create();
        // Transparent window background so only the inflated layout's own drawing shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setDialogText(String text){
        this.dialogText.setText(text);
    }

    public void setLeftBtText(String text){
        this.dialogLeftBt.setText(text);
    }

    public void setRightBtText(String text){
        this.dialogRightBt.setText(text);
    }

    public String getTAG() {
        return TAG;
    }

    public void setTAG(String TAG) {
        this.TAG = TAG;
    }

    // 顯示
    public void show(){
        if(this.dialog == null){
            return;
        }

        if(this.dialog.isShowing()){
            return;
        }

        this.dialog.show();

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(this.dialog.getWindow().getAttributes());
        // Converts 300 dp to pixels for the current screen. The height wraps the message and
        // buttons.
        layoutParams.width = ScreenUtils.dip2px(activity, 300.0f);
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        this.dialog.getWindow().setAttributes(layoutParams);
        this.dialog.getWindow().setGravity(Gravity.CENTER);

        // Starts key focus on the left button so keypad navigation begins there.
        this.dialogLeftBt.requestFocus();
    }

    // 隱藏
    public void dismiss(){
        if(this.dialog == null){
            return;
        }

        if(!this.dialog.isShowing()){
            return;
        }

        this.dialog.dismiss();
    }

    /**
     * Replaces any earlier callback. Passing null makes later clicks do nothing.
     */
    public void setClickCallback(Callback callback){
        this.callback = callback;
    }

    public void onBtClick(ClickType clickType){
        if(callback != null){
            callback.onCallback(clickType);
        }
    }
}
