/*
 * Shows the app version and opens the privacy page, and keeps a developer-mode toggle behind
 * repeated taps on the logo. Six taps open a text-input dialog. Its confirm callback passes the
 * typed text to checkCode, which flips the "AppMode" value in MKV between 0 and 1 when the text
 * matches.
 */
package com.mitezo.x640.page.Setting.about;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.mybasemodule.utils.popup.EditTextDialog;
import com.example.mybasemodule.utils.widget.TitleBarView;
import com.mitezo.x640.R;
import com.mitezo.x640.base.BaseActivity;
import com.mitezo.x640.utils.MKV;

import java.util.Objects;

public class ActAbout extends BaseActivity {

    TextView ActAbout_deviceName_, ActAbout_appVersion_;
    ImageView iv_about_logo_;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_act_about);
        TitleBarView titleBar = (TitleBarView) findViewById(R.id.titleBar_ActAbout);
        titleBar.setTitleText(getString(R.string.setting_item11));
        titleBar.backBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getOnBackPressedDispatcher().onBackPressed();
            }
        });
        ActAbout_appVersion_ = findViewById(R.id.ActAbout_appVersion_);
        // NameNotFoundException is a checked exception and must be caught. When it is thrown, the
        // label falls back to 0.0.0.
        try {
            String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            ActAbout_appVersion_.setText(getString(R.string.app_version) + ": "+versionName);
        } catch (PackageManager.NameNotFoundException e) {
            ActAbout_appVersion_.setText(getString(R.string.app_version) + ": 0.0.0");
        }

        iv_about_logo_ = findViewById(R.id.iv_about_logo_);
        iv_about_logo_.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickCnt += 1;
                // For example, taps one to five only increase the count. The sixth reaches 6,
                // resets the count to 0 and shows the dialog, so opening it again takes six more
                // taps.
                if (clickCnt >= 6) {
                    clickCnt = 0;
                    editTextDialog.show();
                }
            }
        });
        editTextDialog.registerYesCallback(new EditTextDialog.YesCallback() {
            @Override
            public void onCallback() {
                checkCode(editTextDialog.editTextStr);
            }
        });
    }

    void checkCode(String code) {
        if (Objects.equals(code, "16384")) {
            int AppModeCnt = MKV.getInt("AppMode", 0);
            if (AppModeCnt == 0) {
                MKV.putInt("AppMode", 1);
                showToast("已进入开发者模式");
            }
            // Tests the local AppModeCnt read before the first branch, not the value just written,
            // so switching to 1 is not undone straight away. A stored value other than 0 or 1
            // changes nothing, yet the dialog still closes.
            if (AppModeCnt == 1) {
                MKV.putInt("AppMode", 0);
                showToast("已退出开发者模式");
            }
            editTextDialog.dismiss();
        } else {
            // A wrong code leaves the dialog open so the user can try again.
            showToast("指令错误");
        }
    }

    int clickCnt = 0;

    public void to_Privacy(View view) {
        toActivity(ActPrivacy.class);
    }

}
