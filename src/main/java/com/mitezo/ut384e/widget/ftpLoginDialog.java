/*
 * Builds a login dialog from a custom layout, with user and password fields filled from the
 * constructor arguments and two buttons. Pressing login passes the current field text to the
 * registered yes callback, and pressing cancel calls the no callback; either button then closes
 * the dialog. Callbacks are optional and may be registered any time before a click, since they are
 * looked up only when a button is pressed.
 */
package com.mitezo.ut384e.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.example.mybasemodule.utils.other.ScreenUtils;
import com.mitezo.ut384e.R;

public class ftpLoginDialog {
    Activity activity;
    AlertDialog dialog;

    EditText et_ftp_user;
    EditText et_ftp_password;
    Button bt_ftp_cancel;
    Button bt_ftp_login;
    View customDialogView;

    public ftpLoginDialog(Activity activity, String user, String pwd) {

        this.activity = activity;
        customDialogView = activity.getLayoutInflater().inflate(R.layout.ut384e_dialog_ftp_login_layout, null);
        et_ftp_user = customDialogView.findViewById(R.id.et_ftp_user);
        et_ftp_user.setText(user);
        et_ftp_password = customDialogView.findViewById(R.id.et_ftp_password);
        et_ftp_password.setText(pwd);
        bt_ftp_cancel = customDialogView.findViewById(R.id.bt_ftp_cancel);
        bt_ftp_login = customDialogView.findViewById(R.id.bt_ftp_login);


        // These listeners use dialog, which is assigned later in this constructor; that works
        // because they only run on a click, after construction has finished.
        bt_ftp_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNoBtClick();
                dialog.dismiss();
            }
        });
        bt_ftp_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Text is read at click time, so edits made while the dialog is open are what the
                // callback receives.
                onYesBtClick(et_ftp_user.getText().toString(), et_ftp_password.getText().toString());
                dialog.dismiss();
            }
        });

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(customDialogView);
        dialog = builder.create();
        // A transparent window background leaves only the inflated layout visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Label the owner can set and read; nothing in this class uses it.
     */
    String TAG = "";

    public String getTAG() {
        return TAG;
    }

    public void setTAG(String TAG) {
        this.TAG = TAG;
    }

    public void show() {
        if (dialog == null) {
            return;
        }
        // A second show while visible does nothing, so the size is not reapplied.
        if (dialog.isShowing()) {
            return;
        }

        // Width and gravity are set after show, on the attributes of the window now on screen.
        dialog.show();

        /*设置宽度*/
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(dialog.getWindow().getAttributes());
        // Fixed width of 300 dp, converted to pixels for this screen by ScreenUtils; height
        // follows the content.
        params.width = ScreenUtils.dip2px(activity, 300f);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(params);
        dialog.getWindow().setGravity(Gravity.CENTER);


    }

    public void dismiss() {
        // Returns quietly when the dialog is missing or already hidden.
        if (dialog == null) {
            return;
        }
        if (!dialog.isShowing()) {
            return;
        }
        dialog.dismiss();
    }


    public interface YesCallback {
        public void onCallback(String user, String password);
    }

    public interface NoCallback {
        public void onCallback();
    }

    private YesCallback yesCallback;

    public void registerYesCallback(YesCallback callback) {
        this.yesCallback = callback;
    }

    public void onYesBtClick(String user, String password) {
        // With no yes callback registered, login only closes the dialog.
        if (yesCallback != null) {
            yesCallback.onCallback(user, password);
        }
    }

    private NoCallback noCallback;

    public void registerNoCallback(NoCallback callback) {
        this.noCallback = callback;
    }

    public void onNoBtClick() {
        if (noCallback != null) {
            noCallback.onCallback();
        }
    }


}
