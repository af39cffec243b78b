/*
 * Lets the user pick a temperature range for the connected camera and sends that choice to the
 * device when the screen closes. initUi labels the five rows for the model and the Celsius or
 * Fahrenheit setting, then calls updateUiSheet and registers a device callback. The five row
 * handlers, updateUiSheet, the callback and onDestroy share one stored int, "range_temperature",
 * holding 0, 1, 2, 3 or 4. Row handlers only change that value and redraw. Nothing reaches the
 * device until onDestroy turns the stored value into a changeGear message or a SCPI command,
 * depending on the model.
 */
package com.mitezo.x640.page.Setting.TemperatureRange;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.example.mybasemodule.utils.widget.TitleBarView;
import com.mitezo.x640.R;
import com.mitezo.x640.baen.JSON.LensInfoBean;
import com.mitezo.x640.base.BaseActivity;
import com.mitezo.x640.config.DeviceConfig;
import com.mitezo.x640.config.GlobalState;
import com.mitezo.x640.data.DataPsCallback;
import com.mitezo.x640.page.Connect.ActConnect;
import com.mitezo.x640.page.Connect.ScpiManage;
import com.mitezo.x640.page.Connect.SocketClient;
import com.mitezo.x640.utils.MKV;

public class ActRange extends BaseActivity
{
    /**
     * Check-mark buttons of the five rows, looked up in initUi and redrawn by updateUiSheet; item4
     * marks stored value 4 and item5 marks stored value 3.
     */
    ImageButton ib_Range_item1;
    ImageButton ib_Range_item2;
    ImageButton ib_Range_item3;
    ImageButton ib_Range_item4;
    ImageButton ib_Range_item5;

    /**
     * Gear stored when initUi last ran; the device callback compares each reported gear with it,
     * so a report equal to what this build shows causes no rebuild. It is 0 until initUi first
     * reads the store.
     */
    int lastRange=0;

    /**
     * Builds the screen from the current store and model; it runs from onCreate and again from the
     * device callback, so every step in it must be safe to repeat: views are looked up again,
     * labels set again and the callback registered again.
     */
    public void initUi()
    {
        TitleBarView titleBarView = (TitleBarView) findViewById(R.id.titleBar_ActRange);
        titleBarView.setTitleText(getString(R.string.setting_item3));
        titleBarView.backBt.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                BackPressed();
            }
        });

        // Read before the callback is registered so the comparison in onCallback uses the value
        // this build displays.
        lastRange = MKV.getInt("range_temperature");

        ib_Range_item1 = (ImageButton) findViewById(R.id.ib_Range_item1);
        ib_Range_item2 = (ImageButton) findViewById(R.id.ib_Range_item2);
        ib_Range_item3 = (ImageButton) findViewById(R.id.ib_Range_item3);
        ib_Range_item4 = (ImageButton) findViewById(R.id.ib_Range_item4);
        ib_Range_item5 = (ImageButton) findViewById(R.id.ib_Range_item5);

        // Row 1 text is the same on every listed model; a non-X model outside the branches below
        // keeps whatever text the label already has.
        Button tv_Range_item1 = (Button) findViewById(R.id.tv_Range_item1);
        if( DeviceConfig.isXSeries(DeviceConfig.deviceType) )
        {
            // Unit 0 is shown in Celsius, any other value in Fahrenheit; each Fahrenheit bound is
            // C × 9/5 + 32, e.g. −20 °C gives −4 °F and 120 °C gives 248 °F.
            if( MKV.getUnit() == 0 )
            {
                tv_Range_item1.setText("-20°C~120°C");
            }
            else
            {
                tv_Range_item1.setText("-4°F~248°F");
            }
        }
        else
        {
            if( DeviceConfig.deviceType == DeviceConfig.DeviceType.UTi640H || DeviceConfig.deviceType == DeviceConfig.DeviceType.UTi640Ex )
            {
                if( MKV.getUnit() == 0 )
                {
                    tv_Range_item1.setText("-20°C~120°C");
                }
                else
                {
                    tv_Range_item1.setText("-4°F~248°F");
                }
            }
            else if( DeviceConfig.deviceType == DeviceConfig.DeviceType.UTi384X || DeviceConfig.deviceType == DeviceConfig.DeviceType.UTi740X )
            {
                if( MKV.getUnit() == 0 )
                {
                    tv_Range_item1.setText("-20°C~120°C");
                }
                else
                {
                    tv_Range_item1.setText("-4°F~248°F");
                }
            }
            else if( DeviceConfig.deviceType == DeviceConfig.DeviceType.UTi384H )
            {
                if( MKV.getUnit() == 0 )
                {
                    tv_Range_item1.setText("-20°C~120°C");
                }
                else
                {
                    tv_Range_item1.setText("-4°F~248°F");
                }
            }
        }

        // Row 2 differs by model: X series, 384X and 740X top out at 600 °C (600 × 9/5 + 32 = 1112
        // °F), while 640H, 640Ex and 384H reach 650 °C, which is 1202 °F.
        Button tv_Range_item2 = (Button) findViewById(R.id.tv_Range_item2);
        if( DeviceConfig.isXSeries(DeviceConfig.deviceType) )
        {
            if( MKV.getUnit() == 0 )
            {
                tv_Range_item2.setText("0°C~600°C");
            }
            else
            {
                tv_Range_item2.setText("32°F~1112°F");
            }
        }
        else
        {
            if( DeviceConfig.deviceType == DeviceConfig.DeviceType.UTi640H || DeviceConfig.deviceType == DeviceConfig.DeviceType.UTi640Ex )
            {
                if( MKV.getUnit() == 0 )
                {
                    tv_Range_item2.setText("0°C~650°C");
                }
                else
                {
                    tv_Range_item2.setText("32°F~1202°F");
                }
            }
            else if( DeviceConfig.deviceType == DeviceConfig.DeviceType.UTi384X || DeviceConfig.deviceType == DeviceConfig.DeviceType.UTi740X )
            {
                if( MKV.getUnit() == 0 )
                {
                    tv_Range_item2.setText("0°C~600°C");
                }
                else
                {
                    tv_Range_item2.setText("32°F~1112°F");
                }
            }
            else if( DeviceConfig.deviceType == DeviceConfig.DeviceType.UTi384H )
            {

                if( MKV.getUnit() == 0 )
                {
                    tv_Range_item2.setText("0°C~650°C");
                }
                else
                {
                    tv_Range_item2.setText("32°F~1202°F");
                }
            }
        }

        Button tv_Range_item3 = (Button) findViewById(R.id.tv_Range_item3);
        // Rows 3 and 4 use the same text on every model.
        if( MKV.getUnit() == 0 )
        {
            tv_Range_item3.setText("500°C~1000°C");
        }
        else
        {
            tv_Range_item3.setText("932°F~1832°F");
        }

        Button tv_Range_item4 = (Button) findViewById(R.id.tv_Range_item4);
        if( MKV.getUnit() == 0 )
        {
            // The upper bound 2200 °C converts to 2200 × 9/5 + 32 = 3992 °F.
            tv_Range_item4.setText("500°C~2200°C");
        }
        else
        {
            tv_Range_item4.setText("932°F~3992°F");
        }

        Button tv_Range_item5 = (Button) findViewById(R.id.tv_Range_item5);
        // Row 5 is the automatic choice and stores value 3, not 5 (see Range_item_5).
        tv_Range_item5.setText(getString(R.string.setting_item3_auto));

        // Must run after the check-mark fields above are assigned, since it sets images on them.
        updateUiSheet();

        SocketClient.dataPs.setTempInfoCallback2(new DataPsCallback.TempInfoCallback()
        {
            @Override
            public void onCallback(LensInfoBean lensInfo)
            {
                // The device reports its active gear here. When it differs from the gear this
                // screen last took in, the store is updated and the whole screen is rebuilt; a
                // report of that same gear leaves the user's pending choice for onDestroy to send.
                int autoGear = lensInfo.gearRange;
                if( autoGear != lastRange)
                {
                    MKV.putInt("range_temperature", autoGear);
                    // Lens type 6 overrides the reported gear with 4, the value that leaves only
                    // row 4 visible on X and 384X models; e.g. gearRange 1 with lensType 6 stores
                    // 4. initUi then sets lastRange to 4, so a later identical report of 1 from
                    // that lens still differs and triggers another rebuild.
                    if(lensInfo.lensType==6)MKV.putInt("range_temperature",4);
                    initUi();
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The layout must be set before initUi, whose findViewById calls depend on it.
        setContentView(R.layout.activity_act_range);
        initUi();
    }

    /**
     * Shows or hides rows for the device model, then marks the stored selection as checked. All
     * rows are shown first, so a row hidden for an earlier selection comes back.
     */
    public void updateUiSheet()
    {
        LinearLayout ly_Range_item1 = (LinearLayout) findViewById(R.id.ly_Range_item1);
        LinearLayout ly_Range_item2 = (LinearLayout) findViewById(R.id.ly_Range_item2);
        LinearLayout ly_Range_item3 = (LinearLayout) findViewById(R.id.ly_Range_item3);
        LinearLayout ly_Range_item4 = (LinearLayout) findViewById(R.id.ly_Range_item4);
        LinearLayout ly_Range_item5 = (LinearLayout) findViewById(R.id.ly_Range_item5);
        ly_Range_item1.setVisibility(View.VISIBLE);
        ly_Range_item2.setVisibility(View.VISIBLE);
        ly_Range_item3.setVisibility(View.VISIBLE);
        ly_Range_item4.setVisibility(View.VISIBLE);
        ly_Range_item5.setVisibility(View.VISIBLE);

        // 640H and 384H models never show rows 3 and 4, leaving stored values 0, 1 and 3, which
        // are the values onDestroy sends for these models.
        boolean iS640Hor384H = ( DeviceConfig.isSeries_640H(DeviceConfig.deviceType) || DeviceConfig.isSeries_384H(DeviceConfig.deviceType) );
        if(DeviceConfig.isXSeries(DeviceConfig.deviceType))
        {
            // For X series, stored value 4 leaves row 4 as the only visible row; any other value
            // hides row 4 so rows 1, 2, 3 and 5 remain.
            if( MKV.getInt("range_temperature") == 4 )
            {
                ly_Range_item1.setVisibility(View.GONE);
                ly_Range_item2.setVisibility(View.GONE);
                ly_Range_item3.setVisibility(View.GONE);
                ly_Range_item5.setVisibility(View.GONE);
            }
            else
            {
                ly_Range_item4.setVisibility(View.GONE);
            }
        }
        else
        {
            if(iS640Hor384H)
            {
                ly_Range_item3.setVisibility(View.GONE);
                ly_Range_item4.setVisibility(View.GONE);
            }
            else if( DeviceConfig.isSeries_384X(DeviceConfig.deviceType) )
            {
                if( MKV.getInt("range_temperature") == 4 )
                {
                    ly_Range_item1.setVisibility(View.GONE);
                    ly_Range_item2.setVisibility(View.GONE);
                    ly_Range_item3.setVisibility(View.GONE);
                    ly_Range_item5.setVisibility(View.GONE);
                }
                else
                {
                    ly_Range_item4.setVisibility(View.GONE);
                }
            }
        }

        // For values 0 to 4 exactly one row is checked and any other value leaves all unchecked;
        // the pairing is 3 to item5 and 4 to item4, which the handlers below mirror.
        if( MKV.getInt("range_temperature") == 0 )
        {
            ib_Range_item1.setImageResource(com.example.mybasemodule.R.drawable.ic_item_ischeck);
        }
        else
        {
            ib_Range_item1.setImageResource(com.example.mybasemodule.R.drawable.ic_item_uncheck);
        }

        if( MKV.getInt("range_temperature") == 1 )
        {
            ib_Range_item2.setImageResource(com.example.mybasemodule.R.drawable.ic_item_ischeck);
        }
        else
        {
            ib_Range_item2.setImageResource(com.example.mybasemodule.R.drawable.ic_item_uncheck);
        }

        if( MKV.getInt("range_temperature") == 2 )
        {
            ib_Range_item3.setImageResource(com.example.mybasemodule.R.drawable.ic_item_ischeck);
        }
        else
        {
            ib_Range_item3.setImageResource(com.example.mybasemodule.R.drawable.ic_item_uncheck);
        }

        if( MKV.getInt("range_temperature") == 3 )
        {
            ib_Range_item5.setImageResource(com.example.mybasemodule.R.drawable.ic_item_ischeck);
        }
        else
        {
            ib_Range_item5.setImageResource(com.example.mybasemodule.R.drawable.ic_item_uncheck);
        }

        if( MKV.getInt("range_temperature") == 4 )
        {
            ib_Range_item4.setImageResource(com.example.mybasemodule.R.drawable.ic_item_ischeck);
        }
        else
        {
            ib_Range_item4.setImageResource(com.example.mybasemodule.R.drawable.ic_item_uncheck);
        }
    }

    /**
     * Row handlers only store the chosen value and redraw; the guard just skips rewriting an equal
     * value, while updateUiSheet runs every time. The device learns the choice only in onDestroy.
     */
    public void Range_item_1(View view)
    {
        if( MKV.getInt("range_temperature") != 0 )
        {
            MKV.putInt("range_temperature", 0);
        }
        updateUiSheet();
    }

    public void Range_item_2(View view)
    {
        if( MKV.getInt("range_temperature") != 1 )
        {
            MKV.putInt("range_temperature", 1);
        }
        updateUiSheet();
    }

    public void Range_item_3(View view)
    {
        if( MKV.getInt("range_temperature") != 2 )
        {
            MKV.putInt("range_temperature", 2);
        }
        updateUiSheet();
    }

    /**
     * Row 4 stores 4; afterwards updateUiSheet on X and 384X models hides every other row.
     */
    public void Range_item_4(View view)
    {
        if( MKV.getInt("range_temperature") != 4 )
        {
            MKV.putInt("range_temperature", 4);
        }
        updateUiSheet();
    }

    /**
     * Row 5, the automatic row, stores 3, which onDestroy sends as changeGear:3 or as SCPI range 2
     * depending on the model.
     */
    public void Range_item_5(View view)
    {
        if( MKV.getInt("range_temperature") != 3 )
        {
            MKV.putInt("range_temperature", 3);
        }
        updateUiSheet();
    }

    @Override
    protected void onDestroy()
    {
        // The stored value is sent after super.onDestroy, so the last selection, whether from the
        // user or from the device callback, is what the device receives when the screen closes.
        super.onDestroy();
        // X series: values 0 to 3 go out as the text changeGear:N encoded with the platform
        // default charset, and each send resets GlobalState.initCnt. Value 4 matches no branch, so
        // nothing is sent for it here.
        if( DeviceConfig.isXSeries(DeviceConfig.deviceType) )
        {
            if( MKV.getInt("range_temperature") == 0 )
            {
                ActConnect.socketClient.send("changeGear:0".getBytes());
                GlobalState.initCnt=0;
            }
            else if( MKV.getInt("range_temperature") == 1 )
            {
                ActConnect.socketClient.send("changeGear:1".getBytes());
                GlobalState.initCnt=0;
            }
            else if( MKV.getInt("range_temperature") == 2 )
            {
                ActConnect.socketClient.send("changeGear:2".getBytes());
                GlobalState.initCnt=0;
            }
            else if( MKV.getInt("range_temperature") == 3 )
            {
                ActConnect.socketClient.send("changeGear:3".getBytes());
                GlobalState.initCnt=0;
            }
        }

        // 640H and 384H use commands built by ScpiManage.SYSTem_TempRange, each posted twice;
        // stored 0 and 1 pass through unchanged while 3, the automatic row, becomes range 2.
        // Values 2 and 4 send nothing, matching the rows updateUiSheet hides for these models.
        if( DeviceConfig.isSeries_640H(DeviceConfig.deviceType)||DeviceConfig.isSeries_384H(DeviceConfig.deviceType)  )
        {
            if( MKV.getInt("range_temperature") == 0 )
            {
                ActConnect.socketClient.posSend(ScpiManage.SYSTem_TempRange(0));
                ActConnect.socketClient.posSend(ScpiManage.SYSTem_TempRange(0));

            }
            if( MKV.getInt("range_temperature") == 1 )
            {
                ActConnect.socketClient.posSend(ScpiManage.SYSTem_TempRange(1));
                ActConnect.socketClient.posSend(ScpiManage.SYSTem_TempRange(1));

            }
            if( MKV.getInt("range_temperature") == 3 )
            {
                ActConnect.socketClient.posSend(ScpiManage.SYSTem_TempRange(2));
                ActConnect.socketClient.posSend(ScpiManage.SYSTem_TempRange(2));

            }
        }
        //384X gear
        if( DeviceConfig.isSeries_384X(DeviceConfig.deviceType) )
        {
            // Same changeGear mapping as the X-series block above, including the initCnt reset
            // after each send and no message for value 4.
            if( MKV.getInt("range_temperature") == 0 )
            {
                ActConnect.socketClient.send("changeGear:0".getBytes());
                GlobalState.initCnt=0;
            }
            else if( MKV.getInt("range_temperature") == 1 )
            {
                ActConnect.socketClient.send("changeGear:1".getBytes());
                GlobalState.initCnt=0;
            }
            else if( MKV.getInt("range_temperature") == 2 )
            {
                ActConnect.socketClient.send("changeGear:2".getBytes());
                GlobalState.initCnt=0;
            }
            else if( MKV.getInt("range_temperature") == 3 )
            {
                ActConnect.socketClient.send("changeGear:3".getBytes());
                GlobalState.initCnt=0;
            }
        }
    }
}
