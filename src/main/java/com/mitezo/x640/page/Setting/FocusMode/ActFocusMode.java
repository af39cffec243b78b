/*
 * Shows a focus settings page with two independent on/off options, stored as booleans under
 * "focus_touch" and "focus_continuous" in MKV, plus a row that leads to the auto-focus sub-page.
 * initUi runs from onCreate after the layout is inflated. It sets the title bar, finds the two
 * check buttons and paints them. Each toggle handler flips only its own key and then repaints both
 * buttons, so one option never changes the other's stored value.
 */
package com.mitezo.x640.page.Setting.FocusMode;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.example.mybasemodule.utils.widget.TitleBarView;
import com.mitezo.x640.R;
import com.mitezo.x640.base.BaseActivity;
import com.mitezo.x640.utils.MKV;

public class ActFocusMode extends BaseActivity {
    public void initUi() {
        TitleBarView titleBar = (TitleBarView) findViewById(R.id.titleBar_ActFocusMode);
        titleBar.setTitleText(getString(R.string.setting_item5));
        titleBar.backBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BackPressed();
            }
        });

        ib_FocusMode_Touch = findViewById(R.id.ib_FocusMode_Touch);
        ib_FocusMode_Continuous = findViewById(R.id.ib_FocusMode_Continuous);

        //sheet
        updateUiSheet();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_act_focus_mode);
        initUi();
    }


    ImageButton ib_FocusMode_Touch,ib_FocusMode_Continuous;

    private void updateUiSheet(){
        // Each flag is read on its own, so both buttons, one of them or neither can show checked.
        if(MKV.getBoolean("focus_touch"))
            ib_FocusMode_Touch.setImageResource(com.example.mybasemodule.R.drawable.ic_item_ischeck);
        else
            ib_FocusMode_Touch.setImageResource(com.example.mybasemodule.R.drawable.ic_item_uncheck);

        if(MKV.getBoolean("focus_continuous"))
            ib_FocusMode_Continuous.setImageResource(com.example.mybasemodule.R.drawable.ic_item_ischeck);
        else
            ib_FocusMode_Continuous.setImageResource(com.example.mybasemodule.R.drawable.ic_item_uncheck);

    }

    public void FocusMode_item_1(View view)
    {
        // Only hands ActFocusAuto's class to the base activity's toActivity; nothing is stored
        // here, because the auto-focus choice is kept by ActFocusAuto.
        toActivity(ActFocusAuto.class);
    }

    public void FocusMode_item_2(View view)
    {
        // Reads the current flag, inverts it and writes it back, so true becomes false and false
        // becomes true.
        MKV.putBoolean("focus_touch",!MKV.getBoolean("focus_touch"));
        updateUiSheet();
    }

    public void FocusMode_item_3(View view)
    {
        MKV.putBoolean("focus_continuous",!MKV.getBoolean("focus_continuous"));
        updateUiSheet();
    }
}
