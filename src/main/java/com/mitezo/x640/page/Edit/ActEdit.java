/*
 * Editor for a saved thermal capture. It opens the JPEG named by the FilePath intent extra and
 * splits off the JSON and device-name block appended after the image data. From that block it
 * rebuilds the thermal, visible-light, palette and analysis state. Loading runs on a background
 * thread through initJson, loadJsonDat, initTMix and createViIMG. The first full render comes when
 * loadJsonDat posts checkToolBarStyle, whose cascade of check*Style methods ends in update_AllMap.
 * The toolbar state lives in integer focus fields, and saveCapture writes it back into the bean
 * and saves a new JPEG with the same trailing layout that initJson parses.
 */
package com.mitezo.x640.page.Edit;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.mybasemodule.utils.other.BytesUtils;
import com.example.mybasemodule.utils.other.DebugLog;
import com.example.mybasemodule.utils.other.MyBitmapUtils;
import com.example.mybasemodule.utils.other.PathUtils;
import com.example.mybasemodule.utils.other.ScreenUtils;
import com.example.mybasemodule.utils.other.scanMediaFile;
import com.example.mybasemodule.utils.popup.AnalysisInfoPopup;
import com.example.mybasemodule.utils.popup.ConfirmDialog;
import com.example.mybasemodule.utils.popup.TempInfoPopup;
import com.example.mybasemodule.utils.widget.TitleBarView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cyvolio.UNIT_Image;
import com.cyvolio.UNIT_Mix;
import com.cyvolio.UNIT_CyvoLio;
import com.cyvolio.UNIT_Utils;
import com.ralsanix.ut_basemodule.utils.LocationUtils;
import com.mitezo.x640.R;
import com.mitezo.x640.baen.AnalysisBean;
import com.mitezo.x640.baen.AnalysisBean.AnalysisType;
import com.mitezo.x640.baen.AnalysisBeanSet;
import com.mitezo.x640.baen.Bean_640X;
import com.mitezo.x640.baen.CompareBean;
import com.mitezo.x640.baen.newbean.NewBean;
import com.mitezo.x640.baen.smartMeter.SmartMeterBean;
import com.mitezo.x640.baen.utils.BeanUtils;
import com.mitezo.x640.baen.utils.x640JsonUtil;
import com.mitezo.x640.base.BaseActivity;
import com.mitezo.x640.config.Config_384H;
import com.mitezo.x640.config.Config_640Ex;
import com.mitezo.x640.config.DeviceConfig;
import com.mitezo.x640.config.h640Config;
import com.mitezo.x640.page.fileManager.ReFreshFlag;
import com.mitezo.x640.page.rtAnalysis.mEnum;
import com.mitezo.x640.uir.UirUtils;
import com.mitezo.x640.utils.DrawUtils;
import com.mitezo.x640.utils.ImgUtils;
import com.mitezo.x640.utils.MKV;
import com.mitezo.x640.utils.MyFileUtil;
import com.mitezo.x640.utils.PalettesRGB888;
import com.mitezo.x640.utils.ParameterUtils;
import com.mitezo.x640.utils.TempMath_x640;
import com.mitezo.x640.utils.WaterMark;
import com.mitezo.x640.utils.file.myFileUtils;
import com.mitezo.x640.utils.myStrUtils;
import com.mitezo.x640.utils.popup.picker.PalettePickerPopup;
import com.mitezo.x640.utils.popup.picker.ParameterPickerPopup;
import com.mitezo.x640.widget.AnalysisView;
import com.mitezo.x640.widget.AnalysisView.CallbackType;
import com.mitezo.x640.widget.DrawView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

/**
 * Most state is kept in fields and shared across threads. loadJsonDat fills bean_640X,
 * tempMath_x640, viImg, srcViImg and parameterPickerPopup on the loader thread. The click handlers
 * and update_AllMap read those fields later on the UI thread, so they depend on loading having
 * finished.
 */
public class ActEdit extends BaseActivity {
    /**
     * The main frame and its ImageView hold the rendered thermal, fused or PIP bitmap. The second
     * frame pair below is shown only in Channel_2 mode, where it holds viImg.
     */
    FrameLayout fl_ActEdit;
    ImageView iv_ActEdit;
    FrameLayout fl_ActEdit_Vi;
    ImageView iv_ActEdit_Vi;

    DeviceConfig.DeviceType deviceType;
    ImgUtils imgUtils;
    /**
     * Asset name of the fusion config. initTMix overwrites it from the device family and lens
     * type, but it is read only when unitMix is first built, so a later change has no effect on an
     * existing unitMix.
     */
    String T_Mix_Config = "imageAlgConfig_18.yaml";

    /**
     * Sensor frame size used for the enhancement calls, for TempMath_x640 and for the view aspect
     * ratio. onCreate replaces these defaults according to the device type detected from the file.
     */
    int WIDTH = 400;
    int HEIGHT = 300;

    /**
     * Results of the TWB, IR-edge and super-resolution passes, cached by update_AllMap. Each is
     * computed at most once per activity and reused on every re-render.
     */
    UNIT_Image unitImage = new UNIT_Image("");
    UNIT_CyvoLio unitCyvoLio;
    byte[] irDat_WTB = null;
    byte[] irDat_IrEdge = null;
    byte[] irDat_SR;
    /**
     * These flags come from the saved parameter settings in loadJsonDat and decide which of the
     * cached passes update_AllMap runs.
     */
    boolean isSR = true;
    boolean isTWB = true;
    boolean isIrEdge = true;

    /**
     * Displayed image size in pixels: the screen width, and a height that keeps the sensor aspect
     * ratio (set in onCreate).
     */
    int ImgView_W;
    int ImgView_H;
    TitleBarView titleBar;
    TempMath_x640 tempMath_x640;

    /**
     * srcViImg is the decoded camera frame used by the VI, MIX and T_MIX modes. viImg is the
     * composite that createViIMG builds from it.
     */
    Bitmap viImg, srcViImg;
    UNIT_Mix unitMix;
    Bean_640X bean_640X;
    AnalysisView AnalysisView_RT;
    DrawView dv_ActEdit;
    AnalysisInfoPopup analysisInfoPopup;
    TempInfoPopup tempinfoPopup;
    ConfirmDialog saveConfirmDialog;
    ConfirmDialog presetDialog;

    /**
     * Open toolbar panel: 0 is none, and 1 to 6 are temperature mode, light mode, analysis tools,
     * parameters, palette and drawing. checkScrollViewVisible shows only the panel whose number
     * matches.
     */
    int FocusIndex = 0;

    /**
     * These enums are one-based relative to the stored settings. loadJsonDat adds 1 when reading
     * the saved image mode and isothermal type, and saveCapture subtracts 1 when writing them
     * back.
     */
    mEnum.TempMode tempMode = mEnum.TempMode.Auto;
    mEnum.LightMode lightMode = mEnum.LightMode.IR;

    /**
     * FocusIndex_PaletteItem is one-based (1 to 11) and defaults to 4. update_AllMap passes it
     * minus 1 as the palette index.
     */
    int FocusIndex_ToolItem = 0;
    int FocusIndex_PaletteItem = 4;
    ParameterPickerPopup parameterPickerPopup;
    PalettePickerPopup palettePickerPopup;

    @Override
    protected void onDestroy() {
        // Dismiss every popup this activity may have shown, so none outlives the activity window.
        // Each one is null-checked because some are created only after loading finishes.
        super.onDestroy();
        if (analysisInfoPopup != null) analysisInfoPopup.dismiss();
        if (parameterPickerPopup != null) parameterPickerPopup.dismiss();
        if (palettePickerPopup != null) palettePickerPopup.dismiss();
        if (tempinfoPopup != null) tempinfoPopup.dismiss();
    }

    /**
     * Creates the popups and dialogs, wires the AnalysisView listeners, and reads the FilePath
     * extra. onCreate calls it before anything else, because the device type and the JSON loading
     * both use FilePath.
     */
    void initUi() {
        analysisInfoPopup = new AnalysisInfoPopup(this);
        FilePath = getIntent().getStringExtra("FilePath");
        File file = new File(FilePath);
        // The GPS EXIF data of the source image is kept so saveCapture can copy it onto the newly
        // written JPEG.
        exifInterface = LocationUtils.getGPSInfoFromImage(file.getAbsolutePath());
        ((TextView) findViewById(R.id.tv_ActEdit_Title)).setText(file.getName());
        tempinfoPopup = new TempInfoPopup(this);
        // Tapping a temperature label in the info popup reopens the palette picker for the
        // matching limit. The current lower and upper temperatures are rebuilt from the palette
        // bar positions.
        tempinfoPopup.registerCallback(tag -> {
            if (Objects.equals(tag, "tv_TOP")) {
                ImageButton ib_PaletteItem_1 = (ImageButton) findViewById(R.id.ib_PaletteItem_1_ActEdit);
                TempMath_x640 tempMath = AnalysisView_RT.getTempMath();
                // The lower temperature is min + dif × (1 − bottomPos), and the upper is max − dif
                // × topPos. For example, with min 20, max 40, dif 20, topPos 0.25 and bottomPos
                // 0.75, this shows 25 with 35 and 20 as the other values.
                palettePickerPopup.show(ib_PaletteItem_1, "min", tempMath.getMinValue() + tempMath.getDifValue() * (1 - AnalysisView_RT.getPaletteBottomPos()), tempMath.getMaxValue() - tempMath.getDifValue() * AnalysisView_RT.getPaletteTopPos(), tempMath.getMinValue());
            }

            if (Objects.equals(tag, "tv_BOTTOM")) {
                ImageButton ib_PaletteItem_1 = (ImageButton) findViewById(R.id.ib_PaletteItem_1_ActEdit);
                TempMath_x640 tempMath = AnalysisView_RT.getTempMath();
                palettePickerPopup.show(ib_PaletteItem_1, "max", tempMath.getMaxValue() - tempMath.getDifValue() * AnalysisView_RT.getPaletteTopPos(), tempMath.getMaxValue(), tempMath.getMinValue() + tempMath.getDifValue() * (1 - AnalysisView_RT.getPaletteBottomPos()));
            }
        });
        palettePickerPopup = new PalettePickerPopup(activity);
        // Converts a temperature chosen in the picker back into a palette bar position (0 to 1).
        // It then updates the picker text and the info popup with the formatted value in the
        // bean's unit.
        palettePickerPopup.registerCallback((tag, value) -> {
            if (Objects.equals(tag, "max")) {
                // Top position = 1 − (0.05 + value − min) / dif. For example, value 35 with min 20
                // and dif 20 gives 1 − 15.05 / 20 = 0.2475, which the palette listener turns back
                // into 40 − 20 × 0.2475 = 35.05.
                AnalysisView_RT.setPaletteTopPos(1 - (0.05f + value - tempMath_x640.getMinValue()) / tempMath_x640.getDifValue());
                String tmpStr = myStrUtils.getTempStr(value, bean_640X.getUnit());
                palettePickerPopup.setText(tag, tmpStr);
                tempinfoPopup.setText_2(tmpStr);
            } else if (Objects.equals(tag, "min")) {
                // Bottom position = 1 − (value − 0.05 − min) / dif. For example, value 25 with min
                // 20 and dif 20 gives 0.7525, which maps back to 20 + 20 × 0.2475 = 24.95. The
                // 0.05 offsets push each end slightly past the chosen temperature.
                AnalysisView_RT.setPaletteBottomPos(1 - (value - 0.05f - tempMath_x640.getMinValue()) / tempMath_x640.getDifValue());
                String tmpStr = myStrUtils.getTempStr(value, bean_640X.getUnit());
                palettePickerPopup.setText(tag, tmpStr);
                tempinfoPopup.setText_1(tmpStr);
            }
        });


        dv_ActEdit = findViewById(R.id.dv_ActEdit);
        AnalysisView_RT = (AnalysisView) findViewById(R.id.AnalysisView_Edit);

        // Flipping changes both the palette order and the IR bitmap, so the whole image is
        // rebuilt.
        AnalysisView_RT.setOnFlipListener(isFlip -> update_AllMap());
        // topPer and bottomPer are fractions of the palette bar. The labels are max − dif × topPer
        // and min + dif × (1 − bottomPer), so 0 and 1 give the full max and min, and the image is
        // then re-rendered with the new range.
        AnalysisView_RT.setPaletteChangListener((topPer, bottomPer) -> {
            AnalysisView_RT.setPaletteTopStr(myStrUtils.getTempStr(tempMath_x640.getMaxValue() - tempMath_x640.getDifValue() * topPer, bean_640X.getUnit()));
            AnalysisView_RT.setPaletteBottomStr(myStrUtils.getTempStr(tempMath_x640.getMinValue() + tempMath_x640.getDifValue() * (1 - bottomPer), bean_640X.getUnit()));
            runOnUiThread(() -> {
                update_AllMap();
            });
        });
        AnalysisView_RT.setUpdateTempListener(i -> updateAnalysisInfoPopup());
        // Moving or resizing the PIP window changes the composite built in update_AllMap, so it is
        // rebuilt.
        AnalysisView_RT.setPipSizeListener((startX, startY, endX, endY) -> {
            update_AllMap();
        });
        // The two image views are scaled by the same factor as the analysis overlay, so the
        // thermal and visible bitmaps stay aligned with the drawn markers while zooming.
        AnalysisView_RT.setOnScaleListener(new AnalysisView.OnScaleListener() {
            @Override
            public void onViewScale(float scale) {
                iv_ActEdit.setScaleX(scale);
                iv_ActEdit.setScaleY(scale);

                iv_ActEdit_Vi.setScaleX(scale);
                iv_ActEdit_Vi.setScaleY(scale);
            }
        });

        // Touching a bean opens the tools panel (FocusIndex 3). Finishing an edge drawing clears
        // the selected tool. Touching elsewhere closes all panels and drops the focused bean.
        // checkToolBarStyle then re-applies every panel from these values.
        AnalysisView_RT.setOnTouchBeanListener(type -> {
            if (type == CallbackType.TouchBean) {
                FocusIndex = 3;
            } else if (type == CallbackType.EndEdge)
                FocusIndex_ToolItem = 0;
            else if (type == CallbackType.TouchOther) {
                FocusIndex = 0;
                AnalysisView_RT.getAnalysisBeanSet().cancelFocus();
            }

            checkToolBarStyle();
        });

        // Delete confirmation, opened by tool item 9. Yes clears all compare groups, then removes
        // only the focused bean if there is one, or every bean otherwise, and refreshes the
        // overlay and the info list.
        confirmDialog.setMessage(getString(R.string.dialog_message_delete));
        confirmDialog.setYesBtText(getString(R.string.dialog_bt_yes));
        confirmDialog.setNoBtText(getString(R.string.dialog_bt_no));
        confirmDialog.registerYesCallback(() -> {
            AnalysisView_RT.getAnalysisBeanSet().CompareList.clear();
            if (AnalysisView_RT.getAnalysisBeanSet().FocusBean != null)
                AnalysisView_RT.getAnalysisBeanSet().removeBeanByFocus();
            else AnalysisView_RT.getAnalysisBeanSet().clearBean();

            AnalysisView_RT.postInvalidate();

            updateAnalysisInfoPopup();
        });

        // Confirmation shown by onConfirm_ActEdit. Only Yes writes the new file through
        // saveCapture.
        saveConfirmDialog = new ConfirmDialog(activity);
        saveConfirmDialog.setMessage(getString(R.string.dialog_message_save));
        saveConfirmDialog.setYesBtText(getString(R.string.dialog_bt_yes));
        saveConfirmDialog.setNoBtText(getString(R.string.dialog_bt_no));
        saveConfirmDialog.registerYesCallback(() -> {
            saveCapture();
        });

        // A single dialog serves both presets, and its TAG says which one. Yes reads the stored
        // analysis set and No stores the current one, both under the key "Preset_1" or "Preset_2".
        presetDialog = new ConfirmDialog(activity);
        presetDialog.setMessage(getString(R.string.dialog_message_preset1));
        presetDialog.setYesBtText(getString(R.string.dialog_bt_read));
        presetDialog.registerYesCallback(() -> {
            String TAG = presetDialog.getTAG();
            if (Objects.equals(TAG, "Preset_1")) {
                Gson gson = new Gson();
                String jsonDat = MKV.getString("Preset_1");
                // A missing or empty stored string loads nothing and leaves the current beans in
                // place. Only Preset_1 re-runs initCallback on the deserialized set.
                if (jsonDat != null && !jsonDat.equals("")) {
                    AnalysisView_RT.setAnalysisBeanSet(gson.fromJson(jsonDat, AnalysisBeanSet.class));
                    AnalysisView_RT.getAnalysisBeanSet().initCallback();
                }
            } else if (Objects.equals(TAG, "Preset_2")) {
                Gson gson = new Gson();
                String jsonDat = MKV.getString("Preset_2");
                if (jsonDat != null && !jsonDat.equals("")) {
                    AnalysisView_RT.setAnalysisBeanSet(gson.fromJson(jsonDat, AnalysisBeanSet.class));
                }
            }
            // Whichever preset is read, new beans are again positioned against the analysis view's
            // temperature grid size.
            NewBean.PosWidth = AnalysisView_RT.tempMath.View_W;
            NewBean.PosHeight = AnalysisView_RT.tempMath.View_H;
        });
        presetDialog.setNoBtText(getString(R.string.dialog_bt_save));
        presetDialog.registerNoCallback(() -> {
            String TAG = presetDialog.getTAG();
            if (Objects.equals(TAG, "Preset_1")) {
                // The full current AnalysisBeanSet is stored as Gson JSON in MKV, overwriting
                // whatever that preset held before.
                MKV.putString("Preset_1", new Gson().toJson(AnalysisView_RT.getAnalysisBeanSet()));
            } else if (Objects.equals(TAG, "Preset_2")) {
                MKV.putString("Preset_2", new Gson().toJson(AnalysisView_RT.getAnalysisBeanSet()));
            }
        });
    }

    /**
     * Rebuilds the info popup list from the analysis set. Mode 0 lists one row per bean and mode 1
     * lists compare groups. For any other mode, only the icon is updated and the old rows stay.
     */
    void updateAnalysisInfoPopup() {
        AnalysisBeanSet analysisBeanSet = AnalysisView_RT.getAnalysisBeanSet();
        analysisInfoPopup.setIcon(analysisBeanSet.mode);



        if (analysisBeanSet.mode == 0) {
            analysisInfoPopup.clear();
            for (int i = 0; i < analysisBeanSet.BeanList.size(); i++) {
                AnalysisBean bean = analysisBeanSet.BeanList.get(i);

                boolean selected;
                // A row is marked selected when its bean name equals the focused bean's name, so
                // beans with duplicate names are all highlighted.
                if (analysisBeanSet.FocusBean != null && Objects.equals(bean.name, analysisBeanSet.FocusBean.name))
                    selected = true;
                else selected = false;
                // A bean with no measured area shows "--" in all three columns instead of its max,
                // min and average.
                if (bean.isNone()) {
                    analysisInfoPopup.addItem(analysisBeanSet.BeanList.get(i).name, "--", "--", "--", selected);
                } else {
                    analysisInfoPopup.addItem(analysisBeanSet.BeanList.get(i).name, bean.getMaxPoint().TAG, bean.getMinPoint().TAG, bean.getAvgStr(), selected);
                }
            }
        } else if (analysisBeanSet.mode == 1) {
            analysisInfoPopup.clear();
            for (int i = 0; i < analysisBeanSet.CompareList.size(); i++) {
                CompareBean bean = analysisBeanSet.CompareList.get(i);
                boolean selected;
                if (analysisBeanSet.FocusBean != null) {
                    // A compare group is selected when its name contains the focused bean's name
                    // as a substring.
                    if (bean.getName().contains(analysisBeanSet.FocusBean.name))
                        selected = true;
                    else selected = false;
                } else {
                    selected = false;
                }

                // Groups with fewer than two beans are left out of the list.
                if (bean.getBeanSize() >= 2) {
                    analysisInfoPopup.addItem(bean.getName(), bean.getMax(), bean.getMin(), bean.getAvg(), selected);
                }
            }
        }
    }

    ExifInterface exifInterface;
    String FilePath;

    /**
     * Decodes the stored camera bytes into srcViImg according to the device family, then returns
     * unitMix's PIP composite of that image with an IR bitmap. The IR bitmap uses palette index 0
     * over the full 0 to 255 range and follows the current flip state.
     */
    Bitmap createViIMG(byte[] IRData, byte[] CameraData) {

        // This IR layer ignores the user's palette choice, and viImg is built only once at load,
        // so palette changes do not reach viImg.
        Bitmap IR_Bitmap = imgUtils.getIrMap(IRData, 0, 255, 0, AnalysisView_RT.isFlip(), false);
        //获取可见光图像
        // uti640x
        if (DeviceConfig.isXSeries(deviceType))
            srcViImg = imgUtils.getViMapFromYUV420SP(CameraData);
        else if (DeviceConfig.isSeries_640H(deviceType) || DeviceConfig.isSeries_384H(deviceType))
            srcViImg = imgUtils.getViMapFromYVU420(CameraData);
        else if (DeviceConfig.isSeries_384X(deviceType))
            srcViImg = imgUtils.getViMapFromYUV420SP(CameraData);
        // If the device type matches none of the families, srcViImg keeps its previous value. With
        // no camera image at all, viImg stays null, and the VI, fusion and PIP modes draw nothing.
        if (srcViImg == null) return null;

        //图像融合算法
        if (unitMix == null)
            unitMix = new UNIT_Mix(UNIT_Utils.getFilePathFromAssets(ActEdit.this, T_Mix_Config));
        // unitMix is created here on first use, after initTMix has chosen T_Mix_Config.
        // update_AllMap then reuses the same instance.
        return unitMix.imagePip(IR_Bitmap, srcViImg);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters here. initUi reads FilePath, which the device detection below needs.
        // The frame layouts must be sized before initJson starts drawing into them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_act_edit);
        initUi();
        fl_ActEdit = (FrameLayout) findViewById(R.id.fl_ActEdit);
        fl_ActEdit_Vi = (FrameLayout) findViewById(R.id.fl_ActEdit_Vi);

        // The device type comes from the file here, while initJson separately sets DeviceConfig
        // from the device name stored in the file's trailer.
        deviceType = DeviceConfig.getDeviceTypeByFile(new File(FilePath));
        DebugLog.e(">>>>>>>>>>>actEdit DeviceType:" + deviceType);
        if (DeviceConfig.isXSeries(deviceType)) {
            WIDTH = 640;
            HEIGHT = 512;
            DeviceConfig.setUTi640X();
        } else if (deviceType == DeviceConfig.DeviceType.UTi640H) {
            WIDTH = 640;
            HEIGHT = 480;
            DeviceConfig.setUTi640H();
        } else if (deviceType == DeviceConfig.DeviceType.UTi384X) {
            WIDTH = 400;
            HEIGHT = 300;
            DeviceConfig.setUTi384X();
        } else if (deviceType == DeviceConfig.DeviceType.UTi384H) {
            WIDTH = 400;
            HEIGHT = 300;
            DeviceConfig.setUTi384H();
        } else if (deviceType == DeviceConfig.DeviceType.UTi640Ex) {
            WIDTH = 640;
            HEIGHT = 480;
            DeviceConfig.setUTi640Ex();
        } else if (deviceType == DeviceConfig.DeviceType.UTi740X) {
            WIDTH = 400;
            HEIGHT = 300;
            DeviceConfig.setUTi740X();
        }

        ImgView_W = ScreenUtils.getScreenWidth(this);
        // The height keeps the sensor ratio. For example, a 1080-pixel screen with a 640 × 512
        // sensor gives 1080 × 512 / 640 = 864, and a 400 × 300 sensor gives 810.
        ImgView_H = ImgView_W * HEIGHT / WIDTH;

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ImgView_W, ImgView_H);
        fl_ActEdit.setLayoutParams(layoutParams);
        fl_ActEdit_Vi.setLayoutParams(layoutParams);

        iv_ActEdit = (ImageView) findViewById(R.id.iv_ActEdit);
        iv_ActEdit_Vi = (ImageView) findViewById(R.id.iv_ActEdit_Vi);

        initJson();

        // The info popup is shown after 500 ms, but only if the activity is not already finishing,
        // so it is never attached to a closing window.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    analysisInfoPopup.show(getWindow().getDecorView());
                }
            }
        }, 500);
    }

    /**
     * Reads the whole file, shows the embedded JPEG at once as a placeholder, and parses the
     * appended data on a background thread. It returns silently if the file cannot be read or has
     * no data after the image.
     */
    void initJson() {
        byte[] BinDat = myFileUtils.readFileToByteArray(FilePath);
        if (BinDat == null) return;
        // The bytes are split at the FFD9 JPEG end-of-image marker: part 0 is the JPEG and part 1
        // is the trailer that saveCapture appends.
        byte[][] bts = myFileUtils.splitAtFFD9(BinDat);
        if (bts.length < 2) return;

        Bitmap bm = ImgUtils.getThumbnailFromArray(bts[0]);
        iv_ActEdit.setImageBitmap(bm);
        new Thread(() -> {
            showLoadingDialog();

            imgUtils = new ImgUtils();
            //设备获取数据
            byte[] Jsonbyte = bts[1];
            // The trailer ends with 24 bytes that are not JSON. The last 20 of them are read as
            // the device name, matching the 20-byte block saveCapture appends after the JSON and
            // its length field. A trailer shorter than 24 bytes gives a negative length here.
            int json_len = Jsonbyte.length - 24;
            byte[] newJsonByte = Arrays.copyOfRange(Jsonbyte, 0, json_len);
            byte[] DeviceDat = Arrays.copyOfRange(BinDat, BinDat.length - 20, BinDat.length);
            String DeviceName = BytesUtils.byteArrayToAsciiString(DeviceDat);

            //设备判断
            if (DeviceName.startsWith(h640Config.Device)) {
                DeviceConfig.setUTi640H();
                loadJsonDat(newJsonByte, 640, 480);
            } else if (DeviceName.startsWith("uti384x")) {
                DeviceConfig.setUTi384X();
                loadJsonDat(newJsonByte, 400, 300);
            } else if (DeviceName.startsWith(Config_384H.Device)) {
                DeviceConfig.setUTi384H();
                loadJsonDat(newJsonByte, 400, 300);
            } else if (DeviceName.startsWith(Config_640Ex.Device)) {
                DeviceConfig.setUTi640Ex();
                loadJsonDat(newJsonByte, 640, 480);
            } else if (DeviceName.startsWith("uti740x")) {
                DeviceConfig.setUTi740X();
                loadJsonDat(newJsonByte, 400, 300);
            }
            // uti640x
            else {
                DeviceConfig.setUTi640X();
                loadJsonDat(newJsonByte, bm.getWidth(), bm.getHeight());
            }
            // The loading dialog is dismissed once loadJsonDat returns on this thread, whether or
            // not thermal data was found.
            dismissLoadingDialog();
        }).start();
    }

    /**
     * Parses the JSON into bean_640X and builds everything that depends on it. Width and Height
     * are the device frame size, used to map saved positions into view pixels. It runs on the
     * loader thread and posts its UI-only changes with runOnUiThread.
     */
    void loadJsonDat(byte[] Jsonbyte, int Width, int Height) {
        // A copy of the raw JSON is also written to Json.dat in the documents folder, replacing
        // any earlier copy.
        MyFileUtil.saveBytesToFile(Jsonbyte, PathUtils.getDocumentsPathWith("") + "Json.dat");

        bean_640X = new Bean_640X(Width, Height, ImgView_W, ImgView_H);
        bean_640X.setSave(new String(Jsonbyte, StandardCharsets.UTF_8));
        DebugLog.e("tempMode：" + bean_640X.getParameterSetting().getTempMode());
        // The temperature mode from the file is stored in a static field of myStrUtils, so every
        // later getTempStr call uses it.
        myStrUtils.tempMode = bean_640X.getParameterSetting().getTempMode();
        if (bean_640X != null) {
            // The fusion config must be chosen before createViIMG below, because that is where
            // unitMix is first built from T_Mix_Config.
            initTMix();   //加载图像融合配置
            if (bean_640X.getThermalImageData() != null) {
                AnalysisBeanSet analysisBeanSet = BeanUtils.createAnalysisBeanSet(bean_640X.analyseBeanList);
                analysisBeanSet.View_W = ImgView_W;
                analysisBeanSet.View_H = ImgView_H;

                // Saved bean coordinates are in device-frame pixels and are converted here to the
                // ImgView_W × ImgView_H space the overlay draws in.
                analysisBeanSet = BeanUtils.tranPosFromDevice(analysisBeanSet, Width, Height, ImgView_W, ImgView_H);

                AnalysisView_RT.setAnalysisBeanSet(analysisBeanSet);
                // Static defaults for positioning newly created beans. The preset read handler
                // sets them again.
                NewBean.PosWidth = ImgView_W;
                NewBean.PosHeight = ImgView_H;
                float realFPA = bean_640X.getParameterSetting().getRealFPA();
                // TempMath is built with the WIDTH and HEIGHT fields set in onCreate from the file
                // type, not with the Width and Height parameters. It also receives the view size
                // and the stored realFPA value.
                tempMath_x640 = new TempMath_x640(bean_640X.getTempData(), bean_640X.getThermalImageData(), WIDTH, HEIGHT, ImgView_W, ImgView_H, realFPA);
                tempMath_x640.setY8(bean_640X.getThermalImageData());
                AnalysisView_RT.setTempMath(tempMath_x640);
                AnalysisView_RT.updateTemp(bean_640X.getParameterSetting());
                String gps = bean_640X.saveMedia.getGps();
                if (gps != null && !gps.isEmpty())
                    AnalysisView_RT.setLocationText(gps);

                // viImg is the PIP composite used by PIP and two-channel modes and by the inset in
                // two-channel saves.
                viImg = createViIMG(bean_640X.getThermalImageData(), bean_640X.getCameraImageData());
                // The parameter picker edits this bean's ParameterSetting, and its callback
                // re-runs the temperature update on the overlay. It exists only when thermal data
                // was present, and checkParameterItemStyle dereferences it.
                parameterPickerPopup = new ParameterPickerPopup(activity, bean_640X.getParameterSetting(), new ParameterUtils());
                parameterPickerPopup.registerCallback(() -> {
                    AnalysisView_RT.updateTemp(bean_640X.getParameterSetting());
                });
                // The saved palette choice is restored. The custom palette button (11) starts
                // hidden and is made visible only when the file was saved with it.
                FocusIndex_PaletteItem = bean_640X.getChooseColor();
                if (FocusIndex_PaletteItem == 11) {
                    ImageButton ib_PaletteItem_11_ActEdit = (ImageButton) findViewById(R.id.ib_PaletteItem_11_ActEdit);
                    runOnUiThread(() -> ib_PaletteItem_11_ActEdit.setVisibility(View.VISIBLE));
                }

                // The light mode, enhancement flags, PIP rectangle, isothermal mode and palette
                // bar positions are restored from the saved settings. saveCapture writes back each
                // of these except the enhancement flags.
                lightMode = mEnum.LightMode.create(bean_640X.getParameterSetting().getImageMode() + 1);
                isSR = bean_640X.getParameterSetting().isSupresOn();
                isTWB = bean_640X.getParameterSetting().isTwbOn();
                isIrEdge = bean_640X.getParameterSetting().isIrEdgeOn();

                Rect pipRect = bean_640X.getPipRect(Width, Height, ImgView_W, ImgView_H);
                AnalysisView_RT.setPipRect(pipRect.left, pipRect.top, pipRect.right, pipRect.bottom);
                tempMode = mEnum.TempMode.create(bean_640X.saveMedia.getSaveImage().parameterSetting.getIsothermalType() + 1);
                // The saved "down" percentage becomes the top palette position and the "up"
                // percentage becomes the bottom one. saveCapture stores them with the same
                // pairing, so a load-save round trip keeps them unchanged.
                AnalysisView_RT.setPaletteTopPos(bean_640X.saveMedia.getSaveImage().parameterSetting.getDownTempYPer());
                AnalysisView_RT.setPaletteBottomPos(bean_640X.saveMedia.getSaveImage().parameterSetting.getUpTempYPer());

            } else DebugLog.e("bean_640X.thermalImageData is null");
            // The freehand drawing layer is restored from the bean's saved points, even when the
            // file has no thermal image data.
            DrawUtils drawUtils = new DrawUtils(this, bean_640X.drawPointList);
            dv_ActEdit.setDrawUtils(drawUtils);
        } else DebugLog.e("bean_640X is null");
        // This posted call starts the first real render. Through checkScrollViewVisible it reaches
        // checkLightModeItemStyle and checkPaletteItemStyle, and both of those call update_AllMap.
        runOnUiThread(() -> {
            checkToolBarStyle();
        });
    }

    /**
     * Chooses the fusion asset: a fixed one for the 640H and 384H families, and one chosen by lens
     * type for the others. An unlisted lens type keeps the current value, which is initially the
     * _18 config.
     */
    private void initTMix() {
        if (DeviceConfig.isSeries_640H(deviceType)) {
            T_Mix_Config = "imageAlgConfig_UTi640H.yaml";
        } else if (DeviceConfig.isSeries_384H(deviceType)) {
            T_Mix_Config = "imageAlgConfig_UTi384H.yaml";
        } else if (DeviceConfig.isSeries_384X(deviceType)) {
            // Lens types 1 and 2 share the _96 asset, and types 3 and 6 share the _18 asset.
            int lentType = bean_640X.getParameterSetting().getLensType();
            if (lentType == 1) {
                T_Mix_Config = "imageAlgConfig_384x_96.yaml";
            } else if (lentType == 2) {
                T_Mix_Config = "imageAlgConfig_384x_96.yaml";
            } else if (lentType == 3) {
                T_Mix_Config = "imageAlgConfig_384x_18.yaml";
            } else if (lentType == 4) {
                T_Mix_Config = "imageAlgConfig_384x_36.yaml";
            } else if (lentType == 5) {
                T_Mix_Config = "imageAlgConfig_384x_62.yaml";
            } else if (lentType == 6) {
                T_Mix_Config = "imageAlgConfig_384x_18.yaml";
            }
        } else {
            int lentType = bean_640X.getParameterSetting().getLensType();
            if (lentType == 1) {
                T_Mix_Config = "imageAlgConfig_96.yaml";
            } else if (lentType == 2) {
                T_Mix_Config = "imageAlgConfig_96.yaml";
            } else if (lentType == 3) {
                T_Mix_Config = "imageAlgConfig_18.yaml";
            } else if (lentType == 4) {
                T_Mix_Config = "imageAlgConfig_36.yaml";
            } else if (lentType == 5) {
                T_Mix_Config = "imageAlgConfig_62.yaml";
            } else if (lentType == 6) {
                T_Mix_Config = "imageAlgConfig_18.yaml";
            }
        }
        DebugLog.d("T_Mix_Config:" + T_Mix_Config);
    }

    /**
     * Bitmap updates are posted to the UI thread because update_AllMap can run on the loader
     * thread as well as from UI callbacks.
     */
    void setIrMap(Bitmap irMap) {
        runOnUiThread(() -> {
            iv_ActEdit.setImageBitmap(irMap);
        });

    }

    /**
     * The second view is updated only when the viImg field is non-null.
     */
    void setViMap(Bitmap viMap) {
        runOnUiThread(() -> {
            if (viImg != null)
                iv_ActEdit_Vi.setImageBitmap(viMap);
        });
    }

    /**
     * Renders the current light mode from the thermal bytes. TWB, IR-edge and super-resolution
     * results are computed once and cached, then the palette range comes from the overlay's bar
     * positions. The palette legend is refreshed after each render.
     */
    void update_AllMap() {
        if (unitMix == null)
            unitMix = new UNIT_Mix(UNIT_Utils.getFilePathFromAssets(ActEdit.this, T_Mix_Config));

        byte[] irData = bean_640X.getThermalImageData();


        // TWB uses the raw thermal bytes. IR-edge uses the TWB output when it exists, otherwise
        // the raw bytes, so TWB must run first.
        if (isTWB && irDat_WTB == null) {
            irDat_WTB = unitImage.imageTWB(irData, WIDTH, HEIGHT, 1);
        }

        if (isIrEdge && irDat_IrEdge == null) {
            irDat_IrEdge = unitImage.imageIREdge(irDat_WTB == null ? irData : irDat_WTB, WIDTH, HEIGHT, 6, 1);
        }


        byte[] irEdgeData = irDat_IrEdge;
        // The assignment inside the condition picks the edge result if present, otherwise the TWB
        // result, otherwise the raw bytes stay. For example, with TWB on and IR-edge off,
        // irEdgeData becomes irDat_WTB and is used.
        if ((irEdgeData != null) || (irEdgeData = irDat_WTB) != null) {
            irData = irEdgeData;
        }

        // Super-resolution runs once on whichever array was just chosen, using a lazily created
        // UNIT_CyvoLio on "cpu". It is computed even outside IR mode, but used only in IR mode.
        if (isSR && irDat_SR == null) {
            if (unitCyvoLio == null)
                unitCyvoLio = new UNIT_CyvoLio(this, "cpu");
            irDat_SR = unitCyvoLio.imageSuperRes(irData, WIDTH, HEIGHT, 1);
        }

        if (isSR & irDat_SR != null && lightMode == mEnum.LightMode.IR) {
            irData = irDat_SR;
        }

        // The bar positions map to byte limits of 255 − pos × 255. For example, topPos 0.25 gives
        // 191 and bottomPos 0.75 gives 63, and the defaults 0 and 1 give 255 and 0. The last
        // argument is true only when the super-resolution array itself was selected.
        Bitmap irMap = imgUtils.getIrMap(irData, FocusIndex_PaletteItem - 1, (int) (255f - AnalysisView_RT.getPaletteTopPos() * 255f), (int) (255f - AnalysisView_RT.getPaletteBottomPos() * 255f), AnalysisView_RT.isFlip(), irData == irDat_SR);
        if (lightMode == mEnum.LightMode.IR)
            setIrMap(irMap);
        // VI mode shows the camera frame unchanged and sets it directly on the view, without the
        // runOnUiThread posting that setIrMap uses.
        if (lightMode == mEnum.LightMode.VI) {
            if (srcViImg != null) {
                iv_ActEdit.setImageBitmap(srcViImg);
            }
        }
        // MIX and T_MIX both fuse the palette bitmap with the camera frame and differ only in the
        // mode number (2 or 1) passed to imageFusion. Both do nothing without a camera frame.
        if (lightMode == mEnum.LightMode.MIX) {
            if (srcViImg != null) {
                Bitmap fuseMap = unitMix.imageFusion(irMap, srcViImg, 2);
                setIrMap(fuseMap);
            }
        }
        if (lightMode == mEnum.LightMode.T_MIX) {
            if (srcViImg != null) {
                Bitmap fuseMap = unitMix.imageFusion(irMap, srcViImg, 1);
                setIrMap(fuseMap);
            }
        }
        if (lightMode == mEnum.LightMode.PIP) {
            if (viImg != null){
                // The PIP rectangle is stored in overlay view coordinates and scaled to viImg
                // pixels. For example, pipStartX 270 on a 1080-wide view with a 640-wide viImg
                // gives 640 × 270 / 1080 = 160.
                Bitmap pipMap = ImgUtils.getPipMap(viImg, irMap, viImg.getWidth() * AnalysisView_RT.pipStartX / AnalysisView_RT.getWidth(), viImg.getHeight() * AnalysisView_RT.pipStartY / AnalysisView_RT.getHeight(), viImg.getWidth() * AnalysisView_RT.pipEndX / AnalysisView_RT.getWidth(), viImg.getHeight() * AnalysisView_RT.pipEndY / AnalysisView_RT.getHeight());
                setIrMap(pipMap);
            }
           


        }
        // Two-channel mode shows the plain palette bitmap in the main view and viImg in the second
        // frame, which checkLightModeItemStyle makes visible.
        if (lightMode == mEnum.LightMode.Channel_2) {

            setIrMap(irMap);


            if (viImg != null) setViMap(viImg);
        }
        // The legend uses the same palette index, byte limits and flip state as the image, so the
        // bar and the picture match.
        AnalysisView_RT.setPaletteMap(PalettesRGB888.getPaletteMap(FocusIndex_PaletteItem - 1, (int) (255f - AnalysisView_RT.getPaletteTopPos() * 255f), (int) (255f - AnalysisView_RT.getPaletteBottomPos() * 255f), AnalysisView_RT.isFlip()));

    }

    /// 工具
    public void onActEdit_toolBarItem_1(View view) {
        // The temperature mode panel does not open while a palette from 8 to 10 has turned
        // TempModeEnable off. As with the other toolbar items, a second tap on the open item
        // closes it.
        if(!TempModeEnable)return;
        if (FocusIndex != 1)
            FocusIndex = 1;
        else FocusIndex = 0;
        checkToolBarStyle();
    }

    public void onActEdit_toolBarItem_2(View view) {
        if (FocusIndex != 2)
            FocusIndex = 2;
        else FocusIndex = 0;
        checkToolBarStyle();
    }

    public void onActEdit_toolBarItem_3(View view) {
        if (FocusIndex != 3)
            FocusIndex = 3;
        else FocusIndex = 0;
        checkToolBarStyle();
    }

    public void onActEdit_toolBarItem_4(View view) {
        if (FocusIndex != 4)
            FocusIndex = 4;
        else FocusIndex = 0;
        checkToolBarStyle();
    }

    public void onActEdit_toolBarItem_5(View view) {
        if (FocusIndex != 5)
            FocusIndex = 5;
        else FocusIndex = 0;
        checkToolBarStyle();
    }

    public void onActEdit_toolBarItem_6(View view) {
        if (FocusIndex != 6)
            FocusIndex = 6;
        else FocusIndex = 0;
        checkToolBarStyle();
    }

    //更新工具按钮UI状态
    public void checkToolBarStyle() {
        // Reapplies the toolbar icons from FocusIndex, then cascades through
        // checkScrollViewVisible into every panel's style method. Any call here can therefore
        // re-render the image and show or dismiss popups.
        ImageButton ib_toolBarItem_1 = (ImageButton) findViewById(R.id.ib_toolBarItem_1_ActEdit);
        ImageButton ib_toolBarItem_2 = (ImageButton) findViewById(R.id.ib_toolBarItem_2_ActEdit);
        ImageButton ib_toolBarItem_3 = (ImageButton) findViewById(R.id.ib_toolBarItem_3_ActEdit);
        ImageButton ib_toolBarItem_4 = (ImageButton) findViewById(R.id.ib_toolBarItem_4_ActEdit);
        ImageButton ib_toolBarItem_5 = (ImageButton) findViewById(R.id.ib_toolBarItem_5_ActEdit);
        ImageButton ib_toolBarItem_6 = (ImageButton) findViewById(R.id.ib_toolBarItem_6_ActEdit);

        // Item 1's icon is drawn by setTempModeEnable, which also shows the disabled icon when
        // temperature modes are locked.
        setTempModeEnable(TempModeEnable);
        // The light-mode item is disabled when the file has no decodable camera frame, because
        // every mode except IR needs it.
        if(srcViImg==null)
        {
            ib_toolBarItem_2.setEnabled(false);
            ib_toolBarItem_2.setImageResource(R.drawable.ic_light_no);
        }else{
            ib_toolBarItem_2.setEnabled(true);
            if (FocusIndex == 2)
                ib_toolBarItem_2.setImageResource(R.drawable.ic_light_enable);
            else ib_toolBarItem_2.setImageResource(R.drawable.ic_light_);
        }

        if (FocusIndex == 3)
            ib_toolBarItem_3.setImageResource(R.drawable.ic_tool_enable);
        else ib_toolBarItem_3.setImageResource(R.drawable.ic_tool_);

        if (FocusIndex == 4)
            ib_toolBarItem_4.setImageResource(R.drawable.ic_parameter_enable);
        else ib_toolBarItem_4.setImageResource(R.drawable.ic_parameter_);

        if (FocusIndex == 5)
            ib_toolBarItem_5.setImageResource(R.drawable.ic_palette_enable);
        else ib_toolBarItem_5.setImageResource(R.drawable.ic_palette_);

        if (FocusIndex == 6)
            ib_toolBarItem_6.setImageResource(R.drawable.ic_draw_focus);
        else ib_toolBarItem_6.setImageResource(R.drawable.ic_draw_);
        checkScrollViewVisible();
    }

    /**
     * Shows only the panel whose number equals FocusIndex, and allows mask touches on the overlay
     * only while the temperature mode panel is open. It then re-runs every panel style method,
     * which repeats rendering and popup logic even for closed panels.
     */
    public void checkScrollViewVisible() {
        LinearLayout ly_tmpMode_ActEdit = (LinearLayout) findViewById(R.id.ly_tmpMode_ActEdit);
        LinearLayout ly_light_ActEdit = (LinearLayout) findViewById(R.id.ly_light_ActEdit);
        HorizontalScrollView hs_tool_ActEdit = (HorizontalScrollView) findViewById(R.id.hs_tool_ActEdit);
        HorizontalScrollView hs_parameter_ActEdit = (HorizontalScrollView) findViewById(R.id.hs_parameter_ActEdit);
        HorizontalScrollView hs_palette_ActEdit = (HorizontalScrollView) findViewById(R.id.hs_palette_ActEdit);
        LinearLayout ly_draw_ActEdit = (LinearLayout) findViewById(R.id.ly_draw_ActEdit);
        if (FocusIndex == 1)
            ly_tmpMode_ActEdit.setVisibility(View.VISIBLE);
        else ly_tmpMode_ActEdit.setVisibility(View.GONE);

        if (FocusIndex == 2)
            ly_light_ActEdit.setVisibility(View.VISIBLE);
        else ly_light_ActEdit.setVisibility(View.GONE);

        if (FocusIndex == 3)
            hs_tool_ActEdit.setVisibility(View.VISIBLE);
        else hs_tool_ActEdit.setVisibility(View.GONE);

        if (FocusIndex == 4)
            hs_parameter_ActEdit.setVisibility(View.VISIBLE);
        else hs_parameter_ActEdit.setVisibility(View.GONE);

        if (FocusIndex == 5)
            hs_palette_ActEdit.setVisibility(View.VISIBLE);
        else hs_palette_ActEdit.setVisibility(View.GONE);

        if (FocusIndex == 6)
            ly_draw_ActEdit.setVisibility(View.VISIBLE);
        else ly_draw_ActEdit.setVisibility(View.GONE);

        if (FocusIndex == 1)
            AnalysisView_RT.enableMaskTouch(true);
        else AnalysisView_RT.enableMaskTouch(false);
        // checkDrawItemStyle must run after the visibility changes above, because it enables
        // drawing touches based on whether the draw panel is visible.
        checkTmpModeItemStyle();
        checkLightModeItemStyle();
        checkToolItemStyle();
        checkParameterItemStyle();
        checkPaletteItemStyle();
        checkDrawItemStyle();
    }

    //温度模式    tmpMode_item
    public void onTmpModeItemClick(View view) {
        // Choosing an active non-Auto mode again falls back to Auto, and tapping Auto always
        // leaves Auto. The change only takes effect on the overlay through checkTmpModeItemStyle.
        int viewId = view.getId();
        if (viewId == R.id.ib_tmpMode_item_1_ActEdit) {
            if (tempMode != mEnum.TempMode.Auto)
                tempMode = mEnum.TempMode.Auto;
            else tempMode = mEnum.TempMode.Auto;
        } else if (viewId == R.id.ib_tmpMode_item_2_ActEdit) {
            if (tempMode != mEnum.TempMode.Manual)
                tempMode = mEnum.TempMode.Manual;
            else tempMode = mEnum.TempMode.Auto;
        } else if (viewId == R.id.ib_tmpMode_item_3_ActEdit) {
            if (tempMode != mEnum.TempMode.Touch)
                tempMode = mEnum.TempMode.Touch;
            else tempMode = mEnum.TempMode.Auto;
        } else if (viewId == R.id.ib_tmpMode_item_4_ActEdit) {
            if (tempMode != mEnum.TempMode.Up)
                tempMode = mEnum.TempMode.Up;
            else tempMode = mEnum.TempMode.Auto;
        } else if (viewId == R.id.ib_tmpMode_item_5_ActEdit) {
            if (tempMode != mEnum.TempMode.Down)
                tempMode = mEnum.TempMode.Down;
            else tempMode = mEnum.TempMode.Auto;
        } else if (viewId == R.id.ib_tmpMode_item_6_ActEdit) {
            if (tempMode != mEnum.TempMode.Center)
                tempMode = mEnum.TempMode.Center;
            else tempMode = mEnum.TempMode.Auto;
        }

        checkTmpModeItemStyle();
    }

    /**
     * Updates the mode icons and, only while no panel or just the temperature panel is open,
     * pushes the mode to the overlay. Choosing Auto also resets the palette bar to the full range
     * (top 0, bottom 1).
     */
    void checkTmpModeItemStyle() {
        ImageButton ib_tmpMode_item_1 = findViewById(R.id.ib_tmpMode_item_1_ActEdit);
        ImageButton ib_tmpMode_item_2 = findViewById(R.id.ib_tmpMode_item_2_ActEdit);
        ImageButton ib_tmpMode_item_3 = findViewById(R.id.ib_tmpMode_item_3_ActEdit);
        ImageButton ib_tmpMode_item_4 = findViewById(R.id.ib_tmpMode_item_4_ActEdit);
        ImageButton ib_tmpMode_item_5 = findViewById(R.id.ib_tmpMode_item_5_ActEdit);
        ImageButton ib_tmpMode_item_6 = findViewById(R.id.ib_tmpMode_item_6_ActEdit);
        if (tempMode == mEnum.TempMode.Auto)
            ib_tmpMode_item_1.setImageResource(R.drawable.ic_tmp_mode1_enable);
        else ib_tmpMode_item_1.setImageResource(R.drawable.ic_tmp_mode1_);

        // The Manual item is always hidden. If Manual is ever active, it falls through to overlay
        // mode 0 without resetting the palette bar.
        if (ib_tmpMode_item_2.getVisibility() != View.GONE)
            ib_tmpMode_item_2.setVisibility(View.GONE);

        if (tempMode == mEnum.TempMode.Touch)
            ib_tmpMode_item_3.setImageResource(R.drawable.ic_tmp_mode3_enable);
        else ib_tmpMode_item_3.setImageResource(R.drawable.ic_tmp_mode3_);

        if (tempMode == mEnum.TempMode.Up)
            ib_tmpMode_item_4.setImageResource(R.drawable.ic_tmp_mode4_enable);
        else ib_tmpMode_item_4.setImageResource(R.drawable.ic_tmp_mode4_);

        if (tempMode == mEnum.TempMode.Down)
            ib_tmpMode_item_5.setImageResource(R.drawable.ic_tmp_mode5_enable);
        else ib_tmpMode_item_5.setImageResource(R.drawable.ic_tmp_mode5_);

        if (tempMode == mEnum.TempMode.Center)
            ib_tmpMode_item_6.setImageResource(R.drawable.ic_tmp_mode6_enable);
        else ib_tmpMode_item_6.setImageResource(R.drawable.ic_tmp_mode6_);

        if (FocusIndex == 1 || FocusIndex == 0) {
            if (tempMode == mEnum.TempMode.Auto) {
                // Overlay mode numbers: Auto 0, Up 1, Down 2, Center 3, Touch 4. The palette
                // presets 8 to 10 use the same numbers 1 to 3.
                AnalysisView_RT.setTempMode(0);
                AnalysisView_RT.setPaletteTopPos(0f);
                AnalysisView_RT.setPaletteBottomPos(1f);
            } else if (tempMode == mEnum.TempMode.Touch)
                AnalysisView_RT.setTempMode(4);
            else if (tempMode == mEnum.TempMode.Up)
                AnalysisView_RT.setTempMode(1);
            else if (tempMode == mEnum.TempMode.Down)
                AnalysisView_RT.setTempMode(2);
            else if (tempMode == mEnum.TempMode.Center)
                AnalysisView_RT.setTempMode(3);
            else AnalysisView_RT.setTempMode(0);
        }
    }


    //光照模式   LightMode_item
    public void onLightModeItemClick(View view) {
        // Tapping the active mode falls back to IR, and IR always stays IR.
        // checkLightModeItemStyle then applies the mode and re-renders.
        int viewId = view.getId();
        if (viewId == R.id.ib_LightMode_item_1_ActEdit) {
            if (lightMode != mEnum.LightMode.IR)
                lightMode = mEnum.LightMode.IR;
            else lightMode = mEnum.LightMode.IR;
        } else if (viewId == R.id.ib_LightMode_item_2_ActEdit) {
            if (lightMode != mEnum.LightMode.VI)
                lightMode = mEnum.LightMode.VI;
            else lightMode = mEnum.LightMode.IR;
        } else if (viewId == R.id.ib_LightMode_item_3_ActEdit) {
            if (lightMode != mEnum.LightMode.MIX)
                lightMode = mEnum.LightMode.MIX;
            else lightMode = mEnum.LightMode.IR;
        } else if (viewId == R.id.ib_LightMode_item_4_ActEdit) {
            if (lightMode != mEnum.LightMode.T_MIX)
                lightMode = mEnum.LightMode.T_MIX;
            else lightMode = mEnum.LightMode.IR;
        } else if (viewId == R.id.ib_LightMode_item_5_ActEdit) {
            if (lightMode != mEnum.LightMode.PIP)
                lightMode = mEnum.LightMode.PIP;
            else lightMode = mEnum.LightMode.IR;
        } else if (viewId == R.id.ib_LightMode_item_6_ActEdit) {
            if (lightMode != mEnum.LightMode.Channel_2)
                lightMode = mEnum.LightMode.Channel_2;
            else lightMode = mEnum.LightMode.IR;
        }
        checkLightModeItemStyle();
    }

    /**
     * Applies the light mode to the icons and view visibility, then re-renders. Because
     * checkScrollViewVisible calls it, it runs on every toolbar or panel change.
     */
    void checkLightModeItemStyle() {
        ImageButton ib_LightMode_item_1 = findViewById(R.id.ib_LightMode_item_1_ActEdit);
        ImageButton ib_LightMode_item_2 = findViewById(R.id.ib_LightMode_item_2_ActEdit);
        ImageButton ib_LightMode_item_3 = findViewById(R.id.ib_LightMode_item_3_ActEdit);
        ImageButton ib_LightMode_item_4 = findViewById(R.id.ib_LightMode_item_4_ActEdit);
        ImageButton ib_LightMode_item_5 = findViewById(R.id.ib_LightMode_item_5_ActEdit);
        ImageButton ib_LightMode_item_6 = findViewById(R.id.ib_LightMode_item_6_ActEdit);
        if (lightMode == mEnum.LightMode.IR)
            ib_LightMode_item_1.setImageResource(R.drawable.ic_light_mode1_enable);
        else ib_LightMode_item_1.setImageResource(R.drawable.ic_light_mode1_);

        if (lightMode == mEnum.LightMode.VI)
            ib_LightMode_item_2.setImageResource(R.drawable.ic_light_mode2_enable);
        else ib_LightMode_item_2.setImageResource(R.drawable.ic_light_mode2_);

        if (lightMode == mEnum.LightMode.MIX)
            ib_LightMode_item_3.setImageResource(R.drawable.ic_light_mode3_enable);
        else ib_LightMode_item_3.setImageResource(R.drawable.ic_light_mode3_);

        if (lightMode == mEnum.LightMode.T_MIX)
            ib_LightMode_item_4.setImageResource(R.drawable.ic_light_mode4_enable);
        else ib_LightMode_item_4.setImageResource(R.drawable.ic_light_mode4_);

        if (lightMode == mEnum.LightMode.PIP)
            ib_LightMode_item_5.setImageResource(R.drawable.ic_light_mode5_enable);
        else ib_LightMode_item_5.setImageResource(R.drawable.ic_light_mode5_);

        if (lightMode == mEnum.LightMode.Channel_2)
            ib_LightMode_item_6.setImageResource(R.drawable.ic_light_mode6_enable);
        else ib_LightMode_item_6.setImageResource(R.drawable.ic_light_mode6_);

        // The PIP window can be dragged only while the light panel is open and PIP is active.
        AnalysisView_RT.enablePipTouch(FocusIndex == 2 && lightMode == mEnum.LightMode.PIP);

        // The two-channel button is hidden for the 640H and 384H families. Nothing here makes it
        // visible again.
        if (DeviceConfig.isSeries_640H(deviceType) || DeviceConfig.isSeries_384H(deviceType))
            ib_LightMode_item_6.setVisibility(View.GONE);

        if (lightMode == mEnum.LightMode.Channel_2) {
            fl_ActEdit_Vi.setVisibility(View.VISIBLE);
        } else {
            fl_ActEdit_Vi.setVisibility(View.GONE);
        }

        // The analysis overlay is hidden in VI mode, so measurements are neither drawn nor
        // touchable on the plain camera image.
        if (lightMode == mEnum.LightMode.VI)
            AnalysisView_RT.setVisibility(View.GONE);
        else AnalysisView_RT.setVisibility(View.VISIBLE);

        update_AllMap();
    }

    ///分析工具
    public void onToolItemClick(View view) {
        // Items 1 to 4 add a point, line, rectangle or circle at once and reset the selection.
        // Item 5 stays selected for edge drawing. Items 6 and 7 open the preset dialog, item 8
        // switches the list to compare mode, and item 9 asks to delete.
        int viewId = view.getId();

        if (viewId == R.id.ib_tool_item_1_ActEdit) {
            if (FocusIndex_ToolItem != 1)
                FocusIndex_ToolItem = 1;
            else FocusIndex_ToolItem = 0;
        } else if (viewId == R.id.ib_tool_item_2_ActEdit) {
            if (FocusIndex_ToolItem != 2)
                FocusIndex_ToolItem = 2;
            else FocusIndex_ToolItem = 0;
        } else if (viewId == R.id.ib_tool_item_3_ActEdit) {
            if (FocusIndex_ToolItem != 3)
                FocusIndex_ToolItem = 3;
            else FocusIndex_ToolItem = 0;
        } else if (viewId == R.id.ib_tool_item_4_ActEdit) {
            if (FocusIndex_ToolItem != 4)
                FocusIndex_ToolItem = 4;
            else FocusIndex_ToolItem = 0;
        } else if (viewId == R.id.ib_tool_item_5_ActEdit) {
            if (FocusIndex_ToolItem != 5)
                FocusIndex_ToolItem = 5;
            else FocusIndex_ToolItem = 0;
        } else if (viewId == R.id.ib_tool_item_6_ActEdit) {
            if (FocusIndex_ToolItem != 6)
                FocusIndex_ToolItem = 6;
            else FocusIndex_ToolItem = 0;
        } else if (viewId == R.id.ib_tool_item_7_ActEdit) {
            if (FocusIndex_ToolItem != 7)
                FocusIndex_ToolItem = 7;
            else FocusIndex_ToolItem = 0;
        } else if (viewId == R.id.ib_tool_item_8_ActEdit) {
            if (FocusIndex_ToolItem != 8)
                FocusIndex_ToolItem = 8;
            else FocusIndex_ToolItem = 0;
        } else if (viewId == R.id.ib_tool_item_9_ActEdit) {
            // Deletion goes through confirmDialog. Only its Yes callback in initUi removes beans.
            FocusIndex_ToolItem = 0;
            confirmDialog.show();
        }

        if (AnalysisView_RT != null) {

            // Because items 1 to 4 reset to 0 right after adding the bean, checkToolItemStyle sets
            // the overlay's analysis type to null and no tool stays armed.
            if (FocusIndex_ToolItem == 1) {
                AnalysisView_RT.addAnalysisBean(AnalysisType.Point);
                FocusIndex_ToolItem = 0;
            } else if (FocusIndex_ToolItem == 2) {
                AnalysisView_RT.addAnalysisBean(AnalysisType.Line);
                FocusIndex_ToolItem = 0;
            } else if (FocusIndex_ToolItem == 3) {
                AnalysisView_RT.addAnalysisBean(AnalysisType.Rect);
                FocusIndex_ToolItem = 0;
            } else if (FocusIndex_ToolItem == 4) {
                AnalysisView_RT.addAnalysisBean(AnalysisType.Circle);
                FocusIndex_ToolItem = 0;
            } else if (FocusIndex_ToolItem == 5) {
                // Starting edge mode drops any focused bean first, so the next touch does not edit
                // it.
                AnalysisView_RT.getAnalysisBeanSet().cancelFocus();
                AnalysisView_RT.postInvalidate();
            }
        }
        checkToolItemStyle();
    }

    /**
     * Reapplies the tool icons and scrolls the bar to the selected tool. It also opens the preset
     * dialog for items 6 and 7, sets the overlay's tool type, and chooses the info list mode.
     */
    void checkToolItemStyle() {
        HorizontalScrollView hs_tool_ActEdit = (HorizontalScrollView) findViewById(R.id.hs_tool_ActEdit);
        ImageButton ib_tool_item_1 = (ImageButton) findViewById(R.id.ib_tool_item_1_ActEdit);
        ImageButton ib_tool_item_2 = (ImageButton) findViewById(R.id.ib_tool_item_2_ActEdit);
        ImageButton ib_tool_item_3 = (ImageButton) findViewById(R.id.ib_tool_item_3_ActEdit);
        ImageButton ib_tool_item_4 = (ImageButton) findViewById(R.id.ib_tool_item_4_ActEdit);
        ImageButton ib_tool_item_5 = (ImageButton) findViewById(R.id.ib_tool_item_5_ActEdit);

        ImageButton ib_tool_item_6 = (ImageButton) findViewById(R.id.ib_tool_item_6_ActEdit);
        ImageButton ib_tool_item_7 = (ImageButton) findViewById(R.id.ib_tool_item_7_ActEdit);
        ImageButton ib_tool_item_8 = (ImageButton) findViewById(R.id.ib_tool_item_8_ActEdit);


        // The smart-edge tool is hidden for the 640H and 384H families and shown for the X and
        // 384X families. Other types keep the layout's visibility.
        if (DeviceConfig.isSeries_640H(deviceType) || DeviceConfig.isSeries_384H(deviceType)) {
            ib_tool_item_5.setVisibility(View.GONE);
        } else if (DeviceConfig.isXSeries(deviceType))
            ib_tool_item_5.setVisibility(View.VISIBLE);
        else if(DeviceConfig.isSeries_384X(deviceType))
            ib_tool_item_5.setVisibility(View.VISIBLE);

        // Both preset items reset the selection to 0 before the dialog opens, so the presets never
        // stay selected.
        if (FocusIndex_ToolItem == 6) {
            //预设模板1
            FocusIndex_ToolItem = 0;
            presetDialog.setTAG("Preset_1");
            presetDialog.setMessage(getString(R.string.dialog_message_preset1));
            presetDialog.show();
        } else if (FocusIndex_ToolItem == 7) {
            //预设模板2
            FocusIndex_ToolItem = 0;
            presetDialog.setTAG("Preset_2");
            presetDialog.setMessage(getString(R.string.dialog_message_preset2));
            presetDialog.show();
        }

        if (FocusIndex_ToolItem == 1) {
            hs_tool_ActEdit.smoothScrollTo(ib_tool_item_1.getLeft(), 0);
            ib_tool_item_1.setImageResource(R.drawable.ic_point_enable);
        } else ib_tool_item_1.setImageResource(R.drawable.ic_point_);


        if (FocusIndex_ToolItem == 2) {
            hs_tool_ActEdit.smoothScrollTo(ib_tool_item_2.getLeft(), 0);
            ib_tool_item_2.setImageResource(R.drawable.ic_line_enable);
        } else ib_tool_item_2.setImageResource(R.drawable.ic_line_);


        if (FocusIndex_ToolItem == 3) {
            hs_tool_ActEdit.smoothScrollTo(ib_tool_item_3.getLeft(), 0);
            ib_tool_item_3.setImageResource(R.drawable.ic_rect_enable);
        } else ib_tool_item_3.setImageResource(R.drawable.ic_rect_);


        if (FocusIndex_ToolItem == 4) {
            hs_tool_ActEdit.smoothScrollTo(ib_tool_item_4.getLeft(), 0);
            ib_tool_item_4.setImageResource(R.drawable.ic_circle_enable);
        } else ib_tool_item_4.setImageResource(R.drawable.ic_circle_);

        if (FocusIndex_ToolItem == 5) {
            hs_tool_ActEdit.smoothScrollTo(ib_tool_item_5.getLeft(), 0);
            ib_tool_item_5.setImageResource(R.drawable.ic_smart_edge_focus);
        } else {
            // Selecting any tool other than 5 ends an edge drawing in progress.
            AnalysisView_RT.getAnalysisBeanSet().onDrawingEdge = false;
            ib_tool_item_5.setImageResource(R.drawable.ic_smart_edge_);
        }


        if (FocusIndex_ToolItem == 6) {
            hs_tool_ActEdit.smoothScrollTo(ib_tool_item_6.getLeft(), 0);
            ib_tool_item_6.setImageResource(R.drawable.ic_template1_enable);
        } else ib_tool_item_6.setImageResource(R.drawable.ic_template1_);

        if (FocusIndex_ToolItem == 7) {
            hs_tool_ActEdit.smoothScrollTo(ib_tool_item_7.getLeft(), 0);
            ib_tool_item_7.setImageResource(R.drawable.ic_template2_enable);
        } else ib_tool_item_7.setImageResource(R.drawable.ic_template2_);

        if (FocusIndex_ToolItem == 8) {
            hs_tool_ActEdit.smoothScrollTo(ib_tool_item_8.getLeft(), 0);
            ib_tool_item_8.setImageResource(R.drawable.ic_dbgj_enable);
        } else ib_tool_item_8.setImageResource(R.drawable.ic_dbgj_);

        if (AnalysisView_RT != null) {


            if (FocusIndex_ToolItem == 1)
                AnalysisView_RT.setAnalysisType(AnalysisType.Point);
            else if (FocusIndex_ToolItem == 2)
                AnalysisView_RT.setAnalysisType(AnalysisType.Line);
            else if (FocusIndex_ToolItem == 3)
                AnalysisView_RT.setAnalysisType(AnalysisType.Rect);
            else if (FocusIndex_ToolItem == 4)
                AnalysisView_RT.setAnalysisType(AnalysisType.Circle);
            else if (FocusIndex_ToolItem == 5)
                AnalysisView_RT.setAnalysisType(AnalysisType.Edge);
            else AnalysisView_RT.setAnalysisType(null);

            AnalysisBeanSet analysisBeanSet = AnalysisView_RT.getAnalysisBeanSet();
            // Only item 8 puts the analysis set into compare mode (1). Every other selection
            // returns it to mode 0, and the list is rebuilt for the mode.
            if (FocusIndex_ToolItem == 8)
                analysisBeanSet.mode = 1;
            else analysisBeanSet.mode = 0;
            updateAnalysisInfoPopup();
        }
    }

    ///调色板 palette_item
    public void onPaletteItemClick(View view) {
        // Tapping the active palette returns to the default palette 4, and tapping palette 4
        // always keeps it. checkPaletteItemStyle then applies the choice.
        int viewId = view.getId();

        if (viewId == R.id.ib_PaletteItem_1_ActEdit) {
            if (FocusIndex_PaletteItem != 1)
                FocusIndex_PaletteItem = 1;
            else FocusIndex_PaletteItem = 4;
        } else if (viewId == R.id.ib_PaletteItem_2_ActEdit) {
            if (FocusIndex_PaletteItem != 2)
                FocusIndex_PaletteItem = 2;
            else FocusIndex_PaletteItem = 4;
        } else if (viewId == R.id.ib_PaletteItem_3_ActEdit) {
            if (FocusIndex_PaletteItem != 3)
                FocusIndex_PaletteItem = 3;
            else FocusIndex_PaletteItem = 4;
        } else if (viewId == R.id.ib_PaletteItem_4_ActEdit) {
            if (FocusIndex_PaletteItem != 4)
                FocusIndex_PaletteItem = 4;
            else FocusIndex_PaletteItem = 4;
        } else if (viewId == R.id.ib_PaletteItem_5_ActEdit) {
            if (FocusIndex_PaletteItem != 5)
                FocusIndex_PaletteItem = 5;
            else FocusIndex_PaletteItem = 4;
        } else if (viewId == R.id.ib_PaletteItem_6_ActEdit) {
            if (FocusIndex_PaletteItem != 6)
                FocusIndex_PaletteItem = 6;
            else FocusIndex_PaletteItem = 4;
        } else if (viewId == R.id.ib_PaletteItem_7_ActEdit) {
            if (FocusIndex_PaletteItem != 7)
                FocusIndex_PaletteItem = 7;
            else FocusIndex_PaletteItem = 4;
        } else if (viewId == R.id.ib_PaletteItem_8_ActEdit) {
            if (FocusIndex_PaletteItem != 8)
                FocusIndex_PaletteItem = 8;
            else FocusIndex_PaletteItem = 4;
        } else if (viewId == R.id.ib_PaletteItem_9_ActEdit) {
            if (FocusIndex_PaletteItem != 9)
                FocusIndex_PaletteItem = 9;
            else FocusIndex_PaletteItem = 4;
        } else if (viewId == R.id.ib_PaletteItem_10_ActEdit) {
            if (FocusIndex_PaletteItem != 10)
                FocusIndex_PaletteItem = 10;
            else FocusIndex_PaletteItem = 4;
        } else if (viewId == R.id.ib_PaletteItem_11_ActEdit) {
            if (FocusIndex_PaletteItem != 11)
                FocusIndex_PaletteItem = 11;
            else FocusIndex_PaletteItem = 4;
        }

        checkPaletteItemStyle();
    }

    /**
     * Updates the palette icons and re-renders. When the palette panel is open, palettes 8, 9 and
     * 10 also lock the overlay into isothermal modes Up, Down or Center and show the limit
     * pickers. Any other palette restores mode 0 and unlocks the temperature panel.
     */
    void checkPaletteItemStyle() {
        HorizontalScrollView hs_palette_ActEdit = (HorizontalScrollView) findViewById(R.id.hs_palette_ActEdit);
        ImageButton ib_PaletteItem_1 = findViewById(R.id.ib_PaletteItem_1_ActEdit);
        ImageButton ib_PaletteItem_2 = findViewById(R.id.ib_PaletteItem_2_ActEdit);
        ImageButton ib_PaletteItem_3 = findViewById(R.id.ib_PaletteItem_3_ActEdit);
        ImageButton ib_PaletteItem_4 = findViewById(R.id.ib_PaletteItem_4_ActEdit);
        ImageButton ib_PaletteItem_5 = findViewById(R.id.ib_PaletteItem_5_ActEdit);
        ImageButton ib_PaletteItem_6 = findViewById(R.id.ib_PaletteItem_6_ActEdit);
        ImageButton ib_PaletteItem_7 = findViewById(R.id.ib_PaletteItem_7_ActEdit);
        ImageButton ib_PaletteItem_8 = findViewById(R.id.ib_PaletteItem_8_ActEdit);
        ImageButton ib_PaletteItem_9 = findViewById(R.id.ib_PaletteItem_9_ActEdit);
        ImageButton ib_PaletteItem_10 = findViewById(R.id.ib_PaletteItem_10_ActEdit);
        ImageButton ib_PaletteItem_11 = findViewById(R.id.ib_PaletteItem_11_ActEdit);
        if (FocusIndex_PaletteItem == 1) {
            hs_palette_ActEdit.smoothScrollTo(ib_PaletteItem_1.getLeft(), 0);
            ib_PaletteItem_1.setImageResource(R.drawable.ic_palette1_enable);
        } else ib_PaletteItem_1.setImageResource(R.drawable.ic_palette1_);

        if (FocusIndex_PaletteItem == 2) {
            hs_palette_ActEdit.smoothScrollTo(ib_PaletteItem_2.getLeft(), 0);
            ib_PaletteItem_2.setImageResource(R.drawable.ic_palette2_enable);
        } else ib_PaletteItem_2.setImageResource(R.drawable.ic_palette2_);

        if (FocusIndex_PaletteItem == 3) {
            hs_palette_ActEdit.smoothScrollTo(ib_PaletteItem_3.getLeft(), 0);
            ib_PaletteItem_3.setImageResource(R.drawable.ic_palette3_enable);
        } else ib_PaletteItem_3.setImageResource(R.drawable.ic_palette3_);

        if (FocusIndex_PaletteItem == 4) {
            hs_palette_ActEdit.smoothScrollTo(ib_PaletteItem_4.getLeft(), 0);
            ib_PaletteItem_4.setImageResource(R.drawable.ic_palette4_enable);
        } else ib_PaletteItem_4.setImageResource(R.drawable.ic_palette4_);

        if (FocusIndex_PaletteItem == 5) {
            hs_palette_ActEdit.smoothScrollTo(ib_PaletteItem_5.getLeft(), 0);
            ib_PaletteItem_5.setImageResource(R.drawable.ic_palette5_enable);
        } else ib_PaletteItem_5.setImageResource(R.drawable.ic_palette5_);

        if (FocusIndex_PaletteItem == 6) {
            hs_palette_ActEdit.smoothScrollTo(ib_PaletteItem_6.getLeft(), 0);
            ib_PaletteItem_6.setImageResource(R.drawable.ic_palette6_enable);
        } else ib_PaletteItem_6.setImageResource(R.drawable.ic_palette6_);

        if (FocusIndex_PaletteItem == 7) {
            hs_palette_ActEdit.smoothScrollTo(ib_PaletteItem_7.getLeft(), 0);
            ib_PaletteItem_7.setImageResource(R.drawable.ic_palette7_enable);
        } else ib_PaletteItem_7.setImageResource(R.drawable.ic_palette7_);

        if (FocusIndex_PaletteItem == 8) {
            hs_palette_ActEdit.smoothScrollTo(ib_PaletteItem_8.getLeft(), 0);
            ib_PaletteItem_8.setImageResource(R.drawable.ic_palette8_enable);
        } else ib_PaletteItem_8.setImageResource(R.drawable.ic_palette8_);

        if (FocusIndex_PaletteItem == 9) {
            hs_palette_ActEdit.smoothScrollTo(ib_PaletteItem_9.getLeft(), 0);
            ib_PaletteItem_9.setImageResource(R.drawable.ic_palette9_enable);
        } else ib_PaletteItem_9.setImageResource(R.drawable.ic_palette9_);

        if (FocusIndex_PaletteItem == 10) {
            hs_palette_ActEdit.smoothScrollTo(ib_PaletteItem_10.getLeft(), 0);
            ib_PaletteItem_10.setImageResource(R.drawable.ic_palette10_enable);
        } else ib_PaletteItem_10.setImageResource(R.drawable.ic_palette10_);

        if (FocusIndex_PaletteItem == 11) {
            hs_palette_ActEdit.smoothScrollTo(ib_PaletteItem_11.getLeft(), 0);
            ib_PaletteItem_11.setImageResource(R.drawable.ic_custom_color_foucus);
        } else ib_PaletteItem_11.setImageResource(R.drawable.ic_custom_color_);

        // Every valid index from 1 to 11 triggers a re-render, so opening or closing any panel
        // repaints the image through this method.
        if (FocusIndex_PaletteItem >= 1 && FocusIndex_PaletteItem <= 11)
            update_AllMap();

        if (FocusIndex == 5) {


            TempMath_x640 tempMath = AnalysisView_RT.getTempMath();
            // Palette 8 uses mode Up and starts the "min" picker. For example, with min 20, dif
            // 20, max 40 and bottomPos 0.75, it starts at 20 + 20 × 0.25 = 25, with 40 and 20 as
            // the other values.
            if (FocusIndex_PaletteItem == 8) {
                AnalysisView_RT.setTempMode(1, false);
                tempMode = mEnum.TempMode.Up;
                palettePickerPopup.show(ib_PaletteItem_1, "min", tempMath.getMinValue() + tempMath.getDifValue() * (1 - AnalysisView_RT.getPaletteBottomPos()), tempMath.getMaxValue(), tempMath.getMinValue());
                tempinfoPopup.show(getWindow().getDecorView(), ScreenUtils.getScreenWidth(this));
                tempinfoPopup.setMode(1);
                setTempModeEnable(false);
            } else if (FocusIndex_PaletteItem == 9) {
                AnalysisView_RT.setTempMode(2, false);
                tempMode = mEnum.TempMode.Down;
                // Palette 9 uses mode Down and starts the "max" picker at max − dif × topPos. For
                // example, 40 − 20 × 0.25 = 35 when topPos is 0.25.
                palettePickerPopup.show(ib_PaletteItem_1, "max", tempMath.getMaxValue() - tempMath.getDifValue() * AnalysisView_RT.getPaletteTopPos(), tempMath.getMaxValue(), tempMath.getMinValue());
                tempinfoPopup.show(getWindow().getDecorView(), ScreenUtils.getScreenWidth(this));
                tempinfoPopup.setMode(2);
                setTempModeEnable(false);
            } else if (FocusIndex_PaletteItem == 10) {
                AnalysisView_RT.setTempMode(3, false);
                tempMode = mEnum.TempMode.Center;
                // Palette 10 uses mode Center with the "min" picker, and the info popup starts
                // with the overall min and max as its two texts.
                palettePickerPopup.show(ib_PaletteItem_1, "min", tempMath.getMinValue() + tempMath.getDifValue() * (1 - AnalysisView_RT.getPaletteBottomPos()), tempMath.getMaxValue(), tempMath.getMinValue());
                tempinfoPopup.show(getWindow().getDecorView(), ScreenUtils.getScreenWidth(this));
                tempinfoPopup.setMode(3);
                tempinfoPopup.setText_1(myStrUtils.getTempStr(tempMath.getMinValue(), bean_640X.getUnit()));
                tempinfoPopup.setText_2(myStrUtils.getTempStr(tempMath.getMaxValue(), bean_640X.getUnit()));
                setTempModeEnable(false);
            } else {
                // The second argument to setTempMode differs here (true) from the isothermal
                // palettes (false).
                setTempModeEnable(true);
                palettePickerPopup.dismiss();
                tempinfoPopup.dismiss();
                AnalysisView_RT.setTempMode(0, true);
            }
        } else {
            // Leaving the palette panel dismisses both popups, but keeps the isothermal mode and
            // the temperature-mode lock as they were.
            palettePickerPopup.dismiss();
            tempinfoPopup.dismiss();
        }
    }

    /**
     * When false, onActEdit_toolBarItem_1 ignores taps. Only checkPaletteItemStyle changes it,
     * when the palette panel is open.
     */
    private boolean TempModeEnable = true;

    /**
     * Stores the flag and redraws item 1's icon: a disabled icon when locked, otherwise the
     * highlighted or normal icon depending on whether its panel is open.
     */
    void setTempModeEnable(boolean enable) {
        TempModeEnable = enable;
        ImageButton ib_toolBarItem_1 = (ImageButton) findViewById(R.id.ib_toolBarItem_1_ActEdit);
        if (TempModeEnable) {
            if (FocusIndex == 1)
                ib_toolBarItem_1.setImageResource(R.drawable.ic_tem_mode_enable);
            else ib_toolBarItem_1.setImageResource(R.drawable.ic_tem_mode_);
        } else {
            ib_toolBarItem_1.setImageResource(R.drawable.ic_tem_mode_no);
        }

    }

    /// 参数调节
    int FocusIndex_ParameterItem = 0;

    /**
     * FocusIndex_ParameterItem selects one of eight parameters (0 means none), and tapping the
     * active one clears it. checkParameterItemStyle then shows the matching picker.
     */
    public void onParameterItemClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.ib_parameter_item_1_ActEdit) {
            if (FocusIndex_ParameterItem != 1)
                FocusIndex_ParameterItem = 1;
            else FocusIndex_ParameterItem = 0;
        } else if (viewId == R.id.ib_parameter_item_2_ActEdit) {
            if (FocusIndex_ParameterItem != 2)
                FocusIndex_ParameterItem = 2;
            else FocusIndex_ParameterItem = 0;
        } else if (viewId == R.id.ib_parameter_item_3_ActEdit) {
            if (FocusIndex_ParameterItem != 3)
                FocusIndex_ParameterItem = 3;
            else FocusIndex_ParameterItem = 0;
        } else if (viewId == R.id.ib_parameter_item_4_ActEdit) {
            if (FocusIndex_ParameterItem != 4)
                FocusIndex_ParameterItem = 4;
            else FocusIndex_ParameterItem = 0;
        } else if (viewId == R.id.ib_parameter_item_5_ActEdit) {
            if (FocusIndex_ParameterItem != 5)
                FocusIndex_ParameterItem = 5;
            else FocusIndex_ParameterItem = 0;
        } else if (viewId == R.id.ib_parameter_item_6_ActEdit) {
            if (FocusIndex_ParameterItem != 6)
                FocusIndex_ParameterItem = 6;
            else FocusIndex_ParameterItem = 0;
        } else if (viewId == R.id.ib_parameter_item_7_ActEdit) {
            if (FocusIndex_ParameterItem != 7)
                FocusIndex_ParameterItem = 7;
            else FocusIndex_ParameterItem = 0;
        } else if (viewId == R.id.ib_parameter_item_8_ActEdit) {
            if (FocusIndex_ParameterItem != 8)
                FocusIndex_ParameterItem = 8;
            else FocusIndex_ParameterItem = 0;
        }

        checkParameterItemStyle();
    }

    /**
     * Highlights the chosen parameter and, while the parameter panel is open, shows the picker for
     * its key. Closing the panel or clearing the choice dismisses the picker.
     */
    void checkParameterItemStyle() {
        ImageButton ib_parameter_item_1_ActEdit = findViewById(R.id.ib_parameter_item_1_ActEdit);
        ImageButton ib_parameter_item_2_ActEdit = findViewById(R.id.ib_parameter_item_2_ActEdit);
        ImageButton ib_parameter_item_3_ActEdit = findViewById(R.id.ib_parameter_item_3_ActEdit);
        ImageButton ib_parameter_item_4_ActEdit = findViewById(R.id.ib_parameter_item_4_ActEdit);
        ImageButton ib_parameter_item_5_ActEdit = findViewById(R.id.ib_parameter_item_5_ActEdit);
        ImageButton ib_parameter_item_6_ActEdit = findViewById(R.id.ib_parameter_item_6_ActEdit);
        ImageButton ib_parameter_item_7_ActEdit = findViewById(R.id.ib_parameter_item_7_ActEdit);
        ImageButton ib_parameter_item_8_ActEdit = findViewById(R.id.ib_parameter_item_8_ActEdit);
        if (FocusIndex_ParameterItem == 1)
            ib_parameter_item_1_ActEdit.setImageResource(R.drawable.ic_ems_focus);
        else ib_parameter_item_1_ActEdit.setImageResource(R.drawable.ic_ems_);

        if (FocusIndex_ParameterItem == 2)
            ib_parameter_item_2_ActEdit.setImageResource(R.drawable.ic_ref_focus);
        else ib_parameter_item_2_ActEdit.setImageResource(R.drawable.ic_ref_);

        if (FocusIndex_ParameterItem == 3)
            ib_parameter_item_3_ActEdit.setImageResource(R.drawable.ic_dis_focus);
        else ib_parameter_item_3_ActEdit.setImageResource(R.drawable.ic_dis_);

        if (FocusIndex_ParameterItem == 4)
            ib_parameter_item_4_ActEdit.setImageResource(R.drawable.ic_hum_focus_);
        else ib_parameter_item_4_ActEdit.setImageResource(R.drawable.ic_hum__);

        if (FocusIndex_ParameterItem == 5)
            ib_parameter_item_5_ActEdit.setImageResource(R.drawable.ic_dew_focus_);
        else ib_parameter_item_5_ActEdit.setImageResource(R.drawable.ic_dew__);

        if (FocusIndex_ParameterItem == 6)
            ib_parameter_item_6_ActEdit.setImageResource(R.drawable.ic_env_tmp_focus);
        else ib_parameter_item_6_ActEdit.setImageResource(R.drawable.ic_env_tmp_);

        if (FocusIndex_ParameterItem == 7)
            ib_parameter_item_7_ActEdit.setImageResource(R.drawable.ic_air_tmp_focus);
        else ib_parameter_item_7_ActEdit.setImageResource(R.drawable.ic_air_tmp_);

        if (FocusIndex_ParameterItem == 8)
            ib_parameter_item_8_ActEdit.setImageResource(R.drawable.ic_dqtgl_focus);
        else ib_parameter_item_8_ActEdit.setImageResource(R.drawable.ic_dqtgl_);


        if (FocusIndex == 4) {

            // Every picker is anchored to the first parameter button, whichever parameter is
            // chosen. The string keys select the field the picker edits.
            if (FocusIndex_ParameterItem == 1)
                parameterPickerPopup.show(ib_parameter_item_1_ActEdit, "ems");
            else if (FocusIndex_ParameterItem == 2)
                parameterPickerPopup.show(ib_parameter_item_1_ActEdit, "ref");
            else if (FocusIndex_ParameterItem == 3)
                parameterPickerPopup.show(ib_parameter_item_1_ActEdit, "dis");
            else if (FocusIndex_ParameterItem == 4)
                parameterPickerPopup.show(ib_parameter_item_1_ActEdit, "hum");
            else if (FocusIndex_ParameterItem == 5)
                parameterPickerPopup.show(ib_parameter_item_1_ActEdit, "dew");
            else if (FocusIndex_ParameterItem == 6)
                parameterPickerPopup.show(ib_parameter_item_1_ActEdit, "envTmp");
            else if (FocusIndex_ParameterItem == 7)
                parameterPickerPopup.show(ib_parameter_item_1_ActEdit, "airTmp");
            else if (FocusIndex_ParameterItem == 8)
                parameterPickerPopup.show(ib_parameter_item_1_ActEdit, "airTran");
            else parameterPickerPopup.dismiss();
        } else {
            parameterPickerPopup.dismiss();
        }
    }

    ///图形按钮
    //1=白色  2=红色  3=黄色  4=绿色  5=黑色
    int FocusIndex_DrawItem = 0;

    /**
     * Undo and clear act on the drawing view at once. Pen buttons 1 to 5 select white, red,
     * yellow, green or black, and tapping the active pen clears the selection.
     */
    public void onDrawItemClick(View view) {
        int viewId = view.getId();

        if (viewId == R.id.ib_DrawCancel_ActEdit) {
            dv_ActEdit.reDo();
        } else if (viewId == R.id.ib_DrawClean_ActEdit) {
            dv_ActEdit.clear();
        } else if (viewId == R.id.ib_DrawPen_1_ActEdit) {
            if (FocusIndex_DrawItem != 1)
                FocusIndex_DrawItem = 1;
            else FocusIndex_DrawItem = 0;
        } else if (viewId == R.id.ib_DrawPen_2_ActEdit) {
            if (FocusIndex_DrawItem != 2)
                FocusIndex_DrawItem = 2;
            else FocusIndex_DrawItem = 0;
        } else if (viewId == R.id.ib_DrawPen_3_ActEdit) {
            if (FocusIndex_DrawItem != 3)
                FocusIndex_DrawItem = 3;
            else FocusIndex_DrawItem = 0;
        } else if (viewId == R.id.ib_DrawPen_4_ActEdit) {
            if (FocusIndex_DrawItem != 4)
                FocusIndex_DrawItem = 4;
            else FocusIndex_DrawItem = 0;
        } else if (viewId == R.id.ib_DrawPen_5_ActEdit) {
            if (FocusIndex_DrawItem != 5)
                FocusIndex_DrawItem = 5;
            else FocusIndex_DrawItem = 0;
        }

        checkDrawItemStyle();
    }

    /**
     * Highlights the chosen pen and sets its colour. With no pen selected, the drawing view keeps
     * its last colour.
     */
    void checkDrawItemStyle() {
        ImageButton ib_DrawPen_1 = findViewById(R.id.ib_DrawPen_1_ActEdit);
        ImageButton ib_DrawPen_2 = findViewById(R.id.ib_DrawPen_2_ActEdit);
        ImageButton ib_DrawPen_3 = findViewById(R.id.ib_DrawPen_3_ActEdit);
        ImageButton ib_DrawPen_4 = findViewById(R.id.ib_DrawPen_4_ActEdit);
        ImageButton ib_DrawPen_5 = findViewById(R.id.ib_DrawPen_5_ActEdit);
        if (FocusIndex_DrawItem == 1) {
            ib_DrawPen_1.setImageResource(R.drawable.ic_white_focus);
        } else ib_DrawPen_1.setImageResource(R.drawable.ic_white_);

        if (FocusIndex_DrawItem == 2) {
            ib_DrawPen_2.setImageResource(R.drawable.ic_red_focus);
        } else ib_DrawPen_2.setImageResource(R.drawable.ic_red_);

        if (FocusIndex_DrawItem == 3) {
            ib_DrawPen_3.setImageResource(R.drawable.ic_yellow_focus);
        } else ib_DrawPen_3.setImageResource(R.drawable.ic_yelow_);

        if (FocusIndex_DrawItem == 4) {
            ib_DrawPen_4.setImageResource(R.drawable.ic_green_focus);
        } else ib_DrawPen_4.setImageResource(R.drawable.ic_green_);

        if (FocusIndex_DrawItem == 5) {
            ib_DrawPen_5.setImageResource(R.drawable.ic_black_focus);
        } else ib_DrawPen_5.setImageResource(R.drawable.ic_black_);


        if (FocusIndex_DrawItem == 1)
            dv_ActEdit.setColor(Color.WHITE);
        else if (FocusIndex_DrawItem == 2)
            dv_ActEdit.setColor(Color.RED);
        else if (FocusIndex_DrawItem == 3)
            dv_ActEdit.setColor(Color.YELLOW);
        else if (FocusIndex_DrawItem == 4)
            dv_ActEdit.setColor(Color.GREEN);
        else if (FocusIndex_DrawItem == 5)
            dv_ActEdit.setColor(Color.BLACK);


        LinearLayout ly_draw_ActEdit = findViewById(R.id.ly_draw_ActEdit);

        // Drawing is possible only while the draw panel is visible, so a closed panel stops
        // touches from adding strokes.
        if (ly_draw_ActEdit.getVisibility() == View.VISIBLE) {
            dv_ActEdit.setEnableTouch(true);
        } else dv_ActEdit.setEnableTouch(false);
    }

    public void onBack_ActEdit(View view) {
        BackPressed();
    }

    /**
     * Closes every panel and drops the bean focus through the checkToolBarStyle cascade, which
     * also dismisses the pickers. It then asks for confirmation before saving.
     */
    public void onConfirm_ActEdit(View view) {
        FocusIndex = 0;
        AnalysisView_RT.getAnalysisBeanSet().cancelFocus();
        checkToolBarStyle();

        saveConfirmDialog.show();
    }

    /**
     * Copies the editor state into bean_640X, merges the image, overlay and drawing views into one
     * bitmap, and adds optional overlays. It then writes a JPEG named like the source file into
     * the media folder, with the JSON trailer appended.
     */
    public void saveCapture() {
        bean_640X.setChooseColor(FocusIndex_PaletteItem);
        // The light mode and isothermal mode are stored zero-based (value minus 1), the reverse of
        // the +1 in loadJsonDat.
        bean_640X.getParameterSetting().setImageMode(lightMode.getValue() - 1);
        bean_640X.setPipRect(AnalysisView_RT.getPipRect());

        bean_640X.saveMedia.getSaveImage().parameterSetting.setIsothermalType(tempMode.getValue() - 1);

        // The top bar position goes to DownTempYPer and the bottom one to UpTempYPer, the same
        // pairing loadJsonDat reads back.
        bean_640X.saveMedia.getSaveImage().parameterSetting.setDownTempYPer(AnalysisView_RT.getPaletteTopPos());
        bean_640X.saveMedia.getSaveImage().parameterSetting.setUpTempYPer(AnalysisView_RT.getPaletteBottomPos());
        if (imgUtils == null)
            imgUtils = new ImgUtils();
        // The merged views are scaled to the display size so the overlay offsets below can be
        // given as fractions of ImgView_W and ImgView_H.
        Bitmap bitmap = imgUtils.getBitmapMergeView(iv_ActEdit, AnalysisView_RT, dv_ActEdit);

        bitmap = Bitmap.createScaledBitmap(bitmap, ImgView_W, ImgView_H, true);
        // 是否添加参数
        if (MKV.getBoolean("mark_parameter")) {
            // For example, on a 1080 × 864 image the parameter panel is 324 × 518 and is placed at
            // x 20, y 345 (40% of the height).
            Bitmap parameterMap = WaterMark.getParameterMap(activity, parameterPickerPopup.getParameterUtils(), (int) (ImgView_W * 0.3f), (int) (ImgView_H * 0.6f));
            bitmap = WaterMark.addMap(bitmap, parameterMap, 20, (int) (ImgView_H * 0.4));
        }

        // 是否添加智能抄表
        if (MKV.getBoolean("mark_smart_meter")) {
            // The smart-meter overlay is drawn only when enabled, and only if the saved JSON list
            // parses to at least one entry. It covers the full image from its top-left corner.
            String smartMeterDataStr = bean_640X.saveMedia.getSaveImage().getSmartMeterData();
            if (smartMeterDataStr != null && !smartMeterDataStr.isEmpty()) {

                Gson gson = new Gson();
                List<SmartMeterBean> smartMeterData = gson.fromJson(smartMeterDataStr, new TypeToken<List<SmartMeterBean>>() {
                }.getType());

                if (smartMeterData != null && !smartMeterData.isEmpty()) {
                    Bitmap smartMeterMap = WaterMark.getSmartMeterMap(activity, smartMeterData, ImgView_W, ImgView_H);
                    bitmap = WaterMark.addMap(bitmap, smartMeterMap, 0, 0);
                }
            }
        }

        // In two-channel mode, viImg is added as a rounded inset at 45% size, offset by 52%. For
        // example, a 1080 × 864 image gets a 486 × 388 inset at (561, 449).
        if (lightMode == mEnum.LightMode.Channel_2) {
            int miniWidth = (int) (ImgView_W * 0.45);
            int miniHeight = (int) (ImgView_H * 0.45);
            int paddingLeft = (int) (ImgView_W * 0.52);
            int paddingTop = (int) (ImgView_H * 0.52);
            int borderSize = 30;
            Bitmap viImgMini = MyBitmapUtils.getRoundImage(Bitmap.createScaledBitmap(viImg, miniWidth, miniHeight, true), borderSize);
            bitmap = WaterMark.addMap(bitmap, viImgMini, paddingLeft, paddingTop);
        }

        // The JSON layout depends on the device family. The H families also receive the view size.
        // If deviceType matches none of these checks, saveDat stays empty and only the length and
        // name fields are appended.
        String saveDat = "";
        if (DeviceConfig.isXSeries(deviceType)) {
            saveDat = bean_640X.getSave(AnalysisView_RT.getAnalysisBeanSet());
        } else if (DeviceConfig.isSeries_640H(deviceType) || DeviceConfig.isSeries_384H(deviceType)) {
            saveDat = bean_640X.getSave_UTi640H(AnalysisView_RT.getAnalysisBeanSet(), ImgView_W, ImgView_H);
        } else if (DeviceConfig.isSeries_384X(deviceType)) {
            saveDat = bean_640X.getSave(AnalysisView_RT.getAnalysisBeanSet());
        }

        //保存json数据
        byte[] saveByte = saveDat.getBytes();
        // The trailer is JSON bytes, then the JSON length from intToByteArray, then a 20-byte
        // field holding DeviceConfig.Device. initJson relies on the name occupying the last 20
        // bytes.
        int JsonLen = saveByte.length;
        byte[] jsonLenDat = BytesUtils.intToByteArray(JsonLen);
        byte[] DeviceName = new byte[20]; // 设备标识
        UirUtils.storeStringInByteArray(DeviceConfig.Device, DeviceName);


        File file = new File(FilePath);
        //保存图片
        File imageFile = MyFileUtil.saveBitmapAsJPG(bitmap, PathUtils.getPicturesPathWith(DeviceConfig.MEDIA_PATH) + "/" + file.getName());
        // The GPS EXIF data is written into the new JPEG before the trailer is appended. The
        // trailer then follows the image data, where initJson's split at FFD9 finds it.
        if (exifInterface != null) {
            LocationUtils.addGPSInfoToImage(imageFile.getAbsolutePath(), exifInterface);
        }
        saveByte = BytesUtils.mergeByteArrays(saveByte, jsonLenDat, DeviceName);
        imageFile = MyFileUtil.appendByteArrayToFile(imageFile.getAbsolutePath(), saveByte);
        // After writing, the file is registered with the media scanner and ReFreshFlag.needRefresh
        // is raised. The updated bean is also handed to x640JsonUtil.
        scanMediaFile.scanImageFile(context, imageFile);
        ReFreshFlag.needRefresh = true;
        x640JsonUtil.setBean_640X(bean_640X);

        // The thumbnail is made from the final composited bitmap and saved under the same file
        // name in the thumbnail folder.
        MyBitmapUtils.saveThumbTo(bitmap, new File(PathUtils.getThumbnailFolder(context), imageFile.getName()));
        showToast(getString(R.string.toast_message_save_succeed));
    }

    /**
     * A tap on empty space goes through the same TouchOther path as the overlay: it closes panels,
     * drops the bean focus and refreshes the toolbar.
     */
    public void onSpaceClick(View view) {
        AnalysisView_RT.OnCallback(CallbackType.TouchOther);
    }
}
