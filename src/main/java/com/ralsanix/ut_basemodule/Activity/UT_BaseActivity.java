/*
 * Base activity that creates a loading dialog in onCreate and stores itself as both activity and
 * context for subclasses. Toasts go through one UT_Toast that is created on first use and shared
 * by both showToast overloads.
 */
package com.ralsanix.ut_basemodule.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ralsanix.ut_basemodule.Dialog.DialogLoading;
import com.ralsanix.ut_basemodule.Dialog.UT_Toast;

public class UT_BaseActivity extends AppCompatActivity {

    protected DialogLoading dialogLoading;
    protected UT_Toast toast;
    protected Activity activity;
    protected Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dialogLoading = new DialogLoading(this);
        activity = this;
        context = this;
    }


    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
    }

    /**
     * Starts the target with a bare explicit intent, with no extras or flags.
     */
    protected void toActivity(Class<?> targetClass) {
        Intent intent = new Intent(this, targetClass);
        startActivity(intent);
    }


    /**
     * Only valid after onCreate, since the dialog is created there; the same holds for
     * dismissLoading.
     */
    public void showLoading() {
        dialogLoading.show();
    }

    public void dismissLoading() {
        dialogLoading.dismiss();
    }

    public void showToast(String text) {
        if (toast == null) {
            toast = new UT_Toast(this);
        }
        toast.showToast(text);
    }

    public void showToast(int stringId) {
        if (toast == null) {
            toast = new UT_Toast(this);
        }
        toast.showToast(stringId);
    }
}
