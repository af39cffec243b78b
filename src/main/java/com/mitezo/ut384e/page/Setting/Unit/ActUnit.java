/*
 * Shows the names of the current temperature and distance units and opens a separate selection
 * screen for each. onResume refreshes both labels, so a choice made on either sub-screen appears
 * on return.
 */
package com.mitezo.ut384e.page.Setting.Unit;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.mybasemodule.utils.widget.TitleBarView;
import com.mitezo.ut384e.BaseActivity_ut384e;
import com.mitezo.ut384e.R;
import com.mitezo.ut384e.util.MKV;

public class ActUnit extends BaseActivity_ut384e {

    /**
     * Assigns tv_Unit_item1 and tv_Unit_item2, so updateUiSheet cannot run before this method.
     */
    public void initUi() {
        TitleBarView titleBarView = findViewById(R.id.titleBar_ActUnit);
        titleBarView.setTitleText(getString(R.string.ut384e_setting_item7));
        titleBarView.backBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // widget
        tv_Unit_item1 = findViewById(R.id.tv_Unit_item1);
        tv_Unit_item2 = findViewById(R.id.tv_Unit_item2);

        updateUiSheet();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ut384e_set_act_unit);
        initUi();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first display right after onCreate, and again each time a child screen closes,
        // picking up any newly stored unit.
        updateUiSheet();
    }

    private void updateUiSheet() {
        tv_Unit_item1.setText(MKV.getUnitString_T());
        tv_Unit_item2.setText(MKV.getUnitString_D());
    }

    TextView tv_Unit_item1;
    TextView tv_Unit_item2;


    public void Unit_Temp_item_1(View view) {
        toActivity(ActUnit_Temperature.class);
    }


    public void Unit_Temp_item_2(View view) {
        toActivity(ActUnit_Distance.class);
    }


}
