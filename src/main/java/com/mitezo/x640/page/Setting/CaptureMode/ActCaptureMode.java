/*
 * Edits timed-capture and recording settings, storing each one in MKV as an int. capture_mode and
 * recording_mode are 0/1 switches; capture_Interval, recording_time and recording_delay are in
 * seconds; capture_cnt, recording_type and recording_delay_enable are also kept. onCreate binds
 * the views and paints them in initUi, builds five wheel pickers once in initPopup, and then calls
 * setEnableUir(false). Layout click handlers either toggle a mode and repaint, or show a picker
 * when its mode allows it. A confirmed pick converts the wheel keys to the stored value, writes
 * MKV and calls updateUiSheet, which reads every value back from MKV.
 */
package com.mitezo.x640.page.Setting.CaptureMode;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.example.mybasemodule.utils.popup.WheelPicker.GoodsCategoryBean;
import com.example.mybasemodule.utils.popup.WheelPicker.Popup_WheelPicker;
import com.example.mybasemodule.utils.widget.TitleBarView;
import com.mitezo.x640.R;
import com.mitezo.x640.base.BaseActivity;
import com.mitezo.x640.utils.MKV;

import java.util.ArrayList;
import java.util.List;

public class ActCaptureMode extends BaseActivity {
    /**
     * Gate for the recording-type picker: CaptureMode_item_6 shows that picker only when this is
     * true, and setEnableUir is the only code here that changes it.
     */
    private boolean enableUir=false;

    /**
     * Stores the flag, mirrors it into recording_type as 1 or 0, and then turns the type row grey
     * or white. Because onCreate calls this with false after initPopup, each opening of the screen
     * writes recording_type as 0.
     */
    void setEnableUir(boolean enable){
        this.enableUir=enable;
        MKV.putInt("recording_type",enableUir?1:0);

        Button btn = findViewById(R.id.bt_RecordingType);
        TextView textView = findViewById(R.id.tv_RecordingType);
        if(!enableUir){
            btn.setTextColor(getColor(com.example.mybasemodule.R.color.text_gray));
            textView.setTextColor(getColor(com.example.mybasemodule.R.color.text_gray));
        }else
        {
            btn.setTextColor(getColor(com.example.mybasemodule.R.color.base_text_white));
            textView.setTextColor(getColor(com.example.mybasemodule.R.color.base_text_white));


        }


    }
    /**
     * Upper end of the capture-count wheel, which runs from 1 to this value.
     */
    public static final int CAPTURE_CNT_MAX=1000;


    ImageButton ib_CaptureTimer,ib_RecordingTimer;
    /**
     * These views are bound once in initUi, and both updateUiSheet and setEnableUir write to them.
     */
    TextView tv_CaptureInterval,tv_CaptureCnt,tv_RecordingDelay,tv_RecordingTime,tv_RecordingType;
    Button bt_CaptureInterval,bt_CaptureCnt,bt_RecordingDelay,bt_RecordingTime,bt_RecordingType;

    public void initUi(){
        TitleBarView titleBar=findViewById(R.id.titleBar_ActSettingCaptureMode);
        titleBar.setTitleText(getString(R.string.setting_item1));
        titleBar.backBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        ib_CaptureTimer=findViewById(R.id.ib_CaptureTimer);
        ib_RecordingTimer=findViewById(R.id.ib_RecordingTimer);

        tv_CaptureInterval=findViewById(R.id.tv_CaptureInterval);
        bt_CaptureInterval=findViewById(R.id.bt_CaptureInterval);

        tv_CaptureCnt=findViewById(R.id.tv_CaptureCnt);
        bt_CaptureCnt=findViewById(R.id.bt_CaptureCnt);

        tv_RecordingDelay=findViewById(R.id.tv_RecordingDelay);
        bt_RecordingDelay=findViewById(R.id.bt_RecordingDelay);

        tv_RecordingTime=findViewById(R.id.tv_RecordingTime);
        bt_RecordingTime=findViewById(R.id.bt_RecordingTime);

        tv_RecordingType=findViewById(R.id.tv_RecordingType);
        bt_RecordingType=findViewById(R.id.bt_RecordingType);

    updateUiSheet();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_act_capture_mode);
        initUi();
        initPopup();
        setEnableUir(false);
    }

    Popup_WheelPicker popup_CaptureInterval;
    Popup_WheelPicker popup_CaptureCnt;
    Popup_WheelPicker popup_RecordingTime;
    Popup_WheelPicker popup_RecordingDelay;
    Popup_WheelPicker popup_RecordingType;
    /**
     * Builds every picker from the values stored at the moment it runs. It is called once, from
     * onCreate, so the lists and the starting positions passed in come from that moment.
     */
    private void initPopup(){
        // 拍照间隔
        List<GoodsCategoryBean> timeMinutArr =new ArrayList<GoodsCategoryBean>();
        for(int i=0;i<=59;i++){
            timeMinutArr.add(new GoodsCategoryBean(i,i+"min"));
        }
        List<GoodsCategoryBean> timeSecondArr =new ArrayList<GoodsCategoryBean>();
        for(int j=0;j<=59;j++){
            timeSecondArr.add(new GoodsCategoryBean(j,j+"s"));
        }
        int captureTime=MKV.getInt("capture_Interval");
        // Two wheels, minutes then seconds. The stored total is split back into them, so 125 s
        // opens at 2 and 5.
        popup_CaptureInterval=new Popup_WheelPicker(this,timeMinutArr,
                captureTime/60,timeSecondArr,captureTime%60);
        popup_CaptureInterval.registerCallback(new Popup_WheelPicker.Callback() {
            @Override
            public void onCallback(Popup_WheelPicker.TypeOfCallback selectType) {
                if(selectType == Popup_WheelPicker.TypeOfCallback.Confirm){
                    int minute = popup_CaptureInterval.getKey(0);
                    int second = popup_CaptureInterval.getKey(1);
                    // This reverses the split above: minute 2 and second 5 store 125. Both wheels
                    // are capped at 59, so the largest total is 3599, and the hour field in
                    // updateUiSheet's 00:mm:ss text stays at 00.
                    int interval= (minute*60 + second);//间隔 秒
                    MKV.putInt("capture_Interval",interval);
                    updateUiSheet();
                }
            }
        });

        // 拍照数量
        List<GoodsCategoryBean> list2 =new ArrayList<GoodsCategoryBean>();
        for(int i=1;i<=CAPTURE_CNT_MAX;i++){
            // The trailing spaces match the text that updateUiSheet writes for the count.
            list2.add(new GoodsCategoryBean(i,i+"  "));
        }
        int cnt=MKV.getInt("capture_cnt");
        popup_CaptureCnt=new Popup_WheelPicker(this,list2,cnt);
        popup_CaptureCnt.registerCallback(new Popup_WheelPicker.Callback() {
            @Override
            public void onCallback(Popup_WheelPicker.TypeOfCallback selectType) {
                if(selectType== Popup_WheelPicker.TypeOfCallback.Confirm){
                    MKV.putInt("capture_cnt",popup_CaptureCnt.getKey());
                    updateUiSheet();
                }
            }
        });

        // 录制视频
        List<GoodsCategoryBean> timeMinutArr2 =new ArrayList<GoodsCategoryBean>();
        for(int i=0;i<=59;i++){
            timeMinutArr2.add(new GoodsCategoryBean(i,i+"min"));
        }
        List<GoodsCategoryBean> timeSecondArr2 =new ArrayList<GoodsCategoryBean>();
        for(int j=0;j<=59;j++){
            timeSecondArr2.add(new GoodsCategoryBean(j,j+"s"));
        }
        int recordingTime=MKV.getInt("recording_time");
        // Same minutes-and-seconds layout and split as the capture interval, applied to
        // recording_time.
        popup_RecordingTime=new Popup_WheelPicker(this,timeMinutArr2,
                recordingTime/60,timeSecondArr2,recordingTime%60);
        popup_RecordingTime.registerCallback(new Popup_WheelPicker.Callback() {
            @Override
            public void onCallback(Popup_WheelPicker.TypeOfCallback selectType) {
                if(selectType == Popup_WheelPicker.TypeOfCallback.Confirm){
                    int minute = popup_RecordingTime.getKey(0);
                    int second = popup_RecordingTime.getKey(1);
                    int interval= (minute*60 + second);//间隔 秒
                    MKV.putInt("recording_time",interval);
                    updateUiSheet();
                }
            }
        });

        // 录制 类型
        List<GoodsCategoryBean> recordingType =new ArrayList<GoodsCategoryBean>();
        recordingType.add(new GoodsCategoryBean(0,"mp4"));
        // Key 1 is uir; updateUiSheet shows uir for any stored value other than 0.
        recordingType.add(new GoodsCategoryBean(1,"uir"));
        popup_RecordingType=new Popup_WheelPicker(this,recordingType,MKV.getInt("recording_type"));
        popup_RecordingType.registerCallback(new Popup_WheelPicker.Callback() {
            @Override
            public void onCallback(Popup_WheelPicker.TypeOfCallback selectType) {
                if(selectType== Popup_WheelPicker.TypeOfCallback.Confirm){
                    int index=popup_RecordingType.getKey();
                    MKV.putInt("recording_type",index);
                    updateUiSheet();
                }
            }
        });


        // 录制延时
        List<GoodsCategoryBean> recordingDelay_enable =new ArrayList<GoodsCategoryBean>();
        recordingDelay_enable.add(new GoodsCategoryBean(0,getString(R.string.setting_item1_recoding_delay_close)));
        recordingDelay_enable.add(new GoodsCategoryBean(1,getString(R.string.setting_item1_recoding_delay_open)));
        List<GoodsCategoryBean> recordingDelayMinute =new ArrayList<GoodsCategoryBean>();
        // Delay minutes only go up to 14, so the longest delay is 14*60+59 = 899 s.
        for(int i=0;i<=14;i++){
            recordingDelayMinute.add(new GoodsCategoryBean(i,i+"min"));
        }
        List<GoodsCategoryBean> recordingDelaySecond =new ArrayList<GoodsCategoryBean>();
        for(int j=0;j<=59;j++){
            recordingDelaySecond.add(new GoodsCategoryBean(j,j+"s"));
        }

        int enable=MKV.getInt("recording_delay_enable");
        int recordingDelay=MKV.getInt("recording_delay");
        // Three wheels: index 0 is the off/on choice, index 1 is minutes and index 2 is seconds.
        // That is why the callback reads keys 1 and 2 for the time and key 0 for the switch.
        popup_RecordingDelay=new Popup_WheelPicker(this,recordingDelay_enable,enable,
                recordingDelayMinute, recordingDelay/60,recordingDelaySecond,recordingDelay%60);

        popup_RecordingDelay.registerCallback(new Popup_WheelPicker.Callback() {
            @Override
            public void onCallback(Popup_WheelPicker.TypeOfCallback selectType) {
                if(selectType== Popup_WheelPicker.TypeOfCallback.Confirm){
                    int minute = popup_RecordingDelay.getKey(1);
                    int second = popup_RecordingDelay.getKey(2);
                    int interval= (minute*60 + second);//间隔 秒
                    // The time is stored even when the switch wheel is set to off. In that case
                    // updateUiSheet shows the off label and does not display the stored seconds.
                    MKV.putInt("recording_delay",interval);

                    int enable = popup_RecordingDelay.getKey(0);
                    MKV.putInt("recording_delay_enable",enable);
                    updateUiSheet();
                }
            }
        });
    }

    /**
     * Repaints from MKV: the switch icons for capture and recording modes, the times as 00:mm:ss,
     * the count, the type and the delay. It greys the interval and count rows when capture_mode is
     * not 1, and the recording-time row when recording_mode is not 1.
     */
    public void updateUiSheet() {

        int capture_mode=MKV.getInt("capture_mode");
        if(capture_mode==0){
            ib_CaptureTimer.setImageResource(com.example.mybasemodule.R.drawable.ic_item_uncheck);
        }else{
            ib_CaptureTimer.setImageResource(com.example.mybasemodule.R.drawable.ic_item_ischeck);
        }
        //拍照间隔
        int interval=MKV.getInt("capture_Interval");
        // Example: 3599 s prints as 00:59:59.
        tv_CaptureInterval.setText(String.format("00:%02d:%02d",interval/60,interval%60));

        //拍照数量
        int captureCnt=MKV.getInt("capture_cnt",5);
        tv_CaptureCnt.setText(String.valueOf(captureCnt)+"  ");

        int recording_mode=MKV.getInt("recording_mode");
        if(recording_mode==0){
            ib_RecordingTimer.setImageResource(com.example.mybasemodule.R.drawable.ic_item_uncheck);
        }else {
            ib_RecordingTimer.setImageResource(com.example.mybasemodule.R.drawable.ic_item_ischeck);
        }

        int recordingTime=MKV.getInt("recording_time");
        tv_RecordingTime.setText(String.format("00:%02d:%02d",recordingTime/60,recordingTime%60));

        int recordingType=MKV.getInt("recording_type");

        if(recordingType==0){
            tv_RecordingType.setText("mp4");
        } else{
            tv_RecordingType.setText("uir");
        }

        int recordingDelay=MKV.getInt("recording_delay");
        int recordingDelayEnable=MKV.getInt("recording_delay_enable");
        // 0 means off and shows the off text; any other value shows the stored time.
        if(recordingDelayEnable==0){
            tv_RecordingDelay.setText(getString(R.string.setting_item1_recoding_delay_close));
        }else {
            tv_RecordingDelay.setText(String.format("00:%02d:%02d",recordingDelay/60,recordingDelay%60));
        }

        if(MKV.getInt("capture_mode")==1){
            tv_CaptureInterval.setTextColor(getColor(com.example.mybasemodule.R.color.base_text_white));
            bt_CaptureInterval.setTextColor(getColor(com.example.mybasemodule.R.color.base_text_white));

            tv_CaptureCnt.setTextColor(getColor(com.example.mybasemodule.R.color.base_text_white));
            bt_CaptureCnt.setTextColor(getColor(com.example.mybasemodule.R.color.base_text_white));
        }else{
            tv_CaptureInterval.setTextColor(getColor(com.example.mybasemodule.R.color.text_gray));
            bt_CaptureInterval.setTextColor(getColor(com.example.mybasemodule.R.color.text_gray));

            tv_CaptureCnt.setTextColor(getColor(com.example.mybasemodule.R.color.text_gray));
            bt_CaptureCnt.setTextColor(getColor(com.example.mybasemodule.R.color.text_gray));
        }

        if(MKV.getInt("recording_mode")==1){
            tv_RecordingTime.setTextColor(getColor(com.example.mybasemodule.R.color.base_text_white));
            bt_RecordingTime.setTextColor(getColor(com.example.mybasemodule.R.color.base_text_white));
        }else{
            tv_RecordingTime.setTextColor(getColor(com.example.mybasemodule.R.color.text_gray));
            bt_RecordingTime.setTextColor(getColor(com.example.mybasemodule.R.color.text_gray));
        }

    }

    /**
     * Flips capture_mode between 0 and 1. Any stored value other than 0 becomes 0.
     */
    public void CaptureMode_item_1(View view) {
        int modeIgn = MKV.getInt("capture_mode");
        if(modeIgn==0){
            MKV.putInt("capture_mode",1);
        }else {
            MKV.putInt("capture_mode",0);
        }
        updateUiSheet();
    }

    /**
     * The interval and count pickers open only when capture_mode is exactly 1, which matches the
     * rows that updateUiSheet paints white.
     */
    public void CaptureMode_item_2(View view) {
        if(MKV.getInt("capture_mode")!=1){
            return;
        }
        popup_CaptureInterval.show(this.getWindow().getDecorView());
    }

    public void CaptureMode_item_3(View view) {
        if(MKV.getInt("capture_mode")!=1){
            return;
        }
        popup_CaptureCnt.show(this.getWindow().getDecorView());
    }

    public void CaptureMode_item_4(View view) {
        int modeIgn = MKV.getInt("recording_mode");
        if(modeIgn==0){
            MKV.putInt("recording_mode",1);
        }else {
            MKV.putInt("recording_mode",0);
        }
        updateUiSheet();
    }

    /**
     * The recording-time picker opens only when recording_mode is 1, the same state in which its
     * row is painted white.
     */
    public void CaptureMode_item_5(View view) {
        if(MKV.getInt("recording_mode")!=1){
            return;
        }
        popup_RecordingTime.show(this.getWindow().getDecorView());
    }

    public void CaptureMode_item_6(View view) {
        if(!enableUir){
            return;
        }
        popup_RecordingType.show(this.getWindow().getDecorView());
    }

    /**
     * Unlike the other pickers, the delay picker opens regardless of how the mode switches are
     * set.
     */
    public void CaptureMode_item_Delay(View view) {
        popup_RecordingDelay.show(this.getWindow().getDecorView());
    }
}
