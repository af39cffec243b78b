/*
 * Shows the currently chosen temperature and distance unit labels and opens a separate picker
 * screen for each. The labels come from MKV and are read again on every resume, so a choice made
 * in a picker appears once the user comes back.
 */
package com.mitezo.x640.page.Setting.Unit;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.mybasemodule.utils.widget.TitleBarView;
import com.mitezo.x640.R;
import com.mitezo.x640.base.BaseActivity;
import com.mitezo.x640.utils.MKV;

public class ActUnit extends BaseActivity {

    TextView tv_Unit_item1, tv_Unit_item2 ;

    public void initUi() {
        TitleBarView titleBar = (TitleBarView) findViewById(R.id.titleBar_ActUnit);
        titleBar.setTitleText(getString(R.string.setting_item7));
        titleBar.backBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        tv_Unit_item1 = findViewById(R.id.tv_Unit_item1);
        tv_Unit_item2 = findViewById(R.id.tv_Unit_item2);
        updateUiSheet();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_act_unit);
        initUi();
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateUiSheet();
    }

    /**
     * Reads both labels from MKV each time instead of caching them, so each call shows whatever
     * the pickers last stored.
     */
    private void updateUiSheet() {
        tv_Unit_item1.setText(MKV.getUnitString_T());
        tv_Unit_item2.setText(MKV.getUnitString_D());
    }

    /**
     * Has the public View-parameter signature that an XML onClick attribute needs.
     */
    public void Unit_Temp_item_1(View view) {
        toActivity(ActUnit_Temperature.class);
    }

    /**
     * Opens the distance picker, and onResume refreshes its label on return.
     */
    public void Unit_Temp_item_2(View view) {
        toActivity(ActUnit_Distance.class);
    }
}
