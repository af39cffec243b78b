/*
 * Shows an image-mode settings page with two independent on/off options, stored as booleans under
 * "focus_twb" and "focus_ir_edge" in MKV. onCreate inflates the layout and calls initUi. initUi
 * sets the title, finds the two check buttons and paints them through updateUiSheet. Each click
 * handler inverts its own flag and repaints, which keeps the marks in step with the stored values.
 */
package com.mitezo.x640.page.Setting.ImgMode;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.example.mybasemodule.utils.widget.TitleBarView;
import com.mitezo.x640.R;
import com.mitezo.x640.base.BaseActivity;
import com.mitezo.x640.utils.MKV;

public class ActImageMode extends BaseActivity {
    public void initUi() {
        TitleBarView titleBar = (TitleBarView) findViewById(R.id.titleBar_ActImageMode);
        titleBar.setTitleText(getString(R.string.setting_item5a));
        titleBar.backBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BackPressed();
            }
        });

        ib_ImageMode_twb = findViewById(R.id.ib_ImageMode_TWB);
        ib_ImageMode_IREDGE = findViewById(R.id.ib_ImageMode_IREDGE);

        //sheet
        updateUiSheet();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_act_image_mode);
        initUi();
    }

    ImageButton ib_ImageMode_twb,ib_ImageMode_IREDGE;

    void updateUiSheet(){
        // Reads with an explicit default of false, so a key that was never written shows
        // unchecked.
        if(MKV.getBoolean("focus_twb",false))
            ib_ImageMode_twb.setImageResource(com.example.mybasemodule.R.drawable.ic_item_ischeck);
        else
            ib_ImageMode_twb.setImageResource(com.example.mybasemodule.R.drawable.ic_item_uncheck);

        if(MKV.getBoolean("focus_ir_edge",false))
            ib_ImageMode_IREDGE.setImageResource(com.example.mybasemodule.R.drawable.ic_item_ischeck);
        else
            ib_ImageMode_IREDGE.setImageResource(com.example.mybasemodule.R.drawable.ic_item_uncheck);
    }

    public void ImageMode_TWB(View view){
        // Inverts the stored flag and writes it back before repainting, so each tap switches the
        // mark between checked and unchecked.
        MKV.putBoolean("focus_twb",!MKV.getBoolean("focus_twb"));
        updateUiSheet();
    }

    public void ImageMode_IREDGE(View view){
        MKV.putBoolean("focus_ir_edge",!MKV.getBoolean("focus_ir_edge"));
        updateUiSheet();
    }
}
