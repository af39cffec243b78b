/*
 * Shows a one-button message dialog whose custom view covers the whole screen with a translucent
 * dark backdrop and centred content. The constructor builds the AlertDialog once. After that,
 * setMessage and setOKBtText can change the texts, and show and dismiss can be called repeatedly.
 * Pressing the button runs the registered OKCallback and then closes the dialog.
 */
package com.example.mybasemodule.utils.popup;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.mybasemodule.R;
import com.example.mybasemodule.utils.other.ScreenUtils;

public class MessageDialog {

    Activity      activity;
    AlertDialog   dialog;
    TextView      messageTextView;
    Button        messageOKBt;

    private OKCallback  okCallback;
    View customDialogView;

    public MessageDialog(Activity context, String message,String okBtText) {
        this.activity=context;
        LayoutInflater factory = context.getLayoutInflater();
        customDialogView = factory.inflate(R.layout.popup_message_layout, null);

        LinearLayout dly_bg=customDialogView.findViewById(R.id.ly_popup_message);
        // The root is sized to the screen's width and height in pixels, so the translucent black
        // tint set below covers the whole display.
        dly_bg.setLayoutParams(new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth(context), ScreenUtils.getScreenHeight(context)));
        //设置居中
        dly_bg.setGravity(Gravity.CENTER);
        dly_bg.setBackgroundColor(0x40000000);

        messageTextView = customDialogView.findViewById(R.id.messageTitle);
        messageTextView.setText(message);
        messageOKBt = customDialogView.findViewById(R.id.messageOKBt);
        messageOKBt.setText(okBtText);
        messageOKBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs first, then the dialog closes whether or not a callback is
                // registered.
                onOKBtClick();
                dialog.dismiss();
            }
        });
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(customDialogView);
        dialog = builder.create();
        // Transparent window background, so only the layout's own tint shows behind the content.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
    }

    public void setMessage(String s) {
        messageTextView.setText(s);
    }

    public void setOKBtText(String s) {
        messageOKBt.setText(s);
    }

    public void show() {
        if (dialog == null)
            return;
        if (dialog.isShowing())
            return;
        // Showing is posted to the UI thread, so show may be called from another thread; the null
        // and isShowing checks run on the caller's thread before that.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dialog.show();
                // Size and gravity are applied after dialog.show(), when the window exists, making
                // it fill the screen with no offset.
                WindowManager.LayoutParams p = new WindowManager.LayoutParams();
                p.copyFrom(dialog.getWindow().getAttributes());
                p.x = 0;
                p.y = 0;
                p.width = WindowManager.LayoutParams.MATCH_PARENT;
                p.height = WindowManager.LayoutParams.MATCH_PARENT;
                dialog.getWindow().setAttributes(p);
                dialog.getWindow().setGravity(Gravity.CENTER);
            }
        });
    }

    public void dismiss() {
        if(dialog==null)
            return;
        if (!dialog.isShowing())
            return;
        dialog.dismiss();
    }

    public void registerYesCallback(OKCallback callback)
    {
        this.okCallback = callback;
    }
    /**
     * Runs the OK callback if one is registered; with none, a button press only closes the dialog.
     */
    public void onOKBtClick() {
        if (okCallback != null)
            okCallback.onCallback();
    }
    public interface OKCallback {
        void onCallback();
    }

}
