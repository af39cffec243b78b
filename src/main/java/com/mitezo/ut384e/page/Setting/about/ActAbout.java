/*
 * Shows the About screen: a title bar whose back button acts like the system back, the installed
 * app version, and a hidden mode switch. Taps on the logo are counted, and every sixth tap opens
 * the inherited editTextDialog. Its yes callback passes the typed text to checkCode. A matching
 * code flips the persisted "AppMode" value between 0 and 1 and closes the dialog. Any other text
 * only shows an error toast and leaves the dialog open.
 */
package com.mitezo.ut384e.page.Setting.about;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.mybasemodule.utils.popup.EditTextDialog;
import com.example.mybasemodule.utils.widget.TitleBarView;
import com.mitezo.ut384e.BaseActivity_ut384e;
import com.mitezo.ut384e.R;
import com.mitezo.ut384e.util.MKV;

import java.util.Objects;

public class ActAbout extends BaseActivity_ut384e {

    // 控件
    TextView ActAbout_appVersion_;
    TextView ActAbout_deviceName_;
    ImageView iv_about_logo_;
    // 变量
    int clickCnt = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ut384e_set_act_about);
        // TItleBar に関する設定
        TitleBarView titleBarLayout = findViewById(R.id.titleBar_ActAbout);
        titleBarLayout.setTitleText(getString(R.string.ut384e_setting_item11));
        titleBarLayout.backBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delegates to the dispatcher, so any registered back callbacks run just as they
                // would for a system back press.
                getOnBackPressedDispatcher().onBackPressed();

            }
        });
        ActAbout_appVersion_ = findViewById(R.id.ActAbout_appVersion_);
        // The version is read with flags 0 for this app's own package; if the package lookup
        // throws NameNotFoundException, the label falls back to "0.0.0".
        try {
            PackageManager packageManager = getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
            String versionName = packageInfo.versionName;
            ActAbout_appVersion_.setText(getString(R.string.ut384e_app_version) + ": " + versionName);
        } catch (PackageManager.NameNotFoundException e) {
            ActAbout_appVersion_.setText(getString(R.string.ut384e_app_version) + ": " + "0.0.0");
        }

        // 连点桌面Logo
        iv_about_logo_ = findViewById(R.id.iv_about_logo_);
        iv_about_logo_.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickCnt++;
                // The check is >= rather than ==, and the counter is zeroed before the dialog is
                // shown, so the next cycle again needs six fresh taps.
                if (clickCnt >= 6) {
                    clickCnt = 0;
                    editTextDialog.show();
                }
            }
        });

        // 按下了 确定键
        editTextDialog.registerYesCallback(new EditTextDialog.YesCallback() {
            @Override
            public void onCallback() {
                // The dialog's current text is read when yes is pressed, so whatever the user
                // typed last is what gets checked.
                checkCode(editTextDialog.editTextStr);
            }
        });

    }

    /**
     * Objects.equals also accepts a null code and treats it as a mismatch. Mode is read once
     * before either write, so only one branch fires per call: 0 becomes 1 and 1 becomes 0. Any
     * other stored value changes nothing, but the dialog still closes.
     */
    void checkCode(String code) {
        if (Objects.equals(code, "16384")) {  // 0是 用户模式, 1是研发模式
            int mode = MKV.getInt("AppMode", 0);
            if (mode == 0) {
                MKV.putInt("AppMode", 1);
                showToast("已进入开发者模式");
            }
            if (mode == 1) {
                MKV.putInt("AppMode", 0);
                showToast("已退出开发者模式");
            }
            editTextDialog.dismiss();
        } else {
            showToast("指令错误");
        }
    }

    /**
     * Public and taking a View, which lets it be bound as a click handler from a layout; it opens
     * the privacy screen.
     */
    public void to_Privacy(View view) {
        toActivity(ActPrivacy.class);
    }
}
