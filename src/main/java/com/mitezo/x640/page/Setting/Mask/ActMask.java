/*
 * Shows seven mask options as check-mark image buttons and keeps each choice as a boolean in MKV
 * under keys such as "mark_enable" and "mark_center". Item 1 ("mark_enable") acts as an exclusive
 * choice, while items 2 to 7 toggle freely: turning any of them on clears "mark_enable", and
 * clearing all of them brings it back. Each click handler writes MKV first and then calls
 * updateUiSheet, which redraws all seven buttons from MKV, so the stored values are the screen's
 * only state. Item 5 ("mark_location") toggles only while fine location permission is held.
 */
package com.mitezo.x640.page.Setting.Mask;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.example.mybasemodule.utils.widget.TitleBarView;
import com.mitezo.x640.R;
import com.mitezo.x640.base.BaseActivity;
import com.mitezo.x640.config.DeviceConfig;
import com.mitezo.x640.utils.MKV;

public class ActMask extends BaseActivity {
    /**
     * Passed to requestPermissions and matched in onRequestPermissionsResult to pick out the
     * location request.
     */
    private static final int LOCATION_PERMISSION_REQUEST_CODE = 1;

    /**
     * Buttons in the order of the keys mark_enable, mark_center, mark_high, mark_low,
     * mark_location, mark_parameter, mark_smart_meter; only their images are ever changed.
     */
    ImageButton ib_Mask_item1,ib_Mask_item2,ib_Mask_item3,ib_Mask_item4,ib_Mask_item5,ib_Mask_item6,ib_Mask_item7;

    /**
     * Must run after setContentView, because findViewById searches the inflated layout.
     */
    void initUi(){
        TitleBarView titleBarView = findViewById(R.id.titleBar_ActMask);
        titleBarView.setTitleText(getString(R.string.setting_item2));
        titleBarView.backBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BackPressed();
            }
        });

        ib_Mask_item1 = findViewById(R.id.ib_Mask_item1);
        ib_Mask_item2 = findViewById(R.id.ib_Mask_item2);
        ib_Mask_item3 = findViewById(R.id.ib_Mask_item3);
        ib_Mask_item4 = findViewById(R.id.ib_Mask_item4);
        ib_Mask_item5 = findViewById(R.id.ib_Mask_item5);
        ib_Mask_item6 = findViewById(R.id.ib_Mask_item6);
        ib_Mask_item7 = findViewById(R.id.ib_Mask_item7);
        // On 640H and 384H series devices the whole seventh row is hidden, but ib_Mask_item7 is
        // still bound and redrawn, so updateUiSheet needs no device check.
        if(DeviceConfig.isSeries_640H(DeviceConfig.deviceType) || DeviceConfig.isSeries_384H(DeviceConfig.deviceType))
            findViewById(R.id.ll_Mask_item7).setVisibility(View.GONE);

        updateUiSheet();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_act_mask);

        initUi();
    }

    /**
     * Rebuilds every button image from MKV. Example: center on, everything else off, enable off
     * gives item 1 unchecked and item 2 checked; once center is toggled off, all six are false, so
     * "mark_enable" is forced to true, written back, and only item 1 shows checked.
     */
    public void updateUiSheet(){
        boolean mark_enable = MKV.getBoolean("mark_enable");
        boolean mark_center = MKV.getBoolean("mark_center");
        boolean mark_high = MKV.getBoolean("mark_high");
        boolean mark_low = MKV.getBoolean("mark_low");
        boolean mark_location = MKV.getBoolean("mark_location");
        boolean mark_parameter = MKV.getBoolean("mark_parameter");
        boolean mark_smart_meter = MKV.getBoolean("mark_smart_meter");

        // Toggle handlers that switch their own option off leave "mark_enable" alone, so this is
        // the step that restores it once no option is left on.
        if(!mark_center && !mark_high && !mark_low && !mark_location && !mark_parameter && !mark_smart_meter){
            mark_enable = true;
            MKV.putBoolean("mark_enable",mark_enable);
        }

        // With "mark_enable" on, all six options are drawn unchecked whatever their stored values.
        if(mark_enable){
            ib_Mask_item1.setImageResource(com.example.mybasemodule.R.drawable.ic_item_ischeck);

            ib_Mask_item2.setImageResource(com.example.mybasemodule.R.drawable.ic_item_uncheck);
            ib_Mask_item3.setImageResource(com.example.mybasemodule.R.drawable.ic_item_uncheck);
            ib_Mask_item4.setImageResource(com.example.mybasemodule.R.drawable.ic_item_uncheck);
            ib_Mask_item5.setImageResource(com.example.mybasemodule.R.drawable.ic_item_uncheck);
            ib_Mask_item6.setImageResource(com.example.mybasemodule.R.drawable.ic_item_uncheck);
            ib_Mask_item7.setImageResource(com.example.mybasemodule.R.drawable.ic_item_uncheck);
        }else{
            ib_Mask_item1.setImageResource(com.example.mybasemodule.R.drawable.ic_item_uncheck);

            if(mark_center)
                ib_Mask_item2.setImageResource(com.example.mybasemodule.R.drawable.ic_item_ischeck);
            else
                ib_Mask_item2.setImageResource(com.example.mybasemodule.R.drawable.ic_item_uncheck);

            if(mark_high)
                ib_Mask_item3.setImageResource(com.example.mybasemodule.R.drawable.ic_item_ischeck);
            else
                ib_Mask_item3.setImageResource(com.example.mybasemodule.R.drawable.ic_item_uncheck);

            if(mark_low)
                ib_Mask_item4.setImageResource(com.example.mybasemodule.R.drawable.ic_item_ischeck);
            else
                ib_Mask_item4.setImageResource(com.example.mybasemodule.R.drawable.ic_item_uncheck);

            if(mark_location)
                ib_Mask_item5.setImageResource(com.example.mybasemodule.R.drawable.ic_item_ischeck);
            else
                ib_Mask_item5.setImageResource(com.example.mybasemodule.R.drawable.ic_item_uncheck);

            if(mark_parameter)
                ib_Mask_item6.setImageResource(com.example.mybasemodule.R.drawable.ic_item_ischeck);
            else
                ib_Mask_item6.setImageResource(com.example.mybasemodule.R.drawable.ic_item_uncheck);

            if(mark_smart_meter)
                ib_Mask_item7.setImageResource(com.example.mybasemodule.R.drawable.ic_item_ischeck);
            else
                ib_Mask_item7.setImageResource(com.example.mybasemodule.R.drawable.ic_item_uncheck);
        }
    }

    /**
     * When item 1 is off, selecting it turns it on and clears all six options. When it is already
     * on, nothing changes, so it can only be switched off by turning another option on.
     */
    public void Mask_item_1(View view) {
        boolean mark_enable = MKV.getBoolean("mark_enable");

        if(!mark_enable){
            MKV.putBoolean("mark_enable",true);

            MKV.putBoolean("mark_center",false);
            MKV.putBoolean("mark_high",false);
            MKV.putBoolean("mark_low",false);
            MKV.putBoolean("mark_location",false);
            MKV.putBoolean("mark_parameter",false);
            MKV.putBoolean("mark_smart_meter",false);
        }

        updateUiSheet();
    }

    /**
     * Flips "mark_center" and reads it back; if it is now on, "mark_enable" is cleared, and if it
     * is now off, updateUiSheet decides whether "mark_enable" comes back. Items 3, 4, 6 and 7
     * follow the same steps with their own keys.
     */
    public void Mask_item_2(View view) {
        boolean mark_center = MKV.getBoolean("mark_center");

        MKV.putBoolean("mark_center",!mark_center);

        if(MKV.getBoolean("mark_center"))
            MKV.putBoolean("mark_enable",false);

        updateUiSheet();
    }

    public void Mask_item_3(View view) {
        boolean mark_high = MKV.getBoolean("mark_high");

        MKV.putBoolean("mark_high",!mark_high);

        if(MKV.getBoolean("mark_high"))
            MKV.putBoolean("mark_enable",false);

        updateUiSheet();
    }

    public void Mask_item_4(View view) {
        boolean mark_low = MKV.getBoolean("mark_low");

        MKV.putBoolean("mark_low",!mark_low);

        if(MKV.getBoolean("mark_low"))
            MKV.putBoolean("mark_enable",false);

        updateUiSheet();
    }

    /**
     * Item 5 goes through the permission check, which does the toggle itself only when permission
     * is already held.
     */
    public void Mask_item_5(View view) {
        checkLocationPermission();
    }

    public void Mask_item_6(View view) {
        boolean mark_parameter = MKV.getBoolean("mark_parameter");

        MKV.putBoolean("mark_parameter",!mark_parameter);

        if(MKV.getBoolean("mark_parameter"))
            MKV.putBoolean("mark_enable",false);

        updateUiSheet();
    }

    public void Mask_item_7(View view) {
        boolean mark_smart_meter = MKV.getBoolean("mark_smart_meter");


        MKV.putBoolean("mark_smart_meter",!mark_smart_meter);

        if(MKV.getBoolean("mark_smart_meter"))
            MKV.putBoolean("mark_enable",false);

        updateUiSheet();
    }

    /**
     * Without ACCESS_FINE_LOCATION it only asks for it and toggles nothing; the answer arrives in
     * onRequestPermissionsResult. With it, "mark_location" is toggled like the other options.
     */
    private void checkLocationPermission() {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    LOCATION_PERMISSION_REQUEST_CODE);
        } else {
            // runOnUiThread runs the action at once when called on the UI thread, as a click
            // handler is, so the toggle and redraw happen before this method returns.
            runOnUiThread(() -> {
                boolean mark_location = MKV.getBoolean("mark_location");

                MKV.putBoolean("mark_location",!mark_location);

                if(MKV.getBoolean("mark_location"))
                    MKV.putBoolean("mark_enable",false);

                updateUiSheet();
            });
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only a refusal or an empty result changes state, storing "mark_location" as false; a
        // grant stores nothing, so the option turns on at the next tap on item 5.
        if (requestCode == LOCATION_PERMISSION_REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            } else {
                MKV.putBoolean("mark_location",false);
            }
        }
    }



}
