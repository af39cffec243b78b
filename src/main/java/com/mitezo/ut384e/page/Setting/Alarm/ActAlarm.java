/*
 * Edits the temperature alarm settings kept in MKV: the high and low alarm switches with their
 * thresholds, plus the sound and light switches. Each toggle handler flips a stored boolean and
 * calls updateUiSheet, which redraws the check icons, value texts and gray or white colors from
 * MKV. initPopup builds two wheel pickers whose choices depend on the stored opposite threshold,
 * so a picked high value lies above the stored low one and the reverse. The value handlers rebuild
 * the pickers before each show and save the confirmed key.
 */
package com.mitezo.ut384e.page.Setting.Alarm;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.example.mybasemodule.utils.other.DebugLog;
import com.example.mybasemodule.utils.other.MathUtil;
import com.example.mybasemodule.utils.popup.WheelPicker.GoodsCategoryBean;
import com.example.mybasemodule.utils.popup.WheelPicker.Popup_WheelPicker;
import com.example.mybasemodule.utils.widget.TitleBarView;
import com.mitezo.ut384e.BaseActivity_ut384e;
import com.mitezo.ut384e.R;
import com.mitezo.ut384e.util.MKV;

import java.util.ArrayList;
import java.util.List;

public class ActAlarm extends BaseActivity_ut384e {
    ImageButton ib_Alarm_item1;
    ImageButton ib_Alarm_item3;
    ImageButton ib_Alarm_item5;
    ImageButton ib_Alarm_item6;

    TextView tv_Alarm_HighValue;
    TextView tv_Alarm_LowValue;

    Popup_WheelPicker popup_AlarmHighValue;
    Popup_WheelPicker popup_AlarmLowValue;

    /**
     * Inclusive bounds of the integers offered in both pickers, giving 2221 candidates before
     * filtering.
     */
    public static final int AlarmValue_Min = -20;
    public static final int AlarmValue_MAX = 2200;

    /**
     * Needs setContentView first; updateUiSheet at the end uses the views assigned here.
     */
    void initUi() {
        TitleBarView titleBarView = findViewById(R.id.titleBar_ActSettingAlarm);
        titleBarView.setTitleText(ActAlarm.this.getString(R.string.ut384e_setting_item4));
        titleBarView.backBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActAlarm.this.BackPressed();
            }
        });

        ib_Alarm_item1 = findViewById(R.id.ib_Alarm_item1);
        tv_Alarm_HighValue = findViewById(R.id.tv_Alarm_HighValue);
        ib_Alarm_item3 = findViewById(R.id.ib_Alarm_item3);
        tv_Alarm_LowValue = findViewById(R.id.tv_Alarm_LowValue);
        ib_Alarm_item5 = findViewById(R.id.ib_Alarm_item5);
        ib_Alarm_item6 = findViewById(R.id.ib_Alarm_item6);

        updateUiSheet();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ut384e_set_act_alarm);
        // initUi runs before initPopup; the pickers built here are replaced each time a value row
        // is opened.
        initUi();
        initPopup();
    }

    private void initPopup() {
        //高温报警值
        List<GoodsCategoryBean> listAlarmHighValue = new ArrayList<>();
        for (int i = AlarmValue_Min; i <= AlarmValue_MAX; i++) {
            if (i > (int) MKV.getFloat("alarm_low_value")) {
                listAlarmHighValue.add(new GoodsCategoryBean(i, MathUtil.getTpStr(i, MKV.getUnit())));
            }
        }
        // The stored high value, truncated to int, is passed as the initially selected key.
        popup_AlarmHighValue = new Popup_WheelPicker(this, listAlarmHighValue, (int) MKV.getFloat("alarm_height_value"));
        popup_AlarmHighValue.registerCallback(new Popup_WheelPicker.Callback() {
            @Override
            public void onCallback(Popup_WheelPicker.TypeOfCallback type) {
                // Only Confirm saves: the key is stored as a float and the screen is redrawn.
                // Other callback types change nothing.
                if(type == Popup_WheelPicker.TypeOfCallback.Confirm){
                    MKV.putFloat("alarm_height_value", popup_AlarmHighValue.getKey());
                    DebugLog.e(popup_AlarmHighValue.getKey()+"");
                    updateUiSheet();
                }

            }
        });

        //低温报警值
        List<GoodsCategoryBean> listAlarmLowValue = new ArrayList<>();
        // Low candidates mirror the high list: integers strictly below the stored high value. For
        // example, a high value of 100 gives -20 to 99, or 120 entries.
        for (int i = AlarmValue_Min; i <= AlarmValue_MAX; i++) {
            if (i < (int) MKV.getFloat("alarm_height_value")) {
                listAlarmLowValue.add(new GoodsCategoryBean(i, MathUtil.getTpStr(i, MKV.getUnit())));
            }
        }
        popup_AlarmLowValue = new Popup_WheelPicker(this, listAlarmLowValue, (int) MKV.getFloat("alarm_low_value"));
        popup_AlarmLowValue.registerCallback(new Popup_WheelPicker.Callback() {
            @Override
            public void onCallback(Popup_WheelPicker.TypeOfCallback type) {
                if(type == Popup_WheelPicker.TypeOfCallback.Confirm){
                    MKV.putFloat("alarm_low_value", popup_AlarmLowValue.getKey());
                    updateUiSheet();
                }
            }
        });
    }

    /**
     * Redraws every row from MKV, so it is safe to call after any single change.
     */
    public void updateUiSheet() {
        boolean boolean_AlarmHigh = MKV.getBoolean("alarm_height");
        if (boolean_AlarmHigh) {
            ib_Alarm_item1.setImageResource(com.example.mybasemodule.R.drawable.ic_item_ischeck);
        } else {
            ib_Alarm_item1.setImageResource(com.example.mybasemodule.R.drawable.ic_item_uncheck);
        }
        float alarm_Height_value = MKV.getFloat("alarm_height_value");
        tv_Alarm_HighValue.setText(MathUtil.getTpStr(alarm_Height_value, MKV.getUnit()));

        boolean boolean_AlarmLow = MKV.getBoolean("alarm_low");
        if (boolean_AlarmLow) {
            ib_Alarm_item3.setImageResource(com.example.mybasemodule.R.drawable.ic_item_ischeck);
        } else {
            ib_Alarm_item3.setImageResource(com.example.mybasemodule.R.drawable.ic_item_uncheck);
        }
        float alarm_Low_value = MKV.getFloat("alarm_low_value");
        tv_Alarm_LowValue.setText(MathUtil.getTpStr(alarm_Low_value, MKV.getUnit()));

        boolean boolean_AlarmAudio = MKV.getBoolean("alarm_voice");
        if (boolean_AlarmAudio) {
            ib_Alarm_item5.setImageResource(com.example.mybasemodule.R.drawable.ic_item_ischeck);
        } else {
            ib_Alarm_item5.setImageResource(com.example.mybasemodule.R.drawable.ic_item_uncheck);
        }
        if (MKV.getBoolean("alarm_light")) {
            ib_Alarm_item6.setImageResource(com.example.mybasemodule.R.drawable.ic_item_ischeck);
        } else {
            ib_Alarm_item6.setImageResource(com.example.mybasemodule.R.drawable.ic_item_uncheck);
        }
        //更新UI交互
        if (!boolean_AlarmHigh) {
            // A disabled alarm grays its value button and text; Alarm_item_2 and Alarm_item_4 also
            // ignore taps while that alarm is off, which matches this look.
            Button bt_Alarm_HighValue = findViewById(R.id.bt_Alarm_HighValue);
            bt_Alarm_HighValue.setTextColor(this.getColor(com.example.mybasemodule.R.color.text_gray));
            tv_Alarm_HighValue.setTextColor(this.getColor(com.example.mybasemodule.R.color.text_gray));
        }else{
            Button bt_Alarm_HighValue = findViewById(R.id.bt_Alarm_HighValue);
            bt_Alarm_HighValue.setTextColor(this.getColor(com.example.mybasemodule.R.color.base_text_white));
            tv_Alarm_HighValue.setTextColor(this.getColor(com.example.mybasemodule.R.color.base_text_white));
        }
        if (!boolean_AlarmLow) {
            Button bt_Alarm_LowValue = findViewById(R.id.bt_Alarm_LowValue);
            bt_Alarm_LowValue.setTextColor(this.getColor(com.example.mybasemodule.R.color.text_gray));
            tv_Alarm_LowValue.setTextColor(this.getColor(com.example.mybasemodule.R.color.text_gray));
        }else{
            Button bt_Alarm_LowValue = findViewById(R.id.bt_Alarm_LowValue);
            bt_Alarm_LowValue.setTextColor(this.getColor(com.example.mybasemodule.R.color.base_text_white));
            tv_Alarm_LowValue.setTextColor(this.getColor(com.example.mybasemodule.R.color.base_text_white));
        }
    }

    /**
     * 高温报警 按钮
     *
     * @param view
     */
    public void Alarm_item_1(View view) {
        MKV.putBoolean("alarm_height", !MKV.getBoolean("alarm_height"));
        updateUiSheet();
    }

/**
 * 高温报警 值
 *
 * @param view
 */
public void Alarm_item_2(View view) {
    // Taps do nothing while the high alarm is off. The picker is rebuilt first so its list uses
    // the low value saved since the last build.
    boolean boolean_AlarmHigh = MKV.getBoolean("alarm_height");
    if (!boolean_AlarmHigh) return;
    initPopup();
    popup_AlarmHighValue.show(getWindow().getDecorView());
}

/**
 * 低温报警按钮
 *
 * @param view
 */
public void Alarm_item_3(View view) {
    MKV.putBoolean("alarm_low", !MKV.getBoolean("alarm_low"));
    updateUiSheet();
}

/**
 * 低温报警 值
 *
 * @param view
 */
public void Alarm_item_4(View view) {
    // Taps do nothing while the low alarm is off; rebuilding first bounds the list by the current
    // high value.
    boolean boolean_AlarmLow = MKV.getBoolean("alarm_low");
    if (!boolean_AlarmLow) return;
    initPopup();
    popup_AlarmLowValue.show(getWindow().getDecorView());
}

/**
 * 声音报警 按钮
 *
 * @param view
 */
public void Alarm_item_5(View view) {
    MKV.putBoolean("alarm_voice", !MKV.getBoolean("alarm_voice"));
    updateUiSheet();
}

/**
 * Toggles the light alarm flag in the same way as the sound toggle above.
 */
public void Alarm_item_6(View view) {
    MKV.putBoolean("alarm_light", !MKV.getBoolean("alarm_light"));
    updateUiSheet();
}

}
