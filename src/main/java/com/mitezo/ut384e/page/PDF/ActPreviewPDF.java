/*
 * Opens a saved thermal capture, lays out a report page from it, and draws that page into a
 * one-page PDF. onCreate reads the file and splits it into a JPEG thumbnail and a JSON part. It
 * picks the device type and sensor size from a tag at the end of the file, then calls loadJsonDat,
 * which fills bean_640X, tempMath_x640, analysisBeanSet and srcViImg. onCreate then writes the
 * labels and adds analysis and smart-meter rows through addAnalysis and addSmartMeter. The
 * View-taking handlers save, share or leave; save switches the edit fields to a print look only
 * while ly_pdf_main is drawn.
 */
package com.mitezo.ut384e.page.PDF;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.pdf.PdfDocument;
import android.graphics.pdf.PdfDocument.Page;
import android.graphics.pdf.PdfDocument.PageInfo;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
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
import com.ralsanix.lib.algo.temp384e.util.TempUtils;
import com.mitezo.ut384e.BaseActivity_ut384e;
import com.mitezo.ut384e.R;
import com.mitezo.ut384e.bean.AnalysisBean;
import com.mitezo.ut384e.bean.AnalysisBeanSet;
import com.mitezo.ut384e.bean.DataBean;
import com.mitezo.ut384e.bean.json.ParameterSetting;
import com.mitezo.ut384e.bean.newbean.NewBean;
import com.mitezo.ut384e.bean.smartMeter.SmartMeterBean;
import com.mitezo.ut384e.bean.utils.BeanUtils;
import com.mitezo.ut384e.config.Config_384X;
import com.mitezo.ut384e.config.Config_640H;
import com.mitezo.ut384e.config.Config_640X;
import com.mitezo.ut384e.config.Config_UT260W;
import com.mitezo.ut384e.config.Config_ut384e;
import com.mitezo.ut384e.config.DeviceType;
import com.mitezo.ut384e.util.ImgUtils;
import com.mitezo.ut384e.util.MKV;
import com.mitezo.ut384e.util.MyFileUtil;
import com.mitezo.ut384e.util.MyStrUtils;
import com.mitezo.ut384e.util.TempMath_384E;
import com.mitezo.ut384e.util.file.myFileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Objects;

/**
 * Report preview screen; every field below is filled during onCreate, and the handlers at the end
 * rely on them being set.
 */
public class ActPreviewPDF extends BaseActivity_ut384e {


    /**
     * Report labels, bound in initUi and written once in onCreate from the capture's parameter
     * setting and from MKV values.
     */
    TextView tv_ActPreviewPDF_title,
            tv_pdf_company,
            tv_pdf_reporter,
            tv_pdf_img1,
            tv_pdf_img2,
            tv_pdf_device,
            tv_pdf_sn,
            tv_pdf_res,
            tv_pdf_img_size,
            tv_pdf_cap_time,
            tv_pdf_pdf_time,
            tv_pdf_distance,
            tv_pdf_humidity,
            tv_pdf_dew,
            tv_pdf_env_temp,
            tv_pdf_ems,
            tv_pdf_ref_tmp,
            tv_pdf_atmo_temp,
            tv_pdf_date;

    /**
     * iv_pdf_img1 shows the JPEG thumbnail stored in the file; iv_pdf_img2 shows the visible-light
     * image decoded from the JSON part.
     */
    ImageView iv_pdf_img1,iv_pdf_img2;
    /**
     * Rows are appended to these containers at runtime, one child LinearLayout per row.
     */
    LinearLayout ly_pdf_analysis,
            ly_pdf_smart_meter;
    /**
     * Their hint and background are swapped while the page is drawn into the PDF, so the output
     * shows only typed text.
     */
    EditText et_pdf_title, et_pdf_remark, et_pdf_auditor;

    /**
     * Comes from the "FilePath" intent extra and also names the default PDF.
     */
    String imgPath;
    /**
     * pdfFile is reassigned by both save and ib_ActPreview_share, and share sends whatever it
     * holds last.
     */
    File imgFile, pdfFile;
    /**
     * Sensor width and height; the 400x300 defaults are overwritten by the device branch in
     * onCreate before loadJsonDat uses them for the crop ratio and TempMath_384E.
     */
    int WIDTH = 400, HEIGHT = 300;
    Bitmap srcViImg;
    /**
     * Any of these three still null after parsing makes onCreate close the screen.
     */
    DataBean bean_640X;
    ImgUtils imgUtils;
    TempMath_384E tempMath_x640;
    AnalysisBeanSet analysisBeanSet;
    DeviceType deviceType;
    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.ut384e_activity_act_perview_pdf);
        // Pads the root by the system bar insets so the edge-to-edge content is not drawn under
        // the bars.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        // The caller must pass the FilePath extra; if no file exists at that path, the screen
        // closes before any view is bound.
        imgPath = getIntent().getStringExtra("FilePath");
        imgFile = new File(imgPath);
        if (!imgFile.exists()) {
            getOnBackPressedDispatcher().onBackPressed();
            return;
        }

        // initUi must run before parsing, because loadJsonDat and the label code below write into
        // views it binds.
        initUi();
        byte[] data = myFileUtils.readFileToByteArray(imgPath);

        if (data != null) {

            // Splits the raw bytes at the JPEG end marker; fewer than two parts leaves the data
            // fields null, and the check below then closes the screen.
            byte[][] byteArrays = myFileUtils.splitAtFFD9(data);

            // the file holds a JPEG thumbnail followed by the JSON payload
            if (byteArrays.length >= 2) {
                byte[] byte1 = byteArrays[0];
                byte[] byte2 = byteArrays[1];

                Bitmap thumbnailFromArray = ImgUtils.getThumbnailFromArray(byte1);
                iv_pdf_img1.setImageBitmap(thumbnailFromArray);

                // The last 24 bytes of the second part are dropped before it is read as JSON,
                // while the last 20 bytes of the whole file are read as an ASCII tag naming the
                // device.
                byte2 = Arrays.copyOfRange(byte2, 0, byte2.length - 24);
                String aa = BytesUtils.byteArrayToAsciiString(Arrays.copyOfRange(data, data.length - 20, data.length));
                // Prefixes are tested in this order, and the first match sets type and size. For
                // example, a tag starting with Config_640H.Device gives 640x480, and a tag
                // matching none falls through to UTi640X at 640x512.
                if (aa.startsWith(Config_640H.Device)) {
                    deviceType = DeviceType.UTi640H;
                    WIDTH = 640;
                    HEIGHT = 480;
                } else if (aa.startsWith(Config_384X.Device)) {
                    deviceType = DeviceType.UT384X;
                    WIDTH = 400;
                    HEIGHT = 300;
                    DebugLog.e(aa);
                } else if (aa.startsWith(Config_ut384e.Device)) {
                    deviceType = DeviceType.UT384E;
                    WIDTH = Config_ut384e.WIDTH;
                    HEIGHT = Config_ut384e.HEIGHT;
                    DebugLog.e(aa);
                } else if (aa.startsWith(Config_UT260W.Device)) {
                    deviceType = DeviceType.UT260W;
                    WIDTH = Config_UT260W.WIDTH;
                    HEIGHT = Config_UT260W.HEIGHT;
                    DebugLog.e(aa);
                } else {
                    deviceType = DeviceType.UTi640X;
                    WIDTH = 640;
                    HEIGHT = 512;
                    DebugLog.e(aa);
                }
                DebugLog.e("DeviceStr:" + aa);
                // The thumbnail's pixel size serves as the view size, so analysis positions and
                // temperature lookups are in thumbnail coordinates.
                loadJsonDat(byte2, thumbnailFromArray.getWidth(), thumbnailFromArray.getHeight());
            }
        }
        // Reached when the file had no second part, the JSON had no thermal data, or reading
        // failed.
        if (bean_640X == null || tempMath_x640 == null || analysisBeanSet == null) {
            getOnBackPressedDispatcher().onBackPressed();
            return;
        }
        ParameterSetting item = bean_640X.saveMedia.getSaveImage().parameterSetting;
        tv_ActPreviewPDF_title.setText(imgFile.getName());
        tv_pdf_company.setText(MKV.getString("pdf_organization"));
        tv_pdf_reporter.setText(getString(R.string.ut384e_pdf_text_reporter_) + ":" + MKV.getString("pdf_person"));
        tv_pdf_img1.setText(imgFile.getName());
        tv_pdf_img2.setText(imgFile.getName());
        String sn = bean_640X.saveMedia.getSN();
        if (sn == null || sn.isEmpty()) {
            tv_pdf_sn.setText("");
        } else {
            tv_pdf_sn.setText(sn);
        }


        // Only these four device types write the device and resolution labels; for any other type,
        // those labels keep their layout text.
        if (deviceType == DeviceType.UTi640X) {
            tv_pdf_device.setText(Config_640X.Device);
            tv_pdf_res.setText("640*512");
        } else if (deviceType == DeviceType.UTi640H) {
            tv_pdf_device.setText(Config_640H.Device);
            tv_pdf_res.setText("640*480");
        } else if (deviceType == DeviceType.UT384X) {
            tv_pdf_device.setText(Config_384X.Device);
            tv_pdf_res.setText("400*300");
        } else if (deviceType == DeviceType.UT384E) {
            tv_pdf_device.setText(Config_ut384e.Device);
            tv_pdf_res.setText("384*288");
        }


        tv_pdf_img_size.setText(MyFileUtil.getFileSize(imgPath));

        tv_pdf_cap_time.setText(TimestampConverter.timestampToDate2(bean_640X.saveMedia.getSaveDate()));
        // One day-precision format is used for both the PDF date label and the footer date.
        @SuppressLint("SimpleDateFormat") SimpleDateFormat myFmt = new SimpleDateFormat("yyyy-MM-dd");
        tv_pdf_pdf_time.setText(myFmt.format(new Date()));
        tv_pdf_distance.setText(MyStrUtils.getDistanceStr(item.getDistance(), item.getDistanceUnit()));
        tv_pdf_humidity.setText("" + MyStrUtils.getPerStr(item.getHum()));
        // Dew point is derived from ambient temperature and humidity; each temperature formatter
        // is given item.getUnit() minus one as its unit argument.
        float dwTemp = TempUtils.calDewPointTemp(item.getTempEnv(), item.getHum());
        tv_pdf_dew.setText("" + MyStrUtils.getTempStr(dwTemp, item.getUnit() - 1));
        tv_pdf_env_temp.setText(MyStrUtils.getTempStr(item.getTempEnv(), item.getUnit() - 1));
        tv_pdf_ems.setText(item.getEms() + "");
        tv_pdf_ref_tmp.setText(MyStrUtils.getTempStr(item.getReflexTemp(), item.getUnit() - 1));
        tv_pdf_atmo_temp.setText(MyStrUtils.getTempStr(item.getTempAir(), item.getUnit() - 1));


        // The stored remark pre-fills the editable remark field, so the user can change it before
        // saving.
        et_pdf_remark.setText(bean_640X.saveMedia.getSaveImage().getRemarks());
        tv_pdf_date.setText(getString(R.string.ut384e_pdf_text_date_) + ": " + myFmt.format(new Date()));

        // The first analysis row holds whole-image figures; one row per analysis bean follows, in
        // list order.
        String maxTempStr = tempMath_x640.getMaxPoint().TAG;
        String minTempStr = tempMath_x640.getMinPoint().TAG;
        String avgString = tempMath_x640.getAvgString();
        addAnalysis(getString(R.string.ut384e_pdf_area_all),maxTempStr, minTempStr, avgString);

        List<AnalysisBean> beanList = analysisBeanSet.BeanList;
        AnalysisBean analysisBean;
        for(int i=0;i<beanList.size();i++) {
            analysisBean = beanList.get(i);
            // Max, min and average were computed for each bean by valueForAnalysisBean in
            // loadJsonDat.
            addAnalysis(analysisBean.name,analysisBean.getMaxPoint().TAG, analysisBean.getMinPoint().TAG, analysisBean.getAvgStr());
        }
        setSmartMeter();
    }

    /**
     * Reads the smart-meter JSON list and adds one row per entry, joining the entry's values with
     * " / ". For example, values [12.5, 13.0] become "12.5 / 13.0" and a single value has no
     * separator. A null, empty or empty-list payload hides the whole smart_meter_layout_ section
     * instead.
     */
    void setSmartMeter(){
        List<SmartMeterBean> infoList = null;
        String data = bean_640X.saveMedia.getSaveImage().getSmartMeterData();
        if (data != null && !data.isEmpty()) {
            Gson gson = new Gson();
            Type listType = new TypeToken<List<SmartMeterBean>>() {
            }.getType();
            infoList = gson.fromJson(data, listType);
        }
        if (infoList != null && !infoList.isEmpty()) {
            for (int i = 0; i < infoList.size(); i++) {
                SmartMeterBean item = infoList.get(i);
                StringBuilder str = new StringBuilder();
                for (int j = 0; j < item.getValue().size(); j++) {
                    str.append(item.getValue().get(j));
                    if (j != item.getValue().size() - 1) {
                        str.append(" / ");
                    }
                }
                addSmartMeter(item.getName(), str.toString());
            }
        } else {
            LinearLayout smart_meter_layout_ = findViewById(R.id.smart_meter_layout_);
            smart_meter_layout_.setVisibility(View.GONE);
        }
    }
    /**
     * Builds the capture model from the JSON text, with the thumbnail size given for all four
     * DataBean dimensions. When thermal data is present, it decodes the visible image, builds the
     * analysis set and computes temperatures. Without thermal data, the analysis set and
     * temperature model stay null, which makes onCreate close the screen.
     */
    void loadJsonDat(byte[] thermDat, int viW, int viH) {
        bean_640X = new DataBean(viW, viH, viW, viH);
        String json = new String(thermDat, StandardCharsets.UTF_8);
        bean_640X.setSave(json);
        if (bean_640X != null) {
            if (bean_640X.getThermalImageData() != null) {
                imgUtils = new ImgUtils();
                byte[] camData = bean_640X.getCameraImageData();

                // The decoder follows the device: YUV420SP for UTi640X and UT384X, YVU420 for
                // UTi640H, UT384E and UT260W.
                if (deviceType == DeviceType.UTi640X) {
                    srcViImg = imgUtils.getViMapFromYUV420SP(camData);
                } else if (deviceType == DeviceType.UTi640H) {
                    srcViImg = imgUtils.getViMapFromYVU420(camData);
                } else if (deviceType == DeviceType.UT384X) {
                    srcViImg = imgUtils.getViMapFromYUV420SP(camData);
                } else if (deviceType == DeviceType.UT384E) {
                    srcViImg = imgUtils.getViMapFromYVU420(camData);
                } else if (deviceType == DeviceType.UT260W) {
                    srcViImg = imgUtils.getViMapFromYVU420(camData);
                }
                if (srcViImg != null) {
                    // Crops the visible image to the sensor aspect ratio; for example, 640x512
                    // gives 1.25 and 400x300 gives about 1.33.
                    srcViImg = ImgUtils.cropBitmapToRatio(srcViImg, WIDTH * 1f / HEIGHT);
                }

                analysisBeanSet = BeanUtils.createAnalysisBeanSet(bean_640X.analyseBeanList);
                analysisBeanSet.View_W = viW;
                analysisBeanSet.View_H = viH;
                // A UT384E capture stores analysis positions in its window size (as the preview and
                // the editor read them); they are mapped into thumbnail coordinates. NewBean.PosWidth
                // and PosHeight are static, so this changes them for every user of NewBean.
                if (deviceType == DeviceType.UT384E) analysisBeanSet = BeanUtils.tranPosFromDevice(analysisBeanSet, Config_ut384e.WIDTH_window, Config_ut384e.HEIGHT_window, viW, viH);
                NewBean.PosWidth = viW;
                NewBean.PosHeight = viH;

                // The FPA value and the parameter setting stored with the capture configure the
                // temperature model, instead of live device values.
                float setFPA = bean_640X.getParameterSetting().getRealFPA();
                tempMath_x640 = new TempMath_384E(bean_640X.getTempData(), bean_640X.getThermalImageData(), WIDTH, HEIGHT, viW, viH, setFPA);
                // reFresh is given the stored parameters before the loop below values any bean.
                tempMath_x640.reFresh(bean_640X.getParameterSetting());

                // Fills max, min and average on each analysis bean in place; onCreate reads these
                // results when it adds the rows.
                for (int i = 0; i < analysisBeanSet.BeanList.size(); i++) {
                    AnalysisBean temp = analysisBeanSet.getBean(i);
                    tempMath_x640.valueForAnalysisBean(temp);
                }
            } else {
                DebugLog.e("bean_640X.thermalImageData is null");
            }
        } else {
            DebugLog.e("bean_640X is null");
        }
        // Called from onCreate on the UI thread, runOnUiThread runs this at once; without a
        // visible image, the whole ll_pdf_img2 block is hidden rather than left empty.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (srcViImg != null) {
                    iv_pdf_img2.setImageBitmap(srcViImg);
                }else{
                    LinearLayout ll= findViewById(R.id.ll_pdf_img2);
                    ll.setVisibility(View.GONE);
                }
            }
        });
    }
    /**
     * Adds one table row of four equal cells: area name, maximum, minimum and average.
     */
    public void addAnalysis(String layout1_str, String layout2_str, String layout3_str, String layout4_str) {
        // 要添加的子布局
        LinearLayout cell = new LinearLayout(this);
        TextView layout1 = new TextView(this);
        TextView layout2 = new TextView(this);
        TextView layout3 = new TextView(this);
        TextView layout4 = new TextView(this);
        setTextViewProperties(layout1, layout1_str);
        setTextViewProperties(layout2, layout2_str);
        setTextViewProperties(layout3, layout3_str);
        setTextViewProperties(layout4, layout4_str);
        cell.addView(layout1);
        cell.addView(layout2);
        cell.addView(layout3);
        cell.addView(layout4);
        ly_pdf_analysis.addView(cell);
    }

    /**
     * Adds a two-cell row: a fixed-width name cell and a value cell that takes the rest of the
     * width.
     */
    public void addSmartMeter(String layout1_str, String layout2_str) {
        // 要添加的子布局
        LinearLayout cell = new LinearLayout(this);
        TextView layout1 = new TextView(this);
        TextView layout2 = new TextView(this);
        setTextViewProperties_SmartMeter1(layout1, layout1_str);
        setTextViewProperties_SmartMeter2(layout2, layout2_str);
        cell.addView(layout1);
        cell.addView(layout2);
        ly_pdf_smart_meter.addView(cell);

    }
    /**
     * A width of zero with weight 1 makes the cells of a row share its width equally, whatever
     * their text length.
     */
    public void setTextViewProperties(TextView textView, String label) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                0,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                1f
        );

        textView.setLayoutParams(params);
        textView.setBackgroundResource(com.example.mybasemodule.R.drawable.bordered_layout_pdf_grid);
        textView.setGravity(Gravity.CENTER);
        textView.setText(label);
        textView.setTextColor(Color.BLACK);
        textView.setTextSize(10);
    }

    /**
     * Fixed 100 dp width keeps the name column aligned across smart-meter rows; text starts 10 dp
     * from the left border.
     */
    public void setTextViewProperties_SmartMeter1(
            TextView textView, String label) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ScreenUtils.dip2px(this, 100),
                LinearLayout.LayoutParams.WRAP_CONTENT
        );

        textView.setLayoutParams(params);
        textView.setBackgroundResource(com.example.mybasemodule.R.drawable.bordered_layout_pdf_grid);
        textView.setPadding(ScreenUtils.dip2px(this, 10), 0, 0, 0);
        textView.setText(label);
        textView.setTextColor(Color.BLACK);
        textView.setTextSize(10);
    }
    /**
     * Same look as the name cell, but with zero width and weight 1, so it fills the remaining row
     * width.
     */
    public void setTextViewProperties_SmartMeter2(TextView textView, String label) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                0,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                1f
        );

        textView.setLayoutParams(params);
        textView.setBackgroundResource(com.example.mybasemodule.R.drawable.bordered_layout_pdf_grid);
        textView.setPadding(ScreenUtils.dip2px(this, 10), 0, 0, 0);
        textView.setText(label);
        textView.setTextColor(Color.BLACK);
        textView.setTextSize(10);
    }

    /**
     * Restores the on-screen edit look after the page has been drawn; hints and dashed borders
     * show the user what can be typed.
     */
    void enableEditText() {
        et_pdf_title.setHint(getString(R.string.ut384e_pdf_title_hint_));
        et_pdf_remark.setHint(getString(R.string.ut384e_pdf_text_hint_));
        et_pdf_auditor.setHint(getString(R.string.ut384e_pdf_text_hint_));

        et_pdf_title.setBackgroundResource(com.example.mybasemodule.R.drawable.dashed_bordered_shape_pdf);
        et_pdf_remark.setBackgroundResource(com.example.mybasemodule.R.drawable.dashed_bordered_shape_pdf);
        et_pdf_auditor.setBackgroundResource(com.example.mybasemodule.R.drawable.dashed_bordered_shape_pdf);
        et_pdf_title.clearFocus();
        et_pdf_remark.clearFocus();
        et_pdf_auditor.clearFocus();
    }

    /**
     * Print look for the draw in save: hints cleared, title and auditor without border, remark in
     * a solid border; clearing focus keeps the cursor out of the drawing.
     */
    void disableEditText() {
        et_pdf_title.setHint("");
        et_pdf_remark.setHint("");
        et_pdf_auditor.setHint("");

        et_pdf_title.setBackgroundResource(com.example.mybasemodule.R.drawable.drawable_null);
        et_pdf_remark.setBackgroundResource(com.example.mybasemodule.R.drawable.border_background);
        et_pdf_auditor.setBackgroundResource(com.example.mybasemodule.R.drawable.drawable_null);

        et_pdf_title.clearFocus();
        et_pdf_remark.clearFocus();
        et_pdf_auditor.clearFocus();
    }

    /**
     * Hides the system bars, shows the stored logo, and binds every view used later. The logo is
     * built only when the stored width and height are both non-zero and the stored string is not
     * empty; otherwise the layout's own logo image stays.
     */
    void initUi() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        ImageView iv_pdf_logo = findViewById(R.id.iv_pdf_logo);
        int buffW = MKV.getInt("pdf_logo_width");
        int buffH = MKV.getInt("pdf_logo_height");
        String base = MKV.getString("pdf_logo");
        if (buffW != 0 && buffH != 0 && !Objects.equals(base, "")) {
            byte[] bytes = MathUtil.decodeStringToBytes(base);
            iv_pdf_logo.setImageBitmap(MyBitmapUtils.createBitmapFromByteArray(bytes, buffW, buffH));
        }

        tv_ActPreviewPDF_title = findViewById(R.id.tv_ActPreviewPDF_title);
        tv_pdf_company = findViewById(R.id.tv_pdf_company);
        tv_pdf_reporter = findViewById(R.id.tv_pdf_reporter);
        et_pdf_title = findViewById(R.id.et_pdf_title);

        iv_pdf_img1 = findViewById(R.id.iv_pdf_img1);
        tv_pdf_img1 = findViewById(R.id.tv_pdf_img1);
        iv_pdf_img2 = findViewById(R.id.iv_pdf_img2);
        tv_pdf_img2 = findViewById(R.id.tv_pdf_img2);
        tv_pdf_device = findViewById(R.id.tv_pdf_device);

        tv_pdf_sn = findViewById(R.id.tv_pdf_sn);

        tv_pdf_res = findViewById(R.id.tv_pdf_res);
        tv_pdf_img_size = findViewById(R.id.tv_pdf_img_size);
        tv_pdf_cap_time = findViewById(R.id.tv_pdf_cap_time);
        tv_pdf_pdf_time = findViewById(R.id.tv_pdf_pdf_time);
        tv_pdf_distance = findViewById(R.id.tv_pdf_distance);
        tv_pdf_humidity = findViewById(R.id.tv_pdf_humidity);
        tv_pdf_dew = findViewById(R.id.tv_pdf_dew);
        tv_pdf_env_temp = findViewById(R.id.tv_pdf_env_temp);
        tv_pdf_ems = findViewById(R.id.tv_pdf_ems);
        tv_pdf_ref_tmp = findViewById(R.id.tv_pdf_ref_tmp);
        tv_pdf_atmo_temp = findViewById(R.id.tv_pdf_atmo_temp);
        ly_pdf_analysis = findViewById(R.id.ly_pdf_analysis);
        ly_pdf_smart_meter = findViewById(R.id.ly_pdf_smart_meter);
        et_pdf_remark = findViewById(R.id.et_pdf_remark);
        et_pdf_auditor = findViewById(R.id.et_pdf_auditor);
        tv_pdf_date = findViewById(R.id.tv_pdf_date);
    }

    /**
     * Handler for the back button; leaves the same way as the failure paths in onCreate.
     */
    public void ib_ActPreview_back(View view) {
        getOnBackPressedDispatcher().onBackPressed();
    }

    /**
     * Saves and shows a toast with the written path.
     */
    public void ib_ActPreview_save(View view) {
        save(true);
    }

    /**
     * Checks for a PDF named after the image and saves quietly if none exists. save then points
     * pdfFile at the file it wrote, and share sends that file.
     */
    public void ib_ActPreview_share(View view) {

        String fileName = PathUtils.getFileNameWithoutExtension(imgFile);
        pdfFile = new File(PathUtils.getPdfFolder(this), fileName + ".pdf");
        if (!pdfFile.exists()) {
            save(false);
        }

        share();
    }

    /**
     * Draws ly_pdf_main onto one PDF page sized to its current pixel width and height, so the
     * layout must already be measured. The PDF is named after the typed title, or after the image
     * when the title is empty. A toast follows only when hint is true and the file exists
     * afterwards.
     */
    public void save(boolean hint) {

        disableEditText();
        LinearLayout ll_main = findViewById(R.id.ly_pdf_main);

        PdfDocument document = new PdfDocument();
        PageInfo pageInfo = new PageInfo.Builder(ll_main.getWidth(), ll_main.getHeight(), 1).create();
        Page page = document.startPage(pageInfo);

        Canvas canvas = page.getCanvas();
        // Drawing happens between disableEditText and enableEditText, so only the print look
        // reaches the page.
        ll_main.draw(canvas);
        document.finishPage(page);
        enableEditText();

        String fileName = PathUtils.getFileNameWithoutExtension(imgFile);
        String tmpName = et_pdf_title.getText().toString();
        if (!tmpName.isEmpty()) {
            fileName = tmpName;
        }

        pdfFile = new File(PathUtils.getPdfFolder(this), fileName + ".pdf");
        // The numbering runs only for a typed title, so a PDF named after the image is
        // overwritten. For example, if "Report" exists, Report_1.pdf, Report_2.pdf and so on are
        // tried under the documents path, stopping once the index passes 100.
        int index = 0;
        if (!fileName.equals(PathUtils.getFileNameWithoutExtension(imgFile))) {
            while (pdfFile.exists()) {
                if (index > 100) {
                    break;
                }
                index++;
                pdfFile = new File(PathUtils.getDocumentsPathWith("xLink_PDF"), fileName + "_" + index + ".pdf");
            }
        }

        // A write error is only logged; the existence check below then skips the toast when no
        // file was written.
        try (OutputStream outputStream = new FileOutputStream(pdfFile)) {
            document.writeTo(outputStream);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Closing the document after writing releases its page data; it is closed whether or not
        // the write succeeded.
        document.close();
        if (!pdfFile.exists()) {
            return;
        }
        if (hint) {
            showToast(getString(R.string.ut384e_toast_message_save_succeed)+ ":" + pdfFile.getAbsolutePath());
        }
    }

    /**
     * Sends the last PDF path set by save or by ib_ActPreview_share; nothing happens when it is
     * unset or the file is missing.
     */
    public void share() {
        if (pdfFile != null) {
            if (pdfFile.exists()) {
                ShareFileUtils.shareFile(this, pdfFile.getAbsolutePath());
            }
        }
    }
}
