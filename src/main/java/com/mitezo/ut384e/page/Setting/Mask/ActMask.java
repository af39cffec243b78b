/*
 * Settings screen with seven marker options, each kept as a boolean in MKV under a "mark_*" key
 * and shown as a checked or unchecked image button. "mark_enable" (item 1) works as an exclusive
 * default: selecting it clears the other six, and switching any other option on clears it. Each
 * click handler writes the keys and then calls updateUiSheet, which reads all seven keys back and
 * redraws the icons. If every other option is off, it also restores "mark_enable". Item 5 goes
 * through a location permission check before it is toggled.
 */
package com.mitezo.ut384e.page.Setting.Mask;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.example.mybasemodule.utils.widget.TitleBarView;
import com.mitezo.ut384e.BaseActivity_ut384e;
import com.mitezo.ut384e.R;
import com.mitezo.ut384e.config.DeviceConfig;
import com.mitezo.ut384e.config.DeviceType;
import com.mitezo.ut384e.util.MKV;

public  class ActMask extends BaseActivity_ut384e {
    /**
     * Passed to requestPermissions and matched again in onRequestPermissionsResult to recognise
     * this screen's location request.
     */
    private static final int LOCATION_PERMISSION_REQUEST_CODE = 1;
    ImageButton ib_Mask_item1;
    ImageButton ib_Mask_item2;
    ImageButton ib_Mask_item3;
    ImageButton ib_Mask_item4;
    ImageButton ib_Mask_item5;
    ImageButton ib_Mask_item6;
    ImageButton ib_Mask_item7;

    /**
     * Must run after setContentView, because every findViewById here depends on the inflated
     * layout.
     */
    void initUi() {
         TitleBarView titleBar = findViewById(R.id.titleBar_ActMask);
         titleBar.setTitleText(getString(R.string.ut384e_setting_item2));
         titleBar.backBt.setOnClickListener(
                 new View.OnClickListener() {
                      @Override
                      public void onClick(View v) {
                           BackPressed();
                      }
                 }
         );

        ib_Mask_item1 = findViewById(R.id.ib_Mask_item1);
        ib_Mask_item2 = findViewById(R.id.ib_Mask_item2);
        ib_Mask_item3 = findViewById(R.id.ib_Mask_item3);
        ib_Mask_item4 = findViewById(R.id.ib_Mask_item4);
        ib_Mask_item5 = findViewById(R.id.ib_Mask_item5);
        ib_Mask_item6 = findViewById(R.id.ib_Mask_item6);
        ib_Mask_item7 = findViewById(R.id.ib_Mask_item7);
        // On UTi640H only the row of item 7 is hidden; its button is still bound above and still
        // gets icons in updateUiSheet.
        if (DeviceConfig.deviceType == DeviceType.UTi640H){
            LinearLayout ll_Mask_item7 = findViewById(R.id.ll_Mask_item7);
            ll_Mask_item7.setVisibility(View.GONE);
        }

        // Runs only after all seven buttons are assigned, since updateUiSheet sets an image on
        // each of them.
        updateUiSheet();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ut384e_set_act_mask);
        initUi();
    }

    /**
     * Derives the icons from stored state, not from the buttons. Example: all six non-default keys
     * false means item1 is forced true and saved, so item 1 shows checked. If item1 is true, the
     * other six are drawn unchecked whatever their stored values.
     */
    public  void updateUiSheet(){
        boolean item1 = MKV.getBoolean("mark_enable") ;
        boolean item2 = MKV.getBoolean("mark_center") ;
        boolean item3 = MKV.getBoolean("mark_high") ;
        boolean item4 = MKV.getBoolean("mark_low") ;
        boolean item5 = MKV.getBoolean("mark_location") ;
        boolean item6 = MKV.getBoolean("mark_parameter") ;
        boolean item7 = MKV.getBoolean("mark_smart_meter") ;

        // 其余标记全部关闭时，回到默认项
        if ( !item2 && !item3 && !item4 && !item5&& !item6&& !item7 ){
            item1 = true;
            // Persisting this keeps later reads by the click handlers consistent with what the
            // screen now shows.
            MKV.putBoolean("mark_enable",true)  ;
        }

        if ( item1) {
            ib_Mask_item1.setImageResource( com.example.mybasemodule.R.drawable.ic_item_ischeck);
            ib_Mask_item2.setImageResource( com.example.mybasemodule.R.drawable.ic_item_uncheck);
            ib_Mask_item3.setImageResource( com.example.mybasemodule.R.drawable.ic_item_uncheck);
            ib_Mask_item4.setImageResource( com.example.mybasemodule.R.drawable.ic_item_uncheck);
            ib_Mask_item5.setImageResource( com.example.mybasemodule.R.drawable.ic_item_uncheck);

            ib_Mask_item6.setImageResource( com.example.mybasemodule.R.drawable.ic_item_uncheck);
            ib_Mask_item7.setImageResource( com.example.mybasemodule.R.drawable.ic_item_uncheck);

        }else {
            ib_Mask_item1.setImageResource( com.example.mybasemodule.R.drawable.ic_item_uncheck);

            if (item2)
                ib_Mask_item2.setImageResource( com.example.mybasemodule.R.drawable.ic_item_ischeck);
            else
                ib_Mask_item2.setImageResource( com.example.mybasemodule.R.drawable.ic_item_uncheck);

            if (item3)
                ib_Mask_item3.setImageResource( com.example.mybasemodule.R.drawable.ic_item_ischeck);
            else
                ib_Mask_item3.setImageResource( com.example.mybasemodule.R.drawable.ic_item_uncheck);

            if (item4)
                ib_Mask_item4.setImageResource( com.example.mybasemodule.R.drawable.ic_item_ischeck);
            else
                ib_Mask_item4.setImageResource( com.example.mybasemodule.R.drawable.ic_item_uncheck);

            if (item5)
                ib_Mask_item5.setImageResource( com.example.mybasemodule.R.drawable.ic_item_ischeck);
            else
                ib_Mask_item5.setImageResource( com.example.mybasemodule.R.drawable.ic_item_uncheck);

            if (item6)
                ib_Mask_item6.setImageResource( com.example.mybasemodule.R.drawable.ic_item_ischeck);
            else
                ib_Mask_item6.setImageResource( com.example.mybasemodule.R.drawable.ic_item_uncheck);

            if (item7)
                ib_Mask_item7.setImageResource( com.example.mybasemodule.R.drawable.ic_item_ischeck);
            else
                ib_Mask_item7.setImageResource( com.example.mybasemodule.R.drawable.ic_item_uncheck);
        }
    }

    /**
     * Acts only when the default is not yet selected. Tapping it while already selected changes
     * nothing, so item 1 cannot be switched off directly; it turns off only when another option is
     * switched on.
     */
    public void Mask_item_1(View view){
        if (!MKV.getBoolean("mark_enable")){
            MKV.putBoolean("mark_enable",true)  ;
            MKV.putBoolean("mark_center",false) ;
            MKV.putBoolean("mark_high",false)  ;
            MKV.putBoolean("mark_low",false)  ;
            MKV.putBoolean("mark_location",false)  ;
            MKV.putBoolean("mark_parameter",false)  ;
            MKV.putBoolean("mark_smart_meter",false)  ;
        }
        updateUiSheet();
    }

    /**
     * Flips "mark_center". Switching it on clears "mark_enable". Switching it off leaves the
     * default off, and updateUiSheet turns it back on if this was the last active option. Example:
     * only center on, tap, center false, all six false, so "mark_enable" becomes true.
     */
    public void Mask_item_2(View view){
        MKV.putBoolean("mark_center",!MKV.getBoolean("mark_center")) ;
        if (MKV.getBoolean("mark_center"))
            MKV.putBoolean("mark_enable",false)  ;

        updateUiSheet();
    }

    /**
     * Same toggle rule as Mask_item_2, applied to "mark_high".
     */
    public void Mask_item_3(View view){
        MKV.putBoolean("mark_high",!MKV.getBoolean("mark_high")) ;
        if (MKV.getBoolean("mark_high"))
            MKV.putBoolean("mark_enable",false)  ;
        updateUiSheet();
    }

    /**
     * Same toggle rule as Mask_item_2, applied to "mark_low".
     */
    public void Mask_item_4(View view){
        MKV.putBoolean("mark_low",!MKV.getBoolean("mark_low")) ;
        if (MKV.getBoolean("mark_low")){
            MKV.putBoolean("mark_enable",false)  ;
        }
        updateUiSheet();
    }

    /**
     * The location marker is not flipped here; checkLocationPermission decides whether it flips or
     * a permission request is made instead.
     */
    public void Mask_item_5(View view){
        checkLocationPermission();
    }

    /**
     * Same toggle rule as Mask_item_2, applied to "mark_parameter".
     */
    public void Mask_item_6(View view){
        MKV.putBoolean("mark_parameter",!MKV.getBoolean("mark_parameter")) ;
        if (MKV.getBoolean("mark_parameter")){
            MKV.putBoolean("mark_enable",false)  ;
        }
        updateUiSheet();
    }

    /**
     * Same toggle rule as Mask_item_2, applied to "mark_smart_meter".
     */
    public void Mask_item_7(View view){
        MKV.putBoolean("mark_smart_meter",!MKV.getBoolean("mark_smart_meter")) ;
        if (MKV.getBoolean("mark_smart_meter")){
            MKV.putBoolean("mark_enable",false)  ;
        }
        updateUiSheet();
    }

    /**
     * Without fine location permission, this only requests it; a later grant does not flip
     * "mark_location", so another tap is needed after granting.
     */
    private void checkLocationPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // 如果没有定位权限，请求权限
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, LOCATION_PERMISSION_REQUEST_CODE);
        } else {
            // Called from a click handler on the UI thread, so runOnUiThread runs this block
            // immediately.
            runOnUiThread(() -> {
                MKV.putBoolean("mark_location",!MKV.getBoolean("mark_location")) ;
                 if (MKV.getBoolean("mark_location")){
                    MKV.putBoolean("mark_enable",false)  ;
                 }
                updateUiSheet();
            });
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == LOCATION_PERMISSION_REQUEST_CODE) {
            // An empty grantResults array, as when the request is cancelled, counts as not
            // granted.
            if (!(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                // 定位权限被用户拒绝
                MKV.putBoolean("mark_location",false) ;
            }
        }
    }


}
