/*
 * Plays the video stored inside a recorded thermal .uir file, named by the "FilePath" intent
 * extra, and lets the user edit analysis shapes, palette, temperature range, light mode,
 * picture-in-picture area, parameters and drawing before saving a new .uir. onCreate calls init,
 * which builds popups, dialogs and listeners and sets FilePath, and then initUirView, which reads
 * FilePath, parses the file and creates bean_640X and the texture player. Each reported frame
 * position is mapped to the nearest JSON and temperature record, which reloads bean_640X and the
 * shared TempMath_x640 that AnalysisView_RT measures with. Toolbar state lives in integer focus
 * fields that click handlers change and check*Style methods render and apply.
 */
package com.mitezo.x640.page.Edit;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.mybasemodule.utils.other.DebugLog;
import com.example.mybasemodule.utils.other.MathUtil;
import com.example.mybasemodule.utils.other.PathUtils;
import com.example.mybasemodule.utils.other.ScreenUtils;
import com.example.mybasemodule.utils.popup.AnalysisInfoPopup;
import com.example.mybasemodule.utils.popup.ConfirmDialog;
import com.example.mybasemodule.utils.popup.TempInfoPopup;
import com.example.mybasemodule.utils.widget.MySeekBar;
import com.google.gson.Gson;
import com.cyvolio.UNIT_Mix;
import com.cyvolio.UNIT_Utils;
import com.mitezo.x640.R;
import com.mitezo.x640.baen.AnalysisBean;
import com.mitezo.x640.baen.AnalysisBeanSet;
import com.mitezo.x640.baen.Bean_640X;
import com.mitezo.x640.baen.CompareBean;
import com.mitezo.x640.baen.JSON.UirBean;
import com.mitezo.x640.baen.newbean.NewBean;
import com.mitezo.x640.baen.utils.BeanUtils;
import com.mitezo.x640.base.BaseActivity;
import com.mitezo.x640.config.AppConfig;
import com.mitezo.x640.config.DeviceConfig;
import com.mitezo.x640.page.fileManager.ReFreshFlag;
import com.mitezo.x640.page.rtAnalysis.mEnum;
import com.mitezo.x640.uir.LargeFileMapper;
import com.mitezo.x640.uir.UirDatPs;
import com.mitezo.x640.uir.UirUtils;
import com.mitezo.x640.uir.mTexture;
import com.mitezo.x640.utils.ImgUtils;
import com.mitezo.x640.utils.MKV;
import com.mitezo.x640.utils.PalettesRGB888;
import com.mitezo.x640.utils.ParameterUtils;
import com.mitezo.x640.utils.TempMath_x640;
import com.mitezo.x640.utils.myStrUtils;
import com.mitezo.x640.utils.popup.picker.PalettePickerPopup;
import com.mitezo.x640.utils.popup.picker.ParameterPickerPopup;
import com.mitezo.x640.widget.AnalysisView;
import com.mitezo.x640.widget.DrawView;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Objects;

/**
 * All editing state sits in fields shared by the popup callbacks, the playback callback and the
 * check*Style methods. Views are looked up with findViewById again on each style refresh rather
 * than cached, so those methods work whenever the layout is set.
 */
public class ActUirEdit extends BaseActivity {
    /**
     * The only message code imgHandler handles. Both the texture image callback and update_AllMap
     * post bitmaps with it, so iv_ActEdit is only ever given a bitmap inside the handler.
     */
    private static final int UPDATE_IMAGE = 1;
    /**
     * Bitmap read from the .uir by uirDatPs; its width and height are the source-side size used to
     * convert analysis shapes and the PIP rectangle into view coordinates.
     */
    Bitmap uirThumb;
    /**
     * Created in initUirView and refilled by setFromUir whenever playback reaches a different JSON
     * record; the save callback writes palette, light mode, PIP and isotherm settings back into it
     * before saving.
     */
    Bean_640X bean_640X;
    ConfirmDialog saveConfirmDialog;
    TextView tv_ActUirEdit_playBar;
    /**
     * Its maximum is set to the frame count once the background thread in initUirView has counted
     * frames; its progress is the current frame number.
     */
    MySeekBar msb_ActUirEdit_;
    ImageButton ib_ActUirEdit_play;

    FrameLayout fl_ActEdit;
    ImageView iv_ActEdit;
    AnalysisView AnalysisView_RT;
    AnalysisInfoPopup analysisInfoPopup;

    ConfirmDialog presetDialog;

    /**
     * Stays null until the first playback callback builds it from bean_640X. The palette picker
     * and palette-change callbacks in init read its min, max and difference, so they depend on a
     * frame having been reported first.
     */
    TempMath_x640 tempMath_x640;
    /**
     * Built lazily on the first update_AllMap call from the imageAlgConfig_18.yaml asset, then
     * kept for the life of the activity.
     */
    UNIT_Mix unitMix;
    DrawView dv_ActEdit;
    TempInfoPopup tempInfoPopup;
    PalettePickerPopup palettePickerPopup;
    ParameterPickerPopup parameterPickerPopup;
    /**
     * Video player for the extracted video; it delivers frame bitmaps through registerImgCallback
     * and frame positions plus play status through registerMsgCallback.
     */
    mTexture texture;
    /**
     * Parser over the opened .uir. It stays open until onDestroy because each seek reads JSON and
     * temperature records from it and saveUir is given it when saving.
     */
    UirDatPs uirDatPs;

    /**
     * Size of the image area: full screen width, and height scaled by the DeviceConfig aspect; for
     * example a 1080-pixel-wide screen with a 4:3 device ratio gives 1080 x 810.
     */
    int ImgView_W, ImgView_H;

    /**
     * Starts as the .uir path from the intent; initUirView replaces it with the extracted video
     * path, so after that it no longer names the .uir.
     */
    String FilePath;

    /**
     * Routes through the back dispatcher so any registered back callbacks run the same as for the
     * system back key.
     */
    public void onBack_ActUirEdit(View v) {
        getOnBackPressedDispatcher().onBackPressed();
    }

    /**
     * Reported as TouchOther, which the touch bean listener in init turns into closing every
     * toolbar panel and dropping shape focus.
     */
    public void onSpaceClick(View v) {
        AnalysisView_RT.OnCallback(AnalysisView.CallbackType.TouchOther);
    }

    /**
     * Sets FocusIndex to 0 and refreshes first, so all panels are hidden and the palette and
     * parameter popups dismissed before the save dialog appears.
     */
    public void onConfirm_ActUirEdit(View v) {
        FocusIndex = 0;
        checkToolBarStyle();
        saveConfirmDialog.show();
    }

    /**
     * Must run before initUirView: it sets FilePath and creates the popups that initUirView and
     * the style methods use. Its callbacks read tempMath_x640, bean_640X and texture, which only
     * get values later.
     */
    void init() {
        analysisInfoPopup = new AnalysisInfoPopup(this);
        // The intent must carry this extra; File's constructor throws NullPointerException on a
        // null path.
        FilePath = getIntent().getStringExtra("FilePath");
        File file = new File(FilePath);
        TextView title = findViewById(R.id.tv_ActUirEdit_Title);
        title.setText(file.getName());

        dv_ActEdit = findViewById(R.id.dv_ActUirEdit);

        //tempInfoPopup
        tempInfoPopup = new TempInfoPopup(this);
        tempInfoPopup.registerCallback((Key) -> {
            // Tapping the upper label reopens the picker for the "min" key. It passes min + dif *
            // (1 - bottomPos), the current lower palette bound, then max - dif * topPos, the
            // current upper bound, then the overall min; with min 20, dif 20, max 40, topPos 0.25
            // and bottomPos 0.75 these are 25, 35 and 20.
            if (Objects.equals(Key, "tv_TOP")) {
                ImageButton button = findViewById(R.id.ib_PaletteItem_1_ActUirEdit);
                TempMath_x640 tempMath = AnalysisView_RT.getTempMath();
                palettePickerPopup.show(button, "min", tempMath.getMinValue() + (tempMath.getDifValue() * (1f - AnalysisView_RT.getPaletteBottomPos())), tempMath.getMaxValue() - (tempMath.getDifValue() * AnalysisView_RT.getPaletteTopPos()), tempMath.getMinValue());
            }
            // Tapping the lower label opens the "max" key with the current upper bound, the
            // overall max and the current lower bound, the mirror of the branch above.
            if (Objects.equals(Key, "tv_BOTTOM")) {
                ImageButton button = findViewById(R.id.ib_PaletteItem_1_ActUirEdit);
                TempMath_x640 tempMath = AnalysisView_RT.getTempMath();
                palettePickerPopup.show(button, "max", tempMath.getMaxValue() - (tempMath.getDifValue() * AnalysisView_RT.getPaletteTopPos()), tempMath.getMaxValue(), tempMath.getMinValue() + (tempMath.getDifValue() * (1f - AnalysisView_RT.getPaletteBottomPos())));
            }
        });
        //palettePickerPopup
        palettePickerPopup = new PalettePickerPopup(activity);
        // Inverts the label formulas of the palette-change listener and widens the picked value by
        // 0.05 outward. For "max" with min 20, dif 20 and Value 30, topPos = 1 - 10.05 / 20 =
        // 0.4975, which that listener shows with max 40 as 40 - 20 * 0.4975 = 30.05; for "min"
        // with Value 25, bottomPos = 1 - 4.95 / 20 = 0.7525, shown as 24.95.
        palettePickerPopup.registerCallback((Key, Value) -> {
            if (Objects.equals(Key, "max")) {
                AnalysisView_RT.setPaletteTopPos(1f - ((0.05f + Value - tempMath_x640.getMinValue()) / tempMath_x640.getDifValue()));
                String tempStr = myStrUtils.getTempStr(Value, bean_640X.getUnit());
                palettePickerPopup.setText("max", tempStr);
                tempInfoPopup.setText_2(tempStr);
            } else if (Objects.equals(Key, "min")) {
                AnalysisView_RT.setPaletteBottomPos(1f - ((Value - 0.05f - tempMath_x640.getMinValue()) / tempMath_x640.getDifValue()));
                String tempStr = myStrUtils.getTempStr(Value, bean_640X.getUnit());
                palettePickerPopup.setText("min", tempStr);
                tempInfoPopup.setText_1(tempStr);
            }
        });
        // The same view id is looked up again in initUirView, so both references are the same
        // view.
        AnalysisView_RT = findViewById(R.id.AnalysisView_Edit);
        // The flip flag is a parameter of both texture.getBitmap and getPaletteMap, so the image
        // and the colour bar are rebuilt on every flip.
        AnalysisView_RT.setOnFlipListener(isFlip -> {
            update_AllMap();
        });
        // Converts handle positions into temperature labels and re-renders. topPos is measured
        // down from the maximum and bottomPos gives 1 - bottomPos above the minimum: with max 40,
        // min 20, dif 20, topPos 0.1 reads 38 and bottomPos 0.9 reads 22.
        AnalysisView_RT.setPaletteChangListener((topPos, bottomPos) -> {
            AnalysisView_RT.setPaletteTopStr(myStrUtils.getTempStr(tempMath_x640.getMaxValue() - (tempMath_x640.getDifValue() * topPos), bean_640X.getUnit()));
            AnalysisView_RT.setPaletteBottomStr(myStrUtils.getTempStr(tempMath_x640.getMinValue() + (tempMath_x640.getDifValue() * (1f - bottomPos)), bean_640X.getUnit()));
            update_AllMap();
        });
        //update temp string by image
        AnalysisView_RT.setUpdateTempListener((int TempMode) -> {
            updateAnalysisInfoPopup();
        });
        // Moving or resizing the PIP rectangle re-renders the image and palette bar through
        // update_AllMap.
        AnalysisView_RT.setPipSizeListener((x1, y1, x2, y2) -> {
            update_AllMap();
        });
        // Touching a shape opens the tool panel (3); the end of edge drawing resets the tool
        // choice; touching elsewhere closes every panel and drops shape focus. checkToolBarStyle
        // then propagates the new indices through every style method.
        AnalysisView_RT.setOnTouchBeanListener(type -> {
            if (type == AnalysisView.CallbackType.TouchBean) {//焦点bean自动获得
                FocusIndex = 3;
            } else if (type == AnalysisView.CallbackType.EndEdge) {//关闭边沿计算
                FocusIndex_ToolItem = 0;
            } else if (type == AnalysisView.CallbackType.TouchOther) {//关闭工具
                FocusIndex = 0;
                AnalysisView_RT.getAnalysisBeanSet().cancelFocus();
            }
            checkToolBarStyle();
        });
        //ConfirmDialog
        confirmDialog.registerYesCallback(() -> {
            AnalysisView_RT.getAnalysisBeanSet().CompareList.clear();
            if (AnalysisView_RT.getAnalysisBeanSet().FocusBean != null) {
                AnalysisView_RT.getAnalysisBeanSet().removeBeanByFocus();
            } else {
                AnalysisView_RT.getAnalysisBeanSet().clearBean();
            }
            AnalysisView_RT.postInvalidate();
            updateAnalysisInfoPopup();
        });
        // Confirmation shown by onConfirm_ActUirEdit; only its yes button has a callback.
        saveConfirmDialog = new ConfirmDialog(activity);
        saveConfirmDialog.setMessage(getString(R.string.dialog_message_save));
        saveConfirmDialog.setYesBtText(getString(R.string.dialog_bt_yes));
        saveConfirmDialog.setNoBtText(getString(R.string.dialog_bt_no));
        // Writes the current UI state back into bean_640X. The - 1 on light and temp mode undoes
        // the + 1 applied when these values were read in initUirView. The palette top position is
        // stored as the down percentage and the bottom position as the up percentage.
        saveConfirmDialog.registerYesCallback(() -> {
            bean_640X.setChooseColor(FocusIndex_PaletteItem);
            bean_640X.getParameterSetting().setImageMode(lightMode.getValue() - 1);
            bean_640X.setPipRect(AnalysisView_RT.getPipRect());
            bean_640X.saveMedia.getSaveImage().parameterSetting.setIsothermalType(tempMode.getValue() - 1);
            bean_640X.saveMedia.getSaveImage().parameterSetting.setDownTempYPer(AnalysisView_RT.getPaletteTopPos());
            bean_640X.saveMedia.getSaveImage().parameterSetting.setUpTempYPer(AnalysisView_RT.getPaletteBottomPos());
            //get bitmap
            Bitmap tempBitmap = Bitmap.createScaledBitmap(texture.getFirstBitmap(), iv_ActEdit.getWidth(), iv_ActEdit.getHeight(), false);
            tempBitmap = ImgUtils.getBitmapMergeView(tempBitmap, AnalysisView_RT, dv_ActEdit);
            tempBitmap = Bitmap.createScaledBitmap(tempBitmap, ImgView_W, ImgView_H, true);

            // The UirBean is built from the analysis set currently shown, so shapes added, moved
            // or removed in this screen are what gets saved.
            UirBean uirBean = bean_640X.getSaveFromUri(AnalysisView_RT.getAnalysisBeanSet());
            File tempUirFile = new File(uirDatPs.getUirPath());
            Date nowTime = new Date();
            // The name is local time to the second (yyyyMMddHHmmss), so two saves within the same
            // second produce the same path.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
            String timeStr = simpleDateFormat.format(nowTime);
            String mLocalUIRfilename = PathUtils.getExternalFilesDir(activity, DeviceConfig.MEDIA_PATH) + "/" + timeStr + ".uir";
            UirUtils.saveUir(mLocalUIRfilename, tempBitmap, uirBean, uirDatPs);
            // Tells the file list to reload. uirDatPs is released in onDestroy, after saveUir has
            // read from it.
            ReFreshFlag.needRefresh = true;
            showToast(getString(R.string.toast_message_save_succeed));
            // Finishing leads to onDestroy, which stops playback and releases uirDatPs.
            finish();
        });

        // Handles the two stored analysis layouts. checkToolItemStyle sets the TAG ("Preset_1" or
        // "Preset_2") and message before showing it; yes reads the layout and no saves the current
        // one under that TAG as an MKV key.
        presetDialog = new ConfirmDialog(activity);
        presetDialog.setMessage(getString(R.string.dialog_message_preset1));
        presetDialog.setYesBtText(getString(R.string.dialog_bt_read));
        // A missing or empty stored string leaves the current analysis set untouched. The NewBean
        // size statics are refreshed in both cases, so this reads AnalysisView_RT.tempMath, which
        // the playback callback sets on the first frame.
        presetDialog.registerYesCallback(() -> {
            String tag = presetDialog.getTAG();
            if (Objects.equals(tag, "Preset_1")) {
                Gson gson = new Gson();
                String json = MKV.getString("Preset_1");
                if (json != null && !json.equals("")) {
                    AnalysisView_RT.setAnalysisBeanSet(gson.fromJson(json, AnalysisBeanSet.class));
                }
            } else if (Objects.equals(tag, "Preset_2")) {
                Gson gson = new Gson();
                String json = MKV.getString("Preset_2");
                if (json != null && !json.equals("")) {
                    AnalysisView_RT.setAnalysisBeanSet(gson.fromJson(json, AnalysisBeanSet.class));
                }
            }
            NewBean.PosWidth = AnalysisView_RT.tempMath.View_W;
            NewBean.PosHeight = AnalysisView_RT.tempMath.View_H;
        });
        presetDialog.setNoBtText(getString(R.string.dialog_bt_save));
        // Serialises the whole current analysis set with Gson, replacing whatever was stored under
        // that key before.
        presetDialog.registerNoCallback(() -> {
            String tag = presetDialog.getTAG();
            if (Objects.equals(tag, "Preset_1")) {
                Gson gson = new Gson();
                String json = gson.toJson(AnalysisView_RT.getAnalysisBeanSet());
                MKV.putString("Preset_1", json);
            } else if (Objects.equals(tag, "Preset_2")) {
                Gson gson = new Gson();
                String json = gson.toJson(AnalysisView_RT.getAnalysisBeanSet());
                MKV.putString("Preset_2", json);
            }
        });
    }

    /**
     * Renders the current frame and the palette bar from the palette choice, handle positions and
     * flip flag. Palette items 1..10 become indices 0..9, and each position maps to a 0..255 level
     * as (int)(255 - pos * 255): topPos 0.2 gives 204 and bottomPos 0.8 gives 51.
     */
    void update_AllMap() {
        if (unitMix == null) {
            unitMix = new UNIT_Mix(UNIT_Utils.getFilePathFromAssets(this, "imageAlgConfig_18.yaml"));
        }

        Bitmap Map1 = texture.getBitmap(FocusIndex_PaletteItem - 1, (int) (255 - (AnalysisView_RT.getPaletteTopPos() * 255)), (int) (255 - (AnalysisView_RT.getPaletteBottomPos() * 255)), AnalysisView_RT.isFlip(), false);
        // Only in IR light mode is the rebuilt bitmap posted for display; in other modes
        // iv_ActEdit changes only through the texture's own image callback.
        if (lightMode == mEnum.LightMode.IR) {
            Message message = imgHandler.obtainMessage(UPDATE_IMAGE, Map1);
            imgHandler.sendMessage(message);
        }

        AnalysisView_RT.setPaletteMap(PalettesRGB888.getPaletteMap(FocusIndex_PaletteItem - 1,
                (int) (255 - (AnalysisView_RT.getPaletteTopPos() * 255)),
                (int) (255 - (AnalysisView_RT.getPaletteBottomPos() * 255)),
                AnalysisView_RT.isFlip()));
    }

    /**
     * Parses the .uir, extracts its video, restores the saved state from the last JSON record,
     * then wires playback, seek bar and play button. If extraction throws, the activity finishes
     * and returns early, leaving bean_640X, texture and parameterPickerPopup null, which
     * onDestroy's null checks allow for.
     */
    void initUirView() {
        iv_ActEdit = findViewById(R.id.iv_ActUirEdit);
        AnalysisView_RT = findViewById(R.id.AnalysisView_Edit);
        msb_ActUirEdit_ = findViewById(R.id.msb_ActUirEdit_);
        ib_ActUirEdit_play = findViewById(R.id.ib_ActUirEdit_play);
        fl_ActEdit = findViewById(R.id.fl_ActUirEdit);
        tv_ActUirEdit_playBar = findViewById(R.id.tv_ActUirEdit_playBar);
        ImgView_W = ScreenUtils.getScreenWidth(this);
        // Integer arithmetic multiplies before dividing, so for a 4:3 ratio a width of 1000 gives
        // 1000 * 3 / 4 = 750 rather than a rounded-down ratio times the width.
        ImgView_H = ImgView_W * DeviceConfig.HEIGHT / DeviceConfig.WIDTH;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ImgView_W, ImgView_H);
        fl_ActEdit.setLayoutParams(layoutParams);
        uirDatPs = new UirDatPs();
        uirDatPs.setUir(FilePath);
        uirThumb = uirDatPs.getBitmap();
        try {
            // Passes the source file, a target ending in AppConfig.UIR_VIDEO_ENDING, and the
            // values from getMp4Add and getVideoSize to LargeFileMapper; the texture then plays
            // the target file.
            LargeFileMapper.transferFileData(new File(FilePath), new File(FilePath + AppConfig.UIR_VIDEO_ENDING), uirDatPs.getMp4Add(), uirDatPs.getVideoSize(), 0L, false);
            FilePath = FilePath + AppConfig.UIR_VIDEO_ENDING;
        } catch (IOException e) {
            finish();
            return;
        }

        // Carries both sizes, the source bitmap size and the view size, so it can convert between
        // the two coordinate systems.
        bean_640X = new Bean_640X(uirThumb.getWidth(), uirThumb.getHeight(), ImgView_W, ImgView_H);
        texture = new mTexture();
        texture.setVideoPath(FilePath);
        // Frame bitmaps go through imgHandler, so iv_ActEdit is updated on the handler's thread
        // whichever thread the texture calls back on.
        texture.registerImgCallback((bitmap -> {
            Message message = imgHandler.obtainMessage(UPDATE_IMAGE, bitmap);
            imgHandler.sendMessage(message);
        }));
        //read start data
        int lastIndex = uirDatPs.getJsonLen() - 1;
        byte[] jsonDat = uirDatPs.getJsonDat(lastIndex);
        String jsonStr = new String(jsonDat, StandardCharsets.UTF_8);
        Gson gson = new Gson();
        UirBean uirBean = gson.fromJson(jsonStr, UirBean.class);
        byte[] temp = uirDatPs.getTemp(lastIndex);
        bean_640X.setFromUir(uirBean, temp, false);
        AnalysisBeanSet analysisBeanSet = BeanUtils.createAnalysisBeanSet(bean_640X.analyseBeanList);
        analysisBeanSet.View_W = ImgView_W;
        analysisBeanSet.View_H = ImgView_H;
        // Shape positions are stored in source-bitmap coordinates; tranPosFromDevice rescales them
        // to the ImgView_W x ImgView_H view before they are shown.
        AnalysisView_RT.setAnalysisBeanSet(BeanUtils.tranPosFromDevice(analysisBeanSet, uirThumb.getWidth(), uirThumb.getHeight(), ImgView_W, ImgView_H));
        FocusIndex_PaletteItem = bean_640X.getChooseColor();
        // Stored modes are zero-based and the enums are created from value + 1; the save callback
        // subtracts 1 again.
        lightMode = mEnum.LightMode.create(bean_640X.getParameterSetting().getImageMode() + 1);

        Rect rect = bean_640X.getPipRect(uirThumb.getWidth(), uirThumb.getHeight(), ImgView_W, ImgView_H);
        AnalysisView_RT.setPipRect(rect.left, rect.top, rect.right, rect.bottom);

        tempMode = mEnum.TempMode.create(bean_640X.saveMedia.getSaveImage().parameterSetting.getIsothermalType() + 1);

        // The popup edits bean_640X's parameter setting directly; its callback makes
        // AnalysisView_RT recompute temperatures with the changed values.
        parameterPickerPopup = new ParameterPickerPopup(activity, bean_640X.getParameterSetting(), new ParameterUtils());
        parameterPickerPopup.registerCallback(() -> {
            AnalysisView_RT.updateTemp(bean_640X.getParameterSetting());
        });
        //read video duration
        new Thread(() -> {
            double duration = (int) texture.initFrameCnt() / texture.getframeRate();
            runOnUiThread(() -> {
                texture.seekTo(1L);
                msb_ActUirEdit_.setMax((int) texture.getFrameCnt());
                String time_box = MathUtil.millisecond2hhmmss(0) + "/" + MathUtil.millisecond2hhmmss((int) (duration * 1000.0));
                tv_ActUirEdit_playBar.setText(time_box);
            });
        }).start();
        update_AllMap();
        // Holds its own last status and last record index, so records are only reparsed when
        // playback crosses into a different record.
        texture.registerMsgCallback(new mTexture.msgCallback() {
            mTexture.Status status = mTexture.Status.OnPause;
            int jsonIndex_per = -1;

            @Override
            public void onCallback(mTexture.Status _status, int value) {
                // Maps the frame position onto the record list and rounds to nearest: with 11
                // records and 250 frames, frame 125 gives 10 * 125 / 250 + 0.5 = 5.5, so record 5,
                // and frame 137 gives 5.98, still record 5.
                int jsonIndex = (int) (((uirDatPs.getJsonLen() - 1f) * value / texture.getFrameCnt()) + 0.5f);
                if (jsonIndex != jsonIndex_per) {
                    jsonIndex_per = jsonIndex;
                    DebugLog.e("jsonIndex:" + jsonIndex + "value:" + value + "texture.getFrameCnt():" + texture.getFrameCnt());
                    byte[] jsonDat = uirDatPs.getJsonDat(jsonIndex);
                    String jsonStr = new String(jsonDat, StandardCharsets.UTF_8);
                    Gson gson = new Gson();
                    UirBean uirBean_Last = gson.fromJson(jsonStr, UirBean.class);
                    byte[] temp = uirDatPs.getTemp(jsonIndex);
                    bean_640X.setFromUir(uirBean_Last, temp, true);
                    float uirFPA = bean_640X.getParameterSetting().getRealFPA();
                    // The first record builds the TempMath_x640 that AnalysisView_RT measures with
                    // and sets the NewBean size statics from its view size; later records only
                    // replace the Y16 data and FPA value in place.
                    if (tempMath_x640 == null) {
                        tempMath_x640 = new TempMath_x640(bean_640X.getTempData(), bean_640X.getThermalImageData(), DeviceConfig.WIDTH, DeviceConfig.HEIGHT, ImgView_W, ImgView_H, uirFPA);
                        AnalysisView_RT.setTempMath(tempMath_x640);
                        NewBean.PosWidth = AnalysisView_RT.tempMath.View_W;
                        NewBean.PosHeight = AnalysisView_RT.tempMath.View_H;
                    } else {
                        tempMath_x640.setY16(bean_640X.getTempData(), uirFPA);
                    }
                    AnalysisView_RT.updateTemp(bean_640X.getParameterSetting());
                }
                msb_ActUirEdit_.setProgress(value);
                // Elapsed time is the frame share of the total: 250 frames at 25 fps is 10000 ms,
                // and frame 125 with a maximum of 250 gives 125 * 10000 / 250 = 5000 ms.
                long total_ms = (long) (texture.getFrameCnt() / texture.getframeRate() * 1000.0);
                long time_ms = value * total_ms / msb_ActUirEdit_.getMax();
                int t2 = (int) time_ms;
                int t = (int) total_ms;
                runOnUiThread(() -> {
                    tv_ActUirEdit_playBar.setText(MathUtil.millisecond2hhmmss(t2) + "/" + MathUtil.millisecond2hhmmss(t));
                });
                // The play button icon is swapped only when the reported status changes, not on
                // every frame.
                if (status != _status) {
                    status = _status;
                    runOnUiThread(() -> {
                        if (_status == mTexture.Status.OnPlaying) {
                            ib_ActUirEdit_play.setImageResource(com.example.mybasemodule.R.drawable.ic_player_pause);
                        } else {
                            ib_ActUirEdit_play.setImageResource(com.example.mybasemodule.R.drawable.ic_player_start);
                        }
                    });
                }
            }
        });
        // Converts the bar's value to a frame with frameCnt * value / max and seeks only when that
        // frame differs from the last seek by more than 10: after a seek to 100, 108 is ignored
        // and 111 seeks.
        msb_ActUirEdit_.setOnSeekBarChangeListener(new MySeekBar.OnSeekBarChangeListener() {
            int index_per = -100;

            @Override
            public void onCallback(int MaxValue) {
                int Max = msb_ActUirEdit_.getMax();
                int Index = (int) (texture.getFrameCnt() * MaxValue / Max);
                if (Math.abs(Index - index_per) > 10) {
                    index_per = Index;
                    texture.seekTo(Index);
                }
            }
        });
        // Toggles on the texture's own status; the icon is not changed here but by the message
        // callback when the status it reports changes.
        ib_ActUirEdit_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (texture.status == mTexture.Status.OnPause) {
                    texture.startVideo();
                } else {
                    texture.pauseVideo();
                }
            }
        });
    }

    /**
     * setContentView must come before init and initUirView, which look up views by id.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_act_uir_edit);
        init();
        initUirView();
        // The info popup is shown 500 ms later, attached to the decor view; the isFinishing check
        // skips it when initUirView has already finished the activity.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (!isFinishing()) {
                    analysisInfoPopup.show(getWindow().getDecorView());
                }
            }
        }, 500);
    }

    /**
     * Rebuilds the measurement list from the analysis set. Mode 0 lists every shape, with "--" for
     * empty ones; mode 1 lists each comparison holding at least two shapes. A shape is marked
     * focused by exact name match, a comparison when its name contains the focused shape's name;
     * other modes set only the icon.
     */
    void updateAnalysisInfoPopup() {
        AnalysisBeanSet analysisBeanSet = AnalysisView_RT.getAnalysisBeanSet();
        analysisInfoPopup.setIcon(analysisBeanSet.mode);
        if (analysisBeanSet.mode == 0) {
            analysisInfoPopup.clear();
            for (int i = 0; i < analysisBeanSet.BeanList.size(); i++) {
                AnalysisBean prsBean = analysisBeanSet.BeanList.get(i);
                boolean focus = false;
                if (analysisBeanSet.FocusBean != null) {
                    if (Objects.equals(prsBean.name, analysisBeanSet.FocusBean.name)) {
                        focus = true;
                    }
                }
                if (prsBean.isNone()) {
                    analysisInfoPopup.addItem(prsBean.name, "--", "--", "--", focus);
                } else {
                    analysisInfoPopup.addItem(prsBean.name, prsBean.getMaxPoint().TAG, prsBean.getMinPoint().TAG, prsBean.getAvgStr(), focus);
                }
            }
        } else if (analysisBeanSet.mode == 1) {
            analysisInfoPopup.clear();
            for (int i = 0; i < analysisBeanSet.CompareList.size(); i++) {
                CompareBean compareBean = analysisBeanSet.CompareList.get(i);
                boolean focus = false;
                if (analysisBeanSet.FocusBean != null) {
                    if (compareBean.getName().contains(analysisBeanSet.FocusBean.name)) {
                        focus = true;
                    }
                }
                if (compareBean.getBeanSize() >= 2) {
                    analysisInfoPopup.addItem(compareBean.getName(), compareBean.getMax(), compareBean.getMin(), compareBean.getAvg(), focus);
                }
            }
        }
    }

    /**
     * Popups are dismissed so none outlives the window, playback is paused and stopped, and
     * uirDatPs is released last because playback callbacks read from it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (analysisInfoPopup != null) {
            analysisInfoPopup.dismiss();
        }
        if (parameterPickerPopup != null) {
            parameterPickerPopup.dismiss();
        }
        if (palettePickerPopup != null) {
            palettePickerPopup.dismiss();
        }
        if (tempInfoPopup != null) {
            tempInfoPopup.dismiss();
        }
        if (texture!=null){
            texture.pauseVideo();
            texture.stopVideo();
        }
        if (uirDatPs != null) {
            uirDatPs.onDestroy();
        }
    }

    /**
     * Which toolbar panel is open: 0 none, then 1 temperature mode, 2 light, 3 tool, 4 parameter,
     * 5 palette and 6 draw; checkScrollViewVisible shows only the matching panel.
     */
    int FocusIndex = 0;
    //ToolBar
    mEnum.TempMode tempMode = mEnum.TempMode.Auto;
    mEnum.LightMode lightMode = mEnum.LightMode.IR;
    int FocusIndex_ToolItem = 0;
    /**
     * Palette items are 1..10 and 4 is the default that deselecting any item returns to;
     * initUirView overwrites it with the saved palette.
     */
    int FocusIndex_PaletteItem = 4;
    /**
     * False while palette items 8 to 10 are applied; onActUirEdit_toolBarItem_1 then ignores
     * clicks and its icon shows the disabled image.
     */
    boolean TempModeEnable = true;
    int FocusIndex_ParameterItem = 0;
    int FocusIndex_DrawItem = 0;
    /**
     * Created while the activity object is constructed, so it runs on that thread's looper. Before
     * each bitmap is shown, the texture's current Y8 buffer is pushed into tempMath_x640 once it
     * exists.
     */
    private Handler imgHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == UPDATE_IMAGE) {
                Bitmap bitmap = (Bitmap) msg.obj;
                if (tempMath_x640 != null) {
                    tempMath_x640.setY8(texture.getY8buffer());
                }
                iv_ActEdit.setImageBitmap(bitmap);
                return true;
            }
            return false;
        }
    });
    ImgUtils imgUtils = new ImgUtils();

    /**
     * Does nothing while TempModeEnable is false. Clicking the button of the open panel closes it
     * (0), any other opens its panel.
     */
    public void onActUirEdit_toolBarItem_1(View v) {
        if (!TempModeEnable) return;
        if (FocusIndex != 1) {
            FocusIndex = 1;
        } else {
            FocusIndex = 0;
        }
        checkToolBarStyle();
    }

    /**
     * Same toggle as item 1 for the light panel, with no enable check; items 3 to 6 repeat it for
     * the tool, parameter, palette and draw panels.
     */
    public void onActUirEdit_toolBarItem_2(View v) {
        if (FocusIndex != 2) {
            FocusIndex = 2;
        } else {
            FocusIndex = 0;
        }
        checkToolBarStyle();
    }

    public void onActUirEdit_toolBarItem_3(View v) {
        if (FocusIndex != 3) {
            FocusIndex = 3;
        } else {
            FocusIndex = 0;
        }
        checkToolBarStyle();
    }

    public void onActUirEdit_toolBarItem_4(View v) {
        if (FocusIndex != 4) {
            FocusIndex = 4;
        } else {
            FocusIndex = 0;
        }
        checkToolBarStyle();
    }

    public void onActUirEdit_toolBarItem_5(View v) {
        if (FocusIndex != 5) {
            FocusIndex = 5;
        } else {
            FocusIndex = 0;
        }
        checkToolBarStyle();
    }

    public void onActUirEdit_toolBarItem_6(View v) {
        if (FocusIndex != 6) {
            FocusIndex = 6;
        } else {
            FocusIndex = 0;
        }
        checkToolBarStyle();
    }

    /**
     * Item 1's icon is handled by setTempModeEnable because it also depends on TempModeEnable.
     * checkScrollViewVisible then runs every item-style method, so one FocusIndex change reaches
     * all panels and popups.
     */
    public void checkToolBarStyle() {
        ImageButton button1 = findViewById(R.id.ib_toolBarItem_1_ActUirEdit);
        ImageButton button2 = findViewById(R.id.ib_toolBarItem_2_ActUirEdit);
        ImageButton button3 = findViewById(R.id.ib_toolBarItem_3_ActUirEdit);
        ImageButton button4 = findViewById(R.id.ib_toolBarItem_4_ActUirEdit);
        ImageButton button5 = findViewById(R.id.ib_toolBarItem_5_ActUirEdit);
        ImageButton button6 = findViewById(R.id.ib_toolBarItem_6_ActUirEdit);
        setTempModeEnable(TempModeEnable);
        if (FocusIndex == 2) {
            button2.setImageResource(com.example.mybasemodule.R.drawable.ic_light_enable);
        } else {
            button2.setImageResource(com.example.mybasemodule.R.drawable.ic_light_);
        }
        if (FocusIndex == 3) {
            button3.setImageResource(com.example.mybasemodule.R.drawable.ic_tool_enable);
        } else {
            button3.setImageResource(com.example.mybasemodule.R.drawable.ic_tool_);
        }
        if (FocusIndex == 4) {
            button4.setImageResource(com.example.mybasemodule.R.drawable.ic_parameter_enable);
        } else {
            button4.setImageResource(com.example.mybasemodule.R.drawable.ic_parameter_);
        }
        if (FocusIndex == 5) {
            button5.setImageResource(com.example.mybasemodule.R.drawable.ic_palette_enable);
        } else {
            button5.setImageResource(com.example.mybasemodule.R.drawable.ic_palette_);
        }
        if (FocusIndex == 6) {
            button6.setImageResource(com.example.mybasemodule.R.drawable.ic_draw_focus);
        } else {
            button6.setImageResource(com.example.mybasemodule.R.drawable.ic_draw_);
        }
        checkScrollViewVisible();
    }

    /**
     * Mask touch on the analysis view is active only while the temperature mode panel is open. The
     * item-style methods run after the visibility changes because checkDrawItemStyle reads the
     * draw panel's visibility to decide whether drawing is enabled.
     */
    public void checkScrollViewVisible() {
        LinearLayout tmpMode = findViewById(R.id.ly_tmpMode_ActUirEdit);
        LinearLayout light = findViewById(R.id.ly_light_ActUirEdit);
        HorizontalScrollView tool = findViewById(R.id.hs_tool_ActUirEdit);
        HorizontalScrollView parameter = findViewById(R.id.hs_parameter_ActUirEdit);
        HorizontalScrollView palette = findViewById(R.id.hs_palette_ActUirEdit);
        LinearLayout draw = findViewById(R.id.ly_draw_ActUirEdit);

        if (FocusIndex == 1) {
            tmpMode.setVisibility(View.VISIBLE);
        } else {
            tmpMode.setVisibility(View.GONE);
        }
        if (FocusIndex == 2) {
            light.setVisibility(View.VISIBLE);
        } else {
            light.setVisibility(View.GONE);
        }
        if (FocusIndex == 3) {
            tool.setVisibility(View.VISIBLE);
        } else {
            tool.setVisibility(View.GONE);
        }
        if (FocusIndex == 4) {
            parameter.setVisibility(View.VISIBLE);
        } else {
            parameter.setVisibility(View.GONE);
        }
        if (FocusIndex == 5) {
            palette.setVisibility(View.VISIBLE);
        } else {
            palette.setVisibility(View.GONE);
        }
        if (FocusIndex == 6) {
            draw.setVisibility(View.VISIBLE);
        } else {
            draw.setVisibility(View.GONE);
        }
        if (FocusIndex == 1) {
            AnalysisView_RT.enableMaskTouch(true);
        } else {
            AnalysisView_RT.enableMaskTouch(false);
        }
        checkTmpModeItemStyle();
        checkLightModeItemStyle();
        checkToolItemStyle();
        checkParameterItemStyle();
        checkPaletteItemStyle();
        checkDrawItemStyle();
    }

    /**
     * Item 1 always selects Auto; the others toggle their mode, and clicking the active one
     * returns to Auto. Item 2 is hidden by checkTmpModeItemStyle, so Manual is not normally
     * chosen.
     */
    public void onTmpModeItemClick(View v) {
        int Index = v.getId();
        if (Index == R.id.ib_tmpMode_item_1_ActUirEdit) {
            if (tempMode != mEnum.TempMode.Auto) {
                tempMode = mEnum.TempMode.Auto;
            } else {
                tempMode = mEnum.TempMode.Auto;
            }
        } else if (Index == R.id.ib_tmpMode_item_2_ActUirEdit) {
            if (tempMode != mEnum.TempMode.Manual) {
                tempMode = mEnum.TempMode.Manual;
            } else {
                tempMode = mEnum.TempMode.Auto;
            }
        } else if (Index == R.id.ib_tmpMode_item_3_ActUirEdit) {
            if (tempMode != mEnum.TempMode.Touch) {
                tempMode = mEnum.TempMode.Touch;
            } else {
                tempMode = mEnum.TempMode.Auto;
            }
        } else if (Index == R.id.ib_tmpMode_item_4_ActUirEdit) {
            if (tempMode != mEnum.TempMode.Up) {
                tempMode = mEnum.TempMode.Up;
            } else {
                tempMode = mEnum.TempMode.Auto;
            }
        } else if (Index == R.id.ib_tmpMode_item_5_ActUirEdit) {
            if (tempMode != mEnum.TempMode.Down) {
                tempMode = mEnum.TempMode.Down;
            } else {
                tempMode = mEnum.TempMode.Auto;
            }
        } else if (Index == R.id.ib_tmpMode_item_6_ActUirEdit) {
            if (tempMode != mEnum.TempMode.Center) {
                tempMode = mEnum.TempMode.Center;
            } else {
                tempMode = mEnum.TempMode.Auto;
            }
        }
        checkTmpModeItemStyle();
    }

    /**
     * Applies the mode to AnalysisView_RT only when no panel or the temperature mode panel is
     * open: Auto 0, Up 1, Down 2, Center 3, Touch 4, any other 0. Auto also resets the palette
     * handles to the full range, top 0 and bottom 1.
     */
    void checkTmpModeItemStyle() {
        ImageButton item1 = findViewById(R.id.ib_tmpMode_item_1_ActUirEdit);
        ImageButton item2 = findViewById(R.id.ib_tmpMode_item_2_ActUirEdit);
        ImageButton item3 = findViewById(R.id.ib_tmpMode_item_3_ActUirEdit);
        ImageButton item4 = findViewById(R.id.ib_tmpMode_item_4_ActUirEdit);
        ImageButton item5 = findViewById(R.id.ib_tmpMode_item_5_ActUirEdit);
        ImageButton item6 = findViewById(R.id.ib_tmpMode_item_6_ActUirEdit);
        if (tempMode == mEnum.TempMode.Auto) {
            item1.setImageResource(com.example.mybasemodule.R.drawable.ic_tmp_mode1_enable);
        } else {
            item1.setImageResource(com.example.mybasemodule.R.drawable.ic_tmp_mode1_);
        }
        if (item2.getVisibility() != View.GONE) {
            item2.setVisibility(View.GONE);
        }
        if (tempMode == mEnum.TempMode.Touch) {
            item3.setImageResource(com.example.mybasemodule.R.drawable.ic_tmp_mode3_enable);
        } else {
            item3.setImageResource(com.example.mybasemodule.R.drawable.ic_tmp_mode3_);
        }
        if (tempMode == mEnum.TempMode.Up) {
            item4.setImageResource(com.example.mybasemodule.R.drawable.ic_tmp_mode4_enable);
        } else {
            item4.setImageResource(com.example.mybasemodule.R.drawable.ic_tmp_mode4_);
        }
        if (tempMode == mEnum.TempMode.Down) {
            item5.setImageResource(com.example.mybasemodule.R.drawable.ic_tmp_mode5_enable);
        } else {
            item5.setImageResource(com.example.mybasemodule.R.drawable.ic_tmp_mode5_);
        }
        if (tempMode == mEnum.TempMode.Center) {
            item6.setImageResource(com.example.mybasemodule.R.drawable.ic_tmp_mode6_enable);
        } else {
            item6.setImageResource(com.example.mybasemodule.R.drawable.ic_tmp_mode6_);
        }
        // Because checkScrollViewVisible calls this on every toolbar change, closing the palette
        // panel with tempMode set to Up by palette 8 re-applies mode 1 here.
        if (FocusIndex == 1 || FocusIndex == 0) {
            if (tempMode == mEnum.TempMode.Auto) {
                AnalysisView_RT.setTempMode(0);
                AnalysisView_RT.setPaletteTopPos(0f);
                AnalysisView_RT.setPaletteBottomPos(1f);
            } else if (tempMode == mEnum.TempMode.Touch) {
                AnalysisView_RT.setTempMode(4);
            } else if (tempMode == mEnum.TempMode.Up) {
                AnalysisView_RT.setTempMode(1);
            } else if (tempMode == mEnum.TempMode.Down) {
                AnalysisView_RT.setTempMode(2);
            } else if (tempMode == mEnum.TempMode.Center) {
                AnalysisView_RT.setTempMode(3);
            } else {
                AnalysisView_RT.setTempMode(0);
            }
        }
    }

    /**
     * Item 1 always selects IR; each other item toggles its mode, and clicking the active one
     * returns to IR. The new mode matters to update_AllMap, which posts its bitmap only in IR.
     */
    public void onLightModeItemClick(View v) {
        int Index = v.getId();
        if (Index == R.id.ib_LightMode_item_1_ActUirEdit) {
            if (lightMode != mEnum.LightMode.IR) {
                lightMode = mEnum.LightMode.IR;
            } else {
                lightMode = mEnum.LightMode.IR;
            }
        } else if (Index == R.id.ib_LightMode_item_2_ActUirEdit) {
            if (lightMode != mEnum.LightMode.VI) {
                lightMode = mEnum.LightMode.VI;
            } else {
                lightMode = mEnum.LightMode.IR;
            }
        } else if (Index == R.id.ib_LightMode_item_3_ActUirEdit) {
            if (lightMode != mEnum.LightMode.MIX) {
                lightMode = mEnum.LightMode.MIX;
            } else {
                lightMode = mEnum.LightMode.IR;
            }
        } else if (Index == R.id.ib_LightMode_item_4_ActUirEdit) {
            if (lightMode != mEnum.LightMode.T_MIX) {
                lightMode = mEnum.LightMode.T_MIX;
            } else {
                lightMode = mEnum.LightMode.IR;
            }
        } else if (Index == R.id.ib_LightMode_item_5_ActUirEdit) {
            if (lightMode != mEnum.LightMode.PIP) {
                lightMode = mEnum.LightMode.PIP;
            } else {
                lightMode = mEnum.LightMode.IR;
            }
        } else if (Index == R.id.ib_LightMode_item_6_ActUirEdit) {
            if (lightMode != mEnum.LightMode.Channel_2) {
                lightMode = mEnum.LightMode.Channel_2;
            } else {
                lightMode = mEnum.LightMode.IR;
            }
        }
        checkLightModeItemStyle();
    }

    /**
     * PIP touch is enabled only while the light panel is open and PIP is selected, so the
     * rectangle cannot be dragged from any other panel.
     */
    void checkLightModeItemStyle() {
        ImageButton button1 = findViewById(R.id.ib_LightMode_item_1_ActUirEdit);
        ImageButton button2 = findViewById(R.id.ib_LightMode_item_2_ActUirEdit);
        ImageButton button3 = findViewById(R.id.ib_LightMode_item_3_ActUirEdit);
        ImageButton button4 = findViewById(R.id.ib_LightMode_item_4_ActUirEdit);
        ImageButton button5 = findViewById(R.id.ib_LightMode_item_5_ActUirEdit);
        ImageButton button6 = findViewById(R.id.ib_LightMode_item_6_ActUirEdit);
        if (lightMode == mEnum.LightMode.IR) {
            button1.setImageResource(com.example.mybasemodule.R.drawable.ic_light_mode1_enable);
        } else {
            button1.setImageResource(com.example.mybasemodule.R.drawable.ic_light_mode1_);
        }
        if (lightMode == mEnum.LightMode.VI) {
            button2.setImageResource(com.example.mybasemodule.R.drawable.ic_light_mode2_enable);
        } else {
            button2.setImageResource(com.example.mybasemodule.R.drawable.ic_light_mode2_);
        }
        if (lightMode == mEnum.LightMode.MIX) {
            button3.setImageResource(com.example.mybasemodule.R.drawable.ic_light_mode3_enable);
        } else {
            button3.setImageResource(com.example.mybasemodule.R.drawable.ic_light_mode3_);
        }
        if (lightMode == mEnum.LightMode.T_MIX) {
            button4.setImageResource(com.example.mybasemodule.R.drawable.ic_light_mode4_enable);
        } else {
            button4.setImageResource(com.example.mybasemodule.R.drawable.ic_light_mode4_);
        }
        if (lightMode == mEnum.LightMode.PIP) {
            button5.setImageResource(com.example.mybasemodule.R.drawable.ic_light_mode5_enable);
        } else {
            button5.setImageResource(com.example.mybasemodule.R.drawable.ic_light_mode5_);
        }
        if (lightMode == mEnum.LightMode.Channel_2) {
            button6.setImageResource(com.example.mybasemodule.R.drawable.ic_light_mode6_enable);
        } else {
            button6.setImageResource(com.example.mybasemodule.R.drawable.ic_light_mode6_);
        }
        boolean enableTouch = (FocusIndex == 2 && lightMode == mEnum.LightMode.PIP);
        AnalysisView_RT.enablePipTouch(enableTouch);
    }

    /**
     * Items 1 to 4 add a point, line, rectangle or circle at once and reset to 0, so their icons
     * never stay lit. Item 5 enters edge drawing, 6 and 7 open the preset dialog, 8 switches to
     * comparison mode and 9 asks to delete shapes; picking the active item again clears it.
     */
    public void onToolItemClick(View v) {
        int Index = v.getId();
        if (Index == R.id.ib_tool_item_1_ActUirEdit) {
            if (FocusIndex_ToolItem != 1) {
                FocusIndex_ToolItem = 1;
            } else {
                FocusIndex_ToolItem = 0;
            }
        } else if (Index == R.id.ib_tool_item_2_ActUirEdit) {
            if (FocusIndex_ToolItem != 2) {
                FocusIndex_ToolItem = 2;
            } else {
                FocusIndex_ToolItem = 0;
            }
        } else if (Index == R.id.ib_tool_item_3_ActUirEdit) {
            if (FocusIndex_ToolItem != 3) {
                FocusIndex_ToolItem = 3;
            } else {
                FocusIndex_ToolItem = 0;
            }
        } else if (Index == R.id.ib_tool_item_4_ActUirEdit) {
            if (FocusIndex_ToolItem != 4) {
                FocusIndex_ToolItem = 4;
            } else {
                FocusIndex_ToolItem = 0;
            }
        } else if (Index == R.id.ib_tool_item_5_ActUirEdit) {
            if (FocusIndex_ToolItem != 5) {
                FocusIndex_ToolItem = 5;
            } else {
                FocusIndex_ToolItem = 0;
            }
        } else if (Index == R.id.ib_tool_item_6_ActUirEdit) {
            if (FocusIndex_ToolItem != 6) {
                FocusIndex_ToolItem = 6;
            } else {
                FocusIndex_ToolItem = 0;
            }
        } else if (Index == R.id.ib_tool_item_7_ActUirEdit) {
            if (FocusIndex_ToolItem != 7) {
                FocusIndex_ToolItem = 7;
            } else {
                FocusIndex_ToolItem = 0;
            }
        } else if (Index == R.id.ib_tool_item_8_ActUirEdit) {
            if (FocusIndex_ToolItem != 8) {
                FocusIndex_ToolItem = 8;
            } else {
                FocusIndex_ToolItem = 0;
            }
        } else if (Index == R.id.ib_tool_item_9_ActUirEdit) {
            FocusIndex_ToolItem = 0;
            confirmDialog.show();
        }
        if (AnalysisView_RT != null) {

            if (FocusIndex_ToolItem == 1) {
                AnalysisView_RT.addAnalysisBean(AnalysisBean.AnalysisType.Point);
                FocusIndex_ToolItem = 0;
            } else if (FocusIndex_ToolItem == 2) {
                AnalysisView_RT.addAnalysisBean(AnalysisBean.AnalysisType.Line);
                FocusIndex_ToolItem = 0;
            } else if (FocusIndex_ToolItem == 3) {
                AnalysisView_RT.addAnalysisBean(AnalysisBean.AnalysisType.Rect);
                FocusIndex_ToolItem = 0;
            } else if (FocusIndex_ToolItem == 4) {
                AnalysisView_RT.addAnalysisBean(AnalysisBean.AnalysisType.Circle);
                FocusIndex_ToolItem = 0;
            } else if (FocusIndex_ToolItem == 5) {
                AnalysisView_RT.getAnalysisBeanSet().cancelFocus();
                AnalysisView_RT.postInvalidate();
            }
        }
        checkToolItemStyle();
    }

    /**
     * Preset choices 6 and 7 are consumed first: reset to 0, TAG and message set, dialog shown, so
     * their icons are never drawn lit. Leaving item 5 for anything else stops edge drawing, and
     * only item 8 puts the analysis set into comparison mode 1.
     */
    void checkToolItemStyle() {
        ImageButton item1 = findViewById(R.id.ib_tool_item_1_ActUirEdit);
        ImageButton item2 = findViewById(R.id.ib_tool_item_2_ActUirEdit);
        ImageButton item3 = findViewById(R.id.ib_tool_item_3_ActUirEdit);
        ImageButton item4 = findViewById(R.id.ib_tool_item_4_ActUirEdit);
        ImageButton item5 = findViewById(R.id.ib_tool_item_5_ActUirEdit);
        ImageButton item6 = findViewById(R.id.ib_tool_item_6_ActUirEdit);
        ImageButton item7 = findViewById(R.id.ib_tool_item_7_ActUirEdit);
        ImageButton item8 = findViewById(R.id.ib_tool_item_8_ActUirEdit);
        if (FocusIndex_ToolItem == 6) {
            FocusIndex_ToolItem = 0;
            presetDialog.setTAG("Preset_1");
            presetDialog.setMessage(getString(R.string.dialog_message_preset1));
            presetDialog.show();
        } else if (FocusIndex_ToolItem == 7) {
            FocusIndex_ToolItem = 0;
            presetDialog.setTAG("Preset_2");
            presetDialog.setMessage(getString(R.string.dialog_message_preset2));
            presetDialog.show();
        }
        if (FocusIndex_ToolItem == 1) {
            item1.setImageResource(com.example.mybasemodule.R.drawable.ic_point_enable);
        } else {
            item1.setImageResource(com.example.mybasemodule.R.drawable.ic_point_);
        }
        if (FocusIndex_ToolItem == 2) {
            item2.setImageResource(com.example.mybasemodule.R.drawable.ic_line_enable);
        } else {
            item2.setImageResource(com.example.mybasemodule.R.drawable.ic_line_);
        }
        if (FocusIndex_ToolItem == 3) {
            item3.setImageResource(com.example.mybasemodule.R.drawable.ic_rect_enable);
        } else {
            item3.setImageResource(com.example.mybasemodule.R.drawable.ic_rect_);
        }
        if (FocusIndex_ToolItem == 4) {
            item4.setImageResource(com.example.mybasemodule.R.drawable.ic_circle_enable);
        } else {
            item4.setImageResource(com.example.mybasemodule.R.drawable.ic_circle_);
        }
        if (FocusIndex_ToolItem == 5) {
            item5.setImageResource(com.example.mybasemodule.R.drawable.ic_smart_edge_focus);
        } else {
            AnalysisView_RT.getAnalysisBeanSet().onDrawingEdge = false;
            item5.setImageResource(com.example.mybasemodule.R.drawable.ic_smart_edge_);
        }
        if (FocusIndex_ToolItem == 6) {
            item6.setImageResource(com.example.mybasemodule.R.drawable.ic_template1_enable);
        } else {
            item6.setImageResource(com.example.mybasemodule.R.drawable.ic_template1_);
        }
        if (FocusIndex_ToolItem == 7) {
            item7.setImageResource(com.example.mybasemodule.R.drawable.ic_template2_enable);
        } else {
            item7.setImageResource(com.example.mybasemodule.R.drawable.ic_template2_);
        }
        if (FocusIndex_ToolItem == 8) {
            item8.setImageResource(com.example.mybasemodule.R.drawable.ic_dbgj_enable);
        } else {
            item8.setImageResource(com.example.mybasemodule.R.drawable.ic_dbgj_);
        }
        if (AnalysisView_RT != null) {
            if (FocusIndex_ToolItem == 1) {
                AnalysisView_RT.setAnalysisType(AnalysisBean.AnalysisType.Point);
            } else if (FocusIndex_ToolItem == 2) {
                AnalysisView_RT.setAnalysisType(AnalysisBean.AnalysisType.Line);
            } else if (FocusIndex_ToolItem == 3) {
                AnalysisView_RT.setAnalysisType(AnalysisBean.AnalysisType.Rect);
            } else if (FocusIndex_ToolItem == 4) {
                AnalysisView_RT.setAnalysisType(AnalysisBean.AnalysisType.Circle);
            } else if (FocusIndex_ToolItem == 5) {
                AnalysisView_RT.setAnalysisType(AnalysisBean.AnalysisType.Edge);
            } else {
                AnalysisView_RT.setAnalysisType(null);
            }
            AnalysisBeanSet analysisBeanSet = AnalysisView_RT.getAnalysisBeanSet();
            if (FocusIndex_ToolItem == 8) {
                analysisBeanSet.mode = 1;
            } else {
                analysisBeanSet.mode = 0;
            }
            updateAnalysisInfoPopup();
        }
        // Items 4 and up scroll the tool strip to its right end, content width minus view width
        // (1200 - 1080 = 120); items 1 to 3 scroll to the left; 0 leaves the scroll as it is.
        HorizontalScrollView horizontalScrollView = findViewById(R.id.hs_tool_ActUirEdit);
        int scrollViewWidth = horizontalScrollView.getChildAt(0).getMeasuredWidth();
        int horizontalViewWidth = horizontalScrollView.getWidth();
        if (FocusIndex_ToolItem >= 4) {
            horizontalScrollView.scrollTo(scrollViewWidth - horizontalViewWidth, 0);
        } else if (FocusIndex_ToolItem != 0) {
            horizontalScrollView.scrollTo(0, 0); // 滚动到最左侧
        }
    }

    /**
     * Picking another item selects it; picking the selected one returns to the default 4, and item
     * 4 stays at 4 either way.
     */
    public void onPaletteItemClick(View v) {
        int Index = v.getId();
        if (Index == R.id.ib_PaletteItem_1_ActUirEdit) {
            if (FocusIndex_PaletteItem != 1) {
                FocusIndex_PaletteItem = 1;
            } else {
                FocusIndex_PaletteItem = 4;
            }
        } else if (Index == R.id.ib_PaletteItem_2_ActUirEdit) {
            if (FocusIndex_PaletteItem != 2) {
                FocusIndex_PaletteItem = 2;
            } else {
                FocusIndex_PaletteItem = 4;
            }
        } else if (Index == R.id.ib_PaletteItem_3_ActUirEdit) {
            if (FocusIndex_PaletteItem != 3) {
                FocusIndex_PaletteItem = 3;
            } else {
                FocusIndex_PaletteItem = 4;
            }
        } else if (Index == R.id.ib_PaletteItem_4_ActUirEdit) {
            if (FocusIndex_PaletteItem != 4) {
                FocusIndex_PaletteItem = 4;
            } else {
                FocusIndex_PaletteItem = 4;
            }
        } else if (Index == R.id.ib_PaletteItem_5_ActUirEdit) {
            if (FocusIndex_PaletteItem != 5) {
                FocusIndex_PaletteItem = 5;
            } else {
                FocusIndex_PaletteItem = 4;
            }
        } else if (Index == R.id.ib_PaletteItem_6_ActUirEdit) {
            if (FocusIndex_PaletteItem != 6) {
                FocusIndex_PaletteItem = 6;
            } else {
                FocusIndex_PaletteItem = 4;
            }
        } else if (Index == R.id.ib_PaletteItem_7_ActUirEdit) {
            if (FocusIndex_PaletteItem != 7) {
                FocusIndex_PaletteItem = 7;
            } else {
                FocusIndex_PaletteItem = 4;
            }
        } else if (Index == R.id.ib_PaletteItem_8_ActUirEdit) {
            if (FocusIndex_PaletteItem != 8) {
                FocusIndex_PaletteItem = 8;
            } else {
                FocusIndex_PaletteItem = 4;
            }
        } else if (Index == R.id.ib_PaletteItem_9_ActUirEdit) {
            if (FocusIndex_PaletteItem != 9) {
                FocusIndex_PaletteItem = 9;
            } else {
                FocusIndex_PaletteItem = 4;
            }
        } else if (Index == R.id.ib_PaletteItem_10_ActUirEdit) {
            if (FocusIndex_PaletteItem != 10) {
                FocusIndex_PaletteItem = 10;
            } else {
                FocusIndex_PaletteItem = 4;
            }
        }
        checkPaletteItemStyle();
    }

    /**
     * Redraws the ten palette icons and re-renders whenever the index is 1..10. With the palette
     * panel open, items 8, 9 and 10 switch the analysis view to range modes 1, 2 and 3, open the
     * picker and temperature popup, and lock the temperature mode button. Any other item unlocks
     * it and returns to mode 0.
     */
    void checkPaletteItemStyle() {
        ImageButton item1 = findViewById(R.id.ib_PaletteItem_1_ActUirEdit);
        ImageButton item2 = findViewById(R.id.ib_PaletteItem_2_ActUirEdit);
        ImageButton item3 = findViewById(R.id.ib_PaletteItem_3_ActUirEdit);
        ImageButton item4 = findViewById(R.id.ib_PaletteItem_4_ActUirEdit);
        ImageButton item5 = findViewById(R.id.ib_PaletteItem_5_ActUirEdit);
        ImageButton item6 = findViewById(R.id.ib_PaletteItem_6_ActUirEdit);
        ImageButton item7 = findViewById(R.id.ib_PaletteItem_7_ActUirEdit);
        ImageButton item8 = findViewById(R.id.ib_PaletteItem_8_ActUirEdit);
        ImageButton item9 = findViewById(R.id.ib_PaletteItem_9_ActUirEdit);
        ImageButton item10 = findViewById(R.id.ib_PaletteItem_10_ActUirEdit);
        if (FocusIndex_PaletteItem == 1) {
            item1.setImageResource(com.example.mybasemodule.R.drawable.ic_palette1_enable);
        } else {
            item1.setImageResource(com.example.mybasemodule.R.drawable.ic_palette1_);
        }
        if (FocusIndex_PaletteItem == 2) {
            item2.setImageResource(com.example.mybasemodule.R.drawable.ic_palette2_enable);
        } else {
            item2.setImageResource(com.example.mybasemodule.R.drawable.ic_palette2_);
        }
        if (FocusIndex_PaletteItem == 3) {
            item3.setImageResource(com.example.mybasemodule.R.drawable.ic_palette3_enable);
        } else {
            item3.setImageResource(com.example.mybasemodule.R.drawable.ic_palette3_);
        }
        if (FocusIndex_PaletteItem == 4) {
            item4.setImageResource(com.example.mybasemodule.R.drawable.ic_palette4_enable);
        } else {
            item4.setImageResource(com.example.mybasemodule.R.drawable.ic_palette4_);
        }
        if (FocusIndex_PaletteItem == 5) {
            item5.setImageResource(com.example.mybasemodule.R.drawable.ic_palette5_enable);
        } else {
            item5.setImageResource(com.example.mybasemodule.R.drawable.ic_palette5_);
        }
        if (FocusIndex_PaletteItem == 6) {
            item6.setImageResource(com.example.mybasemodule.R.drawable.ic_palette6_enable);
        } else {
            item6.setImageResource(com.example.mybasemodule.R.drawable.ic_palette6_);
        }
        if (FocusIndex_PaletteItem == 7) {
            item7.setImageResource(com.example.mybasemodule.R.drawable.ic_palette7_enable);
        } else {
            item7.setImageResource(com.example.mybasemodule.R.drawable.ic_palette7_);
        }
        if (FocusIndex_PaletteItem == 8) {
            item8.setImageResource(com.example.mybasemodule.R.drawable.ic_palette8_enable);
        } else {
            item8.setImageResource(com.example.mybasemodule.R.drawable.ic_palette8_);
        }
        if (FocusIndex_PaletteItem == 9) {
            item9.setImageResource(com.example.mybasemodule.R.drawable.ic_palette9_enable);
        } else {
            item9.setImageResource(com.example.mybasemodule.R.drawable.ic_palette9_);
        }
        if (FocusIndex_PaletteItem == 10) {
            item10.setImageResource(com.example.mybasemodule.R.drawable.ic_palette10_enable);
        } else {
            item10.setImageResource(com.example.mybasemodule.R.drawable.ic_palette10_);
        }
        if (FocusIndex_PaletteItem >= 1 && FocusIndex_PaletteItem <= 10) {
            update_AllMap();
        }
        if (FocusIndex == 5) {
            // Reads min, max and difference from the analysis view's TempMath, so it relies on a
            // frame having been reported before these items are chosen.
            TempMath_x640 tempMath = AnalysisView_RT.getTempMath();
            if (FocusIndex_PaletteItem == 8) {
                AnalysisView_RT.setTempMode(1, false);
                tempMode = mEnum.TempMode.Up;
                palettePickerPopup.show(item1, "min", tempMath.getMinValue() + (tempMath.getDifValue() * (1f - AnalysisView_RT.getPaletteBottomPos())), tempMath.getMaxValue(), tempMath.getMinValue());
                tempInfoPopup.show(getWindow().getDecorView(), ScreenUtils.getScreenWidth(this));
                tempInfoPopup.setMode(1);
                setTempModeEnable(false);
            } else if (FocusIndex_PaletteItem == 9) {
                AnalysisView_RT.setTempMode(2, false);
                tempMode = mEnum.TempMode.Down;
                palettePickerPopup.show(item1, "max", tempMath.getMaxValue() - (tempMath.getDifValue() * AnalysisView_RT.getPaletteTopPos()), tempMath.getMaxValue(), tempMath.getMinValue());
                tempInfoPopup.show(getWindow().getDecorView(), ScreenUtils.getScreenWidth(this));
                tempInfoPopup.setMode(2);
                setTempModeEnable(false);
            } else if (FocusIndex_PaletteItem == 10) {
                AnalysisView_RT.setTempMode(3, false);
                tempMode = mEnum.TempMode.Center;
                palettePickerPopup.show(item1, "min", tempMath.getMinValue() + (tempMath.getDifValue() * (1f - AnalysisView_RT.getPaletteBottomPos())), tempMath.getMaxValue(), tempMath.getMinValue());
                tempInfoPopup.show(getWindow().getDecorView(), ScreenUtils.getScreenWidth(this));
                tempInfoPopup.setMode(3);
                setTempModeEnable(false);
            } else {
                setTempModeEnable(true);
                palettePickerPopup.dismiss();
                tempInfoPopup.dismiss();
                AnalysisView_RT.setTempMode(0, true);
            }
        } else {
            palettePickerPopup.dismiss();
            tempInfoPopup.dismiss();
        }
        // Items 6 and up scroll by half the visible width; items 1 to 5 scroll back to the left.
        LinearLayout mLinearLayout = findViewById(R.id.ly_palette_ActUirEdit);
        HorizontalScrollView horizontalScrollView = findViewById(R.id.hs_palette_ActUirEdit);
        int scrollViewWidth = mLinearLayout.getMeasuredWidth();
        int horizontalViewWidth = horizontalScrollView.getWidth();
        if (FocusIndex_PaletteItem >= 6) {
            horizontalScrollView.scrollTo(horizontalViewWidth / 2, 0);
        } else if (FocusIndex_PaletteItem != 0) {
            horizontalScrollView.scrollTo(0, 0); // 滚动到最左侧
        }
    }

    /**
     * Stores the flag and redraws toolbar item 1: the disabled image when false, otherwise the lit
     * or plain image depending on whether its panel is open.
     */
    void setTempModeEnable(boolean enable) {
        TempModeEnable = enable;
        ImageButton button1 = findViewById(R.id.ib_toolBarItem_1_ActUirEdit);
        if (TempModeEnable) {
            if (FocusIndex == 1) {
                button1.setImageResource(com.example.mybasemodule.R.drawable.ic_tem_mode_enable);
            } else {
                button1.setImageResource(com.example.mybasemodule.R.drawable.ic_tem_mode_);
            }
        } else {
            button1.setImageResource(com.example.mybasemodule.R.drawable.ic_tem_mode_no);
        }
    }

    /**
     * Each item toggles between itself and 0; checkParameterItemStyle then opens or dismisses the
     * picker.
     */
    public void onParameterItemClick(View v) {
        int Index = v.getId();
        if (Index == R.id.ib_parameter_item_1_ActUirEdit) {
            if (FocusIndex_ParameterItem != 1) {
                FocusIndex_ParameterItem = 1;
            } else {
                FocusIndex_ParameterItem = 0;
            }
        } else if (Index == R.id.ib_parameter_item_2_ActUirEdit) {
            if (FocusIndex_ParameterItem != 2) {
                FocusIndex_ParameterItem = 2;
            } else {
                FocusIndex_ParameterItem = 0;
            }
        } else if (Index == R.id.ib_parameter_item_3_ActUirEdit) {
            if (FocusIndex_ParameterItem != 3) {
                FocusIndex_ParameterItem = 3;
            } else {
                FocusIndex_ParameterItem = 0;
            }
        } else if (Index == R.id.ib_parameter_item_4_ActUirEdit) {
            if (FocusIndex_ParameterItem != 4) {
                FocusIndex_ParameterItem = 4;
            } else {
                FocusIndex_ParameterItem = 0;
            }
        } else if (Index == R.id.ib_parameter_item_5_ActUirEdit) {
            if (FocusIndex_ParameterItem != 5) {
                FocusIndex_ParameterItem = 5;
            } else {
                FocusIndex_ParameterItem = 0;
            }
        } else if (Index == R.id.ib_parameter_item_6_ActUirEdit) {
            if (FocusIndex_ParameterItem != 6) {
                FocusIndex_ParameterItem = 6;
            } else {
                FocusIndex_ParameterItem = 0;
            }
        } else if (Index == R.id.ib_parameter_item_7_ActUirEdit) {
            if (FocusIndex_ParameterItem != 7) {
                FocusIndex_ParameterItem = 7;
            } else {
                FocusIndex_ParameterItem = 0;
            }
        } else if (Index == R.id.ib_parameter_item_8_ActUirEdit) {
            if (FocusIndex_ParameterItem != 8) {
                FocusIndex_ParameterItem = 8;
            } else {
                FocusIndex_ParameterItem = 0;
            }
        }
        checkParameterItemStyle();
    }

    /**
     * With the parameter panel open, each item opens the picker for its key, ems, ref, dis, hum,
     * dew, envTmp, airTmp or airTran, always anchored to item 1; with no item chosen, or the panel
     * closed, the picker is dismissed.
     */
    void checkParameterItemStyle() {
        ImageButton item1 = findViewById(R.id.ib_parameter_item_1_ActUirEdit);
        ImageButton item2 = findViewById(R.id.ib_parameter_item_2_ActUirEdit);
        ImageButton item3 = findViewById(R.id.ib_parameter_item_3_ActUirEdit);
        ImageButton item4 = findViewById(R.id.ib_parameter_item_4_ActUirEdit);
        ImageButton item5 = findViewById(R.id.ib_parameter_item_5_ActUirEdit);
        ImageButton item6 = findViewById(R.id.ib_parameter_item_6_ActUirEdit);
        ImageButton item7 = findViewById(R.id.ib_parameter_item_7_ActUirEdit);
        ImageButton item8 = findViewById(R.id.ib_parameter_item_8_ActUirEdit);
        if (FocusIndex_ParameterItem == 1) {
            item1.setImageResource(com.example.mybasemodule.R.drawable.ic_ems_focus);
        } else {
            item1.setImageResource(com.example.mybasemodule.R.drawable.ic_ems_);
        }
        if (FocusIndex_ParameterItem == 2) {
            item2.setImageResource(com.example.mybasemodule.R.drawable.ic_ref_focus);
        } else {
            item2.setImageResource(com.example.mybasemodule.R.drawable.ic_ref_);
        }
        if (FocusIndex_ParameterItem == 3) {
            item3.setImageResource(com.example.mybasemodule.R.drawable.ic_dis_focus);
        } else {
            item3.setImageResource(com.example.mybasemodule.R.drawable.ic_dis_);
        }
        if (FocusIndex_ParameterItem == 4) {
            item4.setImageResource(com.example.mybasemodule.R.drawable.ic_hum_focus_);
        } else {
            item4.setImageResource(com.example.mybasemodule.R.drawable.ic_hum__);
        }
        if (FocusIndex_ParameterItem == 5) {
            item5.setImageResource(com.example.mybasemodule.R.drawable.ic_dew_focus_);
        } else {
            item5.setImageResource(com.example.mybasemodule.R.drawable.ic_dew__);
        }
        if (FocusIndex_ParameterItem == 6) {
            item6.setImageResource(com.example.mybasemodule.R.drawable.ic_env_tmp_focus);
        } else {
            item6.setImageResource(com.example.mybasemodule.R.drawable.ic_env_tmp_);
        }
        if (FocusIndex_ParameterItem == 7) {
            item7.setImageResource(com.example.mybasemodule.R.drawable.ic_air_tmp_focus);
        } else {
            item7.setImageResource(com.example.mybasemodule.R.drawable.ic_air_tmp_);
        }
        if (FocusIndex_ParameterItem == 8) {
            item8.setImageResource(com.example.mybasemodule.R.drawable.ic_dqtgl_focus);
        } else {
            item8.setImageResource(com.example.mybasemodule.R.drawable.ic_dqtgl_);
        }
        if (FocusIndex == 4) {
            if (FocusIndex_ParameterItem == 1) {
                parameterPickerPopup.show(item1, "ems");
            } else if (FocusIndex_ParameterItem == 2) {
                parameterPickerPopup.show(item1, "ref");
            } else if (FocusIndex_ParameterItem == 3) {
                parameterPickerPopup.show(item1, "dis");
            } else if (FocusIndex_ParameterItem == 4) {
                parameterPickerPopup.show(item1, "hum");
            } else if (FocusIndex_ParameterItem == 5) {
                parameterPickerPopup.show(item1, "dew");
            } else if (FocusIndex_ParameterItem == 6) {
                parameterPickerPopup.show(item1, "envTmp");
            } else if (FocusIndex_ParameterItem == 7) {
                parameterPickerPopup.show(item1, "airTmp");
            } else if (FocusIndex_ParameterItem == 8) {
                parameterPickerPopup.show(item1, "airTran");
            } else {
                parameterPickerPopup.dismiss();
            }
        } else {
            parameterPickerPopup.dismiss();
        }
    }

    /**
     * Undo and clear act on the drawing at once without changing the chosen pen; pen buttons
     * toggle between their number and 0.
     */
    public void onDrawItemClick(View v) {
        int Index = v.getId();
        if (Index == R.id.ib_DrawCancel_ActUirEdit) {
            dv_ActEdit.reDo();
        } else if (Index == R.id.ib_DrawClean_ActUirEdit) {
            dv_ActEdit.clear();
        } else if (Index == R.id.ib_DrawPen_1_ActUirEdit) {
            if (FocusIndex_DrawItem != 1) {
                FocusIndex_DrawItem = 1;
            } else {
                FocusIndex_DrawItem = 0;
            }
        } else if (Index == R.id.ib_DrawPen_2_ActUirEdit) {
            if (FocusIndex_DrawItem != 2) {
                FocusIndex_DrawItem = 2;
            } else {
                FocusIndex_DrawItem = 0;
            }
        } else if (Index == R.id.ib_DrawPen_3_ActUirEdit) {
            if (FocusIndex_DrawItem != 3) {
                FocusIndex_DrawItem = 3;
            } else {
                FocusIndex_DrawItem = 0;
            }
        } else if (Index == R.id.ib_DrawPen_4_ActUirEdit) {
            if (FocusIndex_DrawItem != 4) {
                FocusIndex_DrawItem = 4;
            } else {
                FocusIndex_DrawItem = 0;
            }
        } else if (Index == R.id.ib_DrawPen_5_ActUirEdit) {
            if (FocusIndex_DrawItem != 5) {
                FocusIndex_DrawItem = 5;
            } else {
                FocusIndex_DrawItem = 0;
            }
        }
        checkDrawItemStyle();
    }

    /**
     * The pen colour changes only for pens 1 to 5, so deselecting a pen keeps the last colour.
     * Drawing touch follows the draw panel's visibility, which checkScrollViewVisible sets before
     * calling this.
     */
    void checkDrawItemStyle() {
        ImageButton button1 = findViewById(R.id.ib_DrawPen_1_ActUirEdit);
        ImageButton button2 = findViewById(R.id.ib_DrawPen_2_ActUirEdit);
        ImageButton button3 = findViewById(R.id.ib_DrawPen_3_ActUirEdit);
        ImageButton button4 = findViewById(R.id.ib_DrawPen_4_ActUirEdit);
        ImageButton button5 = findViewById(R.id.ib_DrawPen_5_ActUirEdit);
        if (FocusIndex_DrawItem == 1) {
            button1.setImageResource(com.example.mybasemodule.R.drawable.ic_white_focus);
        } else {
            button1.setImageResource(com.example.mybasemodule.R.drawable.ic_white_);
        }
        if (FocusIndex_DrawItem == 2) {
            button2.setImageResource(com.example.mybasemodule.R.drawable.ic_red_focus);
        } else {
            button2.setImageResource(com.example.mybasemodule.R.drawable.ic_red_);
        }
        if (FocusIndex_DrawItem == 3) {
            button3.setImageResource(com.example.mybasemodule.R.drawable.ic_yellow_focus);
        } else {
            button3.setImageResource(com.example.mybasemodule.R.drawable.ic_yelow_);
        }
        if (FocusIndex_DrawItem == 4) {
            button4.setImageResource(com.example.mybasemodule.R.drawable.ic_green_focus);
        } else {
            button4.setImageResource(com.example.mybasemodule.R.drawable.ic_green_);
        }
        if (FocusIndex_DrawItem == 5) {
            button5.setImageResource(com.example.mybasemodule.R.drawable.ic_black_focus);
        } else {
            button5.setImageResource(com.example.mybasemodule.R.drawable.ic_black_);
        }
        if (FocusIndex_DrawItem == 1) {
            dv_ActEdit.setColor(Color.WHITE);
        } else if (FocusIndex_DrawItem == 2) {
            dv_ActEdit.setColor(Color.RED);
        } else if (FocusIndex_DrawItem == 3) {
            dv_ActEdit.setColor(Color.YELLOW);
        } else if (FocusIndex_DrawItem == 4) {
            dv_ActEdit.setColor(Color.GREEN);
        } else if (FocusIndex_DrawItem == 5) {
            dv_ActEdit.setColor(Color.BLACK);
        }
        LinearLayout draw = findViewById(R.id.ly_draw_ActUirEdit);
        if (draw.getVisibility() == View.VISIBLE) {
            dv_ActEdit.setEnableTouch(true);
        } else {
            dv_ActEdit.setEnableTouch(false);
        }
    }
}
