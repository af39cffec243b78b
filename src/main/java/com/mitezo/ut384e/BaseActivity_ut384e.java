/*
 * Base activity for the ut384e screens. It applies a saved language before the activity gets its
 * context, builds a confirm dialog, a text-entry dialog and a title-bar popup in onCreate, and
 * offers helpers for navigation, runtime permissions, back handling, fullscreen and popups.
 * attachBaseContext runs before onCreate, so the MKV and palette setup it starts is in place
 * before this class's onCreate and any subclass onCreate that calls super. The popups built in
 * onCreate are the ones every show and dismiss helper uses, and onDestroy dismisses all of them
 * together.
 */
package com.mitezo.ut384e;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.WindowManager;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;

import com.example.mybasemodule.utils.popup.ConfirmDialog;
import com.example.mybasemodule.utils.popup.EditTextDialog;
import com.example.mybasemodule.utils.popup.TitleBarPopup;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.ralsanix.ut_basemodule.Activity.UT_BaseActivity;
import com.mitezo.ut384e.util.MKV;
import com.mitezo.ut384e.util.PalettesRGB888;

import java.util.List;
import java.util.Locale;

public class BaseActivity_ut384e extends UT_BaseActivity {
    /**
     * Both fields hold this activity itself, set in onCreate, so anonymous callbacks can reach it
     * without an outer-class reference.
     */
    protected Activity activity;
    protected Context context;

    /**
     * Null until onCreate runs, so the show and dismiss helpers below must not be called before
     * then.
     */
    protected ConfirmDialog confirmDialog;
    protected EditTextDialog editTextDialog;
    protected TitleBarPopup titleBarPopup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = this;
        activity = this;

        confirmDialog = new ConfirmDialog(this);
        editTextDialog = new EditTextDialog(this);
        titleBarPopup = new TitleBarPopup(context);

        // The confirm dialog starts with the delete message, so a subclass that needs other text
        // must set it after super.onCreate.
        confirmDialog.setMessage(getString(R.string.ut384e_dialog_message_delete));
        // Portrait is the default orientation; openFullScreen switches to landscape and
        // closeFullScreen returns here.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Runs each time an activity of this type attaches, before onCreate.
        MKV.initialize(base);
        PalettesRGB888.init();

        /* 获取配置文件（保存的语言代码） */
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(base);
        // Falls back to the device language when nothing is saved under app_language; for example,
        // a device set to French yields fr.
        String languageCode = sharedPreferences.getString("app_language", Locale.getDefault().getLanguage());

        /* 用配置文件的语言来配置当前的语言（但是不向底层立即提交配置） */
        Configuration configuration = base.getResources().getConfiguration();
        // Only a language code is stored, so the locale has no country or region. The changed
        // configuration reaches the activity only through the context created from it below.
        configuration.setLocale(new Locale(languageCode));

        /* 将应用了语言配置的context传给父类 */
        super.attachBaseContext(base.createConfigurationContext(configuration));
    }

    /**
     * Changes the process-wide default locale and returns a new context built from a fresh
     * Configuration that holds only this locale. The passed context is left as it was, so the
     * caller must use the returned one.
     */
    protected Context setLocale(Context context, Locale locale) {
        Locale.setDefault(locale);
        Configuration configuration = new Configuration();
        configuration.setLocale(locale);
        return context.createConfigurationContext(configuration);
    }

    @Override
    protected void toActivity(Class<?> value) {
        Intent intent = new Intent(activity, value);
        startActivity(intent);
    }

    /**
     * Passes one string extra, which the started activity reads under key.
     */
    protected void toActivity(Class<?> value, String key, String value2) {
        Intent intent = new Intent(activity, value);
        intent.putExtra(key, value2);
        startActivity(intent);
    }

    protected void toActivity(Class<?> value, String key, int value2) {
        Intent intent = new Intent(activity, value);
        intent.putExtra(key, value2);
        startActivity(intent);
    }

    /**
     * Passes two int extras; if key2 equals key, the second put replaces the first.
     */
    protected void toActivity(Class<?> value, String key, int value2, String key2, int value3) {
        Intent intent = new Intent(activity, value);
        intent.putExtra(key, value2);
        intent.putExtra(key2, value3);
        startActivity(intent);
    }

    /**
     * The callback ignores the result, so these helpers only prompt. Callers must check that a
     * permission is granted before using the feature.
     */
    protected void requestAudioPermissions() {
        XXPermissions.with(context).permission(Permission.RECORD_AUDIO).request(new OnPermissionCallback() {
            @Override
            public void onGranted(@NonNull List<String> permissions, boolean allGranted) {}
        });
    }

    /**
     * Asks for nearby-Wi-Fi-devices and both location permissions in a single request.
     */
    protected void requestWiFiPermissions() {
        XXPermissions.with(context)
                .permission(Permission.NEARBY_WIFI_DEVICES)
                .permission(Permission.ACCESS_FINE_LOCATION).permission(Permission.ACCESS_COARSE_LOCATION).request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(@NonNull List<String> permissions, boolean allGranted) {}
                });
    }

    protected void requestStoragePermissions() {
        XXPermissions.with(context).permission(Permission.READ_MEDIA_IMAGES).permission(Permission.READ_MEDIA_VIDEO).permission(Permission.READ_MEDIA_AUDIO).request(new OnPermissionCallback() {
            @Override
            public void onGranted(@NonNull List<String> permissions, boolean allGranted) {}
        });
    }

    /**
     * Null until setBackPressed is called; BackPressed then falls back to the dispatcher.
     */
    private Runnable CustomBackPress;

    /**
     * Triggers a back action from code. With no custom action, the dispatcher runs its enabled
     * callbacks, or the activity's default back if there are none.
     */
    public void BackPressed() {
        if (CustomBackPress == null) {
            getOnBackPressedDispatcher().onBackPressed();
        } else {
            CustomBackPress.run();
        }
    }

    /**
     * Each call stores the runnable and adds another enabled callback tied to this activity's
     * lifecycle. Every added callback reads the field when back is pressed, so each one runs the
     * latest runnable.
     */
    public void setBackPressed(Runnable runnable) {
        this.CustomBackPress = runnable;
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                CustomBackPress.run();
            }
        });
    }

    /*****************************设置UI********************************/
    protected void openFullScreen() {
        // Sets landscape and FLAG_FULLSCREEN together; closeFullScreen reverses both.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    protected void closeFullScreen() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Changes only the fullscreen flag and leaves the orientation as it is.
     */
    protected void hideStateBar() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    protected void displayStateBar() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /*****************************设置弹窗********************************/
    protected void showLoadingDialog() {
        dialogLoading.show();
    }

    protected void dismissLoadingDialog() {
        dialogLoading.dismiss();
    }

    protected void showConfirmPopup() {
        confirmDialog.show();
    }

    protected void dismissConfirmPopup() {
        confirmDialog.dismiss();
    }

    protected void showEditTextPopup() {
        editTextDialog.show();
    }

    protected void dismissEditTextPopup() {
        editTextDialog.dismiss();
    }

    protected void showTitleBarPopup() {
        titleBarPopup.show(getWindow().getDecorView());
    }

    protected void dismissTitleBarPopup() {
        titleBarPopup.dismiss();
    }

    /**
     * Dismisses all four popups in turn, including the loading dialog.
     */
    protected void dismissAllPopup() {
        dismissLoadingDialog();
        dismissConfirmPopup();
        dismissEditTextPopup();
        dismissTitleBarPopup();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Popups are dismissed once the activity is being destroyed, so none stays shown over the
        // finished window.
        dismissAllPopup();
    }


}
