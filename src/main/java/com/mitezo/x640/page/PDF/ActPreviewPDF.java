/*
 * Shows a printable report preview for one saved thermal image file and turns that preview into a
 * one-page PDF that can be saved or shared. In onCreate the file's bytes are split by
 * myFileUtils.splitAtFFD9 into a thumbnail part and a second part that holds JSON text. The last
 * bytes of the whole file pick the device type and the thermal size. loadJsonDat then parses the
 * JSON into bean_640X, decodes the visible-light image, and computes temperature statistics for
 * the whole image and for each analysis region. onCreate copies those results into the report
 * views, and the save and share handlers later render the finished layout with PdfDocument. The
 * fields filled by loadJsonDat (bean_640X, tempMath_x640, analysisBeanSet, srcViImg) carry the
 * parsed data from onCreate into the later steps.
 */
package com.mitezo.x640.page.PDF;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfDocument;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.example.mybasemodule.utils.other.BytesUtils;
import com.example.mybasemodule.utils.other.DebugLog;
import com.example.mybasemodule.utils.other.MathUtil;
import com.example.mybasemodule.utils.other.MyBitmapUtils;
import com.example.mybasemodule.utils.other.PathUtils;
import com.example.mybasemodule.utils.other.ScreenUtils;
import com.example.mybasemodule.utils.other.ShareFileUtils;
import com.example.mybasemodule.utils.other.TimestampConverter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralsanix.lib.algo.temp.util.TempUtils;
import com.mitezo.x640.R;
import com.mitezo.x640.baen.AnalysisBean;
import com.mitezo.x640.baen.AnalysisBeanSet;
import com.mitezo.x640.baen.Bean_640X;
import com.mitezo.x640.baen.JSON.ParameterSetting;
import com.mitezo.x640.baen.newbean.NewBean;
import com.mitezo.x640.baen.smartMeter.SmartMeterBean;
import com.mitezo.x640.baen.utils.BeanUtils;
import com.mitezo.x640.base.BaseActivity;
import com.mitezo.x640.config.ConfigUTi640XH;
import com.mitezo.x640.config.Config_384H;
import com.mitezo.x640.config.Config_640Ex;
import com.mitezo.x640.config.DeviceConfig;
import com.mitezo.x640.config.h640Config;
import com.mitezo.x640.config.x640Config;
import com.mitezo.x640.utils.ImgUtils;
import com.mitezo.x640.utils.MKV;
import com.mitezo.x640.utils.MyFileUtil;
import com.mitezo.x640.utils.TempMath_x640;
import com.mitezo.x640.utils.file.myFileUtils;
import com.mitezo.x640.utils.myStrUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Objects;

/**
 * Holds the parsed data between onCreate and the button handlers; the button methods assume
 * onCreate got past its null check.
 */
public class ActPreviewPDF extends BaseActivity {
    /**
     * Set in onCreate from the trailing device tag and read by loadJsonDat and the device-label
     * switch; stays null when the file does not split into at least two parts.
     */
    DeviceConfig.DeviceType deviceType;
    /**
     * Thermal frame size, 400×300 by default and overwritten for each device type; it is passed to
     * TempMath_x640 and sets the crop ratio of the visible image.
     */
    int WIDTH = 400;
    int HEIGHT = 300;
    TextView tv_ActPreviewPDF_title;
    String imgPath;

    Bean_640X bean_640X;
    /**
     * Visible-light image decoded from the camera YUV data; when it is null, the second image
     * block is hidden.
     */
    Bitmap srcViImg;
    AnalysisBeanSet analysisBeanSet;
    TempMath_x640 tempMath_x640;
    ImgUtils imgUtils;
    ImageView iv_pdf_img2;
    /**
     * Target of the last save; share reads it, so save or ib_ActPreview_share must assign it
     * first.
     */
    File pdfFile;
    ImageView iv_pdf_img1;
    File imgFile;
    /**
     * Binds the report views and the optional logo; it needs setContentView to have run first, so
     * onCreate calls it right after the layout is set.
     */
    void initUi()
    {
        //隐藏状态栏与导航栏
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

        ImageView iv_pdf_logo=(ImageView)findViewById(R.id.iv_pdf_logo);

        int w=MKV.getInt("pdf_logo_width");
        int h=MKV.getInt("pdf_logo_height");
        String sLogo=MKV.getString("pdf_logo");

        // The logo is only drawn when a width, a height and a non-empty encoded string are all
        // stored; otherwise the layout's own image stays.
        if(w!=0 && h!=0 && !Objects.equals(sLogo, ""))
        {
            // The stored string is turned back into raw bytes, and a bitmap of exactly w×h is
            // built from them.
            byte[] bLogo= MathUtil.decodeStringToBytes(sLogo);

            iv_pdf_logo.setImageBitmap(MyBitmapUtils.createBitmapFromByteArray(bLogo,w,h));
        }

        tv_ActPreviewPDF_title=(TextView) findViewById(R.id.tv_ActPreviewPDF_title);
        tv_pdf_company=(TextView) findViewById(R.id.tv_pdf_company);
        tv_pdf_reporter =(TextView) findViewById(R.id.tv_pdf_reporter);
        et_pdf_title=(EditText) findViewById(R.id.et_pdf_title);
        iv_pdf_img1 =(ImageView) findViewById(R.id.iv_pdf_img1);
        tv_pdf_img1 =(TextView) findViewById(R.id.tv_pdf_img1);

        iv_pdf_img2=(ImageView) findViewById(R.id.iv_pdf_img2);
        tv_pdf_img2=(TextView) findViewById(R.id.tv_pdf_img2);

        tv_pdf_device=(TextView) findViewById(R.id.tv_pdf_device);
        tv_pdf_sn=(TextView) findViewById(R.id.tv_pdf_sn);
        tv_pdf_res =(TextView) findViewById(R.id.tv_pdf_res);
        tv_pdf_img_size=(TextView) findViewById(R.id.tv_pdf_img_size);
        tv_pdf_cap_time=(TextView) findViewById(R.id.tv_pdf_cap_time);
        tv_pdf_pdf_time=(TextView) findViewById(R.id.tv_pdf_pdf_time);

        tv_pdf_distance=(TextView) findViewById(R.id.tv_pdf_distance);
        tv_pdf_humidity=(TextView) findViewById(R.id.tv_pdf_humidity);
        tv_pdf_dew=(TextView) findViewById(R.id.tv_pdf_dew);
        tv_pdf_env_temp=(TextView) findViewById(R.id.tv_pdf_env_temp);
        tv_pdf_ems=(TextView) findViewById(R.id.tv_pdf_ems);
        tv_pdf_ref_tmp=(TextView) findViewById(R.id.tv_pdf_ref_tmp);
        tv_pdf_atmo_temp=(TextView) findViewById(R.id.tv_pdf_atmo_temp);


        ly_pdf_analysis=(LinearLayout) findViewById(R.id.ly_pdf_analysis);
        ly_pdf_smart_meter=(LinearLayout) findViewById(R.id.ly_pdf_smart_meter);
        et_pdf_remark=(EditText) findViewById(R.id.et_pdf_remark);
        et_pdf_auditor=(EditText) findViewById(R.id.et_pdf_auditor);
        tv_pdf_date=(TextView) findViewById(R.id.tv_pdf_date);

    }

    TextView tv_pdf_company;
    TextView tv_pdf_date;
    TextView tv_pdf_reporter;
    EditText et_pdf_title;
    TextView tv_pdf_img1;
    TextView tv_pdf_img2;

    TextView tv_pdf_device;
    TextView tv_pdf_sn;

    LinearLayout ly_pdf_analysis;
    LinearLayout ly_pdf_smart_meter;

    TextView tv_pdf_res;
    TextView tv_pdf_img_size;
    TextView tv_pdf_cap_time;
    TextView tv_pdf_pdf_time;

    TextView tv_pdf_distance;
    TextView tv_pdf_humidity;
    TextView tv_pdf_dew;
    TextView tv_pdf_env_temp;
    TextView tv_pdf_ems;
    TextView tv_pdf_ref_tmp;
    TextView tv_pdf_atmo_temp;

    EditText et_pdf_remark;
    EditText et_pdf_auditor;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_act_perview_pdf);
        // Pads the root view by the system-bar insets so the edge-to-edge content is not drawn
        // under the status or navigation bars.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });
        imgPath=getIntent().getStringExtra("FilePath");
        imgFile=new File(imgPath);
        // This only asks for back navigation; onCreate keeps running, and the null check further
        // down is what actually ends it.
        if(!imgFile.exists())
        {
            getOnBackPressedDispatcher().onBackPressed();
        }
        initUi();

        byte[] bytes= myFileUtils.readFileToByteArray(imgPath);
        // jsonIndex is the start offset of the JSON slice, and len is how many bytes of the file's
        // end are read as the device tag.
        int jsonIndex=0;
        int len=20;
        if( bytes != null)
        {
            // The first part is decoded as the thumbnail; the second part holds the JSON followed
            // by trailing bytes.
            byte[][]bytes2=myFileUtils.splitAtFFD9(bytes);
            if(bytes2.length>=2)
            {
                Bitmap bitmap=ImgUtils.getThumbnailFromArray(bytes2[0]);
                iv_pdf_img1.setImageBitmap(bitmap);
                byte[]jsons=bytes2[1];
                int json2_len=jsons.length;
                // Keeps the bytes from jsonIndex up to 24 before the end of the second part; for a
                // 1000-byte part that is bytes 0 to 975.
                jsons=Arrays.copyOfRange(jsons, jsonIndex,json2_len-24);
                int len3=bytes.length;
                // Takes the last len bytes of the whole file, not of the second part; for a
                // 5000-byte file that is bytes 4980 to 4999.
                byte[]bytes3=Arrays.copyOfRange(bytes, len3-len,len3);
                String DeviceStr=BytesUtils.byteArrayToAsciiString(bytes3);
                // Prefix checks run in this order, and any tag that matches none of them falls
                // through to UTi640X at 640×512. The DeviceConfig setters run before loadJsonDat,
                // which branches on DeviceConfig.deviceType.
                if (DeviceStr.startsWith(h640Config.Device)) {
                    DeviceConfig.setUTi640H();
                    deviceType = DeviceConfig.DeviceType.UTi640H;
                    WIDTH = 640;
                    HEIGHT = 480;
                } else if (DeviceStr.startsWith("uti384x")) {
                    DeviceConfig.setUTi384X();
                    deviceType = DeviceConfig.DeviceType.UTi384X;
                    WIDTH = 400;
                    HEIGHT = 300;
                   DebugLog.e(DeviceStr);
                } else if (DeviceStr.startsWith("uti740x")) {
                    DeviceConfig.setUTi740X();
                    deviceType = DeviceConfig.DeviceType.UTi740X;
                    WIDTH = 400;
                    HEIGHT = 300;
                    DebugLog.e(DeviceStr);
                } else if (DeviceStr.startsWith(Config_384H.Device)) {
                    DeviceConfig.setUTi384H();
                    deviceType = DeviceConfig.DeviceType.UTi384H;
                    WIDTH = 400;
                    HEIGHT = 300;
                    DebugLog.e(DeviceStr);
                } else if (DeviceStr.startsWith(Config_640Ex.Device)) {
                    DeviceConfig.setUTi640Ex();
                    deviceType = DeviceConfig.DeviceType.UTi640Ex;
                    WIDTH = 640;
                    HEIGHT = 480;
                } else if (DeviceStr.startsWith(ConfigUTi640XH.Device)) {
                    DeviceConfig.setUTi640XH();
                    deviceType = DeviceConfig.DeviceType.UTi640XH;
                    WIDTH = 640;
                    HEIGHT = 512;
                } else {
                    DeviceConfig.setUTi640X();
                    deviceType = DeviceConfig.DeviceType.UTi640X;
                    WIDTH = 640;
                    HEIGHT = 512;
                    DebugLog.e(DeviceStr);
                }
                DebugLog.e("DeviceStr:"+DeviceStr);
                // The thumbnail's pixel size becomes the coordinate space for the bean, the
                // analysis regions and the temperature math.
                loadJsonDat(jsons, bitmap.getWidth(),bitmap.getHeight());
            }


        }
        // Any failure in parsing ends the activity here, for example a file with no second part or
        // with no thermal data.
        if (bean_640X == null || tempMath_x640 == null || analysisBeanSet == null) {
            getOnBackPressedDispatcher().onBackPressed();
            return;
        }

        // These saved measurement settings supply every environment field below.
        ParameterSetting parameterSetting=bean_640X.saveMedia.getSaveImage().parameterSetting;

        tv_ActPreviewPDF_title.setText(imgFile.getName());

        tv_pdf_company.setText(MKV.getString("pdf_organization"));
        tv_pdf_reporter.setText(getString(R.string.pdf_text_reporter_)+":"+MKV.getString("pdf_person"));
        tv_pdf_img1.setText(imgFile.getName());
        tv_pdf_img2.setText(imgFile.getName());

        String sn = bean_640X.saveMedia.getSN();

        // A missing or empty serial number shows as blank text.
        if (sn != null && !sn.isEmpty()) {
            tv_pdf_sn.setText(sn);
        }else {
            tv_pdf_sn.setText("");
        }
        // The label and resolution text are fixed for each type and are not derived from WIDTH and
        // HEIGHT; a type outside these cases leaves both views with their layout text.
        if(deviceType== DeviceConfig.DeviceType.UTi640X)
        {
            tv_pdf_device.setText(x640Config.Device);
            tv_pdf_res.setText("640*512");
        }
        else if(deviceType== DeviceConfig.DeviceType.UTi640XH)
        {
            tv_pdf_device.setText(ConfigUTi640XH.Device);
            tv_pdf_res.setText("640*512");
        }
        else if(deviceType== DeviceConfig.DeviceType.UTi640H)
        {
            tv_pdf_device.setText(h640Config.Device);
            tv_pdf_res.setText("640*480");
        }
        else if(deviceType == DeviceConfig.DeviceType.UTi384X)
        {
            tv_pdf_device.setText("uti384x");
            tv_pdf_res.setText("400*300");
        }
        else if(deviceType == DeviceConfig.DeviceType.UTi384H)
        {
            tv_pdf_device.setText(Config_384H.Device);
            tv_pdf_res.setText("384*288");
        }
        else if (deviceType == DeviceConfig.DeviceType.UTi640Ex) {
            tv_pdf_device.setText(Config_640Ex.Device);
            tv_pdf_res.setText("640*480");
        }else if (deviceType == DeviceConfig.DeviceType.UTi740X) {
            tv_pdf_device.setText("uti740x");
            tv_pdf_res.setText("400*300");
        }

        tv_pdf_img_size.setText(MyFileUtil.getFileSize(imgPath));
        tv_pdf_cap_time.setText(TimestampConverter.timestampToDate2(bean_640X.saveMedia.getSaveDate()));
        // This one format is used for both the report time and the date footer, so both show the
        // day the preview was opened.
        SimpleDateFormat sdf1=new SimpleDateFormat("yyyy-MM-dd");
        tv_pdf_pdf_time.setText(sdf1.format(new Date()));

        tv_pdf_distance.setText(myStrUtils.getDistanceStr(parameterSetting.getDistance(),parameterSetting.getDistanceUnit()));
        tv_pdf_humidity.setText(""+myStrUtils.getPerStr(parameterSetting.getHum()));
        // The dew point is not stored in the file; it is computed from the saved environment
        // temperature and humidity.
        float dew=TempUtils.calDewPointTemp(parameterSetting.getTempEnv(),parameterSetting.getHum());
        // The stored unit value is lowered by one before it is passed to the formatter, and the
        // same shift is used for every temperature field.
        tv_pdf_dew.setText(""+myStrUtils.getTempStr(dew,parameterSetting.getUnit()-1));
        tv_pdf_env_temp.setText(myStrUtils.getTempStr(parameterSetting.getTempEnv(),parameterSetting.getUnit()-1));
        tv_pdf_ems.setText(""+parameterSetting.getEms());
        tv_pdf_ref_tmp.setText(myStrUtils.getTempStr(parameterSetting.getReflexTemp(),parameterSetting.getUnit()-1));
        tv_pdf_atmo_temp.setText(myStrUtils.getTempStr(parameterSetting.getTempAir(),parameterSetting.getUnit()-1));

        et_pdf_remark.setText(bean_640X.saveMedia.getSaveImage().getRemarks());
        tv_pdf_date.setText( getString(R.string.pdf_text_date_)+": "+sdf1.format(new Date()));

        // The first row holds the whole-image statistics; the loop below adds one row per stored
        // analysis region, in list order.
        addAnalysis(getString(R.string.pdf_area_all),
                tempMath_x640.getMaxPoint().TAG,
                tempMath_x640.getMinPoint().TAG,
                tempMath_x640.getAvgString());
        // 遍历BeanList列表
        List<AnalysisBean> beanList = analysisBeanSet.BeanList;
        for (int i = 0; i < beanList.size(); i++) {
            AnalysisBean b = beanList.get(i);
            addAnalysis(b.name
                    , b.getMaxPoint().TAG
                    , b.getMinPoint().TAG
                    , b.getAvgStr());

        }

        setSmartMeter();

    }
    /**
     * Fills the smart-meter table from the JSON list stored with the image, or hides the whole
     * section when that list is absent or empty.
     */
    void setSmartMeter()
    {
        String json= bean_640X.saveMedia.getSaveImage().getSmartMeterData();
        List<SmartMeterBean>data=null;
        if(json!=null && !json.isEmpty()) {

            Gson gson = new Gson();
            Type userListType = new TypeToken<List<SmartMeterBean>>() {
            }.getType();
            data= gson.fromJson(json, userListType);

        }
        if(data != null && !data.isEmpty()) {
            for (int i = 0; i < data.size(); i++) {
                SmartMeterBean bean=data.get(i);
                StringBuilder s=new StringBuilder();
                // Joins a meter's values with " / " and no trailing separator; values a, b, c give
                // "a / b / c", and a single value stays as it is.
                for(int m=0;m<bean.getValue().size();m++)
                {
                    s.append(bean.getValue().get(m));
                    if(m!=bean.getValue().size()-1)
                    {
                        s.append(" / ");
                    }
                }
                addSmartMeter(bean.getName(), s.toString());
            }
        }
        else
        {
            LinearLayout l=(LinearLayout) findViewById(R.id.smart_meter_layout_);
            l.setVisibility(View.GONE);
        }
    }
    /**
     * Builds bean_640X at the thumbnail size and parses the JSON into it. It then decodes and
     * crops the visible image, moves the analysis regions into thumbnail coordinates, creates
     * TempMath_x640, and fills each region's statistics. The fields it sets are what onCreate
     * checks after it returns.
     */
    void loadJsonDat(byte[]bytes,int width,int height) {
        bean_640X = new Bean_640X(width, height, width, height);
        bean_640X.setSave(new String(bytes, StandardCharsets.UTF_8));
        if (bean_640X != null) {
            if (bean_640X.getThermalImageData() != null) {
                imgUtils = new ImgUtils();
                byte[] yuv = bean_640X.getCameraImageData();
                // The byte layout passed to the decoder depends on the device type; a type
                // matching none of these branches leaves srcViImg null.
                if(DeviceConfig.deviceType == DeviceConfig.DeviceType.UTi640X) {
                    srcViImg = imgUtils.getViMapFromYUV420SP(yuv);
                }
                else if(DeviceConfig.isSeries_640H(DeviceConfig.deviceType)||DeviceConfig.isSeries_384H(DeviceConfig.deviceType))
                {
                    srcViImg = imgUtils.getViMapFromYVU420(yuv);
                }
                else if(DeviceConfig.isSeries_384X(deviceType))
                {
                    srcViImg = imgUtils.getViMapFromYUV420SP(yuv);
                }
                if (srcViImg != null) {
                    // Center-crop aspect follows WIDTH/HEIGHT, so 640×512 gives a ratio of 1.25
                    // and 400×300 gives about 1.33.
                    srcViImg = ImgUtils.cropBitmapToRatio(srcViImg, ((float) WIDTH) / HEIGHT);
                }
                analysisBeanSet = BeanUtils.createAnalysisBeanSet(bean_640X.analyseBeanList);
                analysisBeanSet.View_W = width;
                analysisBeanSet.View_H = height;
                // Source and target sizes are both the thumbnail size here, so regions end up in
                // the same space the statistics use.
                analysisBeanSet = BeanUtils.tranPosFromDevice(analysisBeanSet, width, height, width, height);
                // These are static fields, so every NewBean read after this point uses this
                // image's thumbnail size.
                NewBean.PosWidth = width;
                NewBean.PosHeight = height;
                float fpa = bean_640X.getParameterSetting().getRealFPA();
                tempMath_x640 = new TempMath_x640(bean_640X.getTempData()
                        , bean_640X.getThermalImageData()
                        , WIDTH
                        , HEIGHT
                        , width
                        , height
                        , fpa);
                // This runs before the per-region loop, so each region is valued by a TempMath
                // already set up with the saved ParameterSetting.
                tempMath_x640.reFresh(bean_640X.getParameterSetting());
                for (int i = 0; i < analysisBeanSet.BeanList.size(); i++) {
                    tempMath_x640.valueForAnalysisBean(analysisBeanSet.getBean(i));

                }
            } else {
                DebugLog.e("bean_640X.thermalImageData is null");
            }
        } else {
            DebugLog.e("bean_640X is null");
        }
        // onCreate calls this method on the UI thread, so the Runnable runs at once, before
        // onCreate fills the other views.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(srcViImg!=null)
                {
                    iv_pdf_img2.setImageBitmap(srcViImg);
                }
                else {
                    LinearLayout linearLayout=(LinearLayout) findViewById(R.id.ll_pdf_img2);
                    linearLayout.setVisibility(View.GONE);
                }
            }
        });
    }
    /**
     * Appends one table row of four equal-width cells: name, maximum, minimum and average.
     */
    public void addAnalysis(String text1, String text2, String text3, String text4) {

        LinearLayout linearLayout = new LinearLayout(ActPreviewPDF.this);

        TextView textView1 = new TextView(ActPreviewPDF.this);
        TextView textView2 = new TextView(ActPreviewPDF.this);
        TextView textView3 = new TextView(ActPreviewPDF.this);
        TextView textView4 = new TextView(ActPreviewPDF.this);

        setTextViewProperties(textView1, text1);
        setTextViewProperties(textView2, text2);
        setTextViewProperties(textView3, text3);
        setTextViewProperties(textView4, text4);

        linearLayout.addView(textView1);
        linearLayout.addView(textView2);
        linearLayout.addView(textView3);
        linearLayout.addView(textView4);

        ly_pdf_analysis.addView(linearLayout);
    }

    /**
     * Appends a two-cell row: a fixed-width name cell, and a value cell that takes the rest of the
     * width.
     */
    public void addSmartMeter(String text1, String text2) {

        LinearLayout linearLayout = new LinearLayout(ActPreviewPDF.this);

        TextView textView1 = new TextView(ActPreviewPDF.this);
        TextView textView2 = new TextView(ActPreviewPDF.this);


        setTextViewProperties_SmartMeter1(textView1, text1);
        setTextViewProperties_SmartMeter2(textView2, text2);


        linearLayout.addView(textView1);
        linearLayout.addView(textView2);


        ly_pdf_smart_meter.addView(linearLayout);
    }

    public void setTextViewProperties(TextView textView, String text) {

        // Zero width with weight 1 makes the cells share the row equally, so each of the four
        // cells in addAnalysis gets a quarter.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
        textView.setLayoutParams(layoutParams);
        textView.setBackgroundResource(com.example.mybasemodule.R.drawable.bordered_layout_pdf_grid);
        textView.setGravity(Gravity.CENTER);
        textView.setText(text);
        textView.setTextColor(Color.BLACK);
        textView.setTextSize(10);
    }

    public void setTextViewProperties_SmartMeter1(TextView textView, String text) {

        // The name column is a fixed 100 dp, converted to pixels, with 10 dp of left padding.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ScreenUtils.dip2px(ActPreviewPDF.this,100) , ViewGroup.LayoutParams.WRAP_CONTENT);
        textView.setLayoutParams(layoutParams);
        textView.setBackgroundResource(com.example.mybasemodule.R.drawable.bordered_layout_pdf_grid);

        textView.setPadding(ScreenUtils.dip2px(ActPreviewPDF.this,10)
                ,0,0,0);
        textView.setText(text);
        textView.setTextColor(Color.BLACK);
        textView.setTextSize(10);
    }

    public void setTextViewProperties_SmartMeter2(TextView textView, String text) {

        // Weight 1 with zero width lets the value cell fill whatever the 100 dp name cell leaves.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
        textView.setLayoutParams(layoutParams);
        textView.setBackgroundResource(com.example.mybasemodule.R.drawable.bordered_layout_pdf_grid);

        textView.setPadding(ScreenUtils.dip2px(ActPreviewPDF.this,10)
        ,0,0,0);
        textView.setText(text);
        textView.setTextColor(Color.BLACK);
        textView.setTextSize(10);
    }
    /**
     * Puts back the hints and dashed borders that show the fields can be edited; save calls it
     * right after drawing the page.
     */
    void enableEditText()
    {
        et_pdf_title.setHint(getString(R.string.pdf_title_hint_));
        et_pdf_remark .setHint(getString(R.string.pdf_text_hint_));
        et_pdf_auditor.setHint(getString(R.string.pdf_text_hint_));

        et_pdf_title.setBackgroundResource(com.example.mybasemodule.R.drawable.dashed_bordered_shape_pdf);
        et_pdf_remark .setBackgroundResource(com.example.mybasemodule.R.drawable.dashed_bordered_shape_pdf);
        et_pdf_auditor.setBackgroundResource(com.example.mybasemodule.R.drawable.dashed_bordered_shape_pdf);

        et_pdf_title.clearFocus();
        et_pdf_remark.clearFocus();
        et_pdf_auditor.clearFocus();


    }
    /**
     * Clears the hints and swaps the editing borders out so they are not drawn into the PDF; the
     * remark field keeps a plain border.
     */
    void disableEditText()
    {
        et_pdf_title.setHint("");
        et_pdf_remark .setHint("");
        et_pdf_auditor.setHint("");

        et_pdf_title.setBackgroundResource(com.example.mybasemodule.R.drawable.drawable_null);
        et_pdf_remark .setBackgroundResource(com.example.mybasemodule.R.drawable.border_background);
        et_pdf_auditor.setBackgroundResource(com.example.mybasemodule.R.drawable.drawable_null);

        et_pdf_title.clearFocus();
        et_pdf_remark.clearFocus();
        et_pdf_auditor.clearFocus();


    }
    public void ib_ActPreview_back(View view) {
        getOnBackPressedDispatcher().onBackPressed();
    }

    /**
     * Saving from the button shows a toast with the path; sharing saves without one.
     */
    public void ib_ActPreview_save(View view) {
       save(true);
    }
    public void ib_ActPreview_share(View view) {

        // Checks the default name only; if a typed title made save pick another name, save
        // reassigns pdfFile, and share sends that file.
        String docFilePath=PathUtils.getFileNameWithoutExtension(imgFile);
        pdfFile=new File(PathUtils.getPdfFolder(this), docFilePath + ".pdf");
        if(!pdfFile.exists())
        {
            save(false);
        }
        share();
    }
 /**
  * Draws ly_pdf_main onto a single PDF page, names the file, and writes it; the view must already
  * be laid out, because the page size comes from its current pixel size.
  */
 public void    save(boolean tips)
 {
     // 将预览布局绘制到PDF页面
     disableEditText();
     LinearLayout view = findViewById(R.id.ly_pdf_main);
     PdfDocument pdfDocument = new PdfDocument();
     // The page is exactly the view's width and height in pixels, with page number 1.
     PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(view.getWidth(), view.getHeight(), 1).create();
     PdfDocument.Page page = pdfDocument.startPage(pageInfo);
     view.draw(page.getCanvas());
     pdfDocument.finishPage(page);

    // Editing look comes back as soon as the page is drawn, before the file is written.
    enableEditText();
     String docFilePath=PathUtils.getFileNameWithoutExtension(imgFile);
     String ett = et_pdf_title.getText().toString();

     // A typed title replaces the image's base name.
     if(!ett.isEmpty())
     {
         docFilePath=ett;
     }
     pdfFile=new File(PathUtils.getPdfFolder(this), docFilePath + ".pdf");

     // Only custom titles avoid existing files: "Report" tries Report_1, then Report_2, and so on
     // in the xLink_PDF documents folder, stopping at the first free name. The default name
     // overwrites, and if _1 to _100 all exist, _101 is used without a check.
     if(!docFilePath.equals(PathUtils.getFileNameWithoutExtension(imgFile)))
     {
       for(int i=1;i<=101;i++)
        {
            if(!pdfFile.exists())
            {
                break;
            }
            pdfFile=new File(PathUtils.getDocumentsPathWith("xLink_PDF"),docFilePath + "_"+i+".pdf");

        }
     }


     try {
         // A write error is only printed; the existence check below decides whether success is
         // reported.
         pdfDocument.writeTo(new FileOutputStream(pdfFile));
     } catch (IOException e) {
         e.printStackTrace();
     }

     pdfDocument.close();
     // No toast is shown when no file exists at the target path after the write.
     if(!pdfFile.exists())
     {
         return;
     }
     if(tips) {
         showToast(getString(R.string.toast_message_save_succeed) + ":" + pdfFile.getAbsolutePath());
     }
 }
 /**
  * Does nothing when no PDF has been assigned or the file is missing.
  */
 public void share()
 {
     if(pdfFile!=null && pdfFile.exists()) {
         ShareFileUtils.shareFile(ActPreviewPDF.this, pdfFile.getAbsolutePath());
     }
 }
}
