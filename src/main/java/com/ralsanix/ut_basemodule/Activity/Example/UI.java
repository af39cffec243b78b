/*
 * Holds the example screen's views and sets them up once. The constructor creates the text dialog,
 * then looks up the header, infrared view and analysis view. It loads a grayscale frame from an
 * asset bitmap into the infrared view with a white-hot palette, and sets the shared device size
 * that AnalysisBean uses to scale coordinates.
 */
package com.ralsanix.ut_basemodule.Activity.Example;

import android.app.Activity;

import com.ralsanix.ut_basemodule.Analyse.AnalysisBean;
import com.ralsanix.ut_basemodule.Bean.IrBean;
import com.ralsanix.ut_basemodule.Config.BaseConfig;
import com.ralsanix.ut_basemodule.Dialog.TextDialog;
import com.ralsanix.ut_basemodule.R;
import com.ralsanix.ut_basemodule.View.IR.BaseAnalyseView;
import com.ralsanix.ut_basemodule.View.IR.BaseIrView;
import com.ralsanix.ut_basemodule.Widget.UT_Header;
import com.ralsanix.ut_basemodule.utils.FileUtils;
import com.ralsanix.ut_basemodule.utils.PalettesUtils;
import com.ralsanix.ut_basemodule.utils.UT_PathUtils;

class UI {

    Activity activity;

    UT_Header ut_header;

    BaseIrView irView;

    BaseAnalyseView analyseView;

    TextDialog textDialog;

    /**
     * The activity's content view must already be set, or the lookups in init return null and the
     * setup calls on those views throw.
     */
    public UI(Activity activity) {
        this.activity = activity;
        textDialog = new TextDialog(activity);
        init();
    }

    public void init() {
        ut_header = (UT_Header) activity.findViewById(R.id.ut_header);


        irView = (BaseIrView) activity.findViewById(R.id.ir_view);


        analyseView = (BaseAnalyseView) activity.findViewById(R.id.av_view);

        initIrView();


        initAnalyseView();

    }


    /**
     * 初始化红外控件
     */
    public void initIrView() {
        //获取灰度数据
        String bmpPath = UT_PathUtils.getFilePathWithAssets(activity, "test2.bmp");
        byte[] grayDataFromBmp = FileUtils.readGrayDataFromBmp(bmpPath);
        // The decoded bytes are wrapped with sizes 640 and 512, which match AnalysisBean's default
        // device size.
        IrBean bean = new IrBean(grayDataFromBmp, 640, 512);

        irView.setPaletteType(PalettesUtils.PaletteType.WhiteHot);

        irView.setIrBean(bean);
    }

    /**
     * 初始化分析控件
     */
    public void initAnalyseView() {

        //确保坐标转换正确
        AnalysisBean.DeviceWidth = BaseConfig.IR_WIDTH;
        // Both statics must be set before any AnalysisBean is built, since each bean fixes its
        // scale factors when it is constructed.
        AnalysisBean.DeviceHeight = BaseConfig.IR_HEIGHT;


    }


}
