/*
 * Lets the user choose between two distance units, stored as 0 or 1 under "unit_distance" in MKV.
 * Clicking a row writes its value only when it differs from the stored one, then updateUiSheet
 * redraws both tick images from storage.
 */
package com.mitezo.ut384e.page.Setting.Unit;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.example.mybasemodule.utils.widget.TitleBarView;
import com.mitezo.ut384e.BaseActivity_ut384e;
import com.mitezo.ut384e.R;
import com.mitezo.ut384e.util.MKV;

public class ActUnit_Distance extends BaseActivity_ut384e {
    /**
     * Fills the ImageButton fields before calling updateUiSheet, which dereferences them. The
     * title bar's back button calls the base class's BackPressed.
     */
    public void initUi() {
        TitleBarView titleBarView = findViewById(R.id.titleBar_ActUnit_Distance);
        titleBarView.setTitleText(getString(R.string.ut384e_setting_item7_distance));
        titleBarView.backBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BackPressed();
            }
        });
        // get ImageButton
         ib_Unit_Distance_item1 = findViewById(R.id.ib_Unit_Distance_item1);
         ib_Unit_Distance_item2 = findViewById(R.id.ib_Unit_Distance_item2);

        updateUiSheet();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout comes first so that the lookups in initUi find their views.
        setContentView(R.layout.ut384e_set_act_unit_distance);
        initUi();

    }


    /**
     * A stored value other than 0 or 1 leaves both rows unchecked. Also copies the stored unit
     * into MKV.DisUnit, which the distance labels read.
     */
    public void updateUiSheet() {
        MKV.DisUnit = MKV.getInt("unit_distance");
        if (MKV.getInt("unit_distance") == 0)
            ib_Unit_Distance_item1.setImageResource(com.example.mybasemodule.R.drawable.ic_item_ischeck);
        else
            ib_Unit_Distance_item1.setImageResource(com.example.mybasemodule.R.drawable.ic_item_uncheck);

        if (MKV.getInt("unit_distance") == 1)
            ib_Unit_Distance_item2.setImageResource(com.example.mybasemodule.R.drawable.ic_item_ischeck);
        else
            ib_Unit_Distance_item2.setImageResource(com.example.mybasemodule.R.drawable.ic_item_uncheck);
    }

    ImageButton ib_Unit_Distance_item1;
    ImageButton ib_Unit_Distance_item2;

    /**
     * Row 1 stores 0. Clicking the row that is already selected skips the write but still redraws
     * and refreshes MKV.DisUnit.
     */
    public void Unit_Distance_item_1(View view) {
        if (MKV.getInt("unit_distance")!=0)
            MKV.putInt("unit_distance", 0);
        updateUiSheet();
    }

    public void Unit_Distance_item_2(View view) {
        if (MKV.getInt("unit_distance")!=1)
            MKV.putInt("unit_distance", 1);
        updateUiSheet();
    }
}
