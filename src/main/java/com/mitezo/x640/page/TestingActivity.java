/*
 * Test screen that drives a MyBatteryView from a seek bar and a check box. Each change passes a
 * level from 0 to 100 and the check box's charging flag to setBattery. The seek bar sets the
 * level, while the check box keeps the current level and changes only the flag.
 */
package com.mitezo.x640.page;

import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;

import com.example.mybasemodule.mView.MyBatteryView;
import com.mitezo.x640.R;

public class TestingActivity extends AppCompatActivity {


    MyBatteryView batteryView;
    SeekBar seekBar;
    CheckBox checkBox;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_testing);
        checkBox = findViewById(R.id.checkBox);
        // The listener reads batteryView when it fires, not when it is registered, so the view is
        // assigned later in this method before any toggle can occur.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                //充电与否
                batteryView.setBattery(batteryView.getBatteryPct(),checkBox.isChecked());

            }
        });
        batteryView = findViewById(R.id.batteryView);
        seekBar = findViewById(R.id.seekBar);
        seekBar.setMax(100);
        // SeekBar.setMin is available from API level 26.
        seekBar.setMin(0);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar ,int progress, boolean fromUser) {
                batteryView.setBattery(progress,checkBox.isChecked());
                // A redraw is requested after the state change so the new level is drawn.
                batteryView.postInvalidate();
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) { }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) { }
        });
        // The progress starts at 0, so setting 60 after the listener is attached fires
        // onProgressChanged with fromUser false. The view therefore starts at 60 with the check
        // box's current charging state.
        seekBar.setProgress(60);

    }
}
