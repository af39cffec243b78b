/*
 * Builds a login dialog from a custom layout whose username and password fields are prefilled, on
 * a fully transparent window background. The login button passes the fields' current text to the
 * registered yes callback and then dismisses, and cancel calls the no callback and then dismisses.
 * Both callbacks are optional and are skipped when unregistered. show sizes the window after
 * displaying it.
 */
package com.mitezo.x640.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.example.mybasemodule.utils.other.ScreenUtils;
import com.mitezo.x640.R;

public class ftpLoginDialog {
    /**
     * Stored and returned for callers only; nothing in this class reads it.
     */
    String TAG = "";
    Activity activity;
    AlertDialog dialog;
    View customDialogView ;
    EditText et_ftp_user,et_ftp_password;
    Button bt_ftp_cancel,bt_ftp_login;



    public ftpLoginDialog(Activity activity, String username,String password) {
        this.activity = activity;

        LayoutInflater inflater = activity.getLayoutInflater();
        // Inflating with a null parent means the layout's root layout_ attributes are ignored, so
        // show sets the window size.
        customDialogView = inflater.inflate(R.layout.dialog_ftp_login_layout, null);

        et_ftp_user = customDialogView.findViewById(R.id.et_ftp_user);
        et_ftp_user.setText(username);

        et_ftp_password = customDialogView.findViewById(R.id.et_ftp_password);
        et_ftp_password.setText(password);

        bt_ftp_cancel = customDialogView.findViewById(R.id.bt_ftp_cancel);
        bt_ftp_login = customDialogView.findViewById(R.id.bt_ftp_login);

        bt_ftp_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before dismiss, so it still sees the dialog showing.
                onNoBtClick();
                dialog.dismiss();
            }
        });

        bt_ftp_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Field text is read at click time, so the user's edits reach the callback.
                onYesBtClick(et_ftp_user.getText().toString(),et_ftp_password.getText().toString());
                dialog.dismiss();
            }
        });

        AlertDialog.Builder builder=new AlertDialog.Builder(activity);
        builder.setView(customDialogView);

        dialog=builder.create();
        // A fully transparent window background leaves only the layout's own drawing visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));

    }

    public String getTAG() {
        return TAG;
    }

    public void setTAG(String TAG) {
        this.TAG = TAG;
    }


    public void show(){
        if (dialog == null) return;
        // Calling show while already showing does nothing, so the window is not resized twice.
        if (dialog.isShowing())return;
        dialog.show();

        // The window is given a width of ScreenUtils.dip2px(activity, 300), a wrapped height and
        // centred gravity after show().
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(dialog.getWindow().getAttributes());
        params.width = ScreenUtils.dip2px(activity,300);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(params);
        dialog.getWindow().setGravity(Gravity.CENTER);
    }

    public void dismiss(){
        if (dialog == null)return;
        if (!dialog.isShowing())return;
        dialog.dismiss();
    }


    /**
     * One callback per button; registering again replaces the previous one.
     */
    private YesCallback yesCallback;
    public interface YesCallback{
        void onCallback(String username, String password);
    }

    public void registerYesCallback(YesCallback cb){
        yesCallback = cb;
    }

    public void onYesBtClick(String username, String password){
        if (yesCallback == null)return;
        yesCallback.onCallback(username,password);
    }
    private NoCallback noCallback;
    public interface NoCallback{
        void onCallback();
    }

    public void registerNoCallback(NoCallback cb){
        this.noCallback = cb;
    }

    public void onNoBtClick(){
        if (noCallback == null)return;
        noCallback.onCallback();
    }
}
