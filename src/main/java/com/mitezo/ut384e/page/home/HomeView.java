/*
 * Builds and drives the live-view screen: initView inflates the layout and gathers the toolbar,
 * temperature-mode, light-mode, tool, palette and parameter buttons into six lists whose order
 * follows their numbered ids. The constructor then wires the buttons, sizes the image frame and
 * hides items per device type. Each group keeps its own focus index: a tap toggles that index, and
 * a matching check method redraws the icons from it and pushes the state to the palette bar, the
 * analysis layout and the popups. FocusIndex, set from the top toolbar, decides which sub-panel is
 * visible and which popups stay open, and checkScrollViewVisible reruns the check method of all
 * five groups whenever it changes. User choices leave through the HomeViewCall listener, and the
 * connection manager's DataBean and TempMath_384E are read on demand for units, parameters and
 * temperature bounds.
 */
package com.mitezo.ut384e.page.home;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.mybasemodule.mView.MyImageView;
import com.example.mybasemodule.utils.other.DebugLog;
import com.example.mybasemodule.utils.other.ScreenUtils;
import com.example.mybasemodule.utils.popup.AnalysisInfoPopup;
import com.example.mybasemodule.utils.popup.ConfirmDialog;
import com.example.mybasemodule.utils.popup.SmartMeterPopup;
import com.example.mybasemodule.utils.popup.TempInfoPopup;
import com.example.mybasemodule.utils.widget.HorizontalWheelPicker.HorizontalPickerView_TextItem;
import com.mitezo.ut384e.R;
import com.mitezo.ut384e.bean.AnalysisBean;
import com.mitezo.ut384e.bean.AnalysisBeanSet;
import com.mitezo.ut384e.bean.CompareBean;
import com.mitezo.ut384e.bean.DataBean;
import com.mitezo.ut384e.bean.constant.CaptureMode;
import com.mitezo.ut384e.bean.constant.LightMode;
import com.mitezo.ut384e.bean.constant.ProjectionMode;
import com.mitezo.ut384e.bean.constant.TempMode;
import com.mitezo.ut384e.bean.json.ParameterSetting;
import com.mitezo.ut384e.config.DeviceConfig;
import com.mitezo.ut384e.config.DeviceType;
import com.mitezo.ut384e.connect.HomeConnectMgr;
import com.mitezo.ut384e.util.MKV;
import com.mitezo.ut384e.util.MyStrUtils;
import com.mitezo.ut384e.util.PalettesRGB888;
import com.mitezo.ut384e.util.ParameterUtils;
import com.mitezo.ut384e.util.TempMath_384E;
import com.mitezo.ut384e.util.picker.PalettePickerPopup;
import com.mitezo.ut384e.widget.AnalysisLayout;
import com.mitezo.ut384e.widget.BaseWidget;
import com.mitezo.ut384e.widget.PaletteBar;
import com.mitezo.ut384e.widget.ParameterPickerPopup;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class HomeView extends BaseWidget {
    //主view
    MyImageView iv_main_View;
    /**
     * The public buttons are exposed so the host can read or change them directly; back, capture,
     * setting and album taps are still routed through mHomeViewCall by bindClick.
     */
    public ImageButton ib_ActRT_Back;
    public ImageButton ib_capture;  //拍照按钮
    public ImageButton ib_changeMode;
    public ImageButton ib_toImageAlbum;
    AnalysisLayout mAnalysisView_RT;
    TextView tv_ActRt_delayText;
    public ImageButton ib_ActRT_setting;
    FrameLayout fl_ActRT;
    PaletteBar paletteBar;

    //ImageView大小
    int ImgView_W;
    /**
     * Both sizes are written only by updateTheme. The width equals the screen width and the height
     * keeps the DeviceConfig aspect ratio, so they read 0 until updateTheme has run.
     */
    int ImgView_H;


    //其它popup
    AnalysisInfoPopup analysisInfoPopup;
    /**
     * Created once in initView and dismissed in onDestroy; the analysis popup is refilled by
     * updateAnalysisInfoPopup, and the temperature popup is opened alongside the palette picker
     * for palette items 8 to 10.
     */
    SmartMeterPopup smartMeterPopup;
    TempInfoPopup tempInfoPopup;

    /**
     * Created lazily by initParameterPicker, and only once a DataBean exists, so it can stay null
     * for the life of the view; every use checks for null first.
     */
    ParameterPickerPopup mParameterPickerPopup;//参数编辑窗口

    /**
     * Horizontal picker holding the two capture modes; its callback sets captureMode and swaps the
     * capture icon.
     */
    HorizontalPickerView_TextItem captureModeView;


    //临时变量
    LightMode lightMode=LightMode.IR;
    /**
     * Current temperature-range mode. Tapping the active mode, or the Auto item, returns it to
     * Auto. checkPaletteItemStyle also writes it directly (Up, Down, Center) without redrawing the
     * mode icons.
     */
    TempMode tempMode=TempMode.Auto;
    /**
     * CaptureMode value chosen in the picker callback and passed to onCaptureClick; it stays at
     * the int default until that callback runs.
     */
    int captureMode;


    //焦点索引
    int FocusIndex = 0;
    /**
     * Selected item of the analysis-tool strip, 1 to 8, or 0 for none. Items 1 to 4 add a shape
     * and drop straight back to 0, so only 5 to 8 stay selected.
     */
    int FocusIndex_ToolItem = 0;
    /**
     * One-based index of the chosen palette, 1 to 10. Item 4 is the default and the fallback when
     * the active item is tapped again. Palette maps are requested with this value minus 1.
     */
    public int FocusIndex_PaletteItem=4;
    /**
     * Selected parameter item, 1 to 8, or 0 for none; it picks which key checkParameterItemStyle
     * opens in the parameter picker.
     */
    int FocusIndex_ParameterItem=0;


    //按钮列表
    List<ImageButton> mViewList_toolBar; //toolbar列表
    /**
     * List index i holds the button with id suffix i+1, and the check methods address buttons by
     * that index. Reordering the adds in initView therefore changes which icon and which behavior
     * a position gets.
     */
    List<ImageButton> mViewList_tmpMode; //温度模式列表
    List<ImageButton> mViewList_LightMode; //光源模式列表
    List<ImageButton> mViewList_Tool; //工具列表
    List<ImageButton> mViewList_Palette; //调色板列表
    List<ImageButton> mViewList_Parameter; //参数列表

    /**
     * Read once when the field is initialized, so a later change to DeviceConfig.deviceType does
     * not reach this view.
     */
    DeviceType deviceType=DeviceConfig.deviceType;

    ProjectionMode projectionMode =ProjectionMode.Bilateral;
    PalettePickerPopup palettePickerPopup;
    /**
     * Instance used by updatePaletteBar_Ui through getPaletteMap2; the first palette map in
     * bindClick comes from the static getPaletteMap instead.
     */
    PalettesRGB888 palettesRGB888=new PalettesRGB888();
    /**
     * bindClick, updateTheme and showViewModeByType all dereference the lists and views that
     * initView fills. They rely on those being set by the time the constructor body runs, and
     * bindClick must come first so the listeners exist before items are hidden.
     */
    public HomeView(Context context, Activity activity) {super(context, activity);
        bindClick();//绑定点击事件
        updateTheme();
        showViewModeByType();

    }




    @Override
    protected View initView() {

        // Inflated with a null parent, so the root has no layout params until the base class
        // attaches it; every findViewById below searches this tree.
        View rootV =View.inflate(mContext,R.layout.ut384e_home,null);

        fl_ActRT= rootV.findViewById(R.id.fl_ActRT);
        iv_main_View= rootV.findViewById(R.id.iv_main_View);
        ib_ActRT_Back=rootV.findViewById(R.id.ib_ActRT_Back);
        ib_capture=rootV.findViewById(R.id.ib_capture);
        ib_changeMode=rootV.findViewById(R.id.ib_changeMode);
        ib_toImageAlbum=rootV.findViewById(R.id.ib_toImageAlbum);
        mAnalysisView_RT=rootV.findViewById(R.id.AnalysisView_RT);
        paletteBar=rootV.findViewById(R.id.paletteBar);
        captureModeView=rootV.findViewById(R.id.captureModeView);//拍照模式图标
        ib_ActRT_setting=rootV.findViewById(R.id.ib_ActRT_setting);
        tv_ActRt_delayText=rootV.findViewById(R.id.tv_ActRt_delayText);

        // Fresh lists on each call; they must exist before bindClick iterates them and before
        // initTempInfoPopup reads the first palette button.
        mViewList_toolBar =new ArrayList<>();
        mViewList_tmpMode =new ArrayList<>();
        mViewList_LightMode =new ArrayList<>();
        mViewList_Tool =new ArrayList<>();
        mViewList_Palette =new ArrayList<>();
        mViewList_Parameter =new ArrayList<>();


        //toolBar
        ImageButton ib_toolBarItem_1=rootV.findViewById(R.id.ib_toolBarItem_1);
        // Five toolbar buttons; FocusIndex 1 to 5 maps to list index 0 to 4 in checkToolBarStyle.
        mViewList_toolBar.add(ib_toolBarItem_1);
        ImageButton ib_toolBarItem_2=rootV.findViewById(R.id.ib_toolBarItem_2);
        mViewList_toolBar.add(ib_toolBarItem_2);
        ImageButton ib_toolBarItem_3=rootV.findViewById(R.id.ib_toolBarItem_3);
        mViewList_toolBar.add(ib_toolBarItem_3);
        ImageButton ib_toolBarItem_4=rootV.findViewById(R.id.ib_toolBarItem_4);
        mViewList_toolBar.add(ib_toolBarItem_4);
        ImageButton ib_toolBarItem_5=rootV.findViewById(R.id.ib_toolBarItem_5);
        mViewList_toolBar.add(ib_toolBarItem_5);


        //温度模式
        ImageButton ib_tmpMode_item_1=rootV.findViewById(R.id.ib_tmpMode_item_1);
        // Six temperature-mode buttons, in the order Auto, Manual, Touch, Up, Down, Center used by
        // onTmpModeItemClick.
        mViewList_tmpMode.add(ib_tmpMode_item_1);
        ImageButton ib_tmpMode_item_2=rootV.findViewById(R.id.ib_tmpMode_item_2);
        mViewList_tmpMode.add(ib_tmpMode_item_2);
        ImageButton ib_tmpMode_item_3=rootV.findViewById(R.id.ib_tmpMode_item_3);
        mViewList_tmpMode.add(ib_tmpMode_item_3);
        ImageButton ib_tmpMode_item_4=rootV.findViewById(R.id.ib_tmpMode_item_4);
        mViewList_tmpMode.add(ib_tmpMode_item_4);
        ImageButton ib_tmpMode_item_5=rootV.findViewById(R.id.ib_tmpMode_item_5);
        mViewList_tmpMode.add(ib_tmpMode_item_5);
        ImageButton ib_tmpMode_item_6=rootV.findViewById(R.id.ib_tmpMode_item_6);
        mViewList_tmpMode.add(ib_tmpMode_item_6);


        //光源选择
        ImageButton ib_LightMode_item_1=rootV.findViewById(R.id.ib_LightMode_item_1);
        // Six light-mode buttons, in the order IR, VI, MIX, T_MIX, PIP, Channel_2 used by
        // onLightModeItemClick.
        mViewList_LightMode.add(ib_LightMode_item_1);
        ImageButton ib_LightMode_item_2=rootV.findViewById(R.id.ib_LightMode_item_2);
        mViewList_LightMode.add(ib_LightMode_item_2);
        ImageButton ib_LightMode_item_3=rootV.findViewById(R.id.ib_LightMode_item_3);
        mViewList_LightMode.add(ib_LightMode_item_3);
        ImageButton ib_LightMode_item_4=rootV.findViewById(R.id.ib_LightMode_item_4);
        mViewList_LightMode.add(ib_LightMode_item_4);
        ImageButton ib_LightMode_item_5=rootV.findViewById(R.id.ib_LightMode_item_5);
        mViewList_LightMode.add(ib_LightMode_item_5);
        ImageButton ib_LightMode_item_6=rootV.findViewById(R.id.ib_LightMode_item_6);
        mViewList_LightMode.add(ib_LightMode_item_6);


        //工具选项卡
        ImageButton ib_tool_item_1= rootV.findViewById(R.id.ib_tool_item_1);
        // Nine tool buttons: items 1 to 8 set FocusIndex_ToolItem, and item 9 opens the delete
        // confirmation instead of selecting anything.
        mViewList_Tool.add(ib_tool_item_1);
        ImageButton ib_tool_item_2=rootV.findViewById(R.id.ib_tool_item_2);
        mViewList_Tool.add(ib_tool_item_2);
        ImageButton ib_tool_item_3=rootV.findViewById(R.id.ib_tool_item_3);
        mViewList_Tool.add(ib_tool_item_3);
        ImageButton ib_tool_item_4=rootV.findViewById(R.id.ib_tool_item_4);
        mViewList_Tool.add(ib_tool_item_4);
        ImageButton ib_tool_item_5=rootV.findViewById(R.id.ib_tool_item_5);
        mViewList_Tool.add(ib_tool_item_5);
        ImageButton ib_tool_item_6=rootV.findViewById(R.id.ib_tool_item_6);
        mViewList_Tool.add(ib_tool_item_6);
        ImageButton ib_tool_item_7=rootV.findViewById(R.id.ib_tool_item_7);
        mViewList_Tool.add(ib_tool_item_7);
        ImageButton ib_tool_item_8=rootV.findViewById(R.id.ib_tool_item_8);
        mViewList_Tool.add(ib_tool_item_8);
        ImageButton ib_tool_item_9=rootV.findViewById(R.id.ib_tool_item_9);
        mViewList_Tool.add(ib_tool_item_9);


        //调色板列表
        ImageButton ib_PaletteItem_1=rootV.findViewById(R.id.ib_PaletteItem_1);
        // Ten palette buttons. The first is also the anchor view for the palette picker, both in
        // checkPaletteItemStyle and in the callback registered by initTempInfoPopup.
        mViewList_Palette.add(ib_PaletteItem_1);
        ImageButton ib_PaletteItem_2=rootV.findViewById(R.id.ib_PaletteItem_2);
        mViewList_Palette.add(ib_PaletteItem_2);
        ImageButton ib_PaletteItem_3=rootV.findViewById(R.id.ib_PaletteItem_3);
        mViewList_Palette.add(ib_PaletteItem_3);
        ImageButton ib_PaletteItem_4=rootV.findViewById(R.id.ib_PaletteItem_4);
        mViewList_Palette.add(ib_PaletteItem_4);
        ImageButton ib_PaletteItem_5=rootV.findViewById(R.id.ib_PaletteItem_5);
        mViewList_Palette.add(ib_PaletteItem_5);
        ImageButton ib_PaletteItem_6=rootV.findViewById(R.id.ib_PaletteItem_6);
        mViewList_Palette.add(ib_PaletteItem_6);
        ImageButton ib_PaletteItem_7=rootV.findViewById(R.id.ib_PaletteItem_7);
        mViewList_Palette.add(ib_PaletteItem_7);
        ImageButton ib_PaletteItem_8=rootV.findViewById(R.id.ib_PaletteItem_8);
        mViewList_Palette.add(ib_PaletteItem_8);
        ImageButton ib_PaletteItem_9=rootV.findViewById(R.id.ib_PaletteItem_9);
        mViewList_Palette.add(ib_PaletteItem_9);
        ImageButton ib_PaletteItem_10=rootV.findViewById(R.id.ib_PaletteItem_10);
        mViewList_Palette.add(ib_PaletteItem_10);


        //参数选择列表
        ImageButton ib_parameter_item_1=rootV.findViewById(R.id.ib_parameter_item_1);
        // Eight parameter buttons; each opens the parameter picker with its own key while the
        // parameter panel is open.
        mViewList_Parameter.add(ib_parameter_item_1);
        ImageButton ib_parameter_item_2=rootV.findViewById(R.id.ib_parameter_item_2);
        mViewList_Parameter.add(ib_parameter_item_2);
        ImageButton ib_parameter_item_3=rootV.findViewById(R.id.ib_parameter_item_3);
        mViewList_Parameter.add(ib_parameter_item_3);
        ImageButton ib_parameter_item_4=rootV.findViewById(R.id.ib_parameter_item_4);
        mViewList_Parameter.add(ib_parameter_item_4);
        ImageButton ib_parameter_item_5=rootV.findViewById(R.id.ib_parameter_item_5);
        mViewList_Parameter.add(ib_parameter_item_5);
        ImageButton ib_parameter_item_6=rootV.findViewById(R.id.ib_parameter_item_6);
        mViewList_Parameter.add(ib_parameter_item_6);
        ImageButton ib_parameter_item_7=rootV.findViewById(R.id.ib_parameter_item_7);
        mViewList_Parameter.add(ib_parameter_item_7);
        ImageButton ib_parameter_item_8=rootV.findViewById(R.id.ib_parameter_item_8);
        mViewList_Parameter.add(ib_parameter_item_8);


        // initTempInfoPopup has to come after the palette list is filled, because it captures the
        // first palette button as its anchor.
        analysisInfoPopup=new AnalysisInfoPopup(mContext);
        smartMeterPopup=new SmartMeterPopup(mContext);
        initTempInfoPopup();
        initPalettePickerPopup();
        initCaptureModeView();

        //延迟显示分析信息弹窗
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                try {
                    // A finishing activity cannot host a new popup window; any exception from show
                    // is printed and the popup stays hidden.
                    if(!mActivity.isFinishing()) analysisInfoPopup.show(rootV);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        },500);


        return rootV;
    }


    @Override
    public boolean updateTheme() {
        //以屏幕宽为准，根据比例确定高
        int ScreenW= ScreenUtils.getScreenWidth(mContext);
        // Before the first connection DeviceConfig still holds the 640 sizes; take the profile of its type.
        if (deviceType==DeviceType.UT384E) DeviceConfig.setUT384E();
        ImgView_W=ScreenW;
        // The multiply happens before the divide, so integer math keeps precision. For example,
        // with a screen 1080 px wide and a 256 by 192 profile, 1080*192 = 207360 and 207360/256 =
        // 810 px high.
        ImgView_H=ImgView_W* DeviceConfig.HEIGHT/ DeviceConfig.WIDTH;

        // LinearLayout params imply that the frame's parent is a LinearLayout. The method always
        // returns false after resizing.
        LinearLayout.LayoutParams params  = new LinearLayout.LayoutParams(ImgView_W,ImgView_H);
        fl_ActRT.setLayoutParams(params);
        return false;
    }

    /**
     * Each popup is checked for null because the parameter picker may never have been created. One
     * try covers all five dismisses, so an exception stops the remaining ones and is only printed.
     */
    public void onDestroy() {
        try {
            if (palettePickerPopup!=null) palettePickerPopup.dismiss();
            if (analysisInfoPopup!=null) analysisInfoPopup.dismiss();
            if (tempInfoPopup!=null) tempInfoPopup.dismiss();
            if (mParameterPickerPopup!=null) mParameterPickerPopup.dismiss();
            if (smartMeterPopup!=null) smartMeterPopup.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public AnalysisLayout getmAnalysisView_RT() {return mAnalysisView_RT;}

    public PaletteBar getPaletteBar() {return paletteBar;}

    public MyImageView getIv_main_View() { return iv_main_View; }

    /**
     * Valid only after updateTheme has run, which the constructor does once.
     */
    public int getImgView_W() {return ImgView_W;}

    public int getImgView_H() { return ImgView_H; }


    //根据设备型号，显示模式
    private void showViewModeByType(){
        // For UT384E, only parameter items 1 and 3 remain; light items 3 (MIX) and 6 (Channel_2),
        // palette items 8 to 10 and tools 5 to 7 are hidden. The mode button is hidden and
        // palette-bar flipping is turned off. Hidden palette items 8 to 10 are the ones that open
        // the range pickers.
        if (DeviceType.UT384E==deviceType){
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

           // checkToolItemStyle sets tool 5's visibility again on every call, so it stays hidden
           // for UT384E and shows for UT384X regardless of this line.
           mViewList_Tool.get(4).setVisibility(View.GONE);
           mViewList_Tool.get(5).setVisibility(View.GONE);
           mViewList_Tool.get(6).setVisibility(View.GONE);

           ib_changeMode.setVisibility(View.GONE);

           paletteBar.enableFlip(false);

        }

    }




    private void initParameterPicker(){
        // Null until a device has delivered data; in that case nothing is built, and the next
        // checkParameterItemStyle call tries again.
        DataBean dataBean=HomeConnectMgr.getInstance().getDataBean();
        // Built once, and only when a DataBean exists. checkParameterItemStyle calls show or
        // dismiss on it right after this, once it exists.
        if (mParameterPickerPopup==null&&dataBean!=null){
            mParameterPickerPopup=new ParameterPickerPopup(mActivity,dataBean.getParameterSetting(),new ParameterUtils());
            // The callback reads parameters from the DataBean captured when the popup was built,
            // not from a fresh getDataBean call, and forwards them through onParamChange.
            mParameterPickerPopup.registerCallback(()->{
                try {
                    ParameterSetting parameterSetting=dataBean.getParameterSetting();
                    // A null setting is logged and dropped, so the listener is not notified for
                    // that edit.
                    if (parameterSetting==null){
                        Log.e("xx", ">>>>>>>>>initParameterPicker: parameterSetting null!");
                        return;
                    }

                    onParamChange(parameterSetting);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

        }

    }

    //初始化拍照模式View和回调处理
    private void initCaptureModeView() {
        // Clearing first keeps the picker at exactly two items if this is ever called again.
        captureModeView.clearItem();
        captureModeView.addItem(mContext.getString(R.string.ut384e_main_mode_bar_2));
        captureModeView.addItem(mContext.getString(R.string.ut384e_main_mode_bar_3));
        // Index 0 maps to Normal, 1 to Record, and any other index falls back to Normal; the
        // chosen mode is stored for the next capture tap and then forwarded.
        captureModeView.registerCallback(index -> {
            if (index==0) captureMode= CaptureMode.Mode_Normal;
            else if (index==1) captureMode=CaptureMode.Mode_Record;
            else captureMode=CaptureMode.Mode_Normal;

            DebugLog.d("拍照模式:"+index+"_"+captureMode);

            if (captureMode == CaptureMode.Mode_Normal) {
                ib_capture.setImageResource(com.example.mybasemodule.R.drawable.ic_pz_1);
            } else if (captureMode == CaptureMode.Mode_Record) {
                ib_capture.setImageResource(com.example.mybasemodule.R.drawable.ic_pz_1);
            } else {
                ib_capture.setImageResource(com.example.mybasemodule.R.drawable.ic_pz_1);
            }

            // Runs after the icon swap, so the listener sees the same captureMode that the capture
            // button will send.
            onCaptureModeChange(captureMode);

        });
        // Selects the first item, Normal, as the starting mode.
        captureModeView.setItemIndex(0);



    }



    //绑定事件
    private void bindClick(){

        // Every button in a group shares one handler, which tells the buttons apart by view id.
        for (ImageButton view:mViewList_toolBar){
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onToolBarItemClick(v);

                }
            });
        }

        for (ImageButton view:mViewList_tmpMode){
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTmpModeItemClick(v);

                }
            });
        }

        for (ImageButton view:mViewList_LightMode){
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onLightModeItemClick(v);

                }
            });
        }

        for (ImageButton view:mViewList_Tool){
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onToolItemClick(v);

                }
            });
        }


        for (ImageButton view:mViewList_Palette){
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onPaletteItemClick(v);

                }
            });
        }

        for (ImageButton view:mViewList_Parameter){
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onParameterItemClick(v);

                }
            });
        }



        ib_toImageAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mHomeViewCall!=null) mHomeViewCall.onClick_toImageAlbum();

            }
        });

        // Unlike the other callbacks, there is no null check here, so setHomeViewCall must have
        // been called before the first capture tap.
        ib_capture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mHomeViewCall.onCaptureClick(captureMode);
            }
        });



        //初始化调色板
        paletteBar.setPaletteMap(PalettesRGB888.getPaletteMap(FocusIndex_PaletteItem-1,255,0,paletteBar.isFlip()));
        // posUp and posDown are fractions of the bar. The upper label is max minus difference
        // times posUp; the lower label is min plus difference times (1 - posDown). With max 40,
        // min 20, difference 20, posUp 0.25 and posDown 0.75, the labels read 35 and 25. The
        // colors are rebuilt even when no TempMath_384E is available yet.
        paletteBar.setPaletteChangListener((posUp,posDown)->{

           TempMath_384E tempMath384E= HomeConnectMgr.getInstance().getTempMath384E();
           if (tempMath384E==null){
               DebugLog.d("tempMath384E==null");
           }else {
               paletteBar.setPaletteStr_Up(MyStrUtils.getTempStr(tempMath384E.getMaxValue()- tempMath384E.getDifValue()*posUp, MKV.Unit));
               paletteBar.setPaletteStr_Down(MyStrUtils.getTempStr(tempMath384E.getMinValue()+tempMath384E.getDifValue()*(1-posDown),MKV.Unit));
           }
            updatePaletteBar_Ui();

        });



        // Any temperature update from the analysis layout rebuilds the analysis popup rows.
        mAnalysisView_RT.setUpdateTempListener(mode -> updateAnalysisInfoPopup());

        // PIP rectangle changes from dragging go straight to the listener; dragging is enabled
        // only by checkLightModeItemStyle.
        mAnalysisView_RT.setPipSizeListener(new AnalysisLayout.OnPipSizeListener() {
            @Override
            public void onPipChang(int PipX, int PipY, int PipW, int PipH) {
                onPipChange(PipX,PipY,PipW,PipH);
            }
        });



        ib_ActRT_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mHomeViewCall!=null) mHomeViewCall.onSettingClick();
            }
        });


        ib_ActRT_Back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mHomeViewCall!=null) mHomeViewCall.onBackClick();
            }
        });






    }



    //点击事件回调区域--------------------------------------------------------------
    public void onTmpModeItemClick(View v){
        int iid=v.getId();
        // Each item toggles: selecting another mode switches to it, and tapping the active one
        // returns to Auto; Auto tapped again stays Auto. An unknown id leaves the mode as is but
        // still restyles.
        if (iid == R.id.ib_tmpMode_item_1){
            if (tempMode!=TempMode.Auto){
                tempMode=TempMode.Auto;
            }else {
                tempMode=TempMode.Auto;
            }

        }else if (iid== R.id.ib_tmpMode_item_2){
            if (tempMode!=TempMode.Manual){
                tempMode=TempMode.Manual;
            }else {
                tempMode=TempMode.Auto;
            }

        }else if (iid == R.id.ib_tmpMode_item_3){
            if (tempMode!=TempMode.Touch){
                tempMode=TempMode.Touch;
            }else {
                tempMode=TempMode.Auto;
            }

        }else if (iid == R.id.ib_tmpMode_item_4){
            if (tempMode!=TempMode.Up){
                tempMode=TempMode.Up;
            }else {
                tempMode=TempMode.Auto;
            }

        }else if (iid == R.id.ib_tmpMode_item_5){
            if (tempMode!=TempMode.Down){
                tempMode=TempMode.Down;
            }else {
                tempMode=TempMode.Auto;
            }

        }else if (iid == R.id.ib_tmpMode_item_6){
            if (tempMode!=TempMode.Center){
                tempMode=  TempMode.Center;
            }else {
                tempMode=TempMode.Auto;
            }

        }
        checkTmpModeItemStyle();
    }

    void checkTmpModeItemStyle(){
        // All six icons are reset to the plain drawable before one is highlighted, so exactly one
        // shows as active.
        mViewList_tmpMode.get(0).setImageResource(com.example.mybasemodule.R.drawable.ic_tmp_mode1_);
        mViewList_tmpMode.get(1).setImageResource(com.example.mybasemodule.R.drawable.ic_tmp_mode2_);
        mViewList_tmpMode.get(2).setImageResource(com.example.mybasemodule.R.drawable.ic_tmp_mode3_);
        mViewList_tmpMode.get(3).setImageResource(com.example.mybasemodule.R.drawable.ic_tmp_mode4_);
        mViewList_tmpMode.get(4).setImageResource(com.example.mybasemodule.R.drawable.ic_tmp_mode5_);
        mViewList_tmpMode.get(5).setImageResource(com.example.mybasemodule.R.drawable.ic_tmp_mode6_);


        if (tempMode==TempMode.Auto){
            mViewList_tmpMode.get(0).setImageResource(com.example.mybasemodule.R.drawable.ic_tmp_mode1_enable);
        }else if (tempMode==TempMode.Manual){
            mViewList_tmpMode.get(1).setImageResource(com.example.mybasemodule.R.drawable.ic_tmp_mode2_enable);
        }else if (tempMode==TempMode.Touch){
            mViewList_tmpMode.get(2).setImageResource(com.example.mybasemodule.R.drawable.ic_tmp_mode3_enable);
        }else if (tempMode==TempMode.Up){
            mViewList_tmpMode.get(3).setImageResource(com.example.mybasemodule.R.drawable.ic_tmp_mode4_enable);
        }else if (tempMode==TempMode.Down){
            mViewList_tmpMode.get(4).setImageResource(com.example.mybasemodule.R.drawable.ic_tmp_mode5_enable);
        }else if (tempMode==TempMode.Center){
            mViewList_tmpMode.get(5).setImageResource(com.example.mybasemodule.R.drawable.ic_tmp_mode6_enable);
        }

        // The Manual button is hidden on every restyle, whatever tempMode holds.
        if(mViewList_tmpMode.get(1).getVisibility()!=View.GONE) mViewList_tmpMode.get(1).setVisibility(View.GONE);
        // Maps tempMode to the palette-bar mode number: Auto 0, Up 1, Down 2, Center 3, Touch 4.
        // Only Auto also resets the markers to 0 and 1, which is the full range. Manual reaches
        // the else branch and gets mode 0 without that reset.
        if (tempMode==TempMode.Auto){
            paletteBar.setTempMode(0);
            paletteBar.setPalettePos_Up(0);
            paletteBar.setPalettePos_Down(1);
        }else if(tempMode==TempMode.Touch){
            paletteBar.setTempMode(4);
        } else if(tempMode==TempMode.Up){
            paletteBar.setTempMode(1);
        }else if(tempMode==TempMode.Down){
            paletteBar.setTempMode(2);
        }else if(tempMode==TempMode.Center){
            paletteBar.setTempMode(3);
        }else {
            paletteBar.setTempMode(0);
        }
    }

    public void onLightModeItemClick(View v){
        int iid=v.getId();
        // Same toggle rule as the temperature modes, with IR as the fallback; an unknown id keeps
        // lightMode but still restyles and notifies.
        if (iid == R.id.ib_LightMode_item_1){
            if (lightMode!=LightMode.IR){
                lightMode=LightMode.IR;
            }else {
                lightMode=LightMode.IR;
            }

        }else if (iid== R.id.ib_LightMode_item_2){
            if (lightMode!=LightMode.VI){
                lightMode=LightMode.VI;
            }else {
                lightMode=LightMode.IR;
            }
        }else if (iid == R.id.ib_LightMode_item_3){
            if (lightMode!=LightMode.MIX){
                lightMode= LightMode.MIX;
            }else {
                lightMode=LightMode.IR;
            }
        }else if (iid == R.id.ib_LightMode_item_4){
            if (lightMode!=LightMode.T_MIX){
                lightMode= LightMode.T_MIX;
            }else {
                lightMode=LightMode.IR;
            }
        }else if (iid == R.id.ib_LightMode_item_5){
            if (lightMode!=LightMode.PIP){
                lightMode=LightMode.PIP;
            }else{
                lightMode=LightMode.IR;
            }
        }else if (iid == R.id.ib_LightMode_item_6){
            if (lightMode!=LightMode.Channel_2){
                lightMode= LightMode.Channel_2;
            }else{
                lightMode=LightMode.IR;
            }
        }

        // The style runs before the listener call, so PIP touch is already enabled or disabled
        // when the listener reacts.
        checkLightModeItemStyle();

        onLightModeChange();

    }

    void checkLightModeItemStyle(){
        // All icons are reset first, then the one matching lightMode is highlighted.
        mViewList_LightMode.get(0).setImageResource(com.example.mybasemodule.R.drawable.ic_light_mode1_);
        mViewList_LightMode.get(1).setImageResource(com.example.mybasemodule.R.drawable.ic_light_mode2_);
        mViewList_LightMode.get(2).setImageResource(com.example.mybasemodule.R.drawable.ic_light_mode3_);
        mViewList_LightMode.get(3).setImageResource(com.example.mybasemodule.R.drawable.ic_light_mode4_);
        mViewList_LightMode.get(4).setImageResource(com.example.mybasemodule.R.drawable.ic_light_mode5_);
        mViewList_LightMode.get(5).setImageResource(com.example.mybasemodule.R.drawable.ic_light_mode6_);

        if (lightMode==LightMode.IR) {mViewList_LightMode.get(0).setImageResource(com.example.mybasemodule.R.drawable.ic_light_mode1_enable);}
        if (lightMode==LightMode.VI) {mViewList_LightMode.get(1).setImageResource(com.example.mybasemodule.R.drawable.ic_light_mode2_enable);}
        if (lightMode==LightMode.MIX) {mViewList_LightMode.get(2).setImageResource(com.example.mybasemodule.R.drawable.ic_light_mode3_enable);}
        if (lightMode==LightMode.T_MIX){ mViewList_LightMode.get(3).setImageResource(com.example.mybasemodule.R.drawable.ic_light_mode4_enable);}
        if(lightMode==LightMode.PIP){ mViewList_LightMode.get(4).setImageResource(com.example.mybasemodule.R.drawable.ic_light_mode5_enable);}
        if (lightMode==LightMode.Channel_2) {mViewList_LightMode.get(5).setImageResource(com.example.mybasemodule.R.drawable.ic_light_mode6_enable); }


        // Dragging the PIP window is allowed only while PIP is active and the light panel
        // (FocusIndex 2) is open. checkScrollViewVisible reruns this on every toolbar change, so
        // leaving the panel turns dragging off.
        mAnalysisView_RT.enablePipTouch((lightMode==LightMode.PIP&&FocusIndex==2));
    }



    void checkChannel2Mode(){

    }



    public void onToolItemClick(View v){
        int iid=v.getId();
        // Tapping the selected item clears it to 0. Item 9 never becomes selected: it resets the
        // index and asks before deleting.
        if (iid == R.id.ib_tool_item_1){
            if (FocusIndex_ToolItem!=1){
                FocusIndex_ToolItem=1;
            }else {
                FocusIndex_ToolItem=0;
            }

        }else if (iid== R.id.ib_tool_item_2){
            if (FocusIndex_ToolItem!=2){
                FocusIndex_ToolItem=2;
            }else {
                FocusIndex_ToolItem=0;
            }

        }else if (iid == R.id.ib_tool_item_3){
            if (FocusIndex_ToolItem!=3){
                FocusIndex_ToolItem=3;
            }else {
                FocusIndex_ToolItem=0;
            }

        }else if (iid == R.id.ib_tool_item_4){
            if (FocusIndex_ToolItem!=4){
                FocusIndex_ToolItem=4;
            }else {
                FocusIndex_ToolItem=0;
            }

        }else if (iid == R.id.ib_tool_item_5){
            if (FocusIndex_ToolItem!=5){
                FocusIndex_ToolItem=5;
            }else {
                FocusIndex_ToolItem=0;
            }

        }else if (iid== R.id.ib_tool_item_6){
            if (FocusIndex_ToolItem!=6){
                FocusIndex_ToolItem=6;
            }else {
                FocusIndex_ToolItem=0;
            }

        }else if (iid== R.id.ib_tool_item_7){
            if (FocusIndex_ToolItem!=7){
                FocusIndex_ToolItem=7;
            }else {
                FocusIndex_ToolItem=0;
            }

        }else if (iid== R.id.ib_tool_item_8){
            if (FocusIndex_ToolItem!=8){
                FocusIndex_ToolItem=8;
            }else {
                FocusIndex_ToolItem=0;
            }

        }else if (iid== R.id.ib_tool_item_9){
            FocusIndex_ToolItem=0;
            showDeleteConfirmDialog();
        }

        // Items 1 to 4 add one new shape of their type and reset the index to 0, so
        // checkToolItemStyle below sees 0 and sets the draw type to null. For example, tapping the
        // rect item adds a Rect bean and leaves no tool highlighted. Item 5 drops the current bean
        // focus and redraws; items 6 to 8 only change the selection.
        if (mAnalysisView_RT!=null){
            switch (FocusIndex_ToolItem){
                case 1:
                    mAnalysisView_RT.addAnalysisBean(AnalysisBean.AnalysisType.Point);
                    FocusIndex_ToolItem=0;
                    break;
                case 2:
                    mAnalysisView_RT.addAnalysisBean(AnalysisBean.AnalysisType.Line);
                    FocusIndex_ToolItem=0;
                    break;
                case 3:
                    mAnalysisView_RT.addAnalysisBean(AnalysisBean.AnalysisType.Rect);
                    FocusIndex_ToolItem=0;
                    break;
                case 4:
                    mAnalysisView_RT.addAnalysisBean(AnalysisBean.AnalysisType.Circle);
                    FocusIndex_ToolItem=0;
                    break;
                case 5:
                    //取消焦点
                    mAnalysisView_RT.getAnalysisBeanSet().cancelFocus();
                    mAnalysisView_RT.postInvalidate();

                    break;
            }
        }
        checkToolItemStyle();
    }

    void checkToolItemStyle(){
        //针对不同型号处理
        if (deviceType==DeviceType.UT384E) mViewList_Tool.get(4).setVisibility(View.GONE);
        else if (deviceType==DeviceType.UT384X) mViewList_Tool.get(4).setVisibility(View.VISIBLE);

        // Each tool icon is highlighted when FocusIndex_ToolItem equals its list index plus 1.
        if (FocusIndex_ToolItem==1) mViewList_Tool.get(0).setImageResource(com.example.mybasemodule.R.drawable.ic_point_enable); else mViewList_Tool.get(0).setImageResource(com.example.mybasemodule.R.drawable.ic_point_);
        if (FocusIndex_ToolItem==2) mViewList_Tool.get(1).setImageResource(com.example.mybasemodule.R.drawable.ic_line_enable); else mViewList_Tool.get(1).setImageResource(com.example.mybasemodule.R.drawable.ic_line_);
        if (FocusIndex_ToolItem==3) mViewList_Tool.get(2).setImageResource(com.example.mybasemodule.R.drawable.ic_rect_enable); else mViewList_Tool.get(2).setImageResource(com.example.mybasemodule.R.drawable.ic_rect_);
        if (FocusIndex_ToolItem==4) mViewList_Tool.get(3).setImageResource(com.example.mybasemodule.R.drawable.ic_circle_enable); else mViewList_Tool.get(3).setImageResource(com.example.mybasemodule.R.drawable.ic_circle_);
        // Whenever tool 5 is not selected, edge drawing on the bean set is switched off, so
        // leaving edge mode ends any drawing in progress.
        if (FocusIndex_ToolItem==5) mViewList_Tool.get(4).setImageResource(com.example.mybasemodule.R.drawable.ic_smart_edge_focus); else{
            mAnalysisView_RT.getAnalysisBeanSet().onDrawingEdge = false;
            mViewList_Tool.get(4).setImageResource(com.example.mybasemodule.R.drawable.ic_smart_edge_);
        }

        if (FocusIndex_ToolItem==6) mViewList_Tool.get(5).setImageResource(com.example.mybasemodule.R.drawable.ic_template1_enable); else mViewList_Tool.get(5).setImageResource(com.example.mybasemodule.R.drawable.ic_template1_);
        if (FocusIndex_ToolItem==7) mViewList_Tool.get(6).setImageResource(com.example.mybasemodule.R.drawable.ic_template2_enable); else mViewList_Tool.get(6).setImageResource(com.example.mybasemodule.R.drawable.ic_template2_);
        if (FocusIndex_ToolItem==8) mViewList_Tool.get(7).setImageResource(com.example.mybasemodule.R.drawable.ic_dbgj_enable); else mViewList_Tool.get(7).setImageResource(com.example.mybasemodule.R.drawable.ic_dbgj_);



        if (mAnalysisView_RT!=null){
            // Sets the type that the analysis layout draws next. Tools 6, 7 and 8 have no shape
            // type and reach the null default.
            switch (FocusIndex_ToolItem){
                case 1:
                    mAnalysisView_RT.setAnalysisType(AnalysisBean.AnalysisType.Point);
                    break;
                case 2:
                    mAnalysisView_RT.setAnalysisType(AnalysisBean.AnalysisType.Line);
                    break;
                case 3:
                    mAnalysisView_RT.setAnalysisType(AnalysisBean.AnalysisType.Rect);
                    break;
                case 4:
                    mAnalysisView_RT.setAnalysisType(AnalysisBean.AnalysisType.Circle);
                    break;
                case 5:
                    mAnalysisView_RT.setAnalysisType(AnalysisBean.AnalysisType.Edge);
                    break;
                default:
                    mAnalysisView_RT.setAnalysisType(null);
            }

            AnalysisBeanSet analysisBeanSet= mAnalysisView_RT.getAnalysisBeanSet();

            //mode 0 标准分析工具，1 对比分析工具
            if (FocusIndex_ToolItem==8) {
                analysisBeanSet.mode =1;
            }
            else {
                analysisBeanSet.mode =0;
            }

            updateAnalysisInfoPopup();
        }

        // Once the bean list holds six or more entries, focus and edge drawing are cleared and the
        // index is reset to 0. The early return skips the scroll adjustment below.
        if(mAnalysisView_RT.getAnalysisBeanSet().BeanList.size()>=6){
            mAnalysisView_RT.getAnalysisBeanSet().FocusBean=null;
            mAnalysisView_RT.getAnalysisBeanSet().onDrawingEdge=false;
            FocusIndex_ToolItem=0;
            return;
        }

        // root is the inflated tree held by BaseWidget; the tool strip's first child is the row
        // whose measured width is the full content width.
        HorizontalScrollView hs_tool= root.findViewById(R.id.hs_tool);
        View ly_tool=hs_tool.getChildAt(0);

        int Tool_width=ly_tool.getMeasuredWidth();
        int Region_width=hs_tool.getWidth();
        // Indices 4 and above scroll to the right end: a 900 px row in a 600 px viewport scrolls
        // to 300. Indices 1 to 3 scroll back to 0, and index 0 leaves the scroll where it was.
        if (FocusIndex_ToolItem>=4){
            hs_tool.scrollTo(Tool_width-Region_width,0);
        }else if (FocusIndex_ToolItem!=0){
            hs_tool.scrollTo(0,0);
        }
    }



    public void onPaletteItemClick(View v){
        int iid=v.getId();
        // Tapping the active palette returns to item 4; item 4 itself cannot be deselected, so
        // some palette is always chosen.
        if (iid == R.id.ib_PaletteItem_1){
            if (FocusIndex_PaletteItem!=1){
                FocusIndex_PaletteItem=1;
            }else {
                FocusIndex_PaletteItem=4;
            }

        }else if (iid== R.id.ib_PaletteItem_2){
            if (FocusIndex_PaletteItem!=2){
                FocusIndex_PaletteItem=2;
            }else {
                FocusIndex_PaletteItem=4;
            }

        }else if (iid == R.id.ib_PaletteItem_3){
            if (FocusIndex_PaletteItem!=3){
                FocusIndex_PaletteItem=3;
            }else {
                FocusIndex_PaletteItem=4;
            }

        }else if (iid == R.id.ib_PaletteItem_4){
            if (FocusIndex_PaletteItem!=4){
                FocusIndex_PaletteItem=4;
            }else {
                FocusIndex_PaletteItem=4;//不能取消
            }
        }else if (iid== R.id.ib_PaletteItem_5){
            if (FocusIndex_PaletteItem!=5){
                FocusIndex_PaletteItem=5;
            }else {
                FocusIndex_PaletteItem=4;
            }

        }else if (iid== R.id.ib_PaletteItem_6){
            if (FocusIndex_PaletteItem!=6){
                FocusIndex_PaletteItem=6;
            }else {
                FocusIndex_PaletteItem=4;
            }

        }else if (iid== R.id.ib_PaletteItem_7){
            if (FocusIndex_PaletteItem!=7){
                FocusIndex_PaletteItem=7;
            }else {
                FocusIndex_PaletteItem=4;
            }

        }else if (iid== R.id.ib_PaletteItem_8){
            if (FocusIndex_PaletteItem!=8){
                FocusIndex_PaletteItem=8;
            }else {
                FocusIndex_PaletteItem=4;
            }

        }else if (iid== R.id.ib_PaletteItem_9){
            if (FocusIndex_PaletteItem!=9){
                FocusIndex_PaletteItem=9;
            }else {
                FocusIndex_PaletteItem=4;
            }

        }else if (iid== R.id.ib_PaletteItem_10){
            if (FocusIndex_PaletteItem!=10){
                FocusIndex_PaletteItem=10;
            }else {
                FocusIndex_PaletteItem=4;
            }

        }

        // Restyle first so the bar's colors are rebuilt before the listener receives the new
        // one-based index.
        checkPaletteItemStyle();
        onPaletteChange();
    }

    void checkPaletteItemStyle(){
        if (FocusIndex_PaletteItem==1) mViewList_Palette.get(0).setImageResource(com.example.mybasemodule.R.drawable.ic_palette1_enable); else mViewList_Palette.get(0).setImageResource(com.example.mybasemodule.R.drawable.ic_palette1_);
        if (FocusIndex_PaletteItem==2) mViewList_Palette.get(1).setImageResource(com.example.mybasemodule.R.drawable.ic_palette2_enable); else mViewList_Palette.get(1).setImageResource(com.example.mybasemodule.R.drawable.ic_palette2_);
        if (FocusIndex_PaletteItem==3) mViewList_Palette.get(2).setImageResource(com.example.mybasemodule.R.drawable.ic_palette3_enable); else mViewList_Palette.get(2).setImageResource(com.example.mybasemodule.R.drawable.ic_palette3_);
        if (FocusIndex_PaletteItem==4) mViewList_Palette.get(3).setImageResource(com.example.mybasemodule.R.drawable.ic_palette4_enable); else mViewList_Palette.get(3).setImageResource(com.example.mybasemodule.R.drawable.ic_palette4_);
        if (FocusIndex_PaletteItem==5) mViewList_Palette.get(4).setImageResource(com.example.mybasemodule.R.drawable.ic_palette5_enable); else mViewList_Palette.get(4).setImageResource(com.example.mybasemodule.R.drawable.ic_palette5_);
        if (FocusIndex_PaletteItem==6) mViewList_Palette.get(5).setImageResource(com.example.mybasemodule.R.drawable.ic_palette6_enable); else mViewList_Palette.get(5).setImageResource(com.example.mybasemodule.R.drawable.ic_palette6_);
        if (FocusIndex_PaletteItem==7) mViewList_Palette.get(6).setImageResource(com.example.mybasemodule.R.drawable.ic_palette7_enable); else mViewList_Palette.get(6).setImageResource(com.example.mybasemodule.R.drawable.ic_palette7_);
        if (FocusIndex_PaletteItem==8) mViewList_Palette.get(7).setImageResource(com.example.mybasemodule.R.drawable.ic_palette8_enable); else mViewList_Palette.get(7).setImageResource(com.example.mybasemodule.R.drawable.ic_palette8_);
        if (FocusIndex_PaletteItem==9) mViewList_Palette.get(8).setImageResource(com.example.mybasemodule.R.drawable.ic_palette9_enable); else mViewList_Palette.get(8).setImageResource(com.example.mybasemodule.R.drawable.ic_palette9_);
        if (FocusIndex_PaletteItem==10) mViewList_Palette.get(9).setImageResource(com.example.mybasemodule.R.drawable.ic_palette10_enable); else mViewList_Palette.get(9).setImageResource(com.example.mybasemodule.R.drawable.ic_palette10_);

        // Needed only for the Center case below, which shows labels in the DataBean unit; it may
        // be null before any data arrives.
        DataBean dataBean=HomeConnectMgr.getInstance().getDataBean();
        updatePaletteBar_Ui();
        // Same button as the first toolbar list entry. Its enabled flag decides whether
        // checkToolBarStyle draws it gray, and that method runs only on toolbar taps.
        ImageButton ib_toolBarItem_1= root.findViewById(R.id.ib_toolBarItem_1);


        // Only while the palette panel (FocusIndex 5) is open do items 8 to 10 take effect. Each
        // sets the bar mode and tempMode, opens the picker and the temperature popup, and disables
        // the temperature-mode button. With min 20, difference 20 and posDown 0.75, item 8 opens
        // the min picker at 20 + 20*0.25 = 25. Any other item re-enables the button, closes both
        // popups and returns the bar to mode 0.
        if (FocusIndex==5){
            TempMath_384E tempMath=mAnalysisView_RT.getTempMath();

            View view=mViewList_Palette.get(0);
            if (FocusIndex_PaletteItem==8){
                paletteBar.setTempMode(1,false);
                tempMode=TempMode.Up;
                palettePickerPopup.show(view,"min",tempMath.getMinValue()+tempMath.getDifValue()*(1-paletteBar.getPalettePos_Down()),tempMath.getMaxValue(),tempMath.getMinValue());
                tempInfoPopup.show(mActivity.getWindow().getDecorView(),ScreenUtils.getScreenWidth(mActivity));
                tempInfoPopup.setMode(1);
                ib_toolBarItem_1.setEnabled(false);
            }else if (FocusIndex_PaletteItem==9){
                paletteBar.setTempMode(2,false);
                tempMode=TempMode.Down;
                // The max picker starts at the upper marker: max 40, difference 20 and posUp 0.25
                // give 35.
                palettePickerPopup.show(view,"max",tempMath.getMaxValue()- tempMath.getDifValue()*paletteBar.getPalettePos_Up(),tempMath.getMaxValue(),tempMath.getMinValue());
                tempInfoPopup.show(mActivity.getWindow().getDecorView(),ScreenUtils.getScreenWidth(mActivity));
                tempInfoPopup.setMode(2);
                ib_toolBarItem_1.setEnabled(false);
            }else if (FocusIndex_PaletteItem==10){
                paletteBar.setTempMode(3,false);
                tempMode=TempMode.Center;
                palettePickerPopup.show(view,"min",tempMath.getMinValue()+tempMath.getDifValue()*(1-paletteBar.getPalettePos_Down()),tempMath.getMaxValue(),tempMath.getMinValue());
                tempInfoPopup.show(mActivity.getWindow().getDecorView(),ScreenUtils.getScreenWidth(mActivity));
                tempInfoPopup.setMode(3);
                // Center mode also shows the full min and max, when a DataBean supplies the unit.
                if (dataBean!=null) {
                    // getTempStr formats the full range in the DataBean unit; without a DataBean,
                    // the popup keeps whatever text it had.
                    tempInfoPopup.setText_1(MyStrUtils.getTempStr(tempMath.getMinValue(), dataBean.getUnit()));
                    tempInfoPopup.setText_2(MyStrUtils.getTempStr(tempMath.getMaxValue(), dataBean.getUnit()));
                }
                ib_toolBarItem_1.setEnabled(false);
            }else {
                ib_toolBarItem_1.setEnabled(true);
                palettePickerPopup.dismiss();
                tempInfoPopup.dismiss();
                paletteBar.setTempMode(0,true);
            }
        }else {
            // Leaving the palette panel always closes both range popups, but it does not restore
            // tempMode or re-enable the temperature-mode button.
            palettePickerPopup.dismiss();
            tempInfoPopup.dismiss();
        }


        HorizontalScrollView hs_palette= getRoot().findViewById(R.id.hs_palette);
        LinearLayout ly_palette=(LinearLayout) getRoot().findViewById(R.id.ly_palette);

        int palette_width=ly_palette.getMeasuredWidth();
        int Region_width=hs_palette.getWidth();
        // Items 6 and above scroll by half the viewport width, for example 300 px in a 600 px
        // viewport; items 1 to 5 scroll back to 0.
        if (FocusIndex_PaletteItem>=6){
            hs_palette.scrollTo(Region_width/2,0);
        }else if (FocusIndex_PaletteItem!=0){
            hs_palette.scrollTo(0,0);
        }

    }



    //改变值后更新
    private  void updatePaletteBar_Ui(){
        // Turns the marker fractions into 0 to 255 positions, counting down from the top: posUp 0
        // gives 255 and posDown 1 gives 0, the same bounds bindClick uses for the first map. The
        // int cast truncates, so posUp 0.5 gives 127. The palette index is made zero-based here.
        paletteBar.setPaletteMap(palettesRGB888.getPaletteMap2(FocusIndex_PaletteItem-1,(int)(255-paletteBar.getPalettePos_Up()*255),
                (int)(255-paletteBar.getPalettePos_Down()*255),paletteBar.isFlip()));
    }



    public void onParameterItemClick(View v){
        int iid=v.getId();
        // Same toggle rule: another item selects it, and tapping the selected item clears it to 0.
        if (iid == R.id.ib_parameter_item_1){
            if (FocusIndex_ParameterItem!=1){
                FocusIndex_ParameterItem=1;
            }else {
                FocusIndex_ParameterItem=0;
            }

        }else if (iid== R.id.ib_parameter_item_2){
            if (FocusIndex_ParameterItem!=2){
                FocusIndex_ParameterItem=2;
            }else {
                FocusIndex_ParameterItem=0;
            }

        }else if (iid == R.id.ib_parameter_item_3){
            if (FocusIndex_ParameterItem!=3){
                FocusIndex_ParameterItem=3;
            }else {
                FocusIndex_ParameterItem=0;
            }

        }else if (iid == R.id.ib_parameter_item_4){
            if (FocusIndex_ParameterItem!=4){
                FocusIndex_ParameterItem=4;
            }else {
                FocusIndex_ParameterItem=0;
            }

        }else if (iid == R.id.ib_parameter_item_5){
            if (FocusIndex_ParameterItem!=5){
                FocusIndex_ParameterItem=5;
            }else {
                FocusIndex_ParameterItem=0;
            }

        }else if (iid== R.id.ib_parameter_item_6){
            if (FocusIndex_ParameterItem!=6){
                FocusIndex_ParameterItem=6;
            }else {
                FocusIndex_ParameterItem=0;
            }

        }else if (iid== R.id.ib_parameter_item_7){
            if (FocusIndex_ParameterItem!=7){
                FocusIndex_ParameterItem=7;
            }else {
                FocusIndex_ParameterItem=0;
            }

        }else if (iid== R.id.ib_parameter_item_8){
            if (FocusIndex_ParameterItem!=8){
                FocusIndex_ParameterItem=8;
            }else {
                FocusIndex_ParameterItem=0;
            }

        }


        checkParameterItemStyle();
    }

    void checkParameterItemStyle(){
        // Each parameter icon shows focused when its list index plus 1 equals
        // FocusIndex_ParameterItem.
        if (FocusIndex_ParameterItem==1) mViewList_Parameter.get(0).setImageResource(com.example.mybasemodule.R.drawable.ic_ems_focus); else mViewList_Parameter.get(0).setImageResource(com.example.mybasemodule.R.drawable.ic_ems_);
        if (FocusIndex_ParameterItem==2) mViewList_Parameter.get(1).setImageResource(com.example.mybasemodule.R.drawable.ic_ref_focus); else mViewList_Parameter.get(1).setImageResource(com.example.mybasemodule.R.drawable.ic_ref_);
        if (FocusIndex_ParameterItem==3) mViewList_Parameter.get(2).setImageResource(com.example.mybasemodule.R.drawable.ic_dis_focus); else mViewList_Parameter.get(2).setImageResource(com.example.mybasemodule.R.drawable.ic_dis_);
        if (FocusIndex_ParameterItem==4) mViewList_Parameter.get(3).setImageResource(com.example.mybasemodule.R.drawable.ic_hum_focus_); else mViewList_Parameter.get(3).setImageResource(com.example.mybasemodule.R.drawable.ic_hum__);
        if (FocusIndex_ParameterItem==5) mViewList_Parameter.get(4).setImageResource(com.example.mybasemodule.R.drawable.ic_dew_focus_); else mViewList_Parameter.get(4).setImageResource(com.example.mybasemodule.R.drawable.ic_dew__);
        if (FocusIndex_ParameterItem==6) mViewList_Parameter.get(5).setImageResource(com.example.mybasemodule.R.drawable.ic_env_tmp_focus); else mViewList_Parameter.get(5).setImageResource(com.example.mybasemodule.R.drawable.ic_env_tmp_);
        if (FocusIndex_ParameterItem==7) mViewList_Parameter.get(6).setImageResource(com.example.mybasemodule.R.drawable.ic_air_tmp_focus); else mViewList_Parameter.get(6).setImageResource(com.example.mybasemodule.R.drawable.ic_air_tmp_);
        if (FocusIndex_ParameterItem==8) mViewList_Parameter.get(7).setImageResource(com.example.mybasemodule.R.drawable.ic_dqtgl_focus); else mViewList_Parameter.get(7).setImageResource(com.example.mybasemodule.R.drawable.ic_dqtgl_);


        // Builds the picker the first time a DataBean is available; until then
        // mParameterPickerPopup stays null and both branches below are skipped.
        initParameterPicker();
        // The picker opens only while the parameter panel (FocusIndex 4) is open, anchored at the
        // first parameter button and keyed by the selected item. Index 0, or any other panel,
        // dismisses it.
        if (mParameterPickerPopup!=null&&FocusIndex==4){
            View view= mViewList_Parameter.get(0);
            if (FocusIndex_ParameterItem==1){
                mParameterPickerPopup.show(view,"ems");
            }else if (FocusIndex_ParameterItem==2){
                mParameterPickerPopup.show(view,"ref");
            }else if (FocusIndex_ParameterItem==3){
                mParameterPickerPopup.show(view,"dis");
            }else if (FocusIndex_ParameterItem==4){
                mParameterPickerPopup.show(view,"hum");
            }else if (FocusIndex_ParameterItem==5){
                mParameterPickerPopup.show(view,"dew");
            }else if (FocusIndex_ParameterItem==6){
                mParameterPickerPopup.show(view,"envTmp");
            }else if (FocusIndex_ParameterItem==7){
                mParameterPickerPopup.show(view,"airTmp");
            }else if (FocusIndex_ParameterItem==8){
                mParameterPickerPopup.show(view,"airTran");
            }else {
                mParameterPickerPopup.dismiss();
            }
        }else if (mParameterPickerPopup!=null){
            mParameterPickerPopup.dismiss();
        }

    }




    public void onToolBarItemClick(View v){
        int iid=v.getId();
        // Picks which sub-panel is open: tapping the open one closes it to 0, and tapping another
        // switches straight to it.
        if (iid == R.id.ib_toolBarItem_1){
            if (FocusIndex!=1){
                FocusIndex=1;
            }else {
                FocusIndex=0;
            }

        }else if (iid== R.id.ib_toolBarItem_2){
            if (FocusIndex!=2){
                FocusIndex=2;
            }else {
                FocusIndex=0;
            }

        }else if (iid == R.id.ib_toolBarItem_3){
            if (FocusIndex!=3){
                FocusIndex=3;
            }else {
                FocusIndex=0;
            }

        }else if (iid == R.id.ib_toolBarItem_4){
            if (FocusIndex!=4){
                FocusIndex=4;
            }else {
                FocusIndex=0;
            }

        }else if (iid == R.id.ib_toolBarItem_5){
            if (FocusIndex!=5){
                FocusIndex=5;
            }else {
                FocusIndex=0;
            }

        }

        Log.d("xx", ">>>>>>>>onToolBarItemClick:"+iid+"_"+R.id.ib_toolBarItem_1+"_"+FocusIndex);
        // Redraws the toolbar, then checkScrollViewVisible shows the matching panel and restyles
        // every group.
        checkToolBarStyle();
    }

    public void checkToolBarStyle(){

        ImageButton ib_toolBarItem_1= mViewList_toolBar.get(0);
        ImageButton ib_toolBarItem_2= mViewList_toolBar.get(1);
        ImageButton ib_toolBarItem_3= mViewList_toolBar.get(2);
        ImageButton ib_toolBarItem_4= mViewList_toolBar.get(3);
        ImageButton ib_toolBarItem_5= mViewList_toolBar.get(4);

        // Item 2 is made visible on every restyle, so anything that hid it earlier is undone here.
        ib_toolBarItem_2.setVisibility(View.VISIBLE);


       // A disabled button is drawn gray before focus is considered, so a disabled item never
       // shows as active even when it is focused.
       if (!ib_toolBarItem_1.isEnabled()) ib_toolBarItem_1.setImageResource(com.example.mybasemodule.R.drawable.ic_tem_mode_gray_);
       else if (FocusIndex==1) ib_toolBarItem_1.setImageResource(com.example.mybasemodule.R.drawable.ic_tem_mode_enable);
       else ib_toolBarItem_1.setImageResource(com.example.mybasemodule.R.drawable.ic_tem_mode_);


        if (!ib_toolBarItem_2.isEnabled()) ib_toolBarItem_2.setImageResource(com.example.mybasemodule.R.drawable.ic_light_gray_);
        else if (FocusIndex==2) ib_toolBarItem_2.setImageResource(com.example.mybasemodule.R.drawable.ic_light_enable);
        else ib_toolBarItem_2.setImageResource(com.example.mybasemodule.R.drawable.ic_light_);


        if (!ib_toolBarItem_3.isEnabled()) ib_toolBarItem_3.setImageResource(com.example.mybasemodule.R.drawable.ic_tool_gray_);
        else if (FocusIndex==3) ib_toolBarItem_3.setImageResource(com.example.mybasemodule.R.drawable.ic_tool_enable);
        else ib_toolBarItem_3.setImageResource(com.example.mybasemodule.R.drawable.ic_tool_);



        if (!ib_toolBarItem_4.isEnabled()) ib_toolBarItem_4.setImageResource(com.example.mybasemodule.R.drawable.ic_parameter_gray_);
        else if (FocusIndex==4) ib_toolBarItem_4.setImageResource(com.example.mybasemodule.R.drawable.ic_parameter_enable);
        else  ib_toolBarItem_4.setImageResource(com.example.mybasemodule.R.drawable.ic_parameter_);


        if (!ib_toolBarItem_5.isEnabled()) ib_toolBarItem_5.setImageResource(com.example.mybasemodule.R.drawable.ic_palette_gray_);
        else if (FocusIndex==5) ib_toolBarItem_5.setImageResource(com.example.mybasemodule.R.drawable.ic_palette_enable);
        else  ib_toolBarItem_5.setImageResource(com.example.mybasemodule.R.drawable.ic_palette_);


        checkScrollViewVisible();
    }



    public void checkScrollViewVisible(){

        // The five panels are looked up on each call rather than cached; their ids must exist in
        // the inflated layout.
        LinearLayout ly_tmpMode=(LinearLayout)root.findViewById(R.id.ly_tmpMode);
        LinearLayout ly_light=(LinearLayout)root.findViewById(R.id.ly_light);
        HorizontalScrollView hs_tool=root.findViewById(R.id.hs_tool);
        HorizontalScrollView hs_parameter=root.findViewById(R.id.hs_parameter);
        HorizontalScrollView hs_palette=root.findViewById(R.id.hs_palette);

        // At most one panel is visible at a time, the one matching FocusIndex, and 0 hides them
        // all.
        if (FocusIndex==1) ly_tmpMode.setVisibility(View.VISIBLE);
        else ly_tmpMode.setVisibility(View.GONE);

        if (FocusIndex==2) ly_light.setVisibility(View.VISIBLE);
        else ly_light.setVisibility(View.GONE);

        if (FocusIndex==3) hs_tool.setVisibility(View.VISIBLE);
        else hs_tool.setVisibility(View.GONE);

        if (FocusIndex==4) hs_parameter.setVisibility(View.VISIBLE);
        else hs_parameter.setVisibility(View.GONE);

        if (FocusIndex==5) hs_palette.setVisibility(View.VISIBLE);
        else hs_palette.setVisibility(View.GONE);


        // Touching the palette-bar mask is allowed only while the temperature-mode panel
        // (FocusIndex 1) is open.
        if (FocusIndex==1){
            paletteBar.enableMaskTouch(true);
        }else {
            paletteBar.enableMaskTouch(false);
        }




        // Rerunning every check method lets each one close its own popup when its panel is no
        // longer open and reopen it when the panel returns. Reopening the palette panel with item
        // 8 selected, for example, shows the min picker again.
        checkTmpModeItemStyle();
        checkLightModeItemStyle();
        checkToolItemStyle();
        checkParameterItemStyle();
        checkPaletteItemStyle();


    }





    //弹窗---------------------------------------------------
    private void showDeleteConfirmDialog(){
        // A new dialog is built on each delete tap; choosing no does nothing.
        ConfirmDialog dialog=new ConfirmDialog(mActivity);
        dialog.setMessage(mContext.getString(R.string.ut384e_dialog_message_delete));
        dialog.setYesBtText(mContext.getString(R.string.ut384e_dialog_bt_yes));
        dialog.setNoBtText(mContext.getString(R.string.ut384e_dialog_bt_no));
        dialog.registerYesCallback(()->{
            // The compare list is always emptied. If a bean has focus, only that bean is removed;
            // otherwise every bean is cleared.
            mAnalysisView_RT.getAnalysisBeanSet().CompareList.clear();
            if (mAnalysisView_RT.getAnalysisBeanSet().FocusBean!=null) mAnalysisView_RT.getAnalysisBeanSet().removeBeanByFocus();
            else mAnalysisView_RT.getAnalysisBeanSet().clearBean();
            mAnalysisView_RT.postInvalidate();
        });
        dialog.show();
    }

    private void updateAnalysisInfoPopup(){
        AnalysisBeanSet analysisBeanSet = mAnalysisView_RT.getAnalysisBeanSet();
        // Rows are rebuilt from scratch for mode 0 or mode 1; any other mode value only updates
        // the icon and leaves the old rows.
        analysisInfoPopup.setIcon(analysisBeanSet.mode);

        if (analysisBeanSet.mode ==0){
            analysisInfoPopup.clear();
            for (int i = 0; i < analysisBeanSet.BeanList.size(); i++) {
                AnalysisBean bean = analysisBeanSet.BeanList.get(i);
                // In standard mode, a bean is marked focused when its name equals the focused
                // bean's name. Beans with nothing measured show "--" in all three columns.
                boolean isFocus = analysisBeanSet.FocusBean != null && Objects.equals(bean.name, analysisBeanSet.FocusBean.name);
                if (bean.isNone()) analysisInfoPopup.addItem(bean.name, "--", "--", "--", isFocus);
                else {
                    analysisInfoPopup.addItem(bean.name, bean.getMaxPoint().TAG, bean.getMinPoint().TAG, bean.getAvgStr(), isFocus);
                }
            }
        }else if (analysisBeanSet.mode ==1){
            analysisInfoPopup.clear();
            for (int i = 0; i < analysisBeanSet.CompareList.size(); i++) {
                CompareBean bean = analysisBeanSet.CompareList.get(i);
                // In compare mode, focus is matched when the compare entry's name contains the
                // focused bean's name. Entries built from fewer than two beans are skipped.
                boolean isFocus = analysisBeanSet.FocusBean != null && bean.getName().contains(analysisBeanSet.FocusBean.name);
                   if (bean.getBeanSize()>=2){
                       analysisInfoPopup.addItem(bean.getName(), bean.getMax(), bean.getMin(), bean.getAvg(), isFocus);
                   }
            }
        }

    }



    private void initPalettePickerPopup(){
        palettePickerPopup=new PalettePickerPopup(mActivity);
        palettePickerPopup.registerCallback((key, temp)->{
            try {
                // Both are fetched on each pick. If either is null at that point, the pick ends
                // in the catch.
                DataBean dataBean=HomeConnectMgr.getInstance().getDataBean();
                TempMath_384E tempMath384E= HomeConnectMgr.getInstance().getTempMath384E();
                // Inverts the bar's label formula with a 0.05 offset. With min 20, difference 20
                // and a chosen max of 35, posUp = 1 - 15.05/20 = 0.2475, and the label formula
                // then gives 40 - 20*0.2475 = 35.05 for max 40.
                if(Objects.equals(key, "max")) {
                    paletteBar.setPalettePos_Up(1-(temp-tempMath384E.getMinValue()+0.05f)/tempMath384E.getDifValue());
                    String strTmp=MyStrUtils.getTempStr(temp, dataBean.getUnit());
                    palettePickerPopup.setText("max",strTmp);
                    tempInfoPopup.setText_2(strTmp);
                } else if(Objects.equals(key, "min")){
                    // The mirror case: a chosen min of 25 gives posDown = 1 - 4.95/20 = 0.7525,
                    // and the lower label works back to 20 + 20*0.2475 = 24.95.
                    paletteBar.setPalettePos_Down(1-(temp-0.05f-tempMath384E.getMinValue())/tempMath384E.getDifValue());
                    String strTmp=MyStrUtils.getTempStr(temp, dataBean.getUnit());
                    palettePickerPopup.setText("min",strTmp);
                    tempInfoPopup.setText_1(strTmp);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        });

    }

    private void initTempInfoPopup(){
        // Captured once here, which is why initView must fill the palette list before calling this
        // method.
        View view=mViewList_Palette.get(0);
        tempInfoPopup=new TempInfoPopup(mActivity);
        tempInfoPopup.registerCallback((name -> {

            try {
                // tv_TOP opens the min picker and tv_BOTTOM the max picker. The two trailing
                // arguments keep the same max-then-min order used in checkPaletteItemStyle, but
                // the opposite marker's current value replaces one bound. For example, the min
                // picker's upper bound becomes the current upper marker rather than the full max.
                if (Objects.equals(name,"tv_TOP")){
                    TempMath_384E tempMath=mAnalysisView_RT.getTempMath();
                    palettePickerPopup.show(view,"min",tempMath.getMinValue()+tempMath.getDifValue()*(1-paletteBar.getPalettePos_Down()),tempMath.getMaxValue()-tempMath.getDifValue()*paletteBar.getPalettePos_Up(),tempMath.getMinValue());
                }
                if (Objects.equals(name,"tv_BOTTOM")){
                    TempMath_384E tempMath=mAnalysisView_RT.getTempMath();
                    palettePickerPopup.show(view,"max",tempMath.getMaxValue()- tempMath.getDifValue()*paletteBar.getPalettePos_Up(),tempMath.getMaxValue(),tempMath.getMinValue()+tempMath.getDifValue()*(1-paletteBar.getPalettePos_Down()));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }));

    }


    public void onSpaceClick(View v){

    }


    HomeViewCall mHomeViewCall;
    public void setHomeViewCall(HomeViewCall call) {this.mHomeViewCall=call; }
    /**
     * Every forwarder below checks this, so without a listener the changes apply locally and go no
     * further.
     */
    private boolean checkListenerOK(){
        return mHomeViewCall!=null;
    }


    /**
     * Called after checkLightModeItemStyle, so the listener receives the same mode the icons show.
     */
    private void onLightModeChange(){
        if (checkListenerOK()) mHomeViewCall.onLightModeChange(lightMode);
    }

    private void onPaletteChange(){
        // Sends the one-based palette index, 1 to 10, not the zero-based index used for palette
        // maps.
        if (checkListenerOK()) mHomeViewCall.onPaletteChange(FocusIndex_PaletteItem);
    }

    private void onParamChange(ParameterSetting parameterSetting){
        if (checkListenerOK()) mHomeViewCall.onParamChange(parameterSetting);
    }

    /**
     * Forwards the rectangle exactly as the analysis layout reports it, with no scaling to the
     * image size.
     */
    private void onPipChange(int x,int y,int w,int h){
        if (checkListenerOK()) mHomeViewCall.onPipChange(x,y,w,h);
    }

    private void onCaptureModeChange(int captureMode){
        if (checkListenerOK()) mHomeViewCall.onCaptureModeChange(captureMode);
    }





}
