/*
 * Shows a two-choice setting page whose choice is held as 0 or 1 under the "focus_auto" key in
 * MKV. onCreate inflates the layout, then initUi wires the title bar and looks up the two check
 * buttons before updateUiSheet paints them from the stored value. Each click handler writes its
 * own value and then repaints, so the stored value and the check marks stay in step.
 */
package com.mitezo.x640.page.Setting.FocusMode;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.example.mybasemodule.utils.widget.TitleBarView;
import com.mitezo.x640.R;
import com.mitezo.x640.base.BaseActivity;
import com.mitezo.x640.utils.MKV;

public class ActFocusAuto extends BaseActivity {
    public void initUi() {
        TitleBarView titleBar = (TitleBarView) findViewById(R.id.titleBar_ActFocusAuto);
        titleBar.setTitleText(getString(R.string.setting_item5_auto));
        titleBar.backBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BackPressed();
            }
        });

        ib_FocusAuto_1 = findViewById(R.id.ib_FocusAuto_1);
        ib_FocusAuto_2 = findViewById(R.id.ib_FocusAuto_2);

        //sheet
        updateUiSheet();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_act_focus_auto);
        // initUi must follow setContentView, because its findViewById lookups search the inflated
        // layout.
        initUi();
    }

    ImageButton ib_FocusAuto_1,ib_FocusAuto_2;

    private void updateUiSheet(){
        // Any value other than 0 checks the second button, so a stored 5 would show as the second
        // choice.
        if(MKV.getInt("focus_auto") == 0)
        {
            ib_FocusAuto_1.setImageResource(com.example.mybasemodule.R.drawable.ic_item_ischeck);
            ib_FocusAuto_2.setImageResource(com.example.mybasemodule.R.drawable.ic_item_uncheck);
        }
        else
        {
            ib_FocusAuto_1.setImageResource(com.example.mybasemodule.R.drawable.ic_item_uncheck);
            ib_FocusAuto_2.setImageResource(com.example.mybasemodule.R.drawable.ic_item_ischeck);
        }
    }

    public void FocusAuto_item_1(View view)
    {
        // Picking the choice that is already stored returns early and skips both the write and the
        // repaint.
        if(MKV.getInt("focus_auto") == 0)
            return;

        MKV.putInt("focus_auto",0);
        updateUiSheet();
    }

    public void FocusAuto_item_2(View view)
    {
        if(MKV.getInt("focus_auto") == 1)
            return;

        MKV.putInt("focus_auto",1);
        updateUiSheet();
    }
}
