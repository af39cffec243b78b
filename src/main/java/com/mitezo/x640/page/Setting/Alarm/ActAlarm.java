/*
 * Shows and edits the high and low temperature-alarm settings, which are all kept in MKV under
 * string keys such as alarm_height, alarm_height_value, alarm_low, alarm_low_value and
 * alarm_voice. onCreate binds the views through initUi, which paints the current state with
 * updateUiSheet, and then builds two wheel pickers in initPopup. Each click handler named in the
 * layout either flips a stored flag and repaints, or rebuilds the pickers and shows one of them. A
 * confirmed pick writes the value back and repaints. updateUiSheet rereads everything from MKV
 * each time, so MKV is the only state the handlers share.
 */
package com.mitezo.x640.page.Setting.Alarm;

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
import com.mitezo.x640.R;
import com.mitezo.x640.base.BaseActivity;
import com.mitezo.x640.utils.MKV;

import java.util.ArrayList;
import java.util.List;

public class ActAlarm extends BaseActivity {
    /**
     * These views are filled by initUi, and updateUiSheet writes to them, so updateUiSheet must
     * not run before initUi.
     */
    TextView tv_Alarm_HighValue,tv_Alarm_LowValue;
    ImageButton ib_Alarm_item1,ib_Alarm_item3,ib_Alarm_item5;

    void initUi(){
        TitleBarView titleBar=findViewById(R.id.titleBar_ActSettingAlarm);
        titleBar.setTitleText(getString(R.string.setting_item4));
        titleBar.backBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BackPressed();
            }
        });

        ib_Alarm_item1=findViewById(R.id.ib_Alarm_item1);
        tv_Alarm_HighValue=findViewById(R.id.tv_Alarm_HighValue);

        ib_Alarm_item3=findViewById(R.id.ib_Alarm_item3);
        tv_Alarm_LowValue=findViewById(R.id.tv_Alarm_LowValue);

        ib_Alarm_item5=findViewById(R.id.ib_Alarm_item5);

        updateUiSheet();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_act_alarm);
        initUi();
        initPopup();
    }



    Popup_WheelPicker popup_AlarmHighValue;
    Popup_WheelPicker popup_AlarmLowValue;

    /**
     * Inclusive bounds of the integer values offered on both wheels, which gives at most 2221
     * entries per list.
     */
    public static final int AlarmValue_MAX=2200;
    public static final int AlarmValue_Min=-20;
    /**
     * The high picker is built from values strictly above the stored low value, and the low picker
     * from values strictly below the stored high value, so a confirmed pick cannot cross the other
     * limit. For example, with a stored low of 10 the high wheel runs from 11 to 2200. Each picker
     * opens on its stored value cast to int.
     */
    private void initPopup(){
        List<GoodsCategoryBean> list1 =new ArrayList<GoodsCategoryBean>();
        for(int i=AlarmValue_Min;i<=AlarmValue_MAX;i++){
            int lowValue= (int) MKV.getFloat("alarm_low_value");
            if(i>lowValue){
                // The key is the raw number, and the label is formatted by MathUtil.getTpStr with
                // the unit read from MKV.
                list1.add(new GoodsCategoryBean(i,MathUtil.getTpStr(i, MKV.getUnit())));
            }
        }

        popup_AlarmHighValue=new Popup_WheelPicker(this,list1,(int)MKV.getFloat("alarm_height_value"));
        popup_AlarmHighValue.registerCallback(new Popup_WheelPicker.Callback() {
            @Override
            public void onCallback(Popup_WheelPicker.TypeOfCallback selectType) {
                // Only a confirm writes to MKV; any other callback type leaves the stored value
                // unchanged.
                if(selectType== Popup_WheelPicker.TypeOfCallback.Confirm){
                    float value=popup_AlarmHighValue.getKey();
                    MKV.putFloat("alarm_height_value",value);
                    DebugLog.e(popup_AlarmHighValue.getKey()+"");
                    updateUiSheet();
                }
            }
        });

        List<GoodsCategoryBean> list2 =new ArrayList<GoodsCategoryBean>();
        for(int i=AlarmValue_Min;i<=AlarmValue_MAX;i++){
            int highValue= (int) MKV.getFloat("alarm_height_value");
            // Example: a stored high of 100 gives a low wheel running from -20 through 99.
            if(i<highValue){
                list2.add(new GoodsCategoryBean(i,MathUtil.getTpStr(i, MKV.getUnit())));
            }
        }
        popup_AlarmLowValue=new Popup_WheelPicker(this,list2,(int)MKV.getFloat("alarm_low_value"));
        popup_AlarmLowValue.registerCallback(new Popup_WheelPicker.Callback() {
            @Override
            public void onCallback(Popup_WheelPicker.TypeOfCallback selectType) {
                if(selectType== Popup_WheelPicker.TypeOfCallback.Confirm){
                    float value=popup_AlarmLowValue.getKey();
                    MKV.putFloat("alarm_low_value",value);
                    updateUiSheet();
                }
            }
        });
    }

    /**
     * Repaints from MKV: the check icons for the high, low and voice switches, and the two limit
     * values in the current unit. A limit row whose switch is off gets grey text so it reads as
     * inactive.
     */
    public void updateUiSheet() {
        boolean alarm_height= MKV.getBoolean("alarm_height");
        if(alarm_height){
            ib_Alarm_item1.setImageResource(com.example.mybasemodule.R.drawable.ic_item_ischeck);
        }else {
            ib_Alarm_item1.setImageResource(com.example.mybasemodule.R.drawable.ic_item_uncheck);
        }
        float alarm_height_value= MKV.getFloat("alarm_height_value");

        tv_Alarm_HighValue.setText(MathUtil.getTpStr(alarm_height_value, MKV.getUnit()));

        boolean alarm_low= MKV.getBoolean("alarm_low");
        if(alarm_low){
            ib_Alarm_item3.setImageResource(com.example.mybasemodule.R.drawable.ic_item_ischeck);
        }else {
            ib_Alarm_item3.setImageResource(com.example.mybasemodule.R.drawable.ic_item_uncheck);
        }
        float alarm_low_value= MKV.getFloat("alarm_low_value");
        tv_Alarm_LowValue.setText(MathUtil.getTpStr(alarm_low_value, MKV.getUnit()));

        boolean allow_voice= MKV.getBoolean("alarm_voice");
        if(allow_voice){
            ib_Alarm_item5.setImageResource(com.example.mybasemodule.R.drawable.ic_item_ischeck);
        }else {
            ib_Alarm_item5.setImageResource(com.example.mybasemodule.R.drawable.ic_item_uncheck);
        }

        if(!alarm_height){
            ((Button)findViewById(R.id.bt_Alarm_HighValue)).setTextColor(getColor(com.example.mybasemodule.R.color.text_gray));
            tv_Alarm_HighValue.setTextColor(getColor(com.example.mybasemodule.R.color.text_gray));
        }else {
            ((Button)findViewById(R.id.bt_Alarm_HighValue)).setTextColor(getColor(com.example.mybasemodule.R.color.base_text_white));
            tv_Alarm_HighValue.setTextColor(getColor(com.example.mybasemodule.R.color.base_text_white));
        }

        if(!alarm_low){
            ((Button)findViewById(R.id.bt_Alarm_LowValue)).setTextColor(getColor(com.example.mybasemodule.R.color.text_gray));
            tv_Alarm_LowValue.setTextColor(getColor(com.example.mybasemodule.R.color.text_gray));
        }else {
            ((Button)findViewById(R.id.bt_Alarm_LowValue)).setTextColor(getColor(com.example.mybasemodule.R.color.base_text_white));
            tv_Alarm_LowValue.setTextColor(getColor(com.example.mybasemodule.R.color.base_text_white));
        }

    }

    /**
     * Click handler for the high switch: it inverts alarm_height and repaints, which also turns
     * the high value row grey or white.
     */
    public void Alarm_item_1(View view) {
        boolean status= MKV.getBoolean("alarm_height");
        MKV.putBoolean("alarm_height",!status);
        updateUiSheet();
    }

    /**
     * Opens the high picker only while the high alarm is on. initPopup runs first so that the
     * list's lower bound follows any low value changed since the screen opened.
     */
    public void Alarm_item_2(View view) {
        boolean status= MKV.getBoolean("alarm_height");
        if(!status){
            return;
        }
        initPopup();
        popup_AlarmHighValue.show(this.getWindow().getDecorView());
    }

    public void Alarm_item_3(View view) {
        boolean status= MKV.getBoolean("alarm_low");
        MKV.putBoolean("alarm_low",!status);
        updateUiSheet();
    }

    /**
     * Works like Alarm_item_2 for the low limit: it is ignored while alarm_low is off, and the
     * lists are rebuilt so the upper bound tracks the current high value.
     */
    public void Alarm_item_4(View view) {
        boolean status= MKV.getBoolean("alarm_low");
        if(!status){
            return;
        }
        initPopup();
        popup_AlarmLowValue.show(this.getWindow().getDecorView());
    }

    /**
     * Inverts alarm_voice; updateUiSheet shows the new state in the item5 icon.
     */
    public void Alarm_item_5(View view) {
        boolean status= MKV.getBoolean("alarm_voice");
        MKV.putBoolean("alarm_voice",!status);
        updateUiSheet();
    }

    /**
     * Inverts alarm_light and repaints; updateUiSheet reads no alarm_light key.
     */
    public void Alarm_item_6(View view) {
        boolean status= MKV.getBoolean("alarm_light");
        MKV.putBoolean("alarm_light",!status);
        updateUiSheet();
    }
}
