/*
 * Lets the user pick one of five temperature ranges for the connected device model and saves the
 * choice as an integer under "range_temperature" in MKV. initUi labels each row in Celsius or
 * Fahrenheit according to MKV.getUnit() and DeviceConfig.deviceType, then calls updateUiSheet.
 * updateUiSheet hides the rows the model does not offer and ticks the row matching the stored
 * value. Each row's click handler writes that value and redraws through updateUiSheet. When the
 * screen is destroyed on UTi640X or UT384X, a stored range from 0 to 3 resets GlobalState.initCnt
 * to 0.
 */
package com.mitezo.ut384e.page.Setting.TemperatureRange;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.example.mybasemodule.utils.widget.TitleBarView;
import com.mitezo.ut384e.BaseActivity_ut384e;
import com.mitezo.ut384e.R;
import com.mitezo.ut384e.config.DeviceConfig;
import com.mitezo.ut384e.config.DeviceType;
import com.mitezo.ut384e.config.GlobalState;
import com.mitezo.ut384e.util.MKV;

public class ActRange extends BaseActivity_ut384e {

    /**
     * Copy of the stored range taken when initUi runs; clicking a row does not refresh it.
     */
    int    lastRange = 0;

    /**
     * Tick images for the five rows; ib_Range_item4 and ib_Range_item5 match stored values 4 and 3
     * respectively, not 3 and 4.
     */
    ImageButton ib_Range_item1;
    ImageButton ib_Range_item2;
    ImageButton ib_Range_item3;
    ImageButton ib_Range_item4;
    ImageButton ib_Range_item5;

    /**
     * Must run after setContentView, because every lookup here needs the inflated layout; it also
     * fills the ImageButton fields that updateUiSheet dereferences, which is why updateUiSheet is
     * called only at the end.
     */
    public void initUi() {
        TitleBarView titleBarView = findViewById(R.id.titleBar_ActRange);
        titleBarView.setTitleText(getString(R.string.ut384e_setting_item3));
        titleBarView.backBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BackPressed();
            }
        });

        lastRange = MKV.getInt("range_temperature");

        // get ImageButton
        ib_Range_item1 = findViewById(R.id.ib_Range_item1);
        ib_Range_item2 = findViewById(R.id.ib_Range_item2);
        ib_Range_item3 = findViewById(R.id.ib_Range_item3);
        ib_Range_item4 = findViewById(R.id.ib_Range_item4);
        ib_Range_item5 = findViewById(R.id.ib_Range_item5);

        // range1
        Button tv_Range_item1 = findViewById(R.id.tv_Range_item1);
        // Row 1 spans the same range on all five listed models. The Fahrenheit bounds are the
        // Celsius ones times 9/5 plus 32, e.g. 120°C gives 216 + 32 = 248°F. A model outside these
        // five keeps the layout's own text.
        if (DeviceConfig.deviceType == DeviceType.UTi640X) {
            if (MKV.getUnit() == 0) {
                tv_Range_item1.setText("-20°C~120°C");
            } else {
                tv_Range_item1.setText("-4°F~248°F");
            }
        } else if (DeviceConfig.deviceType == DeviceType.UTi640H) {
            if (MKV.getUnit() == 0) {
                tv_Range_item1.setText("-20°C~120°C");
            } else {
                tv_Range_item1.setText("-4°F~248°F");
            }
        } else if (DeviceConfig.deviceType == DeviceType.UT384X) {
            if (MKV.getUnit() == 0) {
                tv_Range_item1.setText("-20°C~120°C");
            } else {
                tv_Range_item1.setText("-4°F~248°F");
            }
        } else if (DeviceConfig.deviceType == DeviceType.UT384E) {
            if (MKV.getUnit() == 0) {
                tv_Range_item1.setText("-20°C~120°C");
            } else {
                tv_Range_item1.setText("-4°F~248°F");
            }
        } else if (DeviceConfig.deviceType == DeviceType.UT260W) {
            if (MKV.getUnit() == 0) {
                tv_Range_item1.setText("-20°C~120°C");
            } else {
                tv_Range_item1.setText("-4°F~248°F");
            }
        }

        // range2
        Button tv_Range_item2 = findViewById(R.id.tv_Range_item2);
        // Only three models get text for row 2: UTi640H reaches 650°C (1202°F) and the other two
        // reach 600°C (1112°F). UT384E and UT260W set nothing here, so their row 2 keeps the
        // layout text.
        if (DeviceConfig.deviceType == DeviceType.UTi640X) {
            if (MKV.getUnit() == 0) {
                tv_Range_item2.setText("0°C~600°C");
            } else {
                tv_Range_item2.setText("32°F~1112°F");
            }
        } else if (DeviceConfig.deviceType == DeviceType.UTi640H) {
            if (MKV.getUnit() == 0) {
                tv_Range_item2.setText("0°C~650°C");
            } else {
                tv_Range_item2.setText("32°F~1202°F");
            }
        } else if (DeviceConfig.deviceType == DeviceType.UT384X) {
            if (MKV.getUnit() == 0) {
                tv_Range_item2.setText("0°C~600°C");
            } else {
                tv_Range_item2.setText("32°F~1112°F");
            }
        }

        // range3
        Button tv_Range_item3 = findViewById(R.id.tv_Range_item3);
        // Rows 3 and 4 get the same text on every model; whether they appear at all is decided in
        // updateUiSheet.
        if (MKV.getUnit() == 0) {
            tv_Range_item3.setText("500°C~1000°C");
        } else {
            tv_Range_item3.setText("932°F~1832°F");
        }

        // range4
        Button tv_Range_item4 = findViewById(R.id.tv_Range_item4);
        // The upper bound converts as 2200 × 1.8 + 32 = 3992°F.
        if (MKV.getUnit() == 0) {
            tv_Range_item4.setText("500°C~2200°C");
        } else {
            tv_Range_item4.setText("932°F~3992°F");
        }

        // range5
        Button tv_Range_item5 = findViewById(R.id.tv_Range_item5);
        // Row 5 is the automatic choice and is stored as value 3.
        tv_Range_item5.setText(getString(R.string.ut384e_setting_item3_auto));

        updateUiSheet();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before initUi, or its findViewById calls find nothing.
        setContentView(R.layout.ut384e_set_act_range);
        initUi();
    }


    /**
     * Redraws from the value stored in MKV rather than from the clicked row, so it also reflects a
     * range saved on an earlier visit.
     */
    public void updateUiSheet() {
        LinearLayout ly_Range_item1 = findViewById(R.id.ly_Range_item1);
        LinearLayout ly_Range_item2 = findViewById(R.id.ly_Range_item2);
        LinearLayout ly_Range_item3 = findViewById(R.id.ly_Range_item3);
        LinearLayout ly_Range_item4 = findViewById(R.id.ly_Range_item4);
        LinearLayout ly_Range_item5 = findViewById(R.id.ly_Range_item5);

        // Visibility is only ever set to GONE here, never back to VISIBLE, so a hidden row stays
        // hidden until the screen is recreated. On UTi640X and UT384X, a stored 4 leaves only row
        // 4 shown, and any other value hides row 4 instead.
        if (DeviceConfig.deviceType == DeviceType.UTi640X) {
            if (MKV.getInt("range_temperature") == 4) {
                ly_Range_item1.setVisibility(View.GONE);
                ly_Range_item2.setVisibility(View.GONE);
                ly_Range_item3.setVisibility(View.GONE);
                ly_Range_item5.setVisibility(View.GONE);

            } else {
                ly_Range_item4.setVisibility(View.GONE);
            }
        } else if (DeviceConfig.deviceType == DeviceType.UTi640H) {
            // These three models never show rows 3 and 4, whatever value is stored.
            ly_Range_item3.setVisibility(View.GONE);
            ly_Range_item4.setVisibility(View.GONE);
        } else if (DeviceConfig.deviceType == DeviceType.UT384E) {
            ly_Range_item3.setVisibility(View.GONE);
            ly_Range_item4.setVisibility(View.GONE);
        } else if (DeviceConfig.deviceType == DeviceType.UT260W) {
            ly_Range_item3.setVisibility(View.GONE);
            ly_Range_item4.setVisibility(View.GONE);
        } else if (DeviceConfig.deviceType == DeviceType.UT384X) {
            if (MKV.getInt("range_temperature") == 4) {
                ly_Range_item1.setVisibility(View.GONE);
                ly_Range_item2.setVisibility(View.GONE);
                ly_Range_item3.setVisibility(View.GONE);
                ly_Range_item5.setVisibility(View.GONE);

            } else {
                ly_Range_item4.setVisibility(View.GONE);
            }
        }

        // One tick is drawn for a stored value from 0 to 4; any other value leaves every row
        // unchecked.
        if (MKV.getInt("range_temperature") == 0)
            ib_Range_item1.setImageResource(com.example.mybasemodule.R.drawable.ic_item_ischeck);
        else
            ib_Range_item1.setImageResource(com.example.mybasemodule.R.drawable.ic_item_uncheck);

        if (MKV.getInt("range_temperature") == 1)
            ib_Range_item2.setImageResource(com.example.mybasemodule.R.drawable.ic_item_ischeck);
        else
            ib_Range_item2.setImageResource(com.example.mybasemodule.R.drawable.ic_item_uncheck);

        if (MKV.getInt("range_temperature") == 2)
            ib_Range_item3.setImageResource(com.example.mybasemodule.R.drawable.ic_item_ischeck);
        else
            ib_Range_item3.setImageResource(com.example.mybasemodule.R.drawable.ic_item_uncheck);

        // Value 3 ticks row 5 and value 4 ticks row 4, matching what Range_item_5 and Range_item_4
        // store.
        if (MKV.getInt("range_temperature") == 3)
            ib_Range_item5.setImageResource(com.example.mybasemodule.R.drawable.ic_item_ischeck);
        else
            ib_Range_item5.setImageResource(com.example.mybasemodule.R.drawable.ic_item_uncheck);

        if (MKV.getInt("range_temperature") == 4)
            ib_Range_item4.setImageResource(com.example.mybasemodule.R.drawable.ic_item_ischeck);
        else
            ib_Range_item4.setImageResource(com.example.mybasemodule.R.drawable.ic_item_uncheck);

    }


    /**
     * The View parameter gives the method the signature a layout onClick attribute needs. The
     * handler writes only when the value changes, but it always redraws.
     */
    public void Range_item_1(View view) {
        if (MKV.getInt("range_temperature") != 0)
            MKV.putInt("range_temperature", 0);
        updateUiSheet();
    }


    public void Range_item_2(View view) {
        if (MKV.getInt("range_temperature") != 1)
            MKV.putInt("range_temperature", 1);
        updateUiSheet();
    }

    public void Range_item_3(View view) {
        if (MKV.getInt("range_temperature") != 2)
            MKV.putInt("range_temperature", 2);
        updateUiSheet();
    }

    /**
     * Row 4 stores 4 while row 5 stores 3, so for these two rows the stored value is not the row
     * index minus one.
     */
    public void Range_item_4(View view) {
        if (MKV.getInt("range_temperature") != 4)
            MKV.putInt("range_temperature", 4);
        updateUiSheet();
    }

    public void Range_item_5(View view) {
        if (MKV.getInt("range_temperature") != 3)
            MKV.putInt("range_temperature", 3);
        updateUiSheet();
    }

    @Override
    protected void onDestroy() {
        // Runs when the screen is left, so the reset below depends on whichever range was stored
        // last.
        super.onDestroy();

        // On UTi640X, a stored value from 0 to 3 sets GlobalState.initCnt to 0; a value of 4, or
        // any other value, leaves it unchanged. UT384X below follows the same rule.
        if (DeviceConfig.deviceType == DeviceType.UTi640X) {
            if (MKV.getInt("range_temperature") == 0) {
                GlobalState.initCnt = 0;

            } else if (MKV.getInt("range_temperature") == 1) {
                GlobalState.initCnt = 0;
            } else if (MKV.getInt("range_temperature") == 2) {
                GlobalState.initCnt = 0;
            } else if (MKV.getInt("range_temperature") == 3) {
                GlobalState.initCnt = 0;
            }

        }
        if (DeviceConfig.deviceType == DeviceType.UTi640H) {
            if (MKV.getInt("range_temperature") == 0) {

            } else if (MKV.getInt("range_temperature") == 1) {

            } else if (MKV.getInt("range_temperature") == 4) {

            } else {

            }

        }
        if (DeviceConfig.deviceType == DeviceType.UT384X) {
            if (MKV.getInt("range_temperature") == 0) {
                GlobalState.initCnt = 0;
            } else if (MKV.getInt("range_temperature") == 1) {
                GlobalState.initCnt = 0;
            } else if (MKV.getInt("range_temperature") == 2) {
                GlobalState.initCnt = 0;
            } else if (MKV.getInt("range_temperature") == 3) {
                GlobalState.initCnt = 0;
            }

        }

    }
}
