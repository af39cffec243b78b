/*
 * Text-input dialog built as an AlertDialog around a custom layout with a title, an edit field and
 * cancel/confirm buttons. Cancel runs the registered NoCallback and then closes the dialog.
 * Confirm copies the field's text into editTextStr and runs the YesCallback but leaves the dialog
 * open, so the caller decides when to call dismiss(). Touches outside the dialog do not close it.
 * show() sizes the window to 300 dp wide, with height fitted to content, and centres it.
 */
package com.example.mybasemodule.utils.popup;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.example.mybasemodule.R;
import com.example.mybasemodule.utils.other.ScreenUtils;

//回调
public class EditTextDialog {
    //输入
    EditText editText;
    //文本
    TextView editTextTitle;
    //按钮
    Button editTextCancelBt;
    Button editTextConfirmBt;
    //弹窗
    AlertDialog dialog;
    //view
    View customDialogView;
    //主体
    Activity activity;
    /**
     * Holds the field's text as of the last Confirm press. It stays empty until then and is not
     * updated by typing or by setText.
     */
    public String editTextStr = "";
    public EditTextDialog(Activity activity){
        this.activity = activity;
        //自定义窗口
        customDialogView = activity.getLayoutInflater().inflate(R.layout.popup_edittext_layout, null);
        editTextTitle = customDialogView.findViewById(R.id.editTextTitle);
        editText = customDialogView.findViewById(R.id.editText_popup);
        editTextCancelBt = customDialogView.findViewById(R.id.editTextCancelBt);
        editTextConfirmBt = customDialogView.findViewById(R.id.editTextConfirmBt);

        // 设置按钮点击事件
        editTextCancelBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //先回调-再关闭窗口
                onNoBtClick();
                // The cancel callback runs before the dialog closes, and editTextStr is left as it
                // was.
                dialog.dismiss();
            }
        });
        editTextConfirmBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //保存输入内容后回调，窗口不关闭
                editTextStr = editText.getText().toString();
                onYesBtClick();
            }
        });

        // 创建自定义对话框
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(customDialogView);
        dialog = builder.create();
        // Only outside touches are blocked here; the back key can still cancel the dialog because
        // it stays cancelable.
        dialog.setCanceledOnTouchOutside(false);
        // A ColorDrawable of 0 is fully transparent, so only the layout's own background shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
    }
    //setTitle
    public void setTitle(String message){
        editTextTitle.setText(message);
    }
    public void setCancelBtText(String message){
        editTextCancelBt.setText(message);
    }
    public void setConfirmBtText(String message){
        editTextConfirmBt.setText(message);
    }
    public void setText(String text){
        // This changes the field only; editTextStr keeps its old value until the next Confirm
        // press.
        editText.setText(text);
    }
    //PopupWindow
    public void show(){
        if(dialog == null){
            return;
        }
        // Calling show() while the dialog is visible changes nothing, so its size and text stay as
        // they are.
        if (dialog.isShowing()){
            return;
        }
        dialog.show();
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // The attributes are read after dialog.show(), and copyFrom keeps all of them except the
        // width and height set below.
        params.copyFrom(dialog.getWindow().getAttributes());
        // 设置宽度和高度
        params.width = ScreenUtils.dip2px(activity,300);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(params);
        // 设置居中显示
        dialog.getWindow().setGravity(Gravity.CENTER);
    }
    //PopupWindow
    public void dismiss(){
        if(dialog == null){
            return;
        }
        if (!dialog.isShowing()){
            return;
        }
        // This is the only path that closes the dialog after a Confirm press, because the confirm
        // handler never dismisses it.
        dialog.dismiss();
    }

    //回调函数
    //1: 声明一个接口
    public interface YesCallback {
        void onCallback();
    }
    //2: 声明一个成员变量来存储回调函数的引用
    private YesCallback yesCallback;
    //3: 注册
    public void registerYesCallback(YesCallback callback) {
        // Only one yes-callback is kept, so a later registration replaces the earlier one.
        this.yesCallback = callback;
    }
    //4: 调用回调函数
    public void onYesBtClick() {
        if (yesCallback != null) {
            // Without a registered callback, Confirm only updates editTextStr and the dialog stays
            // open.
            yesCallback.onCallback();
        }
    }

    //2: 声明一个接口
    public interface NoCallback {
        void onCallback();
    }
    private NoCallback noCallback;
    //3: 注册
    public void registerNoCallback(NoCallback callback) {
        // Only one no-callback is kept, so a later registration replaces the earlier one.
        this.noCallback = callback;
    }
    //4: 调用回调函数
    public void onNoBtClick() {
        if (noCallback != null) {
            // Without a registered callback, Cancel only closes the dialog.
            noCallback.onCallback();
        }
    }
}
