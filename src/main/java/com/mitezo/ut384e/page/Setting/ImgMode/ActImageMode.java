/*
 * Builds a settings screen with two independent boolean toggles stored under "focus_twb" and
 * "focus_ir_edge". initUi wires the back button, finds the two check buttons and paints them. Each
 * handler flips its own key and repaints, so the flags never affect each other.
 */
package com.mitezo.ut384e.page.Setting.ImgMode;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.example.mybasemodule.utils.widget.TitleBarView;
import com.mitezo.ut384e.BaseActivity_ut384e;
import com.mitezo.ut384e.R;
import com.mitezo.ut384e.util.MKV;

public class ActImageMode extends BaseActivity_ut384e {

    ImageButton ib_ImageMode_twb;
    ImageButton ib_ImageMode_IREDGE;

    public void initUi() {
        TitleBarView tbv_main = findViewById(R.id.titleBar_ActImageMode);
        tbv_main.setTitleText(this.getString(R.string.ut384e_setting_item5a));
        tbv_main.backBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BackPressed();
            }
        });
        ib_ImageMode_twb = findViewById(R.id.ib_ImageMode_TWB);
        ib_ImageMode_IREDGE = findViewById(R.id.ib_ImageMode_IREDGE);
        updateUiSheet();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ut384e_set_act_image_mode);
        initUi();
    }

    void updateUiSheet() {
        // Both checks pass an explicit false default, so a key that was never written shows as
        // unchecked.
        if (MKV.getBoolean("focus_twb", false)) {
            ib_ImageMode_twb.setImageResource(com.example.mybasemodule.R.drawable.ic_item_ischeck);
        } else {
            ib_ImageMode_twb.setImageResource(com.example.mybasemodule.R.drawable.ic_item_uncheck);
        }
        if (true == MKV.getBoolean("focus_ir_edge", false)) {
            ib_ImageMode_IREDGE.setImageResource(com.example.mybasemodule.R.drawable.ic_item_ischeck);
        } else {
            ib_ImageMode_IREDGE.setImageResource(com.example.mybasemodule.R.drawable.ic_item_uncheck);
        }
    }


    public void ImageMode_TWB(View view) {
        // It reads with the one-argument getBoolean, negates the value and stores it, then
        // repaints so the icon follows the new value. The IR-edge handler below works the same way
        // on its own key.
        MKV.putBoolean("focus_twb", !MKV.getBoolean("focus_twb"));
        updateUiSheet();
    }

    public void ImageMode_IREDGE(View view) {
        MKV.putBoolean("focus_ir_edge", !MKV.getBoolean("focus_ir_edge"));
        updateUiSheet();
    }
}
