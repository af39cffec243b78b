/*
 * Lets the user choose between two temperature units, stored as 0 or 1 under "unit_temperature" in
 * MKV. Each time updateUiSheet runs it copies the stored value into MKV.Unit. Clicking a row
 * writes its value when it differs from the stored one, then redraws both tick images.
 */
package com.mitezo.ut384e.page.Setting.Unit;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.example.mybasemodule.utils.widget.TitleBarView;
import com.mitezo.ut384e.BaseActivity_ut384e;
import com.mitezo.ut384e.R;
import com.mitezo.ut384e.util.MKV;

public class ActUnit_Temperature extends BaseActivity_ut384e {
    /**
     * Both ImageButton fields are set here before updateUiSheet reads them, so this method must
     * follow setContentView.
     */
    public void initUi() {
        TitleBarView titleBarView = findViewById(R.id.titleBar_ActUnit_Temperature);
        titleBarView.setTitleText(getString(R.string.ut384e_setting_item7_temperature));
        titleBarView.backBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BackPressed();
            }
        });
        // get ImageButton
         ib_Unit_Temperature_item1 = findViewById(R.id.ib_Unit_Temperature_item1);
         ib_Unit_Temperature_item2 = findViewById(R.id.ib_Unit_Temperature_item2);

        updateUiSheet();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ut384e_set_act_unit_temperature);
        initUi();

    }


    public void updateUiSheet() {
        // A stored value other than 0 or 1 leaves both rows unchecked, yet it is still copied into
        // MKV.Unit.
        if (MKV.getInt("unit_temperature") == 0)
            ib_Unit_Temperature_item1.setImageResource(com.example.mybasemodule.R.drawable.ic_item_ischeck);
        else
            ib_Unit_Temperature_item1.setImageResource(com.example.mybasemodule.R.drawable.ic_item_uncheck);

        MKV.Unit=MKV.getInt("unit_temperature");

        if (MKV.getInt("unit_temperature") == 1)
            ib_Unit_Temperature_item2.setImageResource(com.example.mybasemodule.R.drawable.ic_item_ischeck);
        else
            ib_Unit_Temperature_item2.setImageResource(com.example.mybasemodule.R.drawable.ic_item_uncheck);
    }

    ImageButton ib_Unit_Temperature_item1;
    ImageButton ib_Unit_Temperature_item2;

    public void Unit_Temperature_item_1(View view) {
        if (MKV.getInt("unit_temperature")!=0)
            MKV.putInt("unit_temperature", 0);
        updateUiSheet();
    }

    /**
     * Row 2 stores 1. The redraw runs even when nothing was written, which keeps MKV.Unit in step
     * with storage.
     */
    public void Unit_Temperature_item_2(View view) {
        if (MKV.getInt("unit_temperature")!=1)
            MKV.putInt("unit_temperature", 1);
        updateUiSheet();
    }
}
