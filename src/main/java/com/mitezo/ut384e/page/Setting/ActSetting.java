/*
 * Shows the settings menu. It reads stored preferences through MKV, writes a summary of the
 * capture/recording mode, temperature range and language into the right-hand labels, and opens one
 * sub-screen per row. initUi finds the views, initializes MKV before the first updateUiSheet call,
 * and fixes which rows are shown. onResume calls updateUiSheet again, so values changed on a
 * sub-screen appear after returning. The SettingItem_ methods start each row's page, and onDestroy
 * packs the focus flags into a bitmask that is logged.
 */
package com.mitezo.ut384e.page.Setting;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.mybasemodule.utils.other.DebugLog;
import com.example.mybasemodule.utils.widget.TitleBarView;
import com.mitezo.ut384e.BaseActivity_ut384e;
import com.mitezo.ut384e.R;
import com.mitezo.ut384e.config.DeviceConfig;
import com.mitezo.ut384e.config.DeviceType;
import com.mitezo.ut384e.page.PDF.ActPdfViewer;
import com.mitezo.ut384e.page.Setting.Alarm.ActAlarm;
import com.mitezo.ut384e.page.Setting.CaptureMode.ActCaptureMode;
import com.mitezo.ut384e.page.Setting.FocusMode.ActFocusMode;
import com.mitezo.ut384e.page.Setting.ImgMode.ActImageMode;
import com.mitezo.ut384e.page.Setting.Language.ActLanguage;
import com.mitezo.ut384e.page.Setting.Mask.ActMask;
import com.mitezo.ut384e.page.Setting.Pdf.ActPdf;
import com.mitezo.ut384e.page.Setting.TemperatureRange.ActRange;
import com.mitezo.ut384e.page.Setting.Unit.ActUnit;
import com.mitezo.ut384e.page.Setting.about.ActAbout;
import com.mitezo.ut384e.util.MKV;
import com.mitezo.ut384e.util.MyFileUtil;

public class ActSetting extends BaseActivity_ut384e {

    /**
     * Right-hand value labels of the rows; updateUiSheet writes only items 1, 3 and 6, and this
     * class does not set text on the others.
     */
    TextView tv_item1_r;
    TextView tv_item2_r;
    TextView tv_item3_r;
    TextView tv_item4_r;
    TextView tv_item5_r;
    TextView tv_item6_r;
    TextView tv_item7_r;
    TextView tv_item8_r;
    TextView tv_item9_r;
    TextView tv_item10_r;
    TextView tv_item11_r;

    /**
     * Must run after setContentView, because findViewById returns null before a layout is set; the
     * labels are assigned before updateUiSheet, which writes to them.
     */
    public void initUi(){

        TitleBarView titleBarView = findViewById(R.id.titleBar_ActSetting);
        titleBarView.setTitleText(ActSetting.this.getString(R.string.ut384e_setting_title));
        titleBarView.backBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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

        // MKV is initialized before the first read so that updateUiSheet sees stored values; the
        // reads in onResume, onDestroy and the click handlers come after this call.
        MKV.initialize(this);
        updateUiSheet();

        LinearLayout ly_SettingItem_1 = findViewById(R.id.ly_SettingItem_1);
        LinearLayout ly_SettingItem_2 = findViewById(R.id.ly_SettingItem_2);
        LinearLayout ly_SettingItem_3 = findViewById(R.id.ly_SettingItem_3);
        LinearLayout ly_SettingItem_4 = findViewById(R.id.ly_SettingItem_4);
        LinearLayout ly_SettingItem_5a = findViewById(R.id.ly_SettingItem_5a);
        LinearLayout ly_SettingItem_5 = findViewById(R.id.ly_SettingItem_5);
        LinearLayout ly_SettingItem_6 = findViewById(R.id.ly_SettingItem_6);
        LinearLayout ly_SettingItem_7 = findViewById(R.id.ly_SettingItem_7);
        LinearLayout ly_SettingItem_8 = findViewById(R.id.ly_SettingItem_8);
        LinearLayout ly_SettingItem_9 = findViewById(R.id.ly_SettingItem_9);
        LinearLayout ly_SettingItem_10 = findViewById(R.id.ly_SettingItem_10);
        LinearLayout ly_SettingItem_11 = findViewById(R.id.ly_SettingItem_11);

        //对焦模式/图像模式显示判断
        if (DeviceConfig.deviceType == DeviceType.UTi640H) {
            ly_SettingItem_5.setVisibility(View.GONE);
        } else if (DeviceConfig.deviceType == DeviceType.UTi640X || DeviceConfig.deviceType == DeviceType.UT384X) {
            ly_SettingItem_5a.setVisibility(View.VISIBLE);
        }

        //隐藏
        String isHide = getIntent().getStringExtra("isHide");
        if (isHide != null && isHide.startsWith("true")) {
            ly_SettingItem_1.setVisibility(View.GONE);
            ly_SettingItem_2.setVisibility(View.GONE);
            ly_SettingItem_3.setVisibility(View.GONE);
            ly_SettingItem_4.setVisibility(View.GONE);
            ly_SettingItem_5a.setVisibility(View.GONE);
            ly_SettingItem_5.setVisibility(View.GONE);
            ly_SettingItem_5a.setVisibility(View.GONE);
            ly_SettingItem_9.setVisibility(View.GONE);
        }
        //设置项最终显示(与设备类型无关)
        ly_SettingItem_1.setVisibility(View.GONE);
        ly_SettingItem_2.setVisibility(View.VISIBLE);
        ly_SettingItem_3.setVisibility(View.GONE);
        ly_SettingItem_4.setVisibility(View.GONE);
        ly_SettingItem_5a.setVisibility(View.GONE);
        ly_SettingItem_5.setVisibility(View.GONE);
        ly_SettingItem_6.setVisibility(View.VISIBLE);
        ly_SettingItem_7.setVisibility(View.VISIBLE);
        ly_SettingItem_8.setVisibility(View.VISIBLE);
        ly_SettingItem_9.setVisibility(View.GONE);
        ly_SettingItem_10.setVisibility(View.GONE);
        ly_SettingItem_11.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ut384e_set_act_setting);
        initUi();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate and again each time the user returns from a sub-screen, so the
        // labels show what those screens saved.
        updateUiSheet();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Packs the focus settings into bits: focus_auto equal to 1 sets 2, focus_touch sets 4 and
        // focus_continuous sets 8. For example, auto and continuous on gives 2 | 8 = 10. The value
        // 1 is never set here.
        int o = MKV.getInt("focus_auto");
        int i = 0;
        if (o == 1) i |= 2;
        if (MKV.getBoolean("focus_touch")) i |= 4;
        if (MKV.getBoolean("focus_continuous")) i |= 8;
        String s = String.format("%s: %d", "focusInfo", i);
        DebugLog.e("s:" + i);
    }

    /**
     * Reads from MKV on every call; a stored value with no matching branch leaves that label's
     * previous text in place.
     */
    public void updateUiSheet() {
        //拍照录制模式
        String capture = ActSetting.this.getString(MKV.getInt("capture_mode") == 0 ? R.string.ut384e_setting_item1_capture : R.string.ut384e_setting_item1_capture_timer);
        String recoding = ActSetting.this.getString(MKV.getInt("recording_mode") == 0 ? R.string.ut384e_setting_item1_recoding_ : R.string.ut384e_setting_item1_recoding_timer);
        tv_item1_r.setText(capture + "/" + recoding);
        //温度量程
        int temperatureRange = MKV.getInt("range_temperature");
        if (temperatureRange == 0) {
            if (MKV.getUnit() == 1) {
                tv_item3_r.setText("-4°F~248°F");
            } else {
                tv_item3_r.setText("-20°C~120°C");
            }
        }
        // Range 1 depends on the device: UTi640X and UT384X show 0–600 °C, while UTi640H, UT384E
        // and UT260W show 0–650 °C; any other device type leaves the label unchanged.
        if (temperatureRange == 1) {
            if (DeviceConfig.deviceType == DeviceType.UTi640X) {
                if (MKV.getUnit() == 1) {
                    tv_item3_r.setText("32°F~1112°F");
                } else {
                    tv_item3_r.setText("0°C~600°C");
                }
            } else if (DeviceConfig.deviceType == DeviceType.UTi640H) {
                if (MKV.getUnit() == 1) {
                    tv_item3_r.setText("32°F~1202°F");
                } else {
                    tv_item3_r.setText("0°C~650°C");
                }
            } else if (DeviceConfig.deviceType == DeviceType.UT384X) {
                if (MKV.getUnit() == 1) {
                    tv_item3_r.setText("32°F~1112°F");
                } else {
                    tv_item3_r.setText("0°C~600°C");
                }
            }
            else if (DeviceConfig.deviceType == DeviceType.UT384E) {
                if (MKV.getUnit() == 1) {
                    tv_item3_r.setText("32°F~1202°F");
                } else {
                    tv_item3_r.setText("0°C~650°C");
                }
            }
            else if (DeviceConfig.deviceType == DeviceType.UT260W) {
                if (MKV.getUnit() == 1) {
                    tv_item3_r.setText("32°F~1202°F");
                } else {
                    tv_item3_r.setText("0°C~650°C");
                }
            }
        }
        if (temperatureRange == 2) {
            if (MKV.getUnit() == 1) {
                tv_item3_r.setText("932°F~1832°F");
            } else {
                tv_item3_r.setText("500°C~1000°C");
            }
        }
        // Range 3 shows the same auto string whatever the unit.
        if (temperatureRange == 3) {
            if (MKV.getUnit() == 1) {
                tv_item3_r.setText(ActSetting.this.getString(R.string.ut384e_setting_item3_auto));
            } else {
                tv_item3_r.setText(ActSetting.this.getString(R.string.ut384e_setting_item3_auto));
            }
        }
        if (temperatureRange == 4) {
            if (MKV.getUnit() == 1) {
                tv_item3_r.setText("932°F~3992°F");
            } else {
                tv_item3_r.setText("500°C~2200°C");
            }
        }
        //语言
        int language = MKV.getInt("language");
        if (language == 0) {
            tv_item6_r.setText("中文");
        }
        if (language == 1) {
            tv_item6_r.setText("English");
        }

    }

    /**
     * Each SettingItem_ handler is public and takes one View, the form a method needs to be named
     * in a layout's android:onClick attribute; each one opens its row's page through toActivity.
     */
    public void SettingItem_1(View view) {
        ActSetting.this.toActivity(ActCaptureMode.class);
    }

    public void SettingItem_2(View view) {
        ActSetting.this.toActivity(ActMask.class);
    }

    public void SettingItem_3(View view) {
        ActSetting.this.toActivity(ActRange.class);
    }

    public void SettingItem_4(View view) {
        ActSetting.this.toActivity(ActAlarm.class);
    }

    public void SettingItem_5a(View view) {
        ActSetting.this.toActivity(ActImageMode.class);
    }

    public void SettingItem_5(View view) {
        ActSetting.this.toActivity(ActFocusMode.class);
    }

    public void SettingItem_6(View view) {
        ActSetting.this.toActivity(ActLanguage.class);
    }

    public void SettingItem_7(View view) {
        ActSetting.this.toActivity(ActUnit.class);
    }

    public void SettingItem_8(View view) {
        ActSetting.this.toActivity(ActPdf.class);
    }

    /**
     * Opens the PDF viewer with type, title and pdfPath extras. The asset depends on the device
     * type: UTi640X and UT384X share one file, and UTi640H picks by language (0 gives one file,
     * anything else the English one). Other device types send no pdfPath extra.
     */
    public void SettingItem_9(View view) {
        Intent intent = new Intent(ActSetting.this, ActPdfViewer.class);
        intent.putExtra("type", "help");
        intent.putExtra("title", getString(R.string.ut384e_setting_item9));
        if (DeviceConfig.deviceType == DeviceType.UTi640X) {
            intent.putExtra("pdfPath", MyFileUtil.getFilePathFromAssets(this, "uit640x_help_.pdf"));
        } else if (DeviceConfig.deviceType == DeviceType.UTi640H) {
            if (MKV.getInt("language") == 0) {
                intent.putExtra("pdfPath",MyFileUtil.getFilePathFromAssets(this,"uit640h_help_.pdf"));
            } else {
                intent.putExtra("pdfPath", MyFileUtil.getFilePathFromAssets(this, "uit640h_help_en.pdf"));
            }
        }
        else if (DeviceConfig.deviceType == DeviceType.UT384X) {
            intent.putExtra("pdfPath",MyFileUtil.getFilePathFromAssets(this, "uit640x_help_.pdf"));
        }
        startActivity(intent);
    }

    public void SettingItem_10(View view) {
        // Opens the support page in whichever app handles ACTION_VIEW for the URI; startActivity
        // throws ActivityNotFoundException if no app does.
        Uri uri = Uri.parse("https://support.vendor.example/list_9/");
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(it);
    }

    public void SettingItem_11(View view) {
        ActSetting.this.toActivity(ActAbout.class);
    }


}
