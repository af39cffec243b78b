/*
 * Builds a settings screen with one link row and two independent boolean toggles stored under
 * "focus_touch" and "focus_continuous". initUi wires the back button, finds both check buttons and
 * paints them from the stored flags. Tapping a toggle flips only its own flag, so both can be on,
 * or both off, at the same time. The first item opens ActFocusAuto, the screen that edits
 * "focus_auto".
 */
package com.mitezo.ut384e.page.Setting.FocusMode;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.example.mybasemodule.utils.widget.TitleBarView;
import com.mitezo.ut384e.BaseActivity_ut384e;
import com.mitezo.ut384e.R;
import com.mitezo.ut384e.util.MKV;

public class ActFocusMode extends BaseActivity_ut384e {

    ImageButton ib_FocusMode_Touch, ib_FocusMode_Continuous;

    public void initUi() {
        TitleBarView tbv_main = findViewById(R.id.titleBar_ActFocusMode);
        tbv_main.setTitleText(this.getString(R.string.ut384e_setting_item5));
        tbv_main.backBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BackPressed();
            }
        });
        ib_FocusMode_Touch = findViewById(R.id.ib_FocusMode_Touch);
        ib_FocusMode_Continuous = findViewById(R.id.ib_FocusMode_Continuous);
        // This paints the icons once, after both buttons are found; later repaints come only from
        // the toggle handlers.
        updateUiSheet();

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ut384e_set_act_focus_mode);
        initUi();
    }


    private void updateUiSheet() {
        // This uses the one-argument MKV.getBoolean, so what an unset key reads as is decided by
        // MKV.
        if (true == MKV.getBoolean("focus_touch")) {
            ib_FocusMode_Touch.setImageResource(com.example.mybasemodule.R.drawable.ic_item_ischeck);
        } else {
            ib_FocusMode_Touch.setImageResource(com.example.mybasemodule.R.drawable.ic_item_uncheck);
        }
        if (true == MKV.getBoolean("focus_continuous")) {
            ib_FocusMode_Continuous.setImageResource(com.example.mybasemodule.R.drawable.ic_item_ischeck);
        } else {
            ib_FocusMode_Continuous.setImageResource(com.example.mybasemodule.R.drawable.ic_item_uncheck);
        }
    }

    /**
     * This only navigates; the auto-focus value is changed on the opened screen, not here.
     */
    public void FocusMode_item_1(View view) {
        toActivity(ActFocusAuto.class);
    }

    public void FocusMode_item_2(View view) {
        // It reads the flag, negates it and writes it back, then repaints. For example, a stored
        // true becomes false and the touch icon turns unchecked.
        MKV.putBoolean("focus_touch", !MKV.getBoolean("focus_touch"));
        updateUiSheet();
    }

    public void FocusMode_item_3(View view) {
        MKV.putBoolean("focus_continuous", !MKV.getBoolean("focus_continuous"));
        updateUiSheet();
    }
}
