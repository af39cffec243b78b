/*
 * Settings screen for a PDF header made of a logo image, an organization name and a person name,
 * all stored in MKV. updateUiSheet loads the stored values into the views. Picking an image
 * through the GetContent launcher scales it and holds it in LogoMap. saveConfig writes the logo as
 * its encoded pixel data plus width and height, because the pixel string alone cannot rebuild the
 * bitmap. It also writes both texts, and it runs on back and on destroy.
 */
package com.mitezo.ut384e.page.Setting.Pdf;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.example.mybasemodule.utils.other.MathUtil;
import com.example.mybasemodule.utils.other.MyBitmapUtils;
import com.example.mybasemodule.utils.widget.TitleBarView;
import com.mitezo.ut384e.BaseActivity_ut384e;
import com.mitezo.ut384e.R;
import com.mitezo.ut384e.util.MKV;

import java.io.IOException;
import java.util.Objects;

public  class ActPdf extends BaseActivity_ut384e {
    /**
     * Despite its name, this launches the system content picker for an image, not a permission
     * request.
     */
    private ActivityResultLauncher<String> requestPermissionLauncher;
    /**
     * Null until a stored logo is decoded or an image is picked; saveConfig writes logo keys only
     * when it is non-null, so an existing stored logo is never removed here.
     */
    private Bitmap LogoMap;
    ImageView iv_Pdf_Logo;
    EditText et_organization;
    EditText et_person;

    /**
     * The back button goes through the overridden onBackPressed, so leaving this way saves first.
     */
    void initUi() {
         TitleBarView titleBar = findViewById(R.id.titleBar_ActPdf);
         titleBar.setTitleText(getString(R.string.ut384e_setting_item8));
         titleBar.backBt.setOnClickListener(
                 new View.OnClickListener() {
                      @Override
                      public void onClick(View v) {
                           onBackPressed();
                      }
                 }
         );

        iv_Pdf_Logo = findViewById(R.id.iv_Pdf_Logo);
        et_organization = findViewById(R.id.et_organization);
        et_person = findViewById(R.id.et_person);
        updateUiSheet();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ut384e_set_act_pdf);
        initUi();

        // 从相册选择图片作为Logo
        ActivityResultCallback<Uri> callback = new ActivityResultCallback<Uri>() {
            @Override
            public void onActivityResult(Uri uri) {
                // A null uri means the picker was closed without a choice; the current logo stays.
                // A failed read is only logged, which also leaves the current logo in place.
                if (uri != null) {
                    try {
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                        // Scaled by MyBitmapUtils with a 100 by 100 target; saveConfig later
                        // stores whatever width and height the result has.
                        LogoMap = MyBitmapUtils.scaleBitmapMaintainAspectRatio(bitmap,100,100);
                        iv_Pdf_Logo.setImageBitmap(LogoMap);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        };

        // registerForActivityResult must be called before the activity is started, which is why it
        // sits in onCreate.
        requestPermissionLauncher = registerForActivityResult(new ActivityResultContracts.GetContent(), callback);
        // Caps the organization field at 30 characters, so its watcher's warning fires exactly
        // when the field is full.
        et_organization.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});

        // These watchers are added after initUi has already filled the fields, so loading stored
        // text does not trigger the warning toast.
        et_organization.addTextChangedListener(new TextWatcher() {
                      @Override
                      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                      }

                      @Override
                      public void onTextChanged(CharSequence s, int start, int before, int count) {

                      }
                      @Override
                      public void afterTextChanged(Editable s) {
                          if (s.length() >= 30) {
                              showToast(getString(R.string.ut384e_Toast_EditText_isMax));
                          }
                      }
        });

        et_person.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            @Override
            public void afterTextChanged(Editable s) {
                // Warns once the person text reaches 30 characters.
                if (s.length() >= 30) {
                    showToast(getString(R.string.ut384e_Toast_EditText_isMax));
                }
            }
        });
    }

    private void openGallery() {
        requestPermissionLauncher.launch("image/*");
    }


    /**
     * The logo is rebuilt only when both stored dimensions are nonzero and the pixel string is
     * non-empty; otherwise the view keeps its layout image and LogoMap stays as it was.
     */
    public  void updateUiSheet(){
       int icon_Width = MKV.getInt("pdf_logo_width");
       int icon_Height = MKV.getInt("pdf_logo_height");
       String lon_map = MKV.getString("pdf_logo");
        if (icon_Width!=0 && icon_Height!=0 && !Objects.equals(lon_map, "")){
            LogoMap = MyBitmapUtils.createBitmapFromByteArray( MathUtil.decodeStringToBytes(lon_map),icon_Width,icon_Height);
            iv_Pdf_Logo.setImageBitmap(LogoMap);
        }
        et_organization.setText(MKV.getString("pdf_organization"));
        et_person.setText(MKV.getString("pdf_person"));
    }

    /**
     * Usually called twice on exit (back, then destroy); rewriting the same values is harmless.
     * The logo pixels are turned into a string with MathUtil so they fit a string key.
     */
    void saveConfig(){
        if (LogoMap!= null){
            MKV.putString("pdf_logo",MathUtil.encodeBytesToString(MyBitmapUtils.getBitmapPixels(LogoMap)));
            MKV.putInt("pdf_logo_width",LogoMap.getWidth());
            MKV.putInt("pdf_logo_height",LogoMap.getHeight());
        }
        MKV.putString("pdf_organization",et_organization.getText().toString());
        MKV.putString("pdf_person",et_person.getText().toString());
    }

    @Override
    public void onBackPressed() {
        // Saves before super, since super finishes the activity.
        saveConfig();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Also covers leaving the screen without the back button.
        saveConfig();
        super.onDestroy();
    }

    public void Pdf_Logo_Cilck(View view){
        openGallery();
    }
}
