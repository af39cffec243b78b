/*
 * Settings screen: it shows the current stored values for capture/recording mode, temperature
 * range and language, hides rows by device type or by an "isHide" intent extra, and opens a
 * sub-screen for each row. onCreate calls initUi, which initialises MKV before the first
 * updateUiSheet reads it. onResume calls updateUiSheet again, so values changed while another
 * screen was on top show here. When the screen is destroyed, the stored focus preferences are
 * packed into a bitmask and sent as a text message over ActConnect.socketClient.
 */
package com.mitezo.x640.page.Setting;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.mybasemodule.utils.other.DebugLog;
import com.example.mybasemodule.utils.widget.TitleBarView;
import com.mitezo.x640.R;
import com.mitezo.x640.base.BaseActivity;
import com.mitezo.x640.config.DeviceConfig;
import com.mitezo.x640.page.Connect.ActConnect;
import com.mitezo.x640.page.PDF.ActPdfViewer;
import com.mitezo.x640.page.Setting.Alarm.ActAlarm;
import com.mitezo.x640.page.Setting.CaptureMode.ActCaptureMode;
import com.mitezo.x640.page.Setting.FocusMode.ActFocusMode;
import com.mitezo.x640.page.Setting.ImgMode.ActImageMode;
import com.mitezo.x640.page.Setting.Language.ActLanguage;
import com.mitezo.x640.page.Setting.Mask.ActMask;
import com.mitezo.x640.page.Setting.Pdf.ActPdf;
import com.mitezo.x640.page.Setting.TemperatureRange.ActRange;
import com.mitezo.x640.page.Setting.Unit.ActUnit;
import com.mitezo.x640.page.Setting.about.ActAbout;
import com.mitezo.x640.utils.MKV;
import com.mitezo.x640.utils.MyFileUtil;

/**
 * 設定
 */
public class ActSetting extends BaseActivity {
    /**
     * Value labels on the right of each row; updateUiSheet fills only item1, item3 and item6.
     */
    TextView tv_item1_r, tv_item2_r, tv_item3_r, tv_item4_r, tv_item5_r, tv_item6_r, tv_item7_r, tv_item8_r, tv_item9_r, tv_item10_r, tv_item11_r;

    public void initUi() {
        TitleBarView titleBarView = (TitleBarView) findViewById(R.id.titleBar_ActSetting);
        titleBarView.setTitleText(getString(R.string.setting_title));
        // Routing the title-bar back button through the dispatcher means any registered back
        // callbacks run, just as with the system back key.
        titleBarView.backBt.setOnClickListener(new View.OnClickListener() {
            @Override
            /**
             * 点击事件
             */
            public void onClick(View view) {
                getOnBackPressedDispatcher().onBackPressed();
            }
        });
        tv_item1_r = findViewById(R.id.tv_item1_r);
        tv_item2_r = findViewById(R.id.tv_item2_r);
        tv_item3_r = findViewById(R.id.tv_item3_r);
        tv_item4_r = findViewById(R.id.tv_item4_r);
        tv_item5_r = findViewById(R.id.tv_item5_r);
        tv_item6_r = findViewById(R.id.tv_item6_r);
        tv_item7_r = findViewById(R.id.tv_item7_r);
        tv_item8_r = findViewById(R.id.tv_item8_r);
        tv_item9_r = findViewById(R.id.tv_item9_r);
        tv_item10_r = findViewById(R.id.tv_item10_r);
        tv_item11_r = findViewById(R.id.tv_item11_r);

        // Must come before updateUiSheet, which reads every value through MKV.
        MKV.initialize(this);
        updateUiSheet();

        LinearLayout ly_item1 = findViewById(R.id.ly_SettingItem_1);
        LinearLayout ly_item2 = findViewById(R.id.ly_SettingItem_2);
        LinearLayout ly_item3 = findViewById(R.id.ly_SettingItem_3);
        LinearLayout ly_item4 = findViewById(R.id.ly_SettingItem_4);
        LinearLayout ly_item5a = findViewById(R.id.ly_SettingItem_5a);
        LinearLayout ly_item5 = findViewById(R.id.ly_SettingItem_5);
        LinearLayout ly_item6 = findViewById(R.id.ly_SettingItem_6);
        LinearLayout ly_item7 = findViewById(R.id.ly_SettingItem_7);
        LinearLayout ly_item8 = findViewById(R.id.ly_SettingItem_8);
        LinearLayout ly_item9 = findViewById(R.id.ly_SettingItem_9);
        LinearLayout ly_item10 = findViewById(R.id.ly_SettingItem_10);
        LinearLayout ly_item11 = findViewById(R.id.ly_SettingItem_11);

        // The H-series types hide the focus-mode row, while the X-series and 384X types show the
        // image-mode row (5a). Because this is else-if, a type that matches an H check never
        // reaches the X branch, and any other type keeps the layout's own visibility.
        if (DeviceConfig.isSeries_640H(DeviceConfig.deviceType) || DeviceConfig.isSeries_384H(DeviceConfig.deviceType)) {
            ly_item5.setVisibility(View.GONE);
        } else if (DeviceConfig.isXSeries(DeviceConfig.deviceType) || DeviceConfig.isSeries_384X(DeviceConfig.deviceType)) {
            ly_item5a.setVisibility(View.VISIBLE);
        }

        // 界面隐藏
        String isHide = getIntent().getStringExtra("isHide");
        // A null extra leaves every row as set above; any value that begins with "true" hides the
        // listed rows.
        if (isHide != null && isHide.startsWith("true")) {
            ly_item1.setVisibility(View.GONE);
            ly_item2.setVisibility(View.GONE);
            ly_item3.setVisibility(View.GONE);
            ly_item4.setVisibility(View.GONE);
            ly_item5a.setVisibility(View.GONE);
            ly_item5.setVisibility(View.GONE);
            ly_item5a.setVisibility(View.GONE);
            ly_item10.setVisibility(View.GONE);
        }

        // This runs after the isHide block, so row 10, the web link, is hidden for X-series
        // devices whatever the extra says.
        if (DeviceConfig.isXSeries(DeviceConfig.deviceType)) {
            ly_item10.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_act_setting);

        initUi();
    }

    /**
     * 设置界面UI相关内容
     */
    public void updateUiSheet() {
        // Only 0 selects the plain label and any other stored value selects the timer label, so 0
        // gives capture and 2 gives timer.
        String tCaptureMode = MKV.getInt("capture_mode") == 0 ? getString(R.string.setting_item1_capture) : getString(R.string.setting_item1_capture_timer);
        String tRecordingMode = MKV.getInt("recording_mode") == 0 ? getString(R.string.setting_item1_recoding_) : getString(R.string.setting_item1_recoding_timer);
        tv_item1_r.setText(tCaptureMode + "/" + tRecordingMode);

        // The stored index 0 to 4 selects the label text, and an index outside that range leaves
        // the previous text in place. Unit 1 shows Fahrenheit, for example range 0 shows
        // -4°F~248°F, the same span as -20°C~120°C.
        int tRange = MKV.getInt("range_temperature");
        if (tRange == 0) {
            if (MKV.getUnit() == 1)
                tv_item3_r.setText("-4°F~248°F");
            else
                tv_item3_r.setText("-20°C~120°C");
        }
        if (tRange == 1) {
            // The upper limit of range 1 depends on the device type, 600°C (1112°F) or 650°C
            // (1202°F); a type that matches no branch leaves the label unchanged.
            if (DeviceConfig.isXSeries(DeviceConfig.deviceType)) {
                if (MKV.getUnit() == 1)
                    tv_item3_r.setText("32°F~1112°F");
                else
                    tv_item3_r.setText("0°C~600°C");
            } else if (DeviceConfig.deviceType == DeviceConfig.DeviceType.UTi640H || DeviceConfig.deviceType == DeviceConfig.DeviceType.UTi640Ex) {
                if (MKV.getUnit() == 1)
                    tv_item3_r.setText("32°F~1202°F");
                else
                    tv_item3_r.setText("0°C~650°C");
            } else if (DeviceConfig.deviceType == DeviceConfig.DeviceType.UTi384X || DeviceConfig.deviceType == DeviceConfig.DeviceType.UTi740X) {
                if (MKV.getUnit() == 1)
                    tv_item3_r.setText("32°F~1112°F");
                else
                    tv_item3_r.setText("0°C~600°C");
            } else if (DeviceConfig.deviceType == DeviceConfig.DeviceType.UTi384H) {
                if (MKV.getUnit() == 1)
                    tv_item3_r.setText("32°F~1202°F");
                else
                    tv_item3_r.setText("0°C~650°C");
            }
        }
        if (tRange == 2) {
            if (MKV.getUnit() == 1)
                tv_item3_r.setText("932°F~1832°F");
            else
                tv_item3_r.setText("500°C~1000°C");
        }
        // 自动
        if (tRange == 3) {
            // Auto mode shows the same localized label in either unit.
            if (MKV.getUnit() == 1)
                tv_item3_r.setText(getString(R.string.setting_item3_auto));
            else
                tv_item3_r.setText(getString(R.string.setting_item3_auto));
        }
        if (tRange == 4) {
            if (MKV.getUnit() == 1)
                tv_item3_r.setText("932°F~3992°F");
            else
                tv_item3_r.setText("500°C~2200°C");
        }

        // 0 shows the Chinese label and 1 the English one; other values keep whatever text the
        // view already holds.
        int mlang = MKV.getInt("language");
        if (mlang == 0)
            tv_item6_r.setText("中文");
        if (mlang == 1)
            tv_item6_r.setText("English");
    }

    @Override
    protected void onResume() {
        super.onResume();

        updateUiSheet();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Each focus preference sets one bit: auto is 0x2, touch 0x4 and continuous 0x8. For
        // example, auto on, touch off and continuous on give 2|8 = 10.
        int s = 0;
        if (MKV.getInt("focus_auto") == 1) {
            s |= 0x00000002;
        } else {
            s &= ~0x00000002;
        }
        if (MKV.getBoolean("focus_touch")) {
            s |= 0x00000004;
        } else {
            s &= ~0x00000004;
        }
        if (MKV.getBoolean("focus_continuous")) {
            s |= 0x00000008;
        } else {
            s &= ~0x00000008;
        }
        // The mask is written in decimal, so the case above sends "focusInfo: 10".
        String msg = String.format("focusInfo: %d",  s);
        DebugLog.e("s:" + s);
        // Uses the static client held by ActConnect, so that client must be set when this screen
        // closes; getBytes() encodes with the platform default charset.
        ActConnect.socketClient.send(msg.getBytes());
    }

    /**
     * Each row handler takes the clicked View, as click callbacks do, and opens the matching
     * settings screen through toActivity.
     */
    public void SettingItem_1(View view) {
        toActivity(ActCaptureMode.class);
    }

    public void SettingItem_2(View view) {
        toActivity(ActMask.class);
    }

    public void SettingItem_3(View view) {
        toActivity(ActRange.class);
    }

    public void SettingItem_4(View view) {
        toActivity(ActAlarm.class);
    }

    public void SettingItem_5a(View view) {
        toActivity(ActImageMode.class);
    }

    public void SettingItem_5(View view) {
        toActivity(ActFocusMode.class);
    }

    public void SettingItem_6(View view) {
        toActivity(ActLanguage.class);
    }

    public void SettingItem_7(View view) {
        toActivity(ActUnit.class);
    }

    public void SettingItem_8(View view) {
        toActivity(ActPdf.class);
    }

    // 帮助
    public void SettingItem_9(View view) {
        // 跳转到pdf界面
        Intent intent = new Intent(ActSetting.this, ActPdfViewer.class);
        // The viewer receives a type tag, the row title and, when a branch below matches, a
        // pdfPath extra.
        intent.putExtra("type", "help");
        intent.putExtra("title", getString(R.string.setting_item9));

        // The help PDF is chosen from assets by device type. The H and Ex types switch on the
        // stored language, where 0 picks the default file and any other value picks the "_en"
        // file. A type that matches no branch starts the viewer without a pdfPath.
        if (DeviceConfig.isXSeries(DeviceConfig.deviceType)) {
            // MyFileUtil converts the asset name into a file path before it is passed to the
            // viewer.
            String pdfPath = MyFileUtil.getFilePathFromAssets(this, "uit640x_help_.pdf");
            intent.putExtra("pdfPath", pdfPath);
        }
        // ut640h数字红外
        else if (DeviceConfig.deviceType == DeviceConfig.DeviceType.UTi640H) {
            if (MKV.getInt("language") == 0) {
                String pdfPath = MyFileUtil.getFilePathFromAssets(this, "uit640h_help_.pdf");
                intent.putExtra("pdfPath", pdfPath);
            } else {
                String pdfPath = MyFileUtil.getFilePathFromAssets(this, "uit640h_help_en.pdf");
                intent.putExtra("pdfPath", pdfPath);
            }
        }
        else if (DeviceConfig.deviceType == DeviceConfig.DeviceType.UTi384X || DeviceConfig.deviceType == DeviceConfig.DeviceType.UTi740X) {
            String pdfPath = MyFileUtil.getFilePathFromAssets(this, "uit640x_help_.pdf");
            intent.putExtra("pdfPath", pdfPath);
        }
        else if (DeviceConfig.deviceType == DeviceConfig.DeviceType.UTi384H) {
            if (MKV.getInt("language") == 0) {
                String pdfPath = MyFileUtil.getFilePathFromAssets(this, "uit640h_help_.pdf");
                intent.putExtra("pdfPath", pdfPath);
            } else {
                String pdfPath = MyFileUtil.getFilePathFromAssets(this, "uit640h_help_en.pdf");
                intent.putExtra("pdfPath", pdfPath);
            }
        }
        // ut640ex数字红外
        else if (DeviceConfig.deviceType == DeviceConfig.DeviceType.UTi640Ex) {
            if (MKV.getInt("language") == 0) {
                String pdfPath = MyFileUtil.getFilePathFromAssets(this, "uit640h_help_.pdf");
                intent.putExtra("pdfPath", pdfPath);
            } else {
                String pdfPath = MyFileUtil.getFilePathFromAssets(this, "uit640h_help_en.pdf");
                intent.putExtra("pdfPath", pdfPath);
            }
        }

        startActivity(intent);
    }

    public void SettingItem_10(View view) {
        // ACTION_VIEW with a web Uri hands the address to whichever app handles links, usually a
        // browser.
        Uri uri = Uri.parse("https://vendor.example/list_9/");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }
    public void SettingItem_11(View view) {
        // The About row follows the same toActivity pattern as the other rows.
        toActivity(ActAbout.class);
    }
}
