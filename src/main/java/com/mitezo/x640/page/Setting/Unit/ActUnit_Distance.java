/*
 * Lets the user pick one of two distance units, stored as 0 or 1 under the "unit_distance" key in
 * MKV. Each tap handler writes its value and then redraws both check icons from storage. The
 * screen keeps no selection of its own, so it always shows what MKV holds.
 */
package com.mitezo.x640.page.Setting.Unit;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.example.mybasemodule.utils.widget.TitleBarView;
import com.mitezo.x640.R;
import com.mitezo.x640.base.BaseActivity;
import com.mitezo.x640.utils.MKV;

public class ActUnit_Distance extends BaseActivity {

    ImageButton ib_Unit_Distance_item1, ib_Unit_Distance_item2;

    /**
     * Must run after setContentView, because it looks up the title bar and buttons in the inflated
     * layout.
     */
    public void initUi() {
        TitleBarView titleBar = (TitleBarView) findViewById(R.id.titleBar_ActUnit_Distance);
        titleBar.setTitleText(getString(R.string.setting_item7_distance));
        titleBar.backBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BackPressed();
            }
        });
        ib_Unit_Distance_item1 = findViewById(R.id.ib_Unit_Distance_item1);
        ib_Unit_Distance_item2 = findViewById(R.id.ib_Unit_Distance_item2);
        updateUiSheet();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_act_unit_distance);
        initUi();
    }

    /**
     * Reads the key again for each icon. For example, a stored 1 unchecks item1 and checks item2.
     * A stored value other than 0 or 1 leaves both icons unchecked.
     */
    public void updateUiSheet() {
        if (MKV.getInt("unit_distance") == 0) ib_Unit_Distance_item1.setImageResource(com.example.mybasemodule.R.drawable.ic_item_ischeck);
        else ib_Unit_Distance_item1.setImageResource(com.example.mybasemodule.R.drawable.ic_item_uncheck);
        if (MKV.getInt("unit_distance") == 1) ib_Unit_Distance_item2.setImageResource(com.example.mybasemodule.R.drawable.ic_item_ischeck);
        else ib_Unit_Distance_item2.setImageResource(com.example.mybasemodule.R.drawable.ic_item_uncheck);
    }

    /**
     * Skips the write when 0 is already stored but still redraws, so repeated taps change nothing.
     */
    public void Unit_Distance_item_1(View view) {
        if (MKV.getInt("unit_distance") != 0)
            MKV.putInt("unit_distance", 0);
        updateUiSheet();
    }

    /**
     * Follows the same pattern as the first handler, using the value 1.
     */
    public void Unit_Distance_item_2(View view) {
        if (MKV.getInt("unit_distance") != 1)
            MKV.putInt("unit_distance", 1);
        updateUiSheet();
    }
}
