/*
 * Lets the user pick one of two temperature units, kept as 0 or 1 under "unit_temperature" in MKV.
 * The tap handlers store the choice and redraw both check icons from storage. Each redraw also
 * copies the stored value into MKV.Unit, so that field stays in step with storage from the moment
 * this screen first draws.
 */
package com.mitezo.x640.page.Setting.Unit;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.example.mybasemodule.utils.widget.TitleBarView;
import com.mitezo.x640.R;
import com.mitezo.x640.base.BaseActivity;
import com.mitezo.x640.utils.MKV;

public class ActUnit_Temperature extends BaseActivity {

    ImageButton ib_Unit_Temperature_item1, ib_Unit_Temperature_item2;

    public void initUi() {
        TitleBarView titleBar = (TitleBarView) findViewById(R.id.titleBar_ActUnit_Temperature);
        titleBar.setTitleText(getString(R.string.setting_item7_temperature));
        titleBar.backBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BackPressed();
            }
        });
        ib_Unit_Temperature_item1 = findViewById(R.id.ib_Unit_Temperature_item1);
        ib_Unit_Temperature_item2 = findViewById(R.id.ib_Unit_Temperature_item2);
        updateUiSheet();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_act_unit_temperature);
        initUi();
    }

    /**
     * Sets both icons from the stored value, and a value other than 0 or 1 checks neither.
     */
    public void updateUiSheet() {
        if (MKV.getInt("unit_temperature") == 0) ib_Unit_Temperature_item1.setImageResource(com.example.mybasemodule.R.drawable.ic_item_ischeck);
        else ib_Unit_Temperature_item1.setImageResource(com.example.mybasemodule.R.drawable.ic_item_uncheck);
        // Runs on every redraw, including the first one from initUi, so MKV.Unit matches the
        // stored value after any tap here.
        MKV.Unit =  MKV.getInt("unit_temperature");
        if (MKV.getInt("unit_temperature") == 1) ib_Unit_Temperature_item2.setImageResource(com.example.mybasemodule.R.drawable.ic_item_ischeck);
        else ib_Unit_Temperature_item2.setImageResource(com.example.mybasemodule.R.drawable.ic_item_uncheck);
    }

    /**
     * Writes 0 only if the stored value differs, then redraws, which also refreshes MKV.Unit.
     */
    public void Unit_Temperature_item_1(View view) {
        if (MKV.getInt("unit_temperature") != 0)
            MKV.putInt("unit_temperature", 0);
        updateUiSheet();
    }

    /**
     * Writes 1 only if the stored value differs, so a repeated tap just redraws.
     */
    public void Unit_Temperature_item_2(View view) {
        if (MKV.getInt("unit_temperature") != 1)
            MKV.putInt("unit_temperature", 1);
        updateUiSheet();
    }

}
