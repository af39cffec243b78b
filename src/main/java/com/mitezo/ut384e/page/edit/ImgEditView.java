/*
 * Builds and drives an image editing screen. It inflates one layout, collects its buttons into
 * ordered lists and wires each list to a click handler. Each handler toggles a selection index,
 * then calls a matching check…Style method that repaints the icons and pushes the choice into the
 * analysis overlay, palette bar, draw layer or popups. A row of six main buttons sets FocusIndex,
 * which picks the one sub-panel shown, and each main-button change re-runs all the style methods
 * in a fixed order. Temperature range edits pass between the palette bar, the palette picker popup
 * and the temperature info popup as fractions of the current min-to-max span. Redraw, save and
 * back requests go to the host through the ImgEditViewCall, and callers must run setData and then
 * initOtherView before any button is used, because the popups the handlers use are created there.
 */
package com.mitezo.ut384e.page.edit;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.mybasemodule.utils.other.ScreenUtils;
import com.example.mybasemodule.utils.popup.AnalysisInfoPopup;
import com.example.mybasemodule.utils.popup.ConfirmDialog;
import com.example.mybasemodule.utils.popup.TempInfoPopup;
import com.mitezo.ut384e.R;
import com.mitezo.ut384e.bean.AnalysisBean;
import com.mitezo.ut384e.bean.AnalysisBeanSet;
import com.mitezo.ut384e.bean.CompareBean;
import com.mitezo.ut384e.bean.DataBean;
import com.mitezo.ut384e.bean.constant.LightMode;
import com.mitezo.ut384e.bean.constant.TempMode;
import com.mitezo.ut384e.config.DeviceType;
import com.mitezo.ut384e.util.MyStrUtils;
import com.mitezo.ut384e.util.ParameterUtils;
import com.mitezo.ut384e.util.TempMath_384E;
import com.mitezo.ut384e.util.picker.PalettePickerPopup;
import com.mitezo.ut384e.util.picker.ParameterPickerPopup;
import com.mitezo.ut384e.widget.AnalysisLayout;
import com.mitezo.ut384e.widget.BaseWidget;
import com.mitezo.ut384e.widget.DrawView;
import com.mitezo.ut384e.widget.PaletteBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Holds all screen state in plain fields that the click handlers and style methods read and write.
 * There is no separate model, so each style method rebuilds its icons from the current indices
 * every time it runs.
 */
public class ImgEditView  extends BaseWidget {
    /**
     * Set to UT384E and never reassigned in this class, so the UT384E branches in
     * showViewModeByType, checkLightModeItemStyle and checkToolItemStyle are the ones taken.
     */
    DeviceType deviceType = DeviceType.UT384E;
    AnalysisLayout AnalysisView_RT;         //分析工具
    /**
     * Current temperature mode. Clicking the selected mode's button again, or clicking the first
     * button, returns it to Auto, and checkPaletteItemStyle may overwrite it with Up, Down or
     * Center.
     */
    TempMode tempMode = TempMode.Auto;
    /**
     * Current light mode. IR is the fallback when the selected light button is clicked again, and
     * VI hides the analysis overlay in checkLightModeItemStyle.
     */
    LightMode lightMode = LightMode.IR;

    ImageButton ib_back, ib_save;           //返回、保存按钮
    DrawView dv_ActEdit;                    //绘画层
    ImageView iv_ActEdit,iv_ActEdit_Vi;                        //图片层
    TextView tv_title;
    PaletteBar mPaletteBar;

    //layout_toolBar
    List<ImageButton> mViewList_toolBar;
    /**
     * Each list keeps its buttons in the order they are added in initView, so index i holds the
     * button for item i+1. The style methods address buttons by these fixed indices.
     */
    List<ImageButton> mViewList_tmpMode;
    List<ImageButton> mViewList_LightMode;
    List<ImageButton> mViewList_Tool;
    List<ImageButton> mViewList_Palette;
    List<ImageButton> mViewList_Parameter;
    /**
     * Holds five pen buttons at indices 0 to 4, then the cancel and clean buttons at 5 and 6.
     * checkDrawItemStyle reads only the first five.
     */
    List<ImageButton> mViewList_DrawTool;
    /**
     * Selected analysis tool: 0 for none, 1 to 8 for the tool buttons. Tools 1 to 4 are reset to 0
     * right after use, so only 5 to 8 stay selected.
     */
    int FocusIndex_ToolItem = 0;
    /**
     * Selected palette entry, 1 to 11. It starts at 4, and clicking the selected entry again
     * returns it to 4.
     */
    int FocusIndex_PaletteItem = 4;
    /**
     * Mirrors the last setTempModeEnable call. It is false while palette entry 8, 9 or 10 controls
     * the temperature range.
     */
    boolean TempModeEnable = true;
    /**
     * Selected parameter button: 0 for none, 1 to 8 otherwise. While the parameter panel is open,
     * a non-zero value keeps the picker popup open for that parameter.
     */
    int FocusIndex_ParameterItem = 0;

    /**
     * Open main panel; 0 hides every sub-panel. Values 1 to 6 map to the panels listed below and
     * drive checkScrollViewVisible.
     */
    int FocusIndex = 0;
    //1:layout_tmpMode
    //2:layout_lightMode
    //3:layout_tool
    //4:layout_parameter
    //5:layout_palette
    //6:layout_draw
    int FocusIndex_DrawItem = 0;

    /**
     * Value range stored by setData and read only by the palette bar change listener. The pickers
     * and palette popups read their range from AnalysisView_RT.getTempMath() instead.
     */
    TempMath_384E tempMath;
    /**
     * Supplies the temperature unit for each formatted label and the parameter settings for the
     * parameter picker. It is null until setData runs.
     */
    DataBean dataBean;
    AnalysisInfoPopup analysisInfoPopup;    //分析数据弹窗
    ParameterPickerPopup parameterPickerPopup;
    PalettePickerPopup palettePickerPopup;  //色带弹窗调节
    TempInfoPopup tempInfoPopup;    //色带信息
    ConfirmDialog saveConfirmDialog;    //保存确认
    /**
     * Receives map refresh, save and back requests. Each call site checks it for null, so events
     * raised before setImgEditViewCall are dropped.
     */
    ImgEditViewCall mImgEditViewCall;     //Activity回调

    /**
     * bindClick and showViewModeByType both read the button lists and the palette bar, so these
     * must already be filled by initView when they run here. The popups are not created here;
     * initOtherView creates them.
     */
    public ImgEditView(Context mContext, Activity mActivity) {
        super(mContext, mActivity);
        bindClick();
        showViewModeByType();
    }

    @Override
    protected View initView() {
        // The root is inflated without a parent. Found views are cached in fields so later style
        // methods need not search the tree again; the panel containers are the exception and are
        // looked up on each refresh.
        View mRootView = View.inflate(mContext, R.layout.ut384e_imgedit, null);

        tv_title = mRootView.findViewById(R.id.tv_title);
        ib_back = mRootView.findViewById(R.id.ib_back);
        ib_save = mRootView.findViewById(R.id.ib_save);

        AnalysisView_RT = mRootView.findViewById(R.id.AnalysisView);
        mPaletteBar = mRootView.findViewById(R.id.paletteBar);
        dv_ActEdit = mRootView.findViewById(R.id.dv_ActEdit);
        iv_ActEdit = mRootView.findViewById(R.id.iv_ActEdit);
        iv_ActEdit_Vi = mRootView.findViewById(R.id.iv_ActEdit_Vi);

        //layout_toolBar
        mViewList_toolBar = new ArrayList<>();
        mViewList_tmpMode = new ArrayList<>();
        mViewList_LightMode = new ArrayList<>();
        mViewList_Tool = new ArrayList<>();
        mViewList_Palette = new ArrayList<>();
        mViewList_Parameter = new ArrayList<>();
        mViewList_DrawTool = new ArrayList<>();


        // The order of the add calls defines list indices. The first main button, the temperature
        // mode button, sits at index 0, where setTempModeEnable and checkToolBarStyle read it
        // through get(0).
        ImageButton ib_toolBarItem_1 = mRootView.findViewById(R.id.ib_toolBarItem_1);
        mViewList_toolBar.add(ib_toolBarItem_1);
        ImageButton ib_toolBarItem_2 = mRootView.findViewById(R.id.ib_toolBarItem_2);
        mViewList_toolBar.add(ib_toolBarItem_2);
        ImageButton ib_toolBarItem_3 = mRootView.findViewById(R.id.ib_toolBarItem_3);
        mViewList_toolBar.add(ib_toolBarItem_3);
        ImageButton ib_toolBarItem_4 = mRootView.findViewById(R.id.ib_toolBarItem_4);
        mViewList_toolBar.add(ib_toolBarItem_4);
        ImageButton ib_toolBarItem_5 = mRootView.findViewById(R.id.ib_toolBarItem_5);
        mViewList_toolBar.add(ib_toolBarItem_5);
        ImageButton ib_toolBarItem_6 = mRootView.findViewById(R.id.ib_toolBarItem_6);
        mViewList_toolBar.add(ib_toolBarItem_6);

        ImageButton ib_tmpMode_item_1 = mRootView.findViewById(R.id.ib_tmpMode_item_1);
        mViewList_tmpMode.add(ib_tmpMode_item_1);
        ImageButton ib_tmpMode_item_2 = mRootView.findViewById(R.id.ib_tmpMode_item_2);
        mViewList_tmpMode.add(ib_tmpMode_item_2);
        ImageButton ib_tmpMode_item_3 = mRootView.findViewById(R.id.ib_tmpMode_item_3);
        mViewList_tmpMode.add(ib_tmpMode_item_3);
        ImageButton ib_tmpMode_item_4 = mRootView.findViewById(R.id.ib_tmpMode_item_4);
        mViewList_tmpMode.add(ib_tmpMode_item_4);
        ImageButton ib_tmpMode_item_5 = mRootView.findViewById(R.id.ib_tmpMode_item_5);
        mViewList_tmpMode.add(ib_tmpMode_item_5);
        ImageButton ib_tmpMode_item_6 = mRootView.findViewById(R.id.ib_tmpMode_item_6);
        mViewList_tmpMode.add(ib_tmpMode_item_6);

        ImageButton ib_LightMode_item_1 = mRootView.findViewById(R.id.ib_LightMode_item_1);
        mViewList_LightMode.add(ib_LightMode_item_1);
        ImageButton ib_LightMode_item_2 = mRootView.findViewById(R.id.ib_LightMode_item_2);
        mViewList_LightMode.add(ib_LightMode_item_2);
        ImageButton ib_LightMode_item_3 = mRootView.findViewById(R.id.ib_LightMode_item_3);
        mViewList_LightMode.add(ib_LightMode_item_3);
        ImageButton ib_LightMode_item_4 = mRootView.findViewById(R.id.ib_LightMode_item_4);
        mViewList_LightMode.add(ib_LightMode_item_4);
        ImageButton ib_LightMode_item_5 = mRootView.findViewById(R.id.ib_LightMode_item_5);
        mViewList_LightMode.add(ib_LightMode_item_5);
        ImageButton ib_LightMode_item_6 = mRootView.findViewById(R.id.ib_LightMode_item_6);
        mViewList_LightMode.add(ib_LightMode_item_6);

        // Eight tool buttons. Index 4 is the smart edge tool, which the UT384E device type hides
        // both here and in checkToolItemStyle.
        ImageButton ib_tool_item_1 = mRootView.findViewById(R.id.ib_tool_item_1);
        mViewList_Tool.add(ib_tool_item_1);
        ImageButton ib_tool_item_2 = mRootView.findViewById(R.id.ib_tool_item_2);
        mViewList_Tool.add(ib_tool_item_2);
        ImageButton ib_tool_item_3 = mRootView.findViewById(R.id.ib_tool_item_3);
        mViewList_Tool.add(ib_tool_item_3);
        ImageButton ib_tool_item_4 = mRootView.findViewById(R.id.ib_tool_item_4);
        mViewList_Tool.add(ib_tool_item_4);
        ImageButton ib_tool_item_5 = mRootView.findViewById(R.id.ib_tool_item_5);
        mViewList_Tool.add(ib_tool_item_5);
        ImageButton ib_tool_item_6 = mRootView.findViewById(R.id.ib_tool_item_6);
        mViewList_Tool.add(ib_tool_item_6);
        ImageButton ib_tool_item_7 = mRootView.findViewById(R.id.ib_tool_item_7);
        mViewList_Tool.add(ib_tool_item_7);
        ImageButton ib_tool_item_8 = mRootView.findViewById(R.id.ib_tool_item_8);
        mViewList_Tool.add(ib_tool_item_8);

        // Eleven palette buttons. Index 10 is the custom colour entry, which checkPaletteItemStyle
        // scrolls into view when it is selected.
        ImageButton ib_PaletteItem_1 = mRootView.findViewById(R.id.ib_PaletteItem_1);
        mViewList_Palette.add(ib_PaletteItem_1);
        ImageButton ib_PaletteItem_2 = mRootView.findViewById(R.id.ib_PaletteItem_2);
        mViewList_Palette.add(ib_PaletteItem_2);
        ImageButton ib_PaletteItem_3 = mRootView.findViewById(R.id.ib_PaletteItem_3);
        mViewList_Palette.add(ib_PaletteItem_3);
        ImageButton ib_PaletteItem_4 = mRootView.findViewById(R.id.ib_PaletteItem_4);
        mViewList_Palette.add(ib_PaletteItem_4);
        ImageButton ib_PaletteItem_5 = mRootView.findViewById(R.id.ib_PaletteItem_5);
        mViewList_Palette.add(ib_PaletteItem_5);
        ImageButton ib_PaletteItem_6 = mRootView.findViewById(R.id.ib_PaletteItem_6);
        mViewList_Palette.add(ib_PaletteItem_6);
        ImageButton ib_PaletteItem_7 = mRootView.findViewById(R.id.ib_PaletteItem_7);
        mViewList_Palette.add(ib_PaletteItem_7);
        ImageButton ib_PaletteItem_8 = mRootView.findViewById(R.id.ib_PaletteItem_8);
        mViewList_Palette.add(ib_PaletteItem_8);
        ImageButton ib_PaletteItem_9 = mRootView.findViewById(R.id.ib_PaletteItem_9);
        mViewList_Palette.add(ib_PaletteItem_9);
        ImageButton ib_PaletteItem_10 = mRootView.findViewById(R.id.ib_PaletteItem_10);
        mViewList_Palette.add(ib_PaletteItem_10);
        ImageButton ib_PaletteItem_11 = mRootView.findViewById(R.id.ib_PaletteItem_11);
        mViewList_Palette.add(ib_PaletteItem_11);

        // Eight parameter buttons. Their order matches the picker keys ems, ref, dis, hum, dew,
        // envTmp, airTmp and airTran used in checkParameterItemStyle.
        ImageButton ib_parameter_item_1 = mRootView.findViewById(R.id.ib_parameter_item_1);
        mViewList_Parameter.add(ib_parameter_item_1);
        ImageButton ib_parameter_item_2 = mRootView.findViewById(R.id.ib_parameter_item_2);
        mViewList_Parameter.add(ib_parameter_item_2);
        ImageButton ib_parameter_item_3 = mRootView.findViewById(R.id.ib_parameter_item_3);
        mViewList_Parameter.add(ib_parameter_item_3);
        ImageButton ib_parameter_item_4 = mRootView.findViewById(R.id.ib_parameter_item_4);
        mViewList_Parameter.add(ib_parameter_item_4);
        ImageButton ib_parameter_item_5 = mRootView.findViewById(R.id.ib_parameter_item_5);
        mViewList_Parameter.add(ib_parameter_item_5);
        ImageButton ib_parameter_item_6 = mRootView.findViewById(R.id.ib_parameter_item_6);
        mViewList_Parameter.add(ib_parameter_item_6);
        ImageButton ib_parameter_item_7 = mRootView.findViewById(R.id.ib_parameter_item_7);
        mViewList_Parameter.add(ib_parameter_item_7);
        ImageButton ib_parameter_item_8 = mRootView.findViewById(R.id.ib_parameter_item_8);
        mViewList_Parameter.add(ib_parameter_item_8);

        ImageButton ib_drawPen_1 = mRootView.findViewById(R.id.ib_drawPen_1);
        mViewList_DrawTool.add(ib_drawPen_1);
        ImageButton ib_drawPen_2 = mRootView.findViewById(R.id.ib_drawPen_2);
        mViewList_DrawTool.add(ib_drawPen_2);
        ImageButton ib_drawPen_3 = mRootView.findViewById(R.id.ib_drawPen_3);
        mViewList_DrawTool.add(ib_drawPen_3);
        ImageButton ib_drawPen_4 = mRootView.findViewById(R.id.ib_drawPen_4);
        mViewList_DrawTool.add(ib_drawPen_4);
        ImageButton ib_drawPen_5 = mRootView.findViewById(R.id.ib_drawPen_5);
        mViewList_DrawTool.add(ib_drawPen_5);

        // Cancel and clean share the draw list with the pens, so they get the same onDrawItemClick
        // listener and are told apart there by view id.
        ImageButton ib_drawCancel = mRootView.findViewById(R.id.ib_drawCancel);
        mViewList_DrawTool.add(ib_drawCancel);
        ImageButton ib_drawClean = mRootView.findViewById(R.id.ib_drawClean);
        mViewList_DrawTool.add(ib_drawClean);

        return mRootView;
    }

    private void bindClick() {
        // Each group gets its own handler, which reads the clicked view's id to find the item. A
        // view whose id matches no branch only triggers a restyle.
        for (ImageButton view : mViewList_toolBar) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onToolBarItemClick(v);
                }
            });
        }

        for (ImageButton view : mViewList_tmpMode) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTmpModeItemClick(v);
                }
            });
        }

        for (ImageButton view : mViewList_LightMode) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onLightModeItemClick(v);
                }
            });
        }

        for (ImageButton view : mViewList_Tool) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onToolItemClick(v);
                }
            });
        }

        for (ImageButton view : mViewList_Palette) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onPaletteItemClick(v);
                }
            });
        }

        for (ImageButton view : mViewList_Parameter) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onParameterItemClick(v);
                }
            });
        }

        for (ImageButton view : mViewList_DrawTool) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onDrawItemClick(v);
                }
            });
        }

        // Before the confirm dialog opens, FocusIndex is set to 0 and bean focus is cleared.
        // checkToolBarStyle then hides every sub-panel, and its dismiss branches close the picker
        // popups. saveConfirmDialog is created in initOtherView, so this listener relies on that
        // having run.
        ib_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FocusIndex = 0;
                AnalysisView_RT.getAnalysisBeanSet().cancelFocus();
                checkToolBarStyle();
                saveConfirmDialog.show();
            }
        });

        ib_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBack_ActEdit(v);
            }
        });
    }

    //layout_tmpMode
    public void onTmpModeItemClick(View item) {
        // Clicking an unselected mode selects it, and clicking the selected one falls back to
        // Auto, so Auto is the resting state. Example: with Up selected, clicking Up gives Auto;
        // clicking Touch then gives Touch.
        int id = item.getId();
        if(id == R.id.ib_tmpMode_item_1){
            if(tempMode != TempMode.Auto){
                tempMode = TempMode.Auto;
            }else{
                tempMode = TempMode.Auto;
            }
        }else if(id == R.id.ib_tmpMode_item_2){
            if(tempMode != TempMode.Manual){
                tempMode = TempMode.Manual;
            }else{
                tempMode = TempMode.Auto;
            }
        }else if(id == R.id.ib_tmpMode_item_3){
            if(tempMode != TempMode.Touch){
                tempMode = TempMode.Touch;
            }else{
                tempMode = TempMode.Auto;
            }
        }else if(id == R.id.ib_tmpMode_item_4){
            if(tempMode != TempMode.Up){
                tempMode = TempMode.Up;
            }else{
                tempMode = TempMode.Auto;
            }
        }else if(id == R.id.ib_tmpMode_item_5){
            if(tempMode != TempMode.Down){
                tempMode = TempMode.Down;
            }else{
                tempMode = TempMode.Auto;
            }
        }else if(id == R.id.ib_tmpMode_item_6){
            if(tempMode != TempMode.Center){
                tempMode = TempMode.Center;
            }else{
                tempMode = TempMode.Auto;
            }
        }
        // The restyle also pushes the mode into the palette bar, so no separate update is needed
        // here.
        checkTmpModeItemStyle();
    }
    void checkTmpModeItemStyle(){
        // All six icons are reset to the normal drawable first, so after the chain below at most
        // one enable icon remains.
        mViewList_tmpMode.get(0).setImageResource(com.example.mybasemodule.R.drawable.ic_tmp_mode1_);
        mViewList_tmpMode.get(1).setImageResource(com.example.mybasemodule.R.drawable.ic_tmp_mode2_);
        mViewList_tmpMode.get(2).setImageResource(com.example.mybasemodule.R.drawable.ic_tmp_mode3_);
        mViewList_tmpMode.get(3).setImageResource(com.example.mybasemodule.R.drawable.ic_tmp_mode4_);
        mViewList_tmpMode.get(4).setImageResource(com.example.mybasemodule.R.drawable.ic_tmp_mode5_);
        mViewList_tmpMode.get(5).setImageResource(com.example.mybasemodule.R.drawable.ic_tmp_mode6_);
        if(tempMode == TempMode.Auto){
            mViewList_tmpMode.get(0).setImageResource(com.example.mybasemodule.R.drawable.ic_tmp_mode1_enable);
        }else if(tempMode == TempMode.Manual){
            mViewList_tmpMode.get(1).setImageResource(com.example.mybasemodule.R.drawable.ic_tmp_mode2_enable);
        }else if(tempMode == TempMode.Touch){
            mViewList_tmpMode.get(2).setImageResource(com.example.mybasemodule.R.drawable.ic_tmp_mode3_enable);
        }else if(tempMode == TempMode.Up){
            mViewList_tmpMode.get(3).setImageResource(com.example.mybasemodule.R.drawable.ic_tmp_mode4_enable);
        }else if(tempMode == TempMode.Down){
            mViewList_tmpMode.get(4).setImageResource(com.example.mybasemodule.R.drawable.ic_tmp_mode5_enable);
        }else if(tempMode == TempMode.Center){
            mViewList_tmpMode.get(5).setImageResource(com.example.mybasemodule.R.drawable.ic_tmp_mode6_enable);
        }

        // The Manual button is set to GONE each time this runs, so it stays hidden even though its
        // click branch exists.
        if(mViewList_tmpMode.get(1).getVisibility() != View.GONE){
            mViewList_tmpMode.get(1).setVisibility(View.GONE);  //取消“手动调节”选项
        }

        // Modes map to palette bar codes: Auto 0, Up 1, Down 2, Center 3, Touch 4. Manual falls to
        // the else branch and becomes 0. Only Auto also resets the slider positions to the full
        // range, top at 0 and bottom at 1.
        if(tempMode == TempMode.Auto){
            mPaletteBar.setTempMode(0);
            mPaletteBar.setPalettePos_Up(0f);
            mPaletteBar.setPalettePos_Down(1f);
        }else if(tempMode == TempMode.Touch){
            mPaletteBar.setTempMode(4);
        }else if(tempMode == TempMode.Up){
            mPaletteBar.setTempMode(1);
        }else if(tempMode == TempMode.Down){
            mPaletteBar.setTempMode(2);
        }else if(tempMode == TempMode.Center){
            mPaletteBar.setTempMode(3);
        }else{
            mPaletteBar.setTempMode(0);
        }
    }

    //layout_lightMode
    public void onLightModeItemClick(View item) {
        // Same toggle rule as the temperature modes, with IR as the resting state. The first
        // button always gives IR, and any other selected button returns to IR when clicked again.
        int id = item.getId();
        if(id == R.id.ib_LightMode_item_1){
            if(lightMode != LightMode.IR){
                lightMode = LightMode.IR;
            }else{
                lightMode = LightMode.IR;
            }
        }else if(id == R.id.ib_LightMode_item_2){
            if(lightMode != LightMode.VI){
                lightMode = LightMode.VI;
            }else{
                lightMode = LightMode.IR;
            }
        }else if(id == R.id.ib_LightMode_item_3){
            if(lightMode != LightMode.MIX){
                lightMode = LightMode.MIX;
            }else{
                lightMode = LightMode.IR;
            }
        }else if(id == R.id.ib_LightMode_item_4){
            if(lightMode != LightMode.T_MIX){
                lightMode = LightMode.T_MIX;
            }else{
                lightMode = LightMode.IR;
            }
        }else if(id == R.id.ib_LightMode_item_5){
            if(lightMode != LightMode.PIP){
                lightMode = LightMode.PIP;
            }else{
                lightMode = LightMode.IR;
            }
        }else if(id == R.id.ib_LightMode_item_6){
            if(lightMode != LightMode.Channel_2){
                lightMode = LightMode.Channel_2;
            }else{
                lightMode = LightMode.IR;
            }
        }
        checkLightModeItemStyle();
    }
    void checkLightModeItemStyle(){
        // Icons are reset first and each mode test is independent, so only the button of the
        // current mode ends with an enable icon.
        mViewList_LightMode.get(0).setImageResource(com.example.mybasemodule.R.drawable.ic_light_mode1_);
        mViewList_LightMode.get(1).setImageResource(com.example.mybasemodule.R.drawable.ic_light_mode2_);
        mViewList_LightMode.get(2).setImageResource(com.example.mybasemodule.R.drawable.ic_light_mode3_);
        mViewList_LightMode.get(3).setImageResource(com.example.mybasemodule.R.drawable.ic_light_mode4_);
        mViewList_LightMode.get(4).setImageResource(com.example.mybasemodule.R.drawable.ic_light_mode5_);
        mViewList_LightMode.get(5).setImageResource(com.example.mybasemodule.R.drawable.ic_light_mode6_);

        if(lightMode == LightMode.IR){
            mViewList_LightMode.get(0).setImageResource(com.example.mybasemodule.R.drawable.ic_light_mode1_enable);
        }
        if(lightMode == LightMode.VI){
            mViewList_LightMode.get(1).setImageResource(com.example.mybasemodule.R.drawable.ic_light_mode2_enable);
        }
        if(lightMode == LightMode.MIX){
            mViewList_LightMode.get(2).setImageResource(com.example.mybasemodule.R.drawable.ic_light_mode3_enable);
        }
        if(lightMode == LightMode.T_MIX){
            mViewList_LightMode.get(3).setImageResource(com.example.mybasemodule.R.drawable.ic_light_mode4_enable);
        }
        if(lightMode == LightMode.PIP){
            mViewList_LightMode.get(4).setImageResource(com.example.mybasemodule.R.drawable.ic_light_mode5_enable);
        }
        if(lightMode == LightMode.Channel_2){
            mViewList_LightMode.get(5).setImageResource(com.example.mybasemodule.R.drawable.ic_light_mode6_enable);
        }

        // Picture-in-picture dragging is allowed only while the light panel is open and PIP is
        // selected. Closing the panel re-runs this through checkScrollViewVisible, which turns
        // touch off.
        if(FocusIndex == 2 && lightMode == LightMode.PIP) {
            AnalysisView_RT.enablePipTouch(true);
        }else {
            AnalysisView_RT.enablePipTouch(false);
        }

        // Both listed device types hide the second-channel button, and deviceType is UT384E, so
        // that button stays hidden. The button is looked up from root here rather than read from
        // the list at index 5.
        if(deviceType == DeviceType.UTi640H) {
            ImageButton layout_channel_2 = root.findViewById(R.id.ib_LightMode_item_6);
            layout_channel_2.setVisibility(View.GONE);
        }else if(deviceType == DeviceType.UT384E){
            ImageButton layout_channel_2 = root.findViewById(R.id.ib_LightMode_item_6);
            layout_channel_2.setVisibility(View.GONE);
        }

        // In visible-light-only mode the overlay with the analysis shapes is hidden; every other
        // mode shows it.
        if(lightMode == LightMode.VI){
            AnalysisView_RT.setVisibility(View.GONE);
        }else{
            AnalysisView_RT.setVisibility(View.VISIBLE);
        }

        // Each light restyle asks the host to redraw, including restyles set off by unrelated
        // toolbar clicks through checkScrollViewVisible.
        update_AllMap();
    }

    //layout_tool
    public void onToolItemClick(View item) {
        // Buttons 1 to 8 toggle FocusIndex_ToolItem between their own number and 0; the item 9 id
        // sets it to 0.
        int id = item.getId();
        if(id == R.id.ib_tool_item_1){
            if(FocusIndex_ToolItem != 1){
                FocusIndex_ToolItem = 1;
            }else{
                FocusIndex_ToolItem = 0;
            }
        }else if(id == R.id.ib_tool_item_2){
            if(FocusIndex_ToolItem != 2){
                FocusIndex_ToolItem = 2;
            }else{
                FocusIndex_ToolItem = 0;
            }
        }else if(id == R.id.ib_tool_item_3){
            if(FocusIndex_ToolItem != 3){
                FocusIndex_ToolItem = 3;
            }else{
                FocusIndex_ToolItem = 0;
            }
        }else if(id == R.id.ib_tool_item_4){
            if(FocusIndex_ToolItem != 4){
                FocusIndex_ToolItem = 4;
            }else{
                FocusIndex_ToolItem = 0;
            }
        }else if(id == R.id.ib_tool_item_5){
            if(FocusIndex_ToolItem != 5){
                FocusIndex_ToolItem = 5;
            }else{
                FocusIndex_ToolItem = 0;
            }
        }else if(id == R.id.ib_tool_item_6){
            if(FocusIndex_ToolItem != 6){
                FocusIndex_ToolItem = 6;
            }else{
                FocusIndex_ToolItem = 0;
            }
        }else if(id == R.id.ib_tool_item_7){
            if(FocusIndex_ToolItem != 7){
                FocusIndex_ToolItem = 7;
            }else{
                FocusIndex_ToolItem = 0;
            }
        }else if(id == R.id.ib_tool_item_8){
            if(FocusIndex_ToolItem != 8){
                FocusIndex_ToolItem = 8;
            }else{
                FocusIndex_ToolItem = 0;
            }
        }else if(id == R.id.ib_tool_item_9){
            FocusIndex_ToolItem = 0;            //清除所有工具
        }

        // Point, line, rectangle and circle act once: a bean is added to the overlay and the index
        // drops back to 0. checkToolItemStyle then sees no selection and clears the analysis type.
        // Smart edge (5) stays selected, clears bean focus and repaints the overlay. Example:
        // clicking tool 3 adds a Rect bean and leaves FocusIndex_ToolItem at 0.
        if(AnalysisView_RT != null){
            if(FocusIndex_ToolItem == 1){
                AnalysisView_RT.addAnalysisBean(AnalysisBean.AnalysisType.Point);
                FocusIndex_ToolItem = 0;
            }else if(FocusIndex_ToolItem == 2){
                AnalysisView_RT.addAnalysisBean(AnalysisBean.AnalysisType.Line);
                FocusIndex_ToolItem = 0;
            }else if(FocusIndex_ToolItem == 3){
                AnalysisView_RT.addAnalysisBean(AnalysisBean.AnalysisType.Rect);
                FocusIndex_ToolItem = 0;
            }else if(FocusIndex_ToolItem == 4){
                AnalysisView_RT.addAnalysisBean(AnalysisBean.AnalysisType.Circle);
                FocusIndex_ToolItem = 0;
            }else if(FocusIndex_ToolItem == 5){
                AnalysisView_RT.getAnalysisBeanSet().cancelFocus();
                AnalysisView_RT.postInvalidate();
            }
        }
        checkToolItemStyle();
    }
    void checkToolItemStyle(){
        // The edge tool button's visibility depends on the device type. Only UT384E and UT384X are
        // handled; other types keep the button's current visibility.
        if(deviceType == DeviceType.UT384E){
            mViewList_Tool.get(4).setVisibility(View.GONE);
        }else if(deviceType == DeviceType.UT384X){
            mViewList_Tool.get(4).setVisibility(View.VISIBLE);
        }
        if(FocusIndex_ToolItem == 1) {
            mViewList_Tool.get(0).setImageResource(com.example.mybasemodule.R.drawable.ic_point_enable);
        }else{
            mViewList_Tool.get(0).setImageResource(com.example.mybasemodule.R.drawable.ic_point_);
        }
        if(FocusIndex_ToolItem == 2) {
            mViewList_Tool.get(1).setImageResource(com.example.mybasemodule.R.drawable.ic_line_enable);
        }else{
            mViewList_Tool.get(1).setImageResource(com.example.mybasemodule.R.drawable.ic_line_);
        }
        if(FocusIndex_ToolItem == 3) {
            mViewList_Tool.get(2).setImageResource(com.example.mybasemodule.R.drawable.ic_rect_enable);
        }else{
            mViewList_Tool.get(2).setImageResource(com.example.mybasemodule.R.drawable.ic_rect_);
        }
        if(FocusIndex_ToolItem == 4) {
            mViewList_Tool.get(3).setImageResource(com.example.mybasemodule.R.drawable.ic_circle_enable);
        }else{
            mViewList_Tool.get(3).setImageResource(com.example.mybasemodule.R.drawable.ic_circle_);
        }
        // Any index other than 5 also sets the bean set's onDrawingEdge flag to false, on every
        // restyle where the edge tool is not selected.
        if(FocusIndex_ToolItem == 5){
            mViewList_Tool.get(4).setImageResource(com.example.mybasemodule.R.drawable.ic_smart_edge_focus);
        }else{
            AnalysisView_RT.getAnalysisBeanSet().onDrawingEdge = false;
            mViewList_Tool.get(4).setImageResource(com.example.mybasemodule.R.drawable.ic_smart_edge_);
        }
        if(FocusIndex_ToolItem == 6){
            mViewList_Tool.get(5).setImageResource(com.example.mybasemodule.R.drawable.ic_template1_enable);
        }else {
            mViewList_Tool.get(5).setImageResource(com.example.mybasemodule.R.drawable.ic_template1_);
        }
        if(FocusIndex_ToolItem == 7){
            mViewList_Tool.get(6).setImageResource(com.example.mybasemodule.R.drawable.ic_template2_enable);
        }else {
            mViewList_Tool.get(6).setImageResource(com.example.mybasemodule.R.drawable.ic_template2_);
        }
        if(FocusIndex_ToolItem == 8){
            mViewList_Tool.get(7).setImageResource(com.example.mybasemodule.R.drawable.ic_dbgj_enable);
        }else {
            mViewList_Tool.get(7).setImageResource(com.example.mybasemodule.R.drawable.ic_dbgj_);
        }

        // Only indices 1 to 5 map to a drawing type. Indices 0 and 6 to 8 set null, so the
        // template and comparison entries do not put the overlay into a shape drawing mode.
        if(AnalysisView_RT != null){
            if(FocusIndex_ToolItem == 1){
                AnalysisView_RT.setAnalysisType(AnalysisBean.AnalysisType.Point);
            }else if(FocusIndex_ToolItem == 2){
                AnalysisView_RT.setAnalysisType(AnalysisBean.AnalysisType.Line);
            }else if(FocusIndex_ToolItem == 3){
                AnalysisView_RT.setAnalysisType(AnalysisBean.AnalysisType.Rect);
            }else if(FocusIndex_ToolItem == 4){
                AnalysisView_RT.setAnalysisType(AnalysisBean.AnalysisType.Circle);
            }else if(FocusIndex_ToolItem == 5){
                AnalysisView_RT.setAnalysisType(AnalysisBean.AnalysisType.Edge);
            }else{
                AnalysisView_RT.setAnalysisType(null);
            }

            //获取AnalysisBeanSet并改变其模式（普通模式 比较模式）
            AnalysisBeanSet analysisBeanSet = AnalysisView_RT.getAnalysisBeanSet();
            // Tool 8 switches the bean set to mode 1, which updateAnalysisInfoPopup lists as
            // comparison rows. Every other index returns it to mode 0, the per-bean list. The
            // popup is rebuilt right after so the table matches the new mode.
            if(FocusIndex_ToolItem ==8){
                analysisBeanSet.mode = 1;
            }else{
                analysisBeanSet.mode = 0;
            }
            updateAnalysisInfoPopup();
        }
    }

    //layout_palette
    public void onPaletteItemClick(View item) {
        // An unselected entry is chosen, and clicking the selected one falls back to 4, so entry 4
        // is the default palette. Clicking 4 itself always keeps 4.
        int id = item.getId();
        if(id == R.id.ib_PaletteItem_1){
            if(FocusIndex_PaletteItem != 1){
                FocusIndex_PaletteItem = 1;
            }else{
                FocusIndex_PaletteItem = 4;
            }
        }else if(id == R.id.ib_PaletteItem_2){
            if(FocusIndex_PaletteItem != 2){
                FocusIndex_PaletteItem = 2;
            }else{
                FocusIndex_PaletteItem = 4;
            }
        }else if(id == R.id.ib_PaletteItem_3){
            if(FocusIndex_PaletteItem != 3){
                FocusIndex_PaletteItem = 3;
            }else{
                FocusIndex_PaletteItem = 4;
            }
        }else if(id == R.id.ib_PaletteItem_4){
            if(FocusIndex_PaletteItem != 4){
                FocusIndex_PaletteItem = 4;
            }else{
                FocusIndex_PaletteItem = 4;
            }
        }else if(id == R.id.ib_PaletteItem_5){
            if(FocusIndex_PaletteItem != 5){
                FocusIndex_PaletteItem = 5;
            }else{
                FocusIndex_PaletteItem = 4;
            }
        }else if(id == R.id.ib_PaletteItem_6){
            if(FocusIndex_PaletteItem != 6){
                FocusIndex_PaletteItem = 6;
            }else{
                FocusIndex_PaletteItem = 4;
            }
        }else if(id == R.id.ib_PaletteItem_7){
            if(FocusIndex_PaletteItem != 7){
                FocusIndex_PaletteItem = 7;
            }else{
                FocusIndex_PaletteItem = 4;
            }
        }else if(id == R.id.ib_PaletteItem_8){
            if(FocusIndex_PaletteItem != 8){
                FocusIndex_PaletteItem = 8;
            }else{
                FocusIndex_PaletteItem = 4;
            }
        }else if(id == R.id.ib_PaletteItem_9){
            if(FocusIndex_PaletteItem != 9){
                FocusIndex_PaletteItem = 9;
            }else{
                FocusIndex_PaletteItem = 4;
            }
        }else if(id == R.id.ib_PaletteItem_10){
            if(FocusIndex_PaletteItem != 10){
                FocusIndex_PaletteItem = 10;
            }else{
                FocusIndex_PaletteItem = 4;
            }
        }else if(id == R.id.ib_PaletteItem_11){
            if(FocusIndex_PaletteItem != 11){
                FocusIndex_PaletteItem = 11;
            }else{
                FocusIndex_PaletteItem = 4;
            }
        }
        checkPaletteItemStyle();
    }
    void checkPaletteItemStyle(){
        // The container is looked up from the root each time and is used only to scroll the custom
        // colour entry into view.
        HorizontalScrollView hsm = getRoot().findViewById(R.id.hs_palette);
        if(FocusIndex_PaletteItem == 1){
            mViewList_Palette.get(0).setImageResource(com.example.mybasemodule.R.drawable.ic_palette1_enable);
        }else{
            mViewList_Palette.get(0).setImageResource(com.example.mybasemodule.R.drawable.ic_palette1_);
        }
        if(FocusIndex_PaletteItem == 2){
            mViewList_Palette.get(1).setImageResource(com.example.mybasemodule.R.drawable.ic_palette2_enable);
        }else{
            mViewList_Palette.get(1).setImageResource(com.example.mybasemodule.R.drawable.ic_palette2_);
        }
        if(FocusIndex_PaletteItem == 3){
            mViewList_Palette.get(2).setImageResource(com.example.mybasemodule.R.drawable.ic_palette3_enable);
        }else{
            mViewList_Palette.get(2).setImageResource(com.example.mybasemodule.R.drawable.ic_palette3_);
        }
        if(FocusIndex_PaletteItem == 4){
            mViewList_Palette.get(3).setImageResource(com.example.mybasemodule.R.drawable.ic_palette4_enable);
        }else{
            mViewList_Palette.get(3).setImageResource(com.example.mybasemodule.R.drawable.ic_palette4_);
        }
        if(FocusIndex_PaletteItem == 5){
            mViewList_Palette.get(4).setImageResource(com.example.mybasemodule.R.drawable.ic_palette5_enable);
        }else{
            mViewList_Palette.get(4).setImageResource(com.example.mybasemodule.R.drawable.ic_palette5_);
        }
        if(FocusIndex_PaletteItem == 6){
            mViewList_Palette.get(5).setImageResource(com.example.mybasemodule.R.drawable.ic_palette6_enable);
        }else{
            mViewList_Palette.get(5).setImageResource(com.example.mybasemodule.R.drawable.ic_palette6_);
        }
        if(FocusIndex_PaletteItem == 7){
            mViewList_Palette.get(6).setImageResource(com.example.mybasemodule.R.drawable.ic_palette7_enable);
        }else{
            mViewList_Palette.get(6).setImageResource(com.example.mybasemodule.R.drawable.ic_palette7_);
        }
        if(FocusIndex_PaletteItem == 8){
            mViewList_Palette.get(7).setImageResource(com.example.mybasemodule.R.drawable.ic_palette8_enable);
        }else{
            mViewList_Palette.get(7).setImageResource(com.example.mybasemodule.R.drawable.ic_palette8_);
        }
        if(FocusIndex_PaletteItem == 9){
            mViewList_Palette.get(8).setImageResource(com.example.mybasemodule.R.drawable.ic_palette9_enable);
        }else{
            mViewList_Palette.get(8).setImageResource(com.example.mybasemodule.R.drawable.ic_palette9_);
        }
        if(FocusIndex_PaletteItem == 10){
            mViewList_Palette.get(9).setImageResource(com.example.mybasemodule.R.drawable.ic_palette10_enable);
        }else{
            mViewList_Palette.get(9).setImageResource(com.example.mybasemodule.R.drawable.ic_palette10_);
        }
        if(FocusIndex_PaletteItem == 11){
            // Selecting entry 11 smooth-scrolls the strip so the custom colour button's left edge
            // is at the start of the visible area.
            hsm.smoothScrollTo(mViewList_Palette.get(10).getLeft(),0);
            mViewList_Palette.get(10).setImageResource(com.example.mybasemodule.R.drawable.ic_custom_color_foucus);
        }else{
            mViewList_Palette.get(10).setImageResource(com.example.mybasemodule.R.drawable.ic_custom_color_);
        }

        // This class only ever assigns values 1 to 11, so this range check always passes and every
        // refresh requests a map update.
        if(FocusIndex_PaletteItem >= 1 && FocusIndex_PaletteItem <= 11){
            update_AllMap();
        }

        // The range pickers are tied to the palette panel. With it open, entries 8 to 10 open the
        // picker and the info popup and lock the temperature mode icon. Any other entry, or a
        // closed panel, dismisses both popups.
        if(FocusIndex == 5){
            TempMath_384E tmath = AnalysisView_RT.getTempMath();
            ImageButton ShowView = mViewList_Palette.get(0);
            // Entry 8 sets the bar to mode 1 with the flag false and records Up. The picker starts
            // at the current lower bound, min + dif × (1 − posDown), within the full max and min.
            // With min 20, dif 30 and posDown 0.8 that is 20 + 30 × 0.2 = 26.
            if(FocusIndex_PaletteItem == 8){    //UP
                mPaletteBar.setTempMode(1,false);
                tempMode = TempMode.Up;
                palettePickerPopup.show(ShowView,"min",tmath.getMinValue() + tmath.getDifValue() * (1f - mPaletteBar.getPalettePos_Down())
                        ,tmath.getMaxValue(),tmath.getMinValue());
                tempInfoPopup.show(mActivity.getWindow().getDecorView(), ScreenUtils.getScreenWidth(mActivity));
                tempInfoPopup.setMode(1);
                setTempModeEnable(false);
            }else if(FocusIndex_PaletteItem == 9){  //Down
                mPaletteBar.setTempMode(2,false);
                tempMode = TempMode.Down;
                palettePickerPopup.show(ShowView,"max",tmath.getMaxValue() - tmath.getDifValue() * mPaletteBar.getPalettePos_Up()
                        ,tmath.getMaxValue(),tmath.getMinValue());
                tempInfoPopup.show(mActivity.getWindow().getDecorView(), ScreenUtils.getScreenWidth(mActivity));
                tempInfoPopup.setMode(2);
                setTempModeEnable(false);
            }else if(FocusIndex_PaletteItem == 10){
                mPaletteBar.setTempMode(3,false);
                tempMode = TempMode.Center;
                palettePickerPopup.show(ShowView, "min"
                        , tmath.getMinValue() + tmath.getDifValue() * (1 - mPaletteBar.getPalettePos_Down())
                        , tmath.getMaxValue()
                        , tmath.getMinValue());
                tempInfoPopup.show(mActivity.getWindow().getDecorView(), ScreenUtils.getScreenWidth(mActivity));
                tempInfoPopup.setMode(3);

                tempInfoPopup.setText_1(MyStrUtils.getTempStr(tmath.getMinValue(), dataBean.getUnit()));
                tempInfoPopup.setText_2(MyStrUtils.getTempStr(tmath.getMaxValue(), dataBean.getUnit()));
                setTempModeEnable(false);
            }else {
                setTempModeEnable(true);
                palettePickerPopup.dismiss();
                tempInfoPopup.dismiss();
                mPaletteBar.setTempMode(0,true);
            }
        }else {
            palettePickerPopup.dismiss();
            tempInfoPopup.dismiss();
        }
    }

    /**
     * Only the icon of the first main button changes; the button stays clickable. When disabled it
     * shows the no-mode icon whatever FocusIndex is. When enabled it shows the focused icon only
     * while the temperature panel is open.
     */
    void setTempModeEnable(boolean enable){
        TempModeEnable = enable;
        ImageButton ib_TmpMode_main = mViewList_toolBar.get(0);
        if(TempModeEnable){
            if(FocusIndex == 1){
                ib_TmpMode_main.setImageResource(com.example.mybasemodule.R.drawable.ic_tem_mode_enable);
            }else{
                ib_TmpMode_main.setImageResource(com.example.mybasemodule.R.drawable.ic_tem_mode_);
            }
        }else{
            ib_TmpMode_main.setImageResource(com.example.mybasemodule.R.drawable.ic_tem_mode_no);
        }
    }

    //layout_parameter
    public void onParameterItemClick(View item) {
        // Same toggle rule, with 0 as the resting value, so a second click on the selected
        // parameter closes its picker at the restyle.
        int id = item.getId();
        if(id == R.id.ib_parameter_item_1){
            if(FocusIndex_ParameterItem != 1){
                FocusIndex_ParameterItem = 1;
            }else{
                FocusIndex_ParameterItem = 0;
            }
        }else if(id == R.id.ib_parameter_item_2){
            if(FocusIndex_ParameterItem != 2){
                FocusIndex_ParameterItem = 2;
            }else{
                FocusIndex_ParameterItem = 0;
            }
        }else if(id == R.id.ib_parameter_item_3){
            if(FocusIndex_ParameterItem != 3){
                FocusIndex_ParameterItem = 3;
            }else{
                FocusIndex_ParameterItem = 0;
            }
        }else if(id == R.id.ib_parameter_item_4){
            if(FocusIndex_ParameterItem != 4){
                FocusIndex_ParameterItem = 4;
            }else{
                FocusIndex_ParameterItem = 0;
            }
        }else if(id == R.id.ib_parameter_item_5){
            if(FocusIndex_ParameterItem != 5){
                FocusIndex_ParameterItem = 5;
            }else{
                FocusIndex_ParameterItem = 0;
            }
        }else if(id == R.id.ib_parameter_item_6){
            if(FocusIndex_ParameterItem != 6){
                FocusIndex_ParameterItem = 6;
            }else{
                FocusIndex_ParameterItem = 0;
            }
        }else if(id == R.id.ib_parameter_item_7){
            if(FocusIndex_ParameterItem != 7){
                FocusIndex_ParameterItem = 7;
            }else{
                FocusIndex_ParameterItem = 0;
            }
        }else if(id == R.id.ib_parameter_item_8){
            if(FocusIndex_ParameterItem != 8){
                FocusIndex_ParameterItem = 8;
            }else{
                FocusIndex_ParameterItem = 0;
            }
        }
        checkParameterItemStyle();
    }
    void checkParameterItemStyle(){
        if(FocusIndex_ParameterItem == 1) {
            mViewList_Parameter.get(0).setImageResource(com.example.mybasemodule.R.drawable.ic_ems_focus);
        }else{
            mViewList_Parameter.get(0).setImageResource(com.example.mybasemodule.R.drawable.ic_ems_);
        }
        if(FocusIndex_ParameterItem == 2) {
            mViewList_Parameter.get(1).setImageResource(com.example.mybasemodule.R.drawable.ic_ref_focus);
        }else{
            mViewList_Parameter.get(1).setImageResource(com.example.mybasemodule.R.drawable.ic_ref_);
        }
        if(FocusIndex_ParameterItem == 3) {
            mViewList_Parameter.get(2).setImageResource(com.example.mybasemodule.R.drawable.ic_dis_focus);
        }else{
            mViewList_Parameter.get(2).setImageResource(com.example.mybasemodule.R.drawable.ic_dis_);
        }
        if(FocusIndex_ParameterItem == 4) {
            mViewList_Parameter.get(3).setImageResource(com.example.mybasemodule.R.drawable.ic_hum_focus_);
        }else{
            mViewList_Parameter.get(3).setImageResource(com.example.mybasemodule.R.drawable.ic_hum__);
        }
        if(FocusIndex_ParameterItem == 5) {
            mViewList_Parameter.get(4).setImageResource(com.example.mybasemodule.R.drawable.ic_dew_focus_);
        }else{
            mViewList_Parameter.get(4).setImageResource(com.example.mybasemodule.R.drawable.ic_dew__);
        }
        if(FocusIndex_ParameterItem == 6) {
            mViewList_Parameter.get(5).setImageResource(com.example.mybasemodule.R.drawable.ic_env_tmp_focus);
        }else{
            mViewList_Parameter.get(5).setImageResource(com.example.mybasemodule.R.drawable.ic_env_tmp_);
        }
        if(FocusIndex_ParameterItem == 7) {
            mViewList_Parameter.get(6).setImageResource(com.example.mybasemodule.R.drawable.ic_air_tmp_focus);
        }else{
            mViewList_Parameter.get(6).setImageResource(com.example.mybasemodule.R.drawable.ic_air_tmp_);
        }
        if(FocusIndex_ParameterItem == 8) {
            mViewList_Parameter.get(7).setImageResource(com.example.mybasemodule.R.drawable.ic_dqtgl_focus);
        }else{
            mViewList_Parameter.get(7).setImageResource(com.example.mybasemodule.R.drawable.ic_dqtgl_);
        }

        // Every parameter picker is anchored to the first parameter button, whichever button was
        // clicked.
        View ShowView_main = mViewList_Parameter.get(0);
        // Keys passed to the picker follow the button order. With the panel closed, or nothing
        // selected, the picker is dismissed. parameterPickerPopup exists only when dataBean was
        // set before initOtherView, so setData must come first for this method to run.
        if(FocusIndex == 4) {
            //show tips
            if(FocusIndex_ParameterItem == 1) {
                parameterPickerPopup.show(ShowView_main,"ems");
            }else if(FocusIndex_ParameterItem == 2) {
                parameterPickerPopup.show(ShowView_main,"ref");
            }else if(FocusIndex_ParameterItem == 3) {
                parameterPickerPopup.show(ShowView_main,"dis");
            }else if(FocusIndex_ParameterItem == 4) {
                parameterPickerPopup.show(ShowView_main,"hum");
            }else if(FocusIndex_ParameterItem == 5) {
                parameterPickerPopup.show(ShowView_main,"dew");
            }else if(FocusIndex_ParameterItem == 6) {
                parameterPickerPopup.show(ShowView_main,"envTmp");
            }else if(FocusIndex_ParameterItem == 7) {
                parameterPickerPopup.show(ShowView_main,"airTmp");
            }else if(FocusIndex_ParameterItem == 8) {
                parameterPickerPopup.show(ShowView_main,"airTran");
            }else{
                parameterPickerPopup.dismiss();
            }
        }else{
            parameterPickerPopup.dismiss();
        }
    }

    /**
     * Reports a touch outside any analysis shape to the overlay. This is the same event type the
     * touch listener in initOtherView handles by closing the panels.
     */
    public void onSpaceClick(View item){
        AnalysisView_RT.OnCallback(AnalysisLayout.CallbackType.TouchOther);
    }

    /**
     * Clicking the open main button closes it (FocusIndex 0); clicking another switches straight
     * to that one. Example: with tools open (3), clicking the palette button gives 5.
     */
    public void onToolBarItemClick(View item) {
        int id = item.getId();
        if(id == R.id.ib_toolBarItem_1){        //温度模式图标
            if(FocusIndex != 1){
                FocusIndex = 1;
            }else{
                FocusIndex = 0;
            }
        }else if(id == R.id.ib_toolBarItem_2){  //灯光图标
            if(FocusIndex != 2){
                FocusIndex = 2;
            }else{
                FocusIndex = 0;
            }
        }else if(id == R.id.ib_toolBarItem_3){  //工具图标
            if(FocusIndex != 3){
                FocusIndex = 3;
            }else{
                FocusIndex = 0;
            }
        }else if(id == R.id.ib_toolBarItem_4){  //参数图标
            if(FocusIndex != 4){
                FocusIndex = 4;
            }else{
                FocusIndex = 0;
            }
        }else if(id == R.id.ib_toolBarItem_5){  //色带图标
            if(FocusIndex != 5){
                FocusIndex = 5;
            }else{
                FocusIndex = 0;
            }
        }else if(id == R.id.ib_toolBarItem_6){  //绘图图标
            if(FocusIndex != 6){
                FocusIndex = 6;
            }else{
                FocusIndex = 0;
            }
        }
        // Logs the clicked id, the first main button's id and the resulting FocusIndex.
        Log.d("xx",">>>>>>>>onToolBarItemClick:"+id+"_"+R.id.ib_toolBarItem_1+"_"+FocusIndex);
        checkToolBarStyle();
    }

    //更新主菜单面板的所有样式
    public void checkToolBarStyle(){
        // Buttons are read by list index, so the order in initView must stay temperature, light,
        // tool, parameter, palette, draw. The light button is also made visible on each refresh.
        ImageButton ib_TmpMode_main = mViewList_toolBar.get(0);
        ImageButton ib_LightMode_main = mViewList_toolBar.get(1);
        ImageButton ib_Tool_main = mViewList_toolBar.get(2);
        ImageButton ib_Parameter_main = mViewList_toolBar.get(3);
        ImageButton ib_Palette_main = mViewList_toolBar.get(4);
        ImageButton ib_Draw_main = mViewList_toolBar.get(5);
        ib_LightMode_main.setVisibility(View.VISIBLE);
        // Disabled buttons get a gray icon, and enabled ones get the focused icon only for the
        // open panel. The draw button has no gray variant and uses its normal icon when disabled.
        if(!ib_TmpMode_main.isEnabled()){
            ib_TmpMode_main.setImageResource(com.example.mybasemodule.R.drawable.ic_tem_mode_gray_);
        }else{
            if(FocusIndex == 1){
                ib_TmpMode_main.setImageResource(com.example.mybasemodule.R.drawable.ic_tem_mode_enable);
            }else{
                ib_TmpMode_main.setImageResource(com.example.mybasemodule.R.drawable.ic_tem_mode_);
            }
        }

        if(!ib_LightMode_main.isEnabled()){
            ib_LightMode_main.setImageResource(com.example.mybasemodule.R.drawable.ic_light_gray_);
        }else{
            if(FocusIndex == 2){
                ib_LightMode_main.setImageResource(com.example.mybasemodule.R.drawable.ic_light_enable);
            }else{
                ib_LightMode_main.setImageResource(com.example.mybasemodule.R.drawable.ic_light_);
            }
        }

        if(!ib_Tool_main.isEnabled()){
            ib_Tool_main.setImageResource(com.example.mybasemodule.R.drawable.ic_tool_gray_);
        }else{
            if(FocusIndex == 3){
                ib_Tool_main.setImageResource(com.example.mybasemodule.R.drawable.ic_tool_enable);
            }else{
                ib_Tool_main.setImageResource(com.example.mybasemodule.R.drawable.ic_tool_);
            }
        }

        if(!ib_Parameter_main.isEnabled()){
            ib_Parameter_main.setImageResource(com.example.mybasemodule.R.drawable.ic_parameter_gray_);
        }else{
            if(FocusIndex == 4){
                ib_Parameter_main.setImageResource(com.example.mybasemodule.R.drawable.ic_parameter_enable);
            }else{
                ib_Parameter_main.setImageResource(com.example.mybasemodule.R.drawable.ic_parameter_);
            }
        }

        if(!ib_Palette_main.isEnabled()){
            ib_Palette_main.setImageResource(com.example.mybasemodule.R.drawable.ic_palette_gray_);
        }else{
            if(FocusIndex == 5){
                ib_Palette_main.setImageResource(com.example.mybasemodule.R.drawable.ic_palette_enable);
            }else{
                ib_Palette_main.setImageResource(com.example.mybasemodule.R.drawable.ic_palette_);
            }
        }

        if(!ib_Draw_main.isEnabled()){
            ib_Draw_main.setImageResource(com.example.mybasemodule.R.drawable.ic_draw_);
        }else{
            if(FocusIndex == 6){
                ib_Draw_main.setImageResource(com.example.mybasemodule.R.drawable.ic_draw_focus);
            }else{
                ib_Draw_main.setImageResource(com.example.mybasemodule.R.drawable.ic_draw_);
            }
        }

        //show view
        checkScrollViewVisible();
    }

    /**
     * Exactly one sub-panel is visible for FocusIndex 1 to 6, and none for 0. The six containers
     * are looked up from root on each call.
     */
    public void checkScrollViewVisible(){
        LinearLayout layout_tmpMode = root.findViewById(R.id.ly_tmpMode);
        LinearLayout layout_lightMode = root.findViewById(R.id.ly_light);
        HorizontalScrollView layout_tool = root.findViewById(R.id.hs_tool);
        HorizontalScrollView layout_parameter = root.findViewById(R.id.hs_parameter);
        HorizontalScrollView layout_palette = root.findViewById(R.id.hs_palette);
        LinearLayout layout_draw = root.findViewById(R.id.ly_draw);

        if(FocusIndex == 1){
            layout_tmpMode.setVisibility(View.VISIBLE);
        }else{
            layout_tmpMode.setVisibility(View.GONE);
        }

        if(FocusIndex == 2){
            layout_lightMode.setVisibility(View.VISIBLE);
        }else{
            layout_lightMode.setVisibility(View.GONE);
        }

        if(FocusIndex == 3){
            layout_tool.setVisibility(View.VISIBLE);
        }else{
            layout_tool.setVisibility(View.GONE);
        }

        if(FocusIndex == 4){
            layout_parameter.setVisibility(View.VISIBLE);
        }else{
            layout_parameter.setVisibility(View.GONE);
        }

        if(FocusIndex == 5){
            layout_palette.setVisibility(View.VISIBLE);
        }else{
            layout_palette.setVisibility(View.GONE);
        }

        if(FocusIndex == 6){
            layout_draw.setVisibility(View.VISIBLE);
        }else{
            layout_draw.setVisibility(View.GONE);
        }

        // The palette bar's mask accepts touches only while the temperature mode panel is open.
        if(FocusIndex == 1){
            mPaletteBar.enableMaskTouch(true);
        }else{
            mPaletteBar.enableMaskTouch(false);
        }

        // Every sub-panel restyle runs after the visibility changes above, because
        // checkDrawItemStyle reads ly_draw visibility and the light and parameter styles read
        // FocusIndex. checkPaletteItemStyle runs after checkTmpModeItemStyle, so when palette
        // entries 8 to 10 are active their tempMode and bar mode are the last values written. Each
        // of these calls needs the popups created in initOtherView.
        checkTmpModeItemStyle();
        checkLightModeItemStyle();
        checkToolItemStyle();
        checkParameterItemStyle();
        checkPaletteItemStyle();
        checkDrawItemStyle();       //layout_draw
    }

    //layout_draw
    public void onDrawItemClick(View item) {
        // Cancel calls reDo and clean clears the layer; neither changes the pen selection. The
        // pens toggle with 0 as the resting value.
        int id = item.getId();
        if(id == R.id.ib_drawCancel){
            dv_ActEdit.reDo();
        }else if(id == R.id.ib_drawClean){
            dv_ActEdit.clear();
        }
        else if(id == R.id.ib_drawPen_1){
            if(FocusIndex_DrawItem != 1){
                FocusIndex_DrawItem = 1;
            }else{
                FocusIndex_DrawItem = 0;
            }
        }else if(id == R.id.ib_drawPen_2){
            if(FocusIndex_DrawItem != 2){
                FocusIndex_DrawItem = 2;
            }else{
                FocusIndex_DrawItem = 0;
            }
        }else if(id == R.id.ib_drawPen_3){
            if(FocusIndex_DrawItem != 3){
                FocusIndex_DrawItem = 3;
            }else{
                FocusIndex_DrawItem = 0;
            }
        }else if(id == R.id.ib_drawPen_4){
            if(FocusIndex_DrawItem != 4){
                FocusIndex_DrawItem = 4;
            }else{
                FocusIndex_DrawItem = 0;
            }
        }else if(id == R.id.ib_drawPen_5){
            if(FocusIndex_DrawItem != 5){
                FocusIndex_DrawItem = 5;
            }else{
                FocusIndex_DrawItem = 0;
            }
        }
        checkDrawItemStyle();
    }
    void checkDrawItemStyle(){
        ImageButton ib_drawPen_1 = mViewList_DrawTool.get(0);
        ImageButton ib_drawPen_2 = mViewList_DrawTool.get(1);
        ImageButton ib_drawPen_3 = mViewList_DrawTool.get(2);
        ImageButton ib_drawPen_4 = mViewList_DrawTool.get(3);
        ImageButton ib_drawPen_5 = mViewList_DrawTool.get(4);

        if(FocusIndex_DrawItem == 1) {
            ib_drawPen_1.setImageResource(com.example.mybasemodule.R.drawable.ic_white_focus);
        }else{
            ib_drawPen_1.setImageResource(com.example.mybasemodule.R.drawable.ic_white_);
        }
        if(FocusIndex_DrawItem == 2) {
            ib_drawPen_2.setImageResource(com.example.mybasemodule.R.drawable.ic_red_focus);
        }else{
            ib_drawPen_2.setImageResource(com.example.mybasemodule.R.drawable.ic_red_);
        }
        if(FocusIndex_DrawItem == 3) {
            ib_drawPen_3.setImageResource(com.example.mybasemodule.R.drawable.ic_yellow_focus);
        }else{
            ib_drawPen_3.setImageResource(com.example.mybasemodule.R.drawable.ic_yelow_);
        }
        if(FocusIndex_DrawItem == 4) {
            ib_drawPen_4.setImageResource(com.example.mybasemodule.R.drawable.ic_green_focus);
        }else{
            ib_drawPen_4.setImageResource(com.example.mybasemodule.R.drawable.ic_green_);
        }
        if(FocusIndex_DrawItem == 5) {
            ib_drawPen_5.setImageResource(com.example.mybasemodule.R.drawable.ic_black_focus);
        }else{
            ib_drawPen_5.setImageResource(com.example.mybasemodule.R.drawable.ic_black_);
        }

        // The colours are opaque ARGB values: white, red, yellow, green and black for pens 1 to 5.
        // With no pen selected, setColor is skipped and the layer keeps its last colour.
        if(FocusIndex_DrawItem == 1){
            dv_ActEdit.setColor(0xFFffffff);
        }else if(FocusIndex_DrawItem == 2){
            dv_ActEdit.setColor(0xFFff0000);
        }else if(FocusIndex_DrawItem == 3){
            dv_ActEdit.setColor(0xFFffff00);
        }else if(FocusIndex_DrawItem == 4){
            dv_ActEdit.setColor(0xFF00ff00);
        }else if(FocusIndex_DrawItem == 5){
            dv_ActEdit.setColor(0xFF000000);
        }

        // Drawing touches are accepted only while the draw panel is visible.
        // checkScrollViewVisible sets that visibility before calling here.
        LinearLayout layoutDraw = getRoot().findViewById(R.id.ly_draw);
        if(layoutDraw.getVisibility() == View.VISIBLE){
            dv_ActEdit.setEnableTouch(true);
        }else{
            dv_ActEdit.setEnableTouch(false);
        }
    }

    //事件处理
    public void setData(DataBean dataBean,TempMath_384E tempMath){
        // Only stores the references; nothing is redrawn. It must run before initOtherView, which
        // builds the parameter picker from dataBean, and before any label is formatted with its
        // unit.
        this.dataBean = dataBean;
        this.tempMath = tempMath;
    }

    /**
     * Creates the popups and dialogs, registers the palette bar and overlay listeners and
     * schedules the analysis info popup. Each call creates new popup objects, so it belongs once
     * after setData.
     */
    public void initOtherView() {
        initAnalysisInfoPopup();    //init analysisInfo
        initTempInfoPopup();
        initPalettePickerPopup();
        initParameterPickerPopup();

        //saveConfirmDialog
        initSaveConfirmDialog();
        // With false, the delete dialog is built with its yes action but not shown, and the local
        // instance is not kept.
        showDeleteConfirmDialog(false);

        //init paletteBar
        mPaletteBar.setOnFlipListener(flipped -> {
            update_AllMap();
        });
        // posUp is the fraction of the span below max, and 1 − posDown the fraction above min.
        // With min 20, dif 30, posUp 0.1 and posDown 0.8 the labels read 47 and 26 in the data
        // unit. The map redraw goes through runOnUiThread, so it runs on the UI thread whatever
        // thread calls the listener.
        mPaletteBar.setPaletteChangListener((posUp, posDown) -> {
            mPaletteBar.setPaletteStr_Up(MyStrUtils.getTempStr(tempMath.getMaxValue() - tempMath.getDifValue() * posUp, dataBean.getUnit()));
            mPaletteBar.setPaletteStr_Down(MyStrUtils.getTempStr(tempMath.getMinValue() + tempMath.getDifValue() * (1f - posDown), dataBean.getUnit()));
            mActivity.runOnUiThread(()-> {
                update_AllMap();
            });
        });

        //init AnalysisLayout
        AnalysisView_RT.setUpdateTempListener(item -> {
            updateAnalysisInfoPopup();
        });

        // A PIP resize or move only asks the host to redraw; the size and position arguments are
        // not used here.
        AnalysisView_RT.setPipSizeListener((pipWidth,pipHeight,rect_left,rect_top) -> {
            //update
            update_AllMap();
        });

        // Both the infrared and visible image views are scaled by the overlay's factor so they
        // stay aligned with the shapes.
        AnalysisView_RT.setOnScaleListener(new AnalysisLayout.OnScaleListener() {
            @Override
            public void onViewScale(float scale) {
                iv_ActEdit.setScaleX(scale);
                iv_ActEdit.setScaleY(scale);

                iv_ActEdit_Vi.setScaleX(scale);
                iv_ActEdit_Vi.setScaleY(scale);
            }
        });

        // Touching a bean opens the tool panel, and an ended edge clears the tool selection.
        // Touching elsewhere closes every panel and drops bean focus. In all three cases the whole
        // toolbar is then restyled.
        AnalysisView_RT.setOnTouchBeanListener(type -> {
            if(type == AnalysisLayout.CallbackType.TouchBean){
                FocusIndex = 3;
            }else if(type == AnalysisLayout.CallbackType.EndEdge){
                FocusIndex_ToolItem = 0;
            }else if(type == AnalysisLayout.CallbackType.TouchOther){
                FocusIndex = 0;
                AnalysisView_RT.getAnalysisBeanSet().cancelFocus();
            }
            checkToolBarStyle();
        });

        // The info popup is shown 500 ms later and skipped if the activity is finishing by then.
        // The no-argument Handler binds to the calling thread's looper, so initOtherView must be
        // called on a looper thread such as the UI thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(!mActivity.isFinishing()) analysisInfoPopup.show(mActivity.getWindow().getDecorView());
            }
        }, 500);
    }

    private void onBack_ActEdit(View item) {
        //Activity回调
        if(mImgEditViewCall != null) mImgEditViewCall.onBackClick();
    }

    /**
     * Performs the same steps as the save button listener: close the panels, clear focus, restyle,
     * then ask for confirmation.
     */
    private void onConfirm_ActEdit(View item) {
        FocusIndex = 0;
        AnalysisView_RT.getAnalysisBeanSet().cancelFocus();
        checkToolBarStyle();
        saveConfirmDialog.show();
    }

    private void initTempInfoPopup() {
        tempInfoPopup = new TempInfoPopup(mContext);
        // The two info texts reopen the palette picker, anchored at the first palette button.
        // tv_TOP edits the lower bound with the current upper bound as its upper limit. tv_BOTTOM
        // edits the upper bound with the current lower bound as its lower limit, so each picker's
        // limits come from the other bound.
        tempInfoPopup.registerCallback(item -> {
            if (Objects.equals(item, "tv_TOP")) {
                ImageButton ib_PaletteItem_main = root.findViewById(R.id.ib_PaletteItem_1);
                TempMath_384E tmath = AnalysisView_RT.getTempMath();
                palettePickerPopup.show(ib_PaletteItem_main, "min"
                        , tmath.getMinValue() + tmath.getDifValue() * (1 - mPaletteBar.getPalettePos_Down())
                        , tmath.getMaxValue() - tmath.getDifValue() * mPaletteBar.getPalettePos_Up()
                        , tmath.getMinValue());
            }
            if (Objects.equals(item, "tv_BOTTOM")) {
                ImageButton ib_PaletteItem_main = root.findViewById(R.id.ib_PaletteItem_1);
                TempMath_384E tmath = AnalysisView_RT.getTempMath();
                palettePickerPopup.show(ib_PaletteItem_main, "max"
                        , tmath.getMaxValue() - tmath.getDifValue() * mPaletteBar.getPalettePos_Up()
                        ,tmath.getMaxValue()
                        , tmath.getMinValue() + tmath.getDifValue() * (1 - mPaletteBar.getPalettePos_Down()));
            }
        });
    }

    private void initPalettePickerPopup() {
        palettePickerPopup = new PalettePickerPopup(mActivity);
        // Turns a picked temperature back into a bar fraction, the inverse of the label formulas.
        // Example with min 20 and dif 30: max 47 gives rop (47 + 0.05 − 20) / 30 ≈ 0.902, so posUp
        // ≈ 0.098. Min 26 gives rop (26 − 0.05 − 20) / 30 ≈ 0.198, so posDown ≈ 0.802. The bar
        // thus shows 47.05 and 25.95, each 0.05 outward from the picked value.
        palettePickerPopup.registerCallback((TAG, value) -> {
            TempMath_384E tmath = AnalysisView_RT.getTempMath();
            if (Objects.equals(TAG, "max")) {
                float rop = (value + 0.05f - tmath.getMinValue()) / tmath.getDifValue();
                mPaletteBar.setPalettePos_Up(1f - rop);

                // The same formatted string updates the picker text and the matching info popup
                // line: text_2 for max, text_1 for min.
                String info = MyStrUtils.getTempStr(value, dataBean.getUnit());
                palettePickerPopup.setText("max", info);
                tempInfoPopup.setText_2(info);
            } else if (Objects.equals(TAG, "min")) {
                float rop = (value - 0.05f - tmath.getMinValue()) / tmath.getDifValue();
                mPaletteBar.setPalettePos_Down(1f - rop);
                String info = MyStrUtils.getTempStr(value, dataBean.getUnit());
                palettePickerPopup.setText("min", info);
                tempInfoPopup.setText_1(info);
            }
        });
    }

    private void initParameterPickerPopup() {
        // Without dataBean no picker is created, so setData must come before initOtherView. The
        // callback recomputes the overlay temperatures from the edited parameter settings.
        if (dataBean != null) {
            parameterPickerPopup = new ParameterPickerPopup(mActivity, dataBean.getParameterSetting(), new ParameterUtils());
            parameterPickerPopup.registerCallback(() -> {
                AnalysisView_RT.updateTemp(dataBean.getParameterSetting());
            });
        }
    }

    private void initAnalysisInfoPopup() {
        analysisInfoPopup = new AnalysisInfoPopup(mContext);
    }

    private void updateAnalysisInfoPopup() {
        AnalysisBeanSet analysisBeanSet = AnalysisView_RT.getAnalysisBeanSet();

        // The icon follows the bean set mode, and the table is cleared before each rebuild so rows
        // are not duplicated across calls.
        analysisInfoPopup.setIcon(analysisBeanSet.mode);
        //普通模式
        if (analysisBeanSet.mode == 0) {
            analysisInfoPopup.clear();
            for (int i = 0; i < analysisBeanSet.BeanList.size(); i++) {
                AnalysisBean bean = analysisBeanSet.BeanList.get(i);
                boolean isFocus = false;
                // A row is marked focused when its name equals the focused bean's name. Empty
                // beans show "--" in the max, min and average columns.
                if (analysisBeanSet.FocusBean != null && Objects.equals(bean.name, analysisBeanSet.FocusBean.name)) {
                    isFocus = true;
                }

                if (bean.isNone()) {    //空模式
                    analysisInfoPopup.addItem(bean.name, "--", "--", "--", isFocus);
                } else {
                    analysisInfoPopup.addItem(bean.name, bean.getMaxPoint().TAG, bean.getMinPoint().TAG, bean.getAvgStr(), isFocus);
                }
            }
        } else if (analysisBeanSet.mode == 1) {
            //比较模式
            analysisInfoPopup.clear();
            for (int j = 0; j < analysisBeanSet.CompareList.size(); j++) {
                CompareBean bean = analysisBeanSet.CompareList.get(j);
                // In comparison mode a row is focused when its name contains the focused bean's
                // name. Only comparisons holding at least two beans are listed.
                boolean isFocus = analysisBeanSet.FocusBean != null && bean.getName().contains(analysisBeanSet.FocusBean.name);

                if(bean.getBeanSize() >= 2){
                    analysisInfoPopup.addItem(bean.getName(),bean.getMax(),bean.getMin(),bean.getAvg(), isFocus);
                }
            }
        }
    }

    private void initSaveConfirmDialog(){
        saveConfirmDialog = new ConfirmDialog(mActivity);
        saveConfirmDialog.setMessage(mContext.getString(R.string.ut384e_dialog_message_save));
        saveConfirmDialog.setYesBtText(mContext.getString(R.string.ut384e_dialog_bt_yes));
        saveConfirmDialog.setNoBtText(mContext.getString(R.string.ut384e_dialog_bt_no));
        // Only the yes button starts saving, which is handed to the host through onSave.
        saveConfirmDialog.registerYesCallback(() -> {
            saveCapture();
        });
    }

    private void showDeleteConfirmDialog(boolean show){
        ConfirmDialog deleteConfirmDialog = new ConfirmDialog(mActivity);
        deleteConfirmDialog.setMessage(mContext.getString(R.string.ut384e_dialog_message_delete));
        deleteConfirmDialog.setYesBtText(mContext.getString(R.string.ut384e_dialog_bt_yes));
        deleteConfirmDialog.setNoBtText(mContext.getString(R.string.ut384e_dialog_bt_no));
        // Confirming always clears the comparison list. It then removes the focused bean if there
        // is one, or every bean otherwise, repaints and rebuilds the info table.
        deleteConfirmDialog.registerYesCallback(() -> {
            AnalysisView_RT.getAnalysisBeanSet().CompareList.clear();        //清空 CompareList
            if(AnalysisView_RT.getAnalysisBeanSet().FocusBean != null){
                AnalysisView_RT.getAnalysisBeanSet().removeBeanByFocus();
            }else{
                AnalysisView_RT.getAnalysisBeanSet().clearBean();
            }
            AnalysisView_RT.postInvalidate();

            updateAnalysisInfoPopup();
        });

        if(show) deleteConfirmDialog.show();
    }

    private void showViewModeByType(){
        // UT384E keeps only parameter buttons 1 and 3. It also hides the MIX and Channel_2 light
        // modes, palette entries 8 to 10 and tools 5 to 7, and turns off palette bar flipping.
        if(DeviceType.UT384E == deviceType){
            mViewList_Parameter.get(1).setVisibility(View.GONE);
            mViewList_Parameter.get(3).setVisibility(View.GONE);
            mViewList_Parameter.get(4).setVisibility(View.GONE);
            mViewList_Parameter.get(5).setVisibility(View.GONE);
            mViewList_Parameter.get(6).setVisibility(View.GONE);
            mViewList_Parameter.get(7).setVisibility(View.GONE);

            mViewList_LightMode.get(2).setVisibility(View.GONE);
            mViewList_LightMode.get(5).setVisibility(View.GONE);

            mViewList_Palette.get(7).setVisibility(View.GONE);
            mViewList_Palette.get(8).setVisibility(View.GONE);
            mViewList_Palette.get(9).setVisibility(View.GONE);

            mViewList_Tool.get(4).setVisibility(View.GONE);
            mViewList_Tool.get(5).setVisibility(View.GONE);
            mViewList_Tool.get(6).setVisibility(View.GONE);

            mPaletteBar.enableFlip(false);
        }
    }

    /**
     * Redraw requests from the panels, the palette bar and the overlay all go through here to the
     * host's onUpdateMap.
     */
    private void update_AllMap() {
        if(mImgEditViewCall != null) mImgEditViewCall.onUpdateMap();
    }

    private void saveCapture(){
        if(mImgEditViewCall != null) mImgEditViewCall.onSave();
    }

    public void setTitle(String title){
        tv_title.setText(title);
    }

    /**
     * Closes the popups, and the analysis info popup also gets cleanupPopup. Each is checked for
     * null, so this works even if initOtherView never ran.
     */
    public void onDestroy() {
        //analysisInfoPopup
        if (analysisInfoPopup != null) {
            analysisInfoPopup.dismiss();
            analysisInfoPopup.cleanupPopup();
        }

        if (parameterPickerPopup != null) parameterPickerPopup.dismiss();
        if (palettePickerPopup != null) palettePickerPopup.dismiss();
        if (tempInfoPopup != null) tempInfoPopup.dismiss();
    }

    /**
     * May be set at any time, since each use of the callback checks for null.
     */
    public void setImgEditViewCall(ImgEditViewCall imgEditViewCall){
        this.mImgEditViewCall = imgEditViewCall;
    }

    void checkChannel2Mode(){

    }

    @Override
    public boolean updateTheme() {
        return false;
    }
}
