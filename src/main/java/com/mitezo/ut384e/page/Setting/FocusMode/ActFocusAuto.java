/*
 * Shows a two-option settings screen backed by the integer stored under "focus_auto". A value of 0
 * checks the first button, and any other value checks the second. onCreate inflates the layout and
 * calls initUi, which wires the title bar's back button, looks up both buttons and paints them.
 * Each item handler writes 0 or 1 and then repaints.
 */
package com.mitezo.ut384e.page.Setting.FocusMode;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.example.mybasemodule.utils.widget.TitleBarView;
import com.mitezo.ut384e.BaseActivity_ut384e;
import com.mitezo.ut384e.R;
import com.mitezo.ut384e.util.MKV;

public class ActFocusAuto extends BaseActivity_ut384e {

    ImageButton ib_FocusAuto_1, ib_FocusAuto_2;

    public void initUi() {
        TitleBarView tbv_main = findViewById(R.id.titleBar_ActFocusAuto);
        tbv_main.setTitleText(this.getString(R.string.ut384e_setting_item5_auto));
        tbv_main.backBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BackPressed();
            }
        });
        ib_FocusAuto_1 = findViewById(R.id.ib_FocusAuto_1);
        ib_FocusAuto_2 = findViewById(R.id.ib_FocusAuto_2);
        // This call must come after both findViewById calls, because updateUiSheet dereferences
        // both button fields.
        updateUiSheet();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ut384e_set_act_focus_auto);
        initUi();
    }

    private void updateUiSheet() {
        int i= MKV.getInt("focus_auto");
        // Only 0 selects the first item. A stored 1, or any other value, selects the second, so
        // exactly one of the two icons is ever checked.
        if (i==0){
            ib_FocusAuto_1.setImageResource(com.example.mybasemodule.R.drawable.ic_item_ischeck);
            ib_FocusAuto_2.setImageResource(com.example.mybasemodule.R.drawable.ic_item_uncheck);
        }else {
            ib_FocusAuto_1.setImageResource(com.example.mybasemodule.R.drawable.ic_item_uncheck);
            ib_FocusAuto_2.setImageResource(com.example.mybasemodule.R.drawable.ic_item_ischeck);
        }
    }

    public void FocusAuto_item_1(View view) {
        // The early return skips a redundant write and repaint when item 1 is already selected;
        // FocusAuto_item_2 does the same for value 1.
        if (MKV.getInt("focus_auto")==0){
            return;
        }
        MKV.putInt("focus_auto",0);
        updateUiSheet();
    }

    public void FocusAuto_item_2(View view) {
        if (MKV.getInt("focus_auto")==1){
            return;
        }
        MKV.putInt("focus_auto",1);
        updateUiSheet();
    }
}
