/*
 * Base for the app's screens. Before onCreate, attachBaseContext initialises MKV and
 * PalettesRGB888 and wraps the incoming context in a configuration whose locale comes from the
 * saved "app_language" preference. onCreate then calls LanguageUtils.applyLanguage, stores the
 * activity as context, builds the confirm, edit-text and title-bar popups and locks portrait.
 * Subclasses use shared helpers to start screens with extras, request permission groups through
 * XXPermissions, switch full-screen landscape, show or hide popups and route back presses through
 * an optional runnable. The helpers rely on fields set in onCreate, and onDestroy dismisses every
 * popup.
 */
package com.mitezo.x640.base;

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

import com.example.mybasemodule.utils.popup.ConfirmDialog;
import com.example.mybasemodule.utils.popup.EditTextDialog;
import com.example.mybasemodule.utils.popup.TitleBarPopup;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.ralsanix.ut_basemodule.Activity.UT_BaseActivity;
import com.mitezo.x640.R;
import com.mitezo.x640.page.Setting.Language.LanguageUtils;
import com.mitezo.x640.utils.MKV;
import com.mitezo.x640.utils.PalettesRGB888;

import java.util.List;
import java.util.Locale;

public abstract class  BaseActivity  extends UT_BaseActivity {

    /**
     * Created in onCreate and dismissed together in onDestroy through dismissAllPopup.
     */
    protected ConfirmDialog confirmDialog;
    protected EditTextDialog editTextDialog;
    protected TitleBarPopup titleBarPopup;

    /**
     * Both point at this instance only after onCreate has run; before that they hold null, so
     * helpers that use them must not be called earlier.
     */
    protected Activity activity;
    protected Context context;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LanguageUtils.applyLanguage(this);

            context = this;
            activity = this;

            confirmDialog = new ConfirmDialog(this);
            editTextDialog = new EditTextDialog(this);
            titleBarPopup = new TitleBarPopup(context);

            // The confirm dialog starts out with the delete prompt as its message.
            confirmDialog.setMessage(getString(R.string.dialog_message_delete));

            // Every screen starts in portrait; openFullScreen switches to landscape and
            // closeFullScreen returns to this orientation.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);


    }
    @Override
    protected void attachBaseContext(Context newBase) {
        // attachBaseContext runs before onCreate, so MKV and the palette table are ready before
        // any onCreate code of this class or a subclass.
        MKV.initialize(newBase);
        PalettesRGB888.init();
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(newBase);
        // A saved app_language wins; with none saved the device's current language code, such as
        // "en", is used.
        String lang = sp.getString("app_language", Locale.getDefault().getLanguage());

        Configuration config = newBase.getResources().getConfiguration();
        // Creating a context from this configuration makes resource lookups through the activity
        // use the chosen language.
        config.setLocale(new Locale(lang));

        super.attachBaseContext(newBase.createConfigurationContext(config));
    }

    /**
     * Unlike attachBaseContext this also changes the process-wide default Locale, and it starts
     * from an empty Configuration, so only the locale is set on the returned context.
     */
    protected Context setLocale(Context context, Locale locale) {
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.setLocale(locale);
        return context.createConfigurationContext(config);
    }


    // 跳转界面
    @Override
    protected void toActivity(Class<?> cls) {
        // Uses the activity field, which onCreate sets, as the Intent's context.
        Intent intent = new Intent(activity, cls);
        startActivity(intent);
    }

    protected void toActivity(Class<?> cls, String key, String value) {
        Intent intent = new Intent(activity, cls);
        intent.putExtra(key, value);
        startActivity(intent);
    }

    protected void toActivity(Class<?> cls, String key, int value) {
        Intent intent = new Intent(activity, cls);
        intent.putExtra(key, value);
        startActivity(intent);
    }

    /**
     * Both extras are ints; the two keys must differ, because a second putExtra with the same key
     * replaces the first value.
     */
    protected void toActivity(Class<?> cls, String key1, int value1, String key2, int value2) {
        Intent intent = new Intent(activity, cls);
        intent.putExtra(key1, value1);
        intent.putExtra(key2, value2);
        startActivity(intent);
    }


    // 请求权限
    protected void requestAudioPermissions() {
        // Requests RECORD_AUDIO through XXPermissions using the context field set in onCreate.
        XXPermissions.with(context).permission("android.permission.RECORD_AUDIO").request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> permissions, boolean allGranted) {

            }
        });
    }

    protected void requestWiFiPermissions(){
        // Asks for the nearby Wi-Fi devices permission and both location permissions in a single
        // request.
        XXPermissions.with(context)
                .permission("android.permission.NEARBY_WIFI_DEVICES")
                .permission("android.permission.ACCESS_FINE_LOCATION")
                .permission("android.permission.ACCESS_COARSE_LOCATION")
                .request(new OnPermissionCallback() {
                @Override
                public void onGranted(List<String> permissions, boolean allGranted) {

                }
            });
    }

    protected void requestStoragePermissions(){
        // Asks for the three READ_MEDIA permissions for images, video and audio in a single
        // request.
        XXPermissions.with(context)
                .permission("android.permission.READ_MEDIA_IMAGES")
                .permission("android.permission.READ_MEDIA_VIDEO")
                .permission("android.permission.READ_MEDIA_AUDIO")
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean allGranted) {

                    }
                });
    }



    /**
     * Custom back handler; while null, back presses fall through to the dispatcher's normal
     * handling.
     */
    private Runnable CustomBackPress;
    /**
     * Lets code trigger a back press: with no runnable set it goes through the dispatcher, which
     * runs registered callbacks or finishes the activity, otherwise the stored runnable is called
     * directly.
     */
    public void BackPressed() {
        if(CustomBackPress == null) {
            getOnBackPressedDispatcher().onBackPressed();
        }else{
            CustomBackPress.run();
        }
    }
    public void setBackPressed(Runnable runnable) {
        CustomBackPress = runnable;
        // Each call registers another callback tied to this activity's lifecycle; since the
        // callback reads the field when it fires, the most recently set runnable is the one that
        // runs.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                CustomBackPress.run();
            }
        });
    }



    protected void openFullScreen() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        // FLAG_FULLSCREEN hides the status bar; hideStateBar sets the same flag without changing
        // orientation.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    protected void closeFullScreen() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    protected void hideStateBar(){
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    protected void displayStateBar(){
         getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }



    // 弹窗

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
        // Anchored to the window's decor view, which exists once the activity has been created.
        titleBarPopup.show(getWindow().getDecorView());
    }

    protected void dismissTitleBarPopup() {
        titleBarPopup.dismiss();
    }


    /**
     * Dismisses each popup in turn; onDestroy calls it so no dialog stays showing on a destroyed
     * activity.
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
        dismissAllPopup();

    }



}
