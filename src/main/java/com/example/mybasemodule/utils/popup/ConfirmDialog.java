/*
 * Yes/no confirmation dialog built as an AlertDialog around a custom layout whose message and
 * button texts callers can set. Each button first runs its own registered callback, YesCallback or
 * NoCallback, and then closes the dialog. show() resizes the window to a fixed 300 dp width, with
 * height fitted to content, and centres it. The object also carries a caller-set TAG string that
 * nothing inside the dialog reads.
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
import android.widget.TextView;

import com.example.mybasemodule.R;
import com.example.mybasemodule.utils.other.ScreenUtils;

//回调
public class ConfirmDialog {
    //文本
    TextView messageTextView;
    //按钮
    Button messageNoBt;
    Button messageYesBt;
    //弹窗
    AlertDialog dialog;
    //view
    View customDialogView;
    //主体
    Activity activity;

    /**
     * Empty until setTAG is called; it is read and written only through getTAG and setTAG.
     */
    String TAG = "";
    public ConfirmDialog(Activity activity){
        this.activity = activity;
        //自定义窗口
        customDialogView = activity.getLayoutInflater().inflate(R.layout.popup_confirm_layout, null);
        messageTextView = customDialogView.findViewById(R.id.messageTitle);
        messageNoBt = customDialogView.findViewById(R.id.messageNoBt);
        messageYesBt = customDialogView.findViewById(R.id.messageYesBt);

        // 设置按钮点击事件
        messageNoBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //先回调-再关闭窗口
                onNoBtClick();
                // The callback runs before dismiss, so if the callback throws, the dialog stays
                // open.
                dialog.dismiss();
            }
        });
        messageYesBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //先回调-再关闭窗口
                onYesBtClick();
                // The same order applies here: the yes-callback runs first and the dialog closes
                // afterwards.
                dialog.dismiss();
            }
        });

        // 创建自定义对话框
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(customDialogView);
        dialog = builder.create();
        // A ColorDrawable of 0 is fully transparent, so only the custom layout's own background
        // shows around the content.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
    }
    //setMessage
    public void setMessage(String message){
        messageTextView.setText(message);
    }
    public void setNoBtText(String message){
        messageNoBt.setText(message);
    }
    public void setYesBtText(String message){
        messageYesBt.setText(message);
    }
    public String getTAG(){
        return TAG;
    }
    public void setTAG(String message){
        TAG = message;
    }
    //PopupWindow
    public void show(){
        if(dialog == null){
            return;
        }
        // Calling show() while the dialog is already visible changes nothing, including its size.
        if (dialog.isShowing()){
            return;
        }
        dialog.show();
        // The attributes are read after dialog.show(), and copyFrom keeps all of them except the
        // width and height overwritten below.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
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
            // Without a registered callback, a Yes press only closes the dialog.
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
            // Without a registered callback, a No press only closes the dialog.
            noCallback.onCallback();
        }
    }
}
