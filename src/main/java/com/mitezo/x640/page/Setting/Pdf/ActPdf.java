/*
 * Lets the user pick a logo image and enter organization and person names, kept in MKV under
 * "pdf_logo", "pdf_logo_width", "pdf_logo_height", "pdf_organization" and "pdf_person". onCreate
 * loads stored values through initUi and updateUiSheet, then registers the image picker and the
 * text watchers. A picked image is scaled and held in LogoMap until saveConfig encodes its pixels
 * together with its size, on back press and on destroy; updateUiSheet rebuilds the bitmap from
 * those three keys.
 */
package com.mitezo.x640.page.Setting.Pdf;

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
import com.mitezo.x640.R;
import com.mitezo.x640.base.BaseActivity;
import com.mitezo.x640.utils.MKV;

import java.io.IOException;
import java.util.Objects;

public class ActPdf extends BaseActivity {
    ImageView iv_Pdf_Logo;
    /**
     * Null until a logo is restored from MKV or picked; while null, saveConfig leaves the stored
     * logo keys untouched.
     */
    private Bitmap LogoMap;
    /**
     * Launcher for the GetContent contract, which opens a content picker and delivers the chosen
     * Uri, or null if nothing is picked.
     */
    private ActivityResultLauncher<String> requestPermissionLauncher;

    EditText et_organization,et_person;
    void initUi(){
        TitleBarView titleBarView = findViewById(R.id.titleBar_ActPdf);
        titleBarView.setTitleText(getString(R.string.setting_item8));
        titleBarView.backBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        iv_Pdf_Logo = findViewById(R.id.iv_Pdf_Logo);

        et_organization = findViewById(R.id.et_organization);
        et_person = findViewById(R.id.et_person);


        // Runs before onCreate adds the text watchers, so setting stored text of 30 or more
        // characters shows no toast.
        updateUiSheet();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_act_pdf);

        initUi();

        // Registered in onCreate because AndroidX requires registerForActivityResult before the
        // activity is started; initUi has already bound iv_Pdf_Logo, which the callback uses.
        requestPermissionLauncher = registerForActivityResult(new ActivityResultContracts.GetContent(),
                new ActivityResultCallback<Uri>() {
                    @Override
                    public void onActivityResult(Uri result) {
                        if (result != null) {
                            // 用户选择了一张图片
                            // 在这里处理选中图片的逻辑
                            Bitmap bitmap = null;
                            try {
                                bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), result);
                                // The full-size bitmap is passed on with 100 and 100 as the target
                                // size; on IOException the previous logo stays in LogoMap.
                                LogoMap = MyBitmapUtils.scaleBitmapMaintainAspectRatio(bitmap,100,100);
                                iv_Pdf_Logo.setImageBitmap(LogoMap);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                        }
                    }
                });

        // The filter stops organization text at 30 characters, so the toast shows on edits that
        // leave it full. et_person gets no filter, so its text can pass 30 and each edit at 30 or
        // more shows the toast.
        et_organization.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
        et_organization.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // 在这里获取当前字数
                int currentLength = s.length();
                if(currentLength >= 30)
                    showToast(getString(R.string.Toast_EditText_isMax));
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
                // 在这里获取当前字数
                int currentLength = s.length();
                if(currentLength >= 30)
                    showToast(getString(R.string.Toast_EditText_isMax));
            }
        });

    }

    private void openGallery() {
        // 打开图片选择器
        requestPermissionLauncher.launch("image/*");
    }


    /**
     * The logo is restored only when width and height are both nonzero and the string is not
     * empty; MathUtil turns the string back into bytes, which are rebuilt at the stored size, so
     * the three logo keys must be written together, as saveConfig does.
     */
    public void updateUiSheet(){
        int logoWidth = MKV.getInt("pdf_logo_width");
        int logoHeight = MKV.getInt("pdf_logo_height");
        String logo = MKV.getString("pdf_logo");
        if(logoWidth != 0 && logoHeight != 0 && !Objects.equals(logo, "")){
            LogoMap = MyBitmapUtils.createBitmapFromByteArray(MathUtil.decodeStringToBytes(logo),logoWidth,logoHeight);
            iv_Pdf_Logo.setImageBitmap(LogoMap);
        }

        et_organization.setText(MKV.getString("pdf_organization"));
        et_person.setText(MKV.getString("pdf_person"));
    }

    /**
     * Text fields are always overwritten, empty text included.
     */
    void saveConfig(){
        if(LogoMap!=null){
            MKV.putString("pdf_logo", MathUtil.encodeBytesToString(MyBitmapUtils.getBitmapPixels(LogoMap)));
            MKV.putInt("pdf_logo_width",LogoMap.getWidth());
            MKV.putInt("pdf_logo_height",LogoMap.getHeight());
        }
        MKV.putString("pdf_organization",et_organization.getText().toString());
        MKV.putString("pdf_person",et_person.getText().toString());
    }



    /**
     * The title bar's back button also lands here; onDestroy then saves the same values a second
     * time.
     */
    @Override
    public void onBackPressed() {
        // 返回前保存配置
        saveConfig();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Saves as well when the activity is destroyed without a back press.
        saveConfig();
        super.onDestroy();
    }

    /**
     * Only opens the picker; the logo changes in the launcher callback.
     */
    public void Pdf_Logo_Cilck(View view) {
        openGallery();
    }
}
