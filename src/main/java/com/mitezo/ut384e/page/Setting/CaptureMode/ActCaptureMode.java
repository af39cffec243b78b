/*
 * Screen for editing timed-capture and timed-recording settings, all held as ints in MKV under
 * string keys. onCreate binds the views in initUi, which draws the first state through
 * updateUiSheet, then builds the wheel pickers in initPopup, each seeded from the stored values.
 * Every toggle and picker confirm writes MKV first and then calls updateUiSheet, which rereads
 * every key and redraws all rows, so MKV rather than the fields holds the settings. Durations are
 * stored as total seconds and split into minute and second wheel columns for editing. The picker
 * openers are gated: the interval and count pickers need capture_mode 1, the time picker needs
 * recording_mode 1, the type picker needs enableUir, and the delay picker has no gate.
 */
package com.mitezo.ut384e.page.Setting.CaptureMode;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.example.mybasemodule.utils.popup.WheelPicker.GoodsCategoryBean;
import com.example.mybasemodule.utils.popup.WheelPicker.Popup_WheelPicker;
import com.example.mybasemodule.utils.widget.TitleBarView;
import com.mitezo.ut384e.BaseActivity_ut384e;
import com.mitezo.ut384e.R;
import com.mitezo.ut384e.util.MKV;

import java.util.ArrayList;
import java.util.List;

public class ActCaptureMode extends BaseActivity_ut384e {
    /**
     * Upper bound of the shot-count picker, whose entries run from 1 to this value inclusive.
     */
    public static final int CAPTURE_CNT_MAX = 1000;

    /**
     * Each picker is built once in initPopup and kept so the click handlers can show it and its
     * confirm callback can read the selection back.
     */
    Popup_WheelPicker popup_CaptureInterval;
    Popup_WheelPicker popup_CaptureCnt;
    Popup_WheelPicker popup_RecordingTime;
    Popup_WheelPicker popup_RecordingType;
    Popup_WheelPicker popup_RecordingDelay;

    /**
     * These fields stay null until initUi runs, so updateUiSheet must not be called before initUi.
     */
    ImageButton ib_CaptureTimer;
    ImageButton ib_RecordingTimer;
    TextView tv_CaptureInterval;
    Button bt_CaptureInterval;

    TextView tv_CaptureCnt;
    Button bt_CaptureCnt;

    TextView tv_RecordingDelay;
    Button bt_RecordingDelay;

    TextView tv_RecordingTime;
    Button bt_RecordingTime;

    TextView tv_RecordingType;
    Button bt_RecordingType;

    /**
     * This flag alone gates CaptureMode_item_6; the only call to setEnableUir in this class passes
     * false, so the type picker never opens here.
     */
    private boolean enableUir = false;

    // Stores the recording type and greys out the type row when uir recording is disabled
    void setEnableUir(boolean enableUir) {
        this.enableUir = enableUir;
        MKV.putInt("recording_type", enableUir ? 1 : 0);

        // Looks the views up again by id instead of using the fields, so it does not depend on
        // initUi having run.
        Button bt_RecordingType = (Button) findViewById(R.id.bt_RecordingType);
        TextView tv_RecordingType = (TextView) findViewById(R.id.tv_RecordingType);
        // Uses the same gray and white colours that updateUiSheet uses for inactive and active
        // rows.
        if (!this.enableUir) {
            bt_RecordingType.setTextColor(getColor(com.example.mybasemodule.R.color.text_gray));
            tv_RecordingType.setTextColor(getColor(com.example.mybasemodule.R.color.text_gray));
        } else {
            bt_RecordingType.setTextColor(getColor(com.example.mybasemodule.R.color.base_text_white));
            tv_RecordingType.setTextColor(getColor(com.example.mybasemodule.R.color.base_text_white));
        }
    }

    public void initUi() {
        TitleBarView actionBar = findViewById(R.id.titleBar_ActSettingCaptureMode);
        actionBar.setTitleText(getString(R.string.ut384e_setting_item1));
        // Sends the title-bar back button through onBackPressed, so it takes the same path as the
        // system back action.
        actionBar.backBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActCaptureMode.this.onBackPressed();
            }
        });


        ib_CaptureTimer = (ImageButton) findViewById(R.id.ib_CaptureTimer);
        ib_RecordingTimer = (ImageButton) findViewById(R.id.ib_RecordingTimer);

        tv_CaptureInterval = (TextView) findViewById(R.id.tv_CaptureInterval);
        bt_CaptureInterval = (Button) findViewById(R.id.bt_CaptureInterval);

        tv_CaptureCnt = (TextView) findViewById(R.id.tv_CaptureCnt);
        bt_CaptureCnt = (Button) findViewById(R.id.bt_CaptureCnt);

        tv_RecordingDelay = (TextView)findViewById(R.id.tv_RecordingDelay);
        bt_RecordingDelay = (Button) findViewById(R.id.bt_RecordingDelay);

        tv_RecordingTime = (TextView) findViewById(R.id.tv_RecordingTime);
        bt_RecordingTime = (Button) findViewById(R.id.bt_RecordingTime);

        tv_RecordingType = (TextView) findViewById(R.id.tv_RecordingType);
        bt_RecordingType = (Button) findViewById(R.id.bt_RecordingType);

        // Draws every row from the stored values as soon as the views are bound, before any picker
        // exists.
        updateUiSheet();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ut384e_set_act_capture_mode);
        initUi();
        initPopup();

        // Runs after initPopup, so the type picker was already seeded from the recording_type
        // value stored before this call overwrites it with 0.
        setEnableUir(false);
    }

    private void initPopup() {
        // Minute column for the capture interval: keys 0 to 59, each labelled with its number and
        // "min".
        List<GoodsCategoryBean> goodsMinute = new ArrayList<>();
        GoodsCategoryBean goodsCategoryBeanCapturePopMin = null;
        for (int i = 0; i <= 59; i++) {
            goodsCategoryBeanCapturePopMin = new GoodsCategoryBean(i, i + "min");
            goodsMinute.add(goodsCategoryBeanCapturePopMin);
        }

        List<GoodsCategoryBean> goodsSecond = new ArrayList<>();
        GoodsCategoryBean goodsCategoryBeanCapturePopSec = null;
        for (int i = 0; i <= 59; i++) {
            goodsCategoryBeanCapturePopSec = new GoodsCategoryBean(i, i + "s");
            goodsSecond.add(goodsCategoryBeanCapturePopSec);
        }
        // The stored value is seconds, split for the two columns; for example 150 opens the picker
        // at 2 min and 30 s.
        int capture_Interval = MKV.getInt("capture_Interval");
        popup_CaptureInterval = new Popup_WheelPicker(this, goodsMinute, capture_Interval / 60, goodsSecond, capture_Interval % 60);
        popup_CaptureInterval.registerCallback(new Popup_WheelPicker.Callback() {
            @Override
            public void onCallback(Popup_WheelPicker.TypeOfCallback type) {
                switch (type) {
                    case Confirm:
                        // Joins the columns back into seconds: 2 min and 30 s gives 2 * 60 + 30 =
                        // 150. The largest value is 59 * 60 + 59 = 3599.
                        MKV.putInt("capture_Interval", popup_CaptureInterval.getKey(0) * 60 + popup_CaptureInterval.getKey(1));
                        updateUiSheet();
                        break;
                }
            }
        });

        List<GoodsCategoryBean> goodshutters = new ArrayList<>();
        GoodsCategoryBean goodsCategoryBeanShutterPop = null;
        // Keys run from 1 to CAPTURE_CNT_MAX, and each label carries the same two trailing spaces
        // that updateUiSheet appends to the count text.
        for (int i = 1; i <= CAPTURE_CNT_MAX; i++) {
            goodsCategoryBeanShutterPop = new GoodsCategoryBean(i, i + "  ");
            goodshutters.add(goodsCategoryBeanShutterPop);
        }
        // This single-column picker takes the stored capture_cnt directly, with no minute/second
        // split.
        popup_CaptureCnt = new Popup_WheelPicker(this, goodshutters, MKV.getInt("capture_cnt"));
        popup_CaptureCnt.registerCallback(new Popup_WheelPicker.Callback() {
            @Override
            public void onCallback(Popup_WheelPicker.TypeOfCallback type) {
                switch (type) {
                    case Confirm:
                        // Saves the selected key as the shot count.
                        MKV.putInt("capture_cnt", popup_CaptureCnt.getKey());
                        updateUiSheet();
                        break;
                }
            }
        });

        List<GoodsCategoryBean> goodsMinuteRecording = new ArrayList<>();
        GoodsCategoryBean GoodsCategoryBeanRecording = null;
        for (int i = 0; i <= 59; i++) {
            GoodsCategoryBeanRecording = new GoodsCategoryBean(i, i + "min");
            goodsMinuteRecording.add(GoodsCategoryBeanRecording);
        }

        List<GoodsCategoryBean> goodsSecondRecording = new ArrayList<>();
        GoodsCategoryBean goodsCategoryBeanRecordingpop = null;
        for (int i = 0; i <= 59; i++) {
            goodsCategoryBeanRecordingpop = new GoodsCategoryBean(i, i + "s");
            goodsSecondRecording.add(goodsCategoryBeanRecordingpop);
        }
        // Recording time uses the same seconds split and join as the capture interval, with 0 to
        // 59 in each column.
        int recording_time = MKV.getInt("recording_time");
        popup_RecordingTime = new Popup_WheelPicker(this, goodsMinuteRecording, recording_time / 60, goodsSecondRecording, recording_time % 60);
        popup_RecordingTime.registerCallback(new Popup_WheelPicker.Callback() {
            @Override
            public void onCallback(Popup_WheelPicker.TypeOfCallback type) {
                switch (type) {
                    case Confirm:
                        MKV.putInt("recording_time", popup_RecordingTime.getKey(0) * 60 + popup_RecordingTime.getKey(1));
                        updateUiSheet();
                        break;
                }
            }
        });

        // Key 0 is mp4 and key 1 is uir, the same mapping updateUiSheet uses to label the type
        // row.
        List<GoodsCategoryBean> goodsOption2 = new ArrayList<>();
        GoodsCategoryBean goodsCategoryBeanOption2 = new GoodsCategoryBean(0, "mp4");
        goodsOption2.add(goodsCategoryBeanOption2);

        goodsCategoryBeanOption2 = new GoodsCategoryBean(1, "uir");
        goodsOption2.add(goodsCategoryBeanOption2);
        popup_RecordingType = new Popup_WheelPicker(this, goodsOption2,  MKV.getInt("recording_type"));
        popup_RecordingType.registerCallback(new Popup_WheelPicker.Callback() {
            @Override
            public void onCallback(Popup_WheelPicker.TypeOfCallback type) {
                switch (type) {
                    case Confirm:
                        MKV.putInt("recording_type", popup_RecordingType.getKey());
                        updateUiSheet();
                        break;
                }
            }
        });

        // The first delay column is an off/on switch, key 0 for off and key 1 for on, labelled
        // with the same strings the delay row shows.
        List<GoodsCategoryBean> goodsEnableDelay = new ArrayList<>();
        goodsEnableDelay.add(new GoodsCategoryBean(0, getString(R.string.ut384e_setting_item1_recoding_delay_close)));
        goodsEnableDelay.add(new GoodsCategoryBean(1, getString(R.string.ut384e_setting_item1_recoding_delay_open)));

        List<GoodsCategoryBean> goodsMinuteDelay = new ArrayList<>();
        GoodsCategoryBean goodsCategoryBeanDelayPopMin = null;
        // Delay minutes stop at 14, so the longest delay is 14 * 60 + 59 = 899 seconds.
        for (int i = 0; i <= 14; i++) {
            goodsCategoryBeanDelayPopMin = new GoodsCategoryBean(i, i + "min");
            goodsMinuteDelay.add(goodsCategoryBeanDelayPopMin);
        }

        List<GoodsCategoryBean> goodsSecondDelay = new ArrayList<>();
        GoodsCategoryBean goodsCategoryBeanDelayPopSec = null;
        for (int i = 0; i <= 59; i++) {
            goodsCategoryBeanDelayPopSec = new GoodsCategoryBean(i, i + "s");
            goodsSecondDelay.add(goodsCategoryBeanDelayPopSec);
        }

        int recording_delay_enable = MKV.getInt("recording_delay_enable");
        int recording_delay = MKV.getInt("recording_delay");
        // Three columns: the enable flag, then minutes and seconds split from the stored delay.
        // For example 75 seconds opens at 1 min and 15 s.
        popup_RecordingDelay = new Popup_WheelPicker(this,
                goodsEnableDelay, recording_delay_enable,
                goodsMinuteDelay, recording_delay / 60,
                goodsSecondDelay, recording_delay % 60);
        popup_RecordingDelay.registerCallback(new Popup_WheelPicker.Callback() {
            @Override
            public void onCallback(Popup_WheelPicker.TypeOfCallback type) {
                switch (type) {
                    case Confirm:
                        // Both keys are written on confirm, so the chosen duration is saved even
                        // when the switch is off, while updateUiSheet then shows only the off
                        // label.
                        MKV.putInt("recording_delay", popup_RecordingDelay.getKey(1) * 60 + popup_RecordingDelay.getKey(2));
                        MKV.putInt("recording_delay_enable", popup_RecordingDelay.getKey(0));
                        updateUiSheet();
                        break;
                }
            }
        });
    }

    /**
     * Rebuilds the whole sheet from MKV on each call, so any handler can call it after a single
     * write and every row stays consistent.
     */
    public void updateUiSheet() {
        if (MKV.getInt("capture_mode") == 0) {
            ib_CaptureTimer.setImageResource(com.example.mybasemodule.R.drawable.ic_item_uncheck);
        } else {
            ib_CaptureTimer.setImageResource(com.example.mybasemodule.R.drawable.ic_item_ischeck);
        }

        int capture_Interval = MKV.getInt("capture_Interval");
        // Always prints zero hours; 150 seconds shows as 00:02:30, and the largest interval, 3599,
        // shows as 00:59:59.
        tv_CaptureInterval.setText(String.format("00:%02d:%02d", capture_Interval / 60, capture_Interval % 60));

        // Only this read passes 5 as a second argument; initPopup reads capture_cnt without it.
        int capture_cnt = MKV.getInt("capture_cnt", 5);
        tv_CaptureCnt.setText(String.valueOf(capture_cnt) + "  ");

        if (MKV.getInt("recording_mode") == 0) {
            ib_RecordingTimer.setImageResource(com.example.mybasemodule.R.drawable.ic_item_uncheck);
        } else {
            ib_RecordingTimer.setImageResource(com.example.mybasemodule.R.drawable.ic_item_ischeck);
        }

        int recording_time = MKV.getInt("recording_time");
        tv_RecordingTime.setText(String.format("00:%02d:%02d", recording_time / 60, recording_time % 60));

        if (MKV.getInt("recording_type") == 0) {
            tv_RecordingType.setText("mp4");
        } else {
            tv_RecordingType.setText("uir");
        }

        int recording_delay = MKV.getInt("recording_delay");
        // When the delay is off, the row shows the off label instead of the time, even if a
        // duration is stored.
        if (MKV.getInt("recording_delay_enable") == 0) {
            tv_RecordingDelay.setText(getString(R.string.ut384e_setting_item1_recoding_delay_close));
        } else {
            tv_RecordingDelay.setText(String.format("00:%02d:%02d", recording_delay / 60, recording_delay % 60));
        }

        // A capture_mode of 1 shows the interval and count rows as active. Any other value greys
        // them, which matches the gate in CaptureMode_item_2 and CaptureMode_item_3.
        if (MKV.getInt("capture_mode") == 1) {
            tv_CaptureInterval.setTextColor(getColor(com.example.mybasemodule.R.color.base_text_white));
            bt_CaptureInterval.setTextColor(getColor(com.example.mybasemodule.R.color.base_text_white));
            tv_CaptureCnt.setTextColor(getColor(com.example.mybasemodule.R.color.base_text_white));
            bt_CaptureCnt.setTextColor(getColor(com.example.mybasemodule.R.color.base_text_white));
        } else {
            tv_CaptureInterval.setTextColor(getColor(com.example.mybasemodule.R.color.text_gray));
            bt_CaptureInterval.setTextColor(getColor(com.example.mybasemodule.R.color.text_gray));
            tv_CaptureCnt.setTextColor(getColor(com.example.mybasemodule.R.color.text_gray));
            bt_CaptureCnt.setTextColor(getColor(com.example.mybasemodule.R.color.text_gray));
        }

        // Same active or gray rule for the recording-time row, driven by recording_mode.
        if (MKV.getInt("recording_mode") == 1) {
            tv_RecordingTime.setTextColor(getColor(com.example.mybasemodule.R.color.base_text_white));
            bt_RecordingTime.setTextColor(getColor(com.example.mybasemodule.R.color.base_text_white));
        } else {
            tv_RecordingTime.setTextColor(getColor(com.example.mybasemodule.R.color.text_gray));
            bt_RecordingTime.setTextColor(getColor(com.example.mybasemodule.R.color.text_gray));
        }
    }

    /**
     * Toggles capture_mode. A stored 0 becomes 1, and any other value becomes 0, so an
     * out-of-range value resets to off.
     */
    public void CaptureMode_item_1(View view) {
        if (MKV.getInt("capture_mode") == 0) {
            MKV.putInt("capture_mode", 1);
        } else {
            MKV.putInt("capture_mode", 0);
        }
        updateUiSheet();
    }

    /**
     * Opens the interval picker only while capture_mode is exactly 1, matching the white colouring
     * in updateUiSheet.
     */
    public void CaptureMode_item_2(View view) {
        if (MKV.getInt("capture_mode") != 1) {
            return;
        }
        popup_CaptureInterval.show(getWindow().getDecorView());
    }

    /**
     * Same gate as the interval picker, for the shot-count picker.
     */
    public void CaptureMode_item_3(View view) {
        if (MKV.getInt("capture_mode") != 1) {
            return;
        }
        popup_CaptureCnt.show(getWindow().getDecorView());
    }

    /**
     * Toggles recording_mode with the same 0-to-1, anything-else-to-0 rule used for capture_mode.
     */
    public void CaptureMode_item_4(View view) {
        if (MKV.getInt("recording_mode") == 0) {
            MKV.putInt("recording_mode", 1);
        } else {
            MKV.putInt("recording_mode", 0);
        }
        updateUiSheet();
    }

    /**
     * The recording-time picker opens only while recording_mode is exactly 1.
     */
    public void CaptureMode_item_5(View view) {
        if (MKV.getInt("recording_mode") != 1) {
            return;
        }
        popup_RecordingTime.show(getWindow().getDecorView());
    }

    /**
     * Unlike the other gates, this one checks the in-memory flag rather than an MKV key.
     */
    public void CaptureMode_item_6(View view) {
        if (!enableUir) {
            return;
        }
        popup_RecordingType.show(getWindow().getDecorView());
    }

    /**
     * Opens the delay picker whatever the recording or capture mode is.
     */
    public void CaptureMode_item_Delay(View view) {
        popup_RecordingDelay.show(getWindow().getDecorView());
    }
}
