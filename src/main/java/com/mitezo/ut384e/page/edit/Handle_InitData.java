/*
 * Prepares the image-edit screen from a saved DataBean and then renders its thermal picture.
 * handle must run first: it copies sizes, palette index, light mode, processing flags, the PiP
 * rectangle and the isotherm mode into fields. It also pushes them into the edit view, analysis
 * layer, palette bar and draw view. update_AllMap then takes the raw thermal bytes and applies the
 * optional TWB, IR edge and SR steps, each cached in a field so it is computed once per instance.
 * It colours the result with the current palette and, depending on the light mode, shows it alone
 * or combined with the other bitmaps. Views are updated through setIrMap and setViMap.
 */
package com.mitezo.ut384e.page.edit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.Log;

import com.example.mybasemodule.utils.other.DebugLog;
import com.cyvolio.UNIT_Image;
import com.cyvolio.UNIT_Mix;
import com.cyvolio.UNIT_CyvoLio;
import com.cyvolio.UNIT_Utils;
import com.mitezo.ut384e.bean.AnalysisBeanSet;
import com.mitezo.ut384e.bean.DataBean;
import com.mitezo.ut384e.bean.constant.LightMode;
import com.mitezo.ut384e.bean.constant.TempMode;
import com.mitezo.ut384e.util.DrawUtils;
import com.mitezo.ut384e.util.ImgUtils;
import com.mitezo.ut384e.util.PalettesRGB888;
import com.mitezo.ut384e.util.TempMath_384E;
import com.mitezo.ut384e.widget.AnalysisLayout;
import com.mitezo.ut384e.widget.DrawView;
import com.mitezo.ut384e.widget.PaletteBar;

public class Handle_InitData {

    // 注入
    Context mContext;
    ImgEditActy mActivity;
    ImgEditView mEditView;
    // 变量
    DataBean mDataBean;
    TempMath_384E tempMath;
    AnalysisBeanSet analysisBeanSet;
    DrawUtils drawUtils;
    UNIT_Image unitImage = new UNIT_Image("");
    /**
     * Saved W/H from the bean, used only together with the view size to rebuild the PiP rectangle.
     */
    int jsonPosW;
    int jsonPosH;
    int ImgView_W;
    int ImgView_H;
    /**
     * Sensor dimensions taken from tempMath; every byte-processing call in update_AllMap uses
     * these, not the view size.
     */
    int WIDTH;
    int HEIGHT;
    int FocusIndex_PaletteItem;
    LightMode lightMode = LightMode.IR;
    ImgUtils imgUtils;
    /**
     * Processed-data caches: each stays null until its step first runs, and once set it is reused
     * on every later update_AllMap call.
     */
    byte[] irDat_WTB = null;
    byte[] irDat_IrEdge = null;
    byte[] irDat_SR;
    boolean isSR = true;
    boolean isTWB = true;
    boolean isIrEdge = true;
    Rect rect_Pip;
    UNIT_CyvoLio unitCyvoLio;
    TempMode tempMode = TempMode.Auto;
    UNIT_Mix unitMix;
    /**
     * Asset file name; it is turned into a file path only when unitMix is first created.
     */
    String T_Mix_Config = "imageAlgConfig_UTi384E.yaml";
    // 页面
    AnalysisLayout AnalysisView_RT;
    PaletteBar mPaletteBar;
    DrawView dv_ActEdit;

    public Handle_InitData(Context context, ImgEditActy activity, ImgEditView editView) {
        mContext = context;
        mActivity = activity;
        mEditView = editView;
        AnalysisView_RT = editView.AnalysisView_RT;
        mPaletteBar = editView.mPaletteBar;
        dv_ActEdit = editView.dv_ActEdit;
    }

    /**
     * Must be called before update_AllMap, which reads mDataBean, WIDTH/HEIGHT and the flags set
     * here.
     */
    public void handle(DataBean dataBean, TempMath_384E _tempMath, AnalysisBeanSet _analysisBeanSet, DrawUtils _drawUtils) {
        // 注入
        mDataBean = dataBean;
        tempMath = _tempMath;
        analysisBeanSet = _analysisBeanSet;
        drawUtils = _drawUtils;
        // 变量
        jsonPosW = mDataBean.W;
        jsonPosH = mDataBean.H;
        // The thermal data has the sensor size, not the window size W/H.
        WIDTH = tempMath.width;
        HEIGHT = tempMath.height;
        ImgView_W = mDataBean.this_W;
        ImgView_H = mDataBean.this_H;
        // 定位
        String str_Location = mDataBean.saveMedia.getGps();
        if (str_Location != null && !str_Location.isEmpty()) {
            AnalysisView_RT.setLocationText(str_Location);
        }
        // 选色板
        FocusIndex_PaletteItem = mDataBean.getChooseColor();  // 初始值
        Log.d("xx", ">>>>>>>>>FocusIndex_PaletteItem:" + FocusIndex_PaletteItem);
        // 光图模式
        lightMode = LightMode.create(mDataBean.getParameterSetting().getImageMode() + 1);
        isSR = mDataBean.getParameterSetting().isSupresOn();
        isTWB = mDataBean.getParameterSetting().isTwbOn();
        isIrEdge = mDataBean.getParameterSetting().isIrEdgeOn();
        // The rectangle is derived from the saved size and the current view size, then handed to
        // the analysis layer, whose pip coordinates later drive PIP rendering.
        rect_Pip = mDataBean.getPipRect(jsonPosW, jsonPosH, ImgView_W, ImgView_H);
        AnalysisView_RT.setPipRect(rect_Pip.left, rect_Pip.top, rect_Pip.right, rect_Pip.bottom);
        // 等温模式
        tempMode = TempMode.create(mDataBean.saveMedia.getSaveImage().parameterSetting.getIsothermalType() + 1);
        // 初始化 红外ImageView 帮助器
        mEditView.setData(mDataBean, _tempMath);
        mEditView.FocusIndex_PaletteItem = FocusIndex_PaletteItem;
        mEditView.tempMode = tempMode;
        mEditView.lightMode = lightMode;
        mEditView.initOtherView();

        AnalysisView_RT.setTempMath(tempMath);
        AnalysisView_RT.updateTemp(mDataBean.getParameterSetting());
        AnalysisView_RT.setAnalysisBeanSet(analysisBeanSet);
        mPaletteBar.setTempMath(tempMath);
        mPaletteBar.updateTemp(mDataBean.getParameterSetting());
        // Up reads DownTempYPer and Down reads UpTempYPer, mirroring the crossed writes in
        // Handle_Save so both positions come back where they were saved.
        mPaletteBar.setPalettePos_Up(mDataBean.saveMedia.getSaveImage().parameterSetting.getDownTempYPer());
        mPaletteBar.setPalettePos_Down(mDataBean.saveMedia.getSaveImage().parameterSetting.getUpTempYPer());
        mPaletteBar.setTempMode(tempMode.getValue());

        dv_ActEdit.setDrawUtils(drawUtils);

        // The toolbar style check is posted through runOnUiThread after all the state above is
        // set.
        mActivity.runOnUiThread(() -> {
            mEditView.checkToolBarStyle();
        });
    }

    /**
     * Stores the mode, palette index and imgUtils, creates unitMix once, and builds irBitmap from
     * the chosen bytes. The palette index is passed minus one, and each palette position p becomes
     * (int)(255 - 255p); for example, p = 0.25 gives 191. The same values build the palette bar
     * background at the end, so the bar matches the image.
     */
    public void update_AllMap(LightMode lightMode2, int index, ImgUtils imgUtils, Bitmap viBitmap, Bitmap tBitmap) {
        // 总目标：热图
        this.imgUtils = imgUtils;
        lightMode = lightMode2;
        FocusIndex_PaletteItem = index;
        if (unitMix == null) {
            unitMix = new UNIT_Mix(UNIT_Utils.getFilePathFromAssets(mContext, T_Mix_Config));
        }
        DebugLog.d(">>>>>>>>update_AllMap:" + lightMode + "_" + index + "_" + viBitmap);
        // 1.0准备原始Bytes 温度数据
        byte[] irData = mDataBean.getThermalImageData();
        // TWB always works on the raw thermal bytes and runs only once.
        if (isTWB && irDat_WTB == null) {
            irDat_WTB = unitImage.imageTWB(irData, WIDTH, HEIGHT, 1);
        }
        // The edge step takes the TWB output when it exists, otherwise the raw bytes, so the two
        // steps chain.
        if (isIrEdge && irDat_IrEdge == null) {
            if (irDat_WTB == null) {
                irDat_IrEdge = unitImage.imageIREdge(irData, WIDTH, HEIGHT, 6, 1);
            } else {
                irDat_IrEdge = unitImage.imageIREdge(irDat_WTB, WIDTH, HEIGHT, 6, 1);
            }
        }
        // Precedence for the bytes used from here on: edge result, then TWB result, then raw data.
        if (irDat_IrEdge != null) {
            irData = irDat_IrEdge;
        } else if (irDat_WTB != null) {
            irData = irDat_WTB;
        }
        // SR is computed once from the bytes chosen above; its engine is created lazily on "cpu"
        // at that point.
        if (isSR && irDat_SR == null) {
            if (unitCyvoLio == null) {
                unitCyvoLio = new UNIT_CyvoLio(mContext, "cpu");
            }
            irDat_SR = unitCyvoLio.imageSuperRes(irData, WIDTH, HEIGHT, 1);
        }
        // The SR bytes replace irData only in IR mode; every other mode keeps the edge, TWB or raw
        // bytes. getIrMap is told whether SR bytes are in use through irData == irDat_SR.
        if (isSR & irDat_SR != null) {
            if (this.lightMode == LightMode.IR) {
                irData = irDat_SR;
            }
        }

        // 1.1准备热图数据
        Bitmap irBitmap = imgUtils.getIrMap(irData, FocusIndex_PaletteItem - 1, (int) (255f - 255f * mPaletteBar.getPalettePos_Up()), (int) (255f - 255f * mPaletteBar.getPalettePos_Down()), mPaletteBar.isFlip(), irData == irDat_SR);

        // 设置显示 - ImgEditView - 光图模式 [IR / VI] + [MIX / T_MIX / PIP] = Channel_2
        if (this.lightMode == LightMode.IR) {
            setIrMap(irBitmap);
        }
        // VI shows tBitmap as it is, without the thermal colouring; nothing changes when tBitmap
        // is null.
        if (this.lightMode == LightMode.VI) {
            if (tBitmap != null) {
                mEditView.iv_ActEdit.setImageBitmap(tBitmap);
            }
        }
        // MIX and T_MIX both fuse the thermal image with tBitmap and differ only in the fusion
        // argument, 2 here and 1 below; neither draws anything without tBitmap.
        if (this.lightMode == LightMode.MIX) {
            if (tBitmap != null) {
                setIrMap(unitMix.imageFusion(irBitmap, tBitmap, 2));
            }
        }
        if (this.lightMode == LightMode.T_MIX) {
            if (tBitmap != null) {
                setIrMap(unitMix.imageFusion(irBitmap, tBitmap, 1));
            }
        }
        if (this.lightMode == LightMode.PIP) {
            if (viBitmap != null) {
                // PiP corners are in analysis-view coordinates and are scaled to viBitmap pixels
                // as coord * bitmapSize / viewSize with integer maths. For example, pipStartX 100
                // in a 640-wide view over a 1280-wide bitmap gives 200.
                Bitmap pipBitmap = ImgUtils.getPipMap(viBitmap, irBitmap, viBitmap.getWidth() * AnalysisView_RT.pipStartX / AnalysisView_RT.getWidth(), viBitmap.getHeight() * AnalysisView_RT.pipStartY / AnalysisView_RT.getHeight(), viBitmap.getWidth() * AnalysisView_RT.pipEndX / AnalysisView_RT.getWidth(), viBitmap.getHeight() * AnalysisView_RT.pipEndY / AnalysisView_RT.getHeight());// 全屏
                setIrMap(pipBitmap);
            }
        }
        // Dual channel puts the thermal image in the main view and the visible image in the second
        // view.
        if (this.lightMode == LightMode.Channel_2) {
            setIrMap(irBitmap);
            if (viBitmap != null) {
                setViMap(viBitmap);
            }
        }
        // 2.0 设置显示 - PaletteBar - 背景色板
        mPaletteBar.setPaletteMap(PalettesRGB888.getPaletteMap(FocusIndex_PaletteItem - 1, (int) (255f - 255f * mPaletteBar.getPalettePos_Up()), (int) (255f - 255f * mPaletteBar.getPalettePos_Down()), mPaletteBar.isFlip()));

    }

    /**
     * Posted to the UI thread, so the image view is updated there even when the bitmap was built
     * elsewhere.
     */
    void setIrMap(Bitmap irBitmap) {
        mActivity.runOnUiThread(() -> {
            mEditView.iv_ActEdit.setImageBitmap(irBitmap);
        });
    }

    void setViMap(Bitmap viBitmap) {
        mActivity.runOnUiThread(() -> {
            // Null is checked inside the posted task, so a missing visible bitmap leaves the
            // second view unchanged.
            if (viBitmap != null) {
                mEditView.iv_ActEdit_Vi.setImageBitmap(viBitmap);
            }
        });
    }

}
