package com.mitezo.x640;

/** R */
public final class R {
  /** .ctor */
  private R() {
  }

  public static final class color {
    /** black */
    public static int black = 0x7f05002c;

    /** white */
    public static int white = 0x7f05032d;

    /** .ctor */
    private color() {}
  }

  public static final class dimen {
    /** fab_margin */
    public static int fab_margin = 0x7f060090;

    /** .ctor */
    private dimen() {}
  }

  public static final class drawable {
    /** app_icon */
    public static int app_icon = 0x7f070092;

    /** ic_launcher_background */
    public static int ic_launcher_background = 0x7f070134;

    /** ic_launcher_foreground */
    public static int ic_launcher_foreground = 0x7f070135;

    /** .ctor */
    private drawable() {}
  }

  public static final class id {
    /** ActAbout_appVersion_ */
    public static int ActAbout_appVersion_ = 0x7f080001;

    /** AnalysisView_Edit */
    public static int AnalysisView_Edit = 0x7f080003;

    /** AnalysisView_RT */
    public static int AnalysisView_RT = 0x7f080004;

    /** AnalysisView_UirPreview */
    public static int AnalysisView_UirPreview = 0x7f080005;

    /** ConnectTextBt */
    public static int ConnectTextBt = 0x7f080009;

    /** SettingBt */
    public static int SettingBt = 0x7f080012;

    /** batteryView */
    public static int batteryView = 0x7f080063;

    /** bt_Alarm_HighValue */
    public static int bt_Alarm_HighValue = 0x7f080073;

    /** bt_Alarm_LowValue */
    public static int bt_Alarm_LowValue = 0x7f080074;

    /** bt_CaptureCnt */
    public static int bt_CaptureCnt = 0x7f080075;

    /** bt_CaptureInterval */
    public static int bt_CaptureInterval = 0x7f080076;

    /** bt_RecordingDelay */
    public static int bt_RecordingDelay = 0x7f080077;

    /** bt_RecordingTime */
    public static int bt_RecordingTime = 0x7f080078;

    /** bt_RecordingType */
    public static int bt_RecordingType = 0x7f080079;

    /** bt_ftp_cancel */
    public static int bt_ftp_cancel = 0x7f08007f;

    /** bt_ftp_login */
    public static int bt_ftp_login = 0x7f080080;

    /** captureModeView */
    public static int captureModeView = 0x7f080086;

    /** cb_item */
    public static int cb_item = 0x7f080088;

    /** checkBox */
    public static int checkBox = 0x7f080091;

    /** dv_ActEdit */
    public static int dv_ActEdit = 0x7f0800cc;

    /** dv_ActUirEdit */
    public static int dv_ActUirEdit = 0x7f0800cd;

    /** et_ftp_password */
    public static int et_ftp_password = 0x7f0800e0;

    /** et_ftp_user */
    public static int et_ftp_user = 0x7f0800e1;

    /** et_organization */
    public static int et_organization = 0x7f0800e2;

    /** et_pdf_auditor */
    public static int et_pdf_auditor = 0x7f0800e3;

    /** et_pdf_remark */
    public static int et_pdf_remark = 0x7f0800e4;

    /** et_pdf_title */
    public static int et_pdf_title = 0x7f0800e5;

    /** et_person */
    public static int et_person = 0x7f0800e6;

    /** fl_ActEdit */
    public static int fl_ActEdit = 0x7f0800f9;

    /** fl_ActEdit_Vi */
    public static int fl_ActEdit_Vi = 0x7f0800fa;

    /** fl_ActRT */
    public static int fl_ActRT = 0x7f0800fb;

    /** fl_ActUirEdit */
    public static int fl_ActUirEdit = 0x7f0800fc;

    /** fl_ItemLayout */
    public static int fl_ItemLayout = 0x7f0800fd;

    /** fl_UirPreview */
    public static int fl_UirPreview = 0x7f0800fe;

    /** fl_toCamera */
    public static int fl_toCamera = 0x7f0800ff;

    /** hs_palette */
    public static int hs_palette = 0x7f080115;

    /** hs_palette_ActEdit */
    public static int hs_palette_ActEdit = 0x7f080116;

    /** hs_palette_ActUirEdit */
    public static int hs_palette_ActUirEdit = 0x7f080117;

    /** hs_parameter */
    public static int hs_parameter = 0x7f080118;

    /** hs_parameter_ActEdit */
    public static int hs_parameter_ActEdit = 0x7f080119;

    /** hs_parameter_ActUirEdit */
    public static int hs_parameter_ActUirEdit = 0x7f08011a;

    /** hs_tool */
    public static int hs_tool = 0x7f08011b;

    /** hs_tool_ActEdit */
    public static int hs_tool_ActEdit = 0x7f08011c;

    /** hs_tool_ActUirEdit */
    public static int hs_tool_ActUirEdit = 0x7f08011d;

    /** ib_ActRT_Back */
    public static int ib_ActRT_Back = 0x7f08011e;

    /** ib_ActRT_Focus */
    public static int ib_ActRT_Focus = 0x7f08011f;

    /** ib_ActRT_SR */
    public static int ib_ActRT_SR = 0x7f080120;

    /** ib_ActRT_setting */
    public static int ib_ActRT_setting = 0x7f080121;

    /** ib_ActUirEdit_play */
    public static int ib_ActUirEdit_play = 0x7f080122;

    /** ib_Alarm_item1 */
    public static int ib_Alarm_item1 = 0x7f080123;

    /** ib_Alarm_item2 */
    public static int ib_Alarm_item2 = 0x7f080124;

    /** ib_Alarm_item3 */
    public static int ib_Alarm_item3 = 0x7f080125;

    /** ib_Alarm_item4 */
    public static int ib_Alarm_item4 = 0x7f080126;

    /** ib_Alarm_item5 */
    public static int ib_Alarm_item5 = 0x7f080127;

    /** ib_CaptureTimer */
    public static int ib_CaptureTimer = 0x7f080128;

    /** ib_DrawCancel_ActEdit */
    public static int ib_DrawCancel_ActEdit = 0x7f080129;

    /** ib_DrawCancel_ActUirEdit */
    public static int ib_DrawCancel_ActUirEdit = 0x7f08012a;

    /** ib_DrawClean_ActEdit */
    public static int ib_DrawClean_ActEdit = 0x7f08012b;

    /** ib_DrawClean_ActUirEdit */
    public static int ib_DrawClean_ActUirEdit = 0x7f08012c;

    /** ib_DrawPen_1_ActEdit */
    public static int ib_DrawPen_1_ActEdit = 0x7f08012d;

    /** ib_DrawPen_1_ActUirEdit */
    public static int ib_DrawPen_1_ActUirEdit = 0x7f08012e;

    /** ib_DrawPen_2_ActEdit */
    public static int ib_DrawPen_2_ActEdit = 0x7f08012f;

    /** ib_DrawPen_2_ActUirEdit */
    public static int ib_DrawPen_2_ActUirEdit = 0x7f080130;

    /** ib_DrawPen_3_ActEdit */
    public static int ib_DrawPen_3_ActEdit = 0x7f080131;

    /** ib_DrawPen_3_ActUirEdit */
    public static int ib_DrawPen_3_ActUirEdit = 0x7f080132;

    /** ib_DrawPen_4_ActEdit */
    public static int ib_DrawPen_4_ActEdit = 0x7f080133;

    /** ib_DrawPen_4_ActUirEdit */
    public static int ib_DrawPen_4_ActUirEdit = 0x7f080134;

    /** ib_DrawPen_5_ActEdit */
    public static int ib_DrawPen_5_ActEdit = 0x7f080135;

    /** ib_DrawPen_5_ActUirEdit */
    public static int ib_DrawPen_5_ActUirEdit = 0x7f080136;

    /** ib_FocusAuto_1 */
    public static int ib_FocusAuto_1 = 0x7f080137;

    /** ib_FocusAuto_2 */
    public static int ib_FocusAuto_2 = 0x7f080138;

    /** ib_FocusMode_Auto */
    public static int ib_FocusMode_Auto = 0x7f080139;

    /** ib_FocusMode_Continuous */
    public static int ib_FocusMode_Continuous = 0x7f08013a;

    /** ib_FocusMode_Touch */
    public static int ib_FocusMode_Touch = 0x7f08013b;

    /** ib_ImageMode_IREDGE */
    public static int ib_ImageMode_IREDGE = 0x7f08013c;

    /** ib_ImageMode_TWB */
    public static int ib_ImageMode_TWB = 0x7f08013d;

    /** ib_Language_item1 */
    public static int ib_Language_item1 = 0x7f08013f;

    /** ib_Language_item2 */
    public static int ib_Language_item2 = 0x7f080140;

    /** ib_Language_item3 */
    public static int ib_Language_item3 = 0x7f080141;

    /** ib_Language_item4 */
    public static int ib_Language_item4 = 0x7f080142;

    /** ib_Language_item5 */
    public static int ib_Language_item5 = 0x7f080143;

    /** ib_Language_item6 */
    public static int ib_Language_item6 = 0x7f080144;

    /** ib_Language_item7 */
    public static int ib_Language_item7 = 0x7f080145;

    /** ib_Language_item8 */
    public static int ib_Language_item8 = 0x7f080146;

    /** ib_Language_item9 */
    public static int ib_Language_item9 = 0x7f080147;

    /** ib_LightMode_item_1 */
    public static int ib_LightMode_item_1 = 0x7f080148;

    /** ib_LightMode_item_1_ActEdit */
    public static int ib_LightMode_item_1_ActEdit = 0x7f080149;

    /** ib_LightMode_item_1_ActUirEdit */
    public static int ib_LightMode_item_1_ActUirEdit = 0x7f08014a;

    /** ib_LightMode_item_2 */
    public static int ib_LightMode_item_2 = 0x7f08014b;

    /** ib_LightMode_item_2_ActEdit */
    public static int ib_LightMode_item_2_ActEdit = 0x7f08014c;

    /** ib_LightMode_item_2_ActUirEdit */
    public static int ib_LightMode_item_2_ActUirEdit = 0x7f08014d;

    /** ib_LightMode_item_3 */
    public static int ib_LightMode_item_3 = 0x7f08014e;

    /** ib_LightMode_item_3_ActEdit */
    public static int ib_LightMode_item_3_ActEdit = 0x7f08014f;

    /** ib_LightMode_item_3_ActUirEdit */
    public static int ib_LightMode_item_3_ActUirEdit = 0x7f080150;

    /** ib_LightMode_item_4 */
    public static int ib_LightMode_item_4 = 0x7f080151;

    /** ib_LightMode_item_4_ActEdit */
    public static int ib_LightMode_item_4_ActEdit = 0x7f080152;

    /** ib_LightMode_item_4_ActUirEdit */
    public static int ib_LightMode_item_4_ActUirEdit = 0x7f080153;

    /** ib_LightMode_item_5 */
    public static int ib_LightMode_item_5 = 0x7f080154;

    /** ib_LightMode_item_5_ActEdit */
    public static int ib_LightMode_item_5_ActEdit = 0x7f080155;

    /** ib_LightMode_item_5_ActUirEdit */
    public static int ib_LightMode_item_5_ActUirEdit = 0x7f080156;

    /** ib_LightMode_item_6 */
    public static int ib_LightMode_item_6 = 0x7f080157;

    /** ib_LightMode_item_6_ActEdit */
    public static int ib_LightMode_item_6_ActEdit = 0x7f080158;

    /** ib_LightMode_item_6_ActUirEdit */
    public static int ib_LightMode_item_6_ActUirEdit = 0x7f080159;

    /** ib_Mask_item1 */
    public static int ib_Mask_item1 = 0x7f08015a;

    /** ib_Mask_item2 */
    public static int ib_Mask_item2 = 0x7f08015b;

    /** ib_Mask_item3 */
    public static int ib_Mask_item3 = 0x7f08015c;

    /** ib_Mask_item4 */
    public static int ib_Mask_item4 = 0x7f08015d;

    /** ib_Mask_item5 */
    public static int ib_Mask_item5 = 0x7f08015e;

    /** ib_Mask_item6 */
    public static int ib_Mask_item6 = 0x7f08015f;

    /** ib_Mask_item7 */
    public static int ib_Mask_item7 = 0x7f080160;

    /** ib_PaletteItem_1 */
    public static int ib_PaletteItem_1 = 0x7f080161;

    /** ib_PaletteItem_10 */
    public static int ib_PaletteItem_10 = 0x7f080162;

    /** ib_PaletteItem_10_ActEdit */
    public static int ib_PaletteItem_10_ActEdit = 0x7f080163;

    /** ib_PaletteItem_10_ActUirEdit */
    public static int ib_PaletteItem_10_ActUirEdit = 0x7f080164;

    /** ib_PaletteItem_11_ActEdit */
    public static int ib_PaletteItem_11_ActEdit = 0x7f080166;

    /** ib_PaletteItem_1_ActEdit */
    public static int ib_PaletteItem_1_ActEdit = 0x7f080167;

    /** ib_PaletteItem_1_ActUirEdit */
    public static int ib_PaletteItem_1_ActUirEdit = 0x7f080168;

    /** ib_PaletteItem_2 */
    public static int ib_PaletteItem_2 = 0x7f080169;

    /** ib_PaletteItem_2_ActEdit */
    public static int ib_PaletteItem_2_ActEdit = 0x7f08016a;

    /** ib_PaletteItem_2_ActUirEdit */
    public static int ib_PaletteItem_2_ActUirEdit = 0x7f08016b;

    /** ib_PaletteItem_3 */
    public static int ib_PaletteItem_3 = 0x7f08016c;

    /** ib_PaletteItem_3_ActEdit */
    public static int ib_PaletteItem_3_ActEdit = 0x7f08016d;

    /** ib_PaletteItem_3_ActUirEdit */
    public static int ib_PaletteItem_3_ActUirEdit = 0x7f08016e;

    /** ib_PaletteItem_4 */
    public static int ib_PaletteItem_4 = 0x7f08016f;

    /** ib_PaletteItem_4_ActEdit */
    public static int ib_PaletteItem_4_ActEdit = 0x7f080170;

    /** ib_PaletteItem_4_ActUirEdit */
    public static int ib_PaletteItem_4_ActUirEdit = 0x7f080171;

    /** ib_PaletteItem_5 */
    public static int ib_PaletteItem_5 = 0x7f080172;

    /** ib_PaletteItem_5_ActEdit */
    public static int ib_PaletteItem_5_ActEdit = 0x7f080173;

    /** ib_PaletteItem_5_ActUirEdit */
    public static int ib_PaletteItem_5_ActUirEdit = 0x7f080174;

    /** ib_PaletteItem_6 */
    public static int ib_PaletteItem_6 = 0x7f080175;

    /** ib_PaletteItem_6_ActEdit */
    public static int ib_PaletteItem_6_ActEdit = 0x7f080176;

    /** ib_PaletteItem_6_ActUirEdit */
    public static int ib_PaletteItem_6_ActUirEdit = 0x7f080177;

    /** ib_PaletteItem_7 */
    public static int ib_PaletteItem_7 = 0x7f080178;

    /** ib_PaletteItem_7_ActEdit */
    public static int ib_PaletteItem_7_ActEdit = 0x7f080179;

    /** ib_PaletteItem_7_ActUirEdit */
    public static int ib_PaletteItem_7_ActUirEdit = 0x7f08017a;

    /** ib_PaletteItem_8 */
    public static int ib_PaletteItem_8 = 0x7f08017b;

    /** ib_PaletteItem_8_ActEdit */
    public static int ib_PaletteItem_8_ActEdit = 0x7f08017c;

    /** ib_PaletteItem_8_ActUirEdit */
    public static int ib_PaletteItem_8_ActUirEdit = 0x7f08017d;

    /** ib_PaletteItem_9 */
    public static int ib_PaletteItem_9 = 0x7f08017e;

    /** ib_PaletteItem_9_ActEdit */
    public static int ib_PaletteItem_9_ActEdit = 0x7f08017f;

    /** ib_PaletteItem_9_ActUirEdit */
    public static int ib_PaletteItem_9_ActUirEdit = 0x7f080180;

    /** ib_Range_item1 */
    public static int ib_Range_item1 = 0x7f080182;

    /** ib_Range_item2 */
    public static int ib_Range_item2 = 0x7f080183;

    /** ib_Range_item3 */
    public static int ib_Range_item3 = 0x7f080184;

    /** ib_Range_item4 */
    public static int ib_Range_item4 = 0x7f080185;

    /** ib_Range_item5 */
    public static int ib_Range_item5 = 0x7f080186;

    /** ib_RecordingTimer */
    public static int ib_RecordingTimer = 0x7f080187;

    /** ib_UirPreview_play */
    public static int ib_UirPreview_play = 0x7f080188;

    /** ib_Unit_Distance_item1 */
    public static int ib_Unit_Distance_item1 = 0x7f080189;

    /** ib_Unit_Distance_item2 */
    public static int ib_Unit_Distance_item2 = 0x7f08018a;

    /** ib_Unit_Temperature_item1 */
    public static int ib_Unit_Temperature_item1 = 0x7f08018b;

    /** ib_Unit_Temperature_item2 */
    public static int ib_Unit_Temperature_item2 = 0x7f08018c;

    /** ib_Unit_item1 */
    public static int ib_Unit_item1 = 0x7f08018d;

    /** ib_Unit_item2 */
    public static int ib_Unit_item2 = 0x7f08018e;

    /** ib_capture */
    public static int ib_capture = 0x7f080191;

    /** ib_changeMode */
    public static int ib_changeMode = 0x7f080192;

    /** ib_parameter_item_1 */
    public static int ib_parameter_item_1 = 0x7f08019b;

    /** ib_parameter_item_1_ActEdit */
    public static int ib_parameter_item_1_ActEdit = 0x7f08019c;

    /** ib_parameter_item_1_ActUirEdit */
    public static int ib_parameter_item_1_ActUirEdit = 0x7f08019d;

    /** ib_parameter_item_2 */
    public static int ib_parameter_item_2 = 0x7f08019e;

    /** ib_parameter_item_2_ActEdit */
    public static int ib_parameter_item_2_ActEdit = 0x7f08019f;

    /** ib_parameter_item_2_ActUirEdit */
    public static int ib_parameter_item_2_ActUirEdit = 0x7f0801a0;

    /** ib_parameter_item_3 */
    public static int ib_parameter_item_3 = 0x7f0801a1;

    /** ib_parameter_item_3_ActEdit */
    public static int ib_parameter_item_3_ActEdit = 0x7f0801a2;

    /** ib_parameter_item_3_ActUirEdit */
    public static int ib_parameter_item_3_ActUirEdit = 0x7f0801a3;

    /** ib_parameter_item_4 */
    public static int ib_parameter_item_4 = 0x7f0801a4;

    /** ib_parameter_item_4_ActEdit */
    public static int ib_parameter_item_4_ActEdit = 0x7f0801a5;

    /** ib_parameter_item_4_ActUirEdit */
    public static int ib_parameter_item_4_ActUirEdit = 0x7f0801a6;

    /** ib_parameter_item_5 */
    public static int ib_parameter_item_5 = 0x7f0801a7;

    /** ib_parameter_item_5_ActEdit */
    public static int ib_parameter_item_5_ActEdit = 0x7f0801a8;

    /** ib_parameter_item_5_ActUirEdit */
    public static int ib_parameter_item_5_ActUirEdit = 0x7f0801a9;

    /** ib_parameter_item_6 */
    public static int ib_parameter_item_6 = 0x7f0801aa;

    /** ib_parameter_item_6_ActEdit */
    public static int ib_parameter_item_6_ActEdit = 0x7f0801ab;

    /** ib_parameter_item_6_ActUirEdit */
    public static int ib_parameter_item_6_ActUirEdit = 0x7f0801ac;

    /** ib_parameter_item_7 */
    public static int ib_parameter_item_7 = 0x7f0801ad;

    /** ib_parameter_item_7_ActEdit */
    public static int ib_parameter_item_7_ActEdit = 0x7f0801ae;

    /** ib_parameter_item_7_ActUirEdit */
    public static int ib_parameter_item_7_ActUirEdit = 0x7f0801af;

    /** ib_parameter_item_8 */
    public static int ib_parameter_item_8 = 0x7f0801b0;

    /** ib_parameter_item_8_ActEdit */
    public static int ib_parameter_item_8_ActEdit = 0x7f0801b1;

    /** ib_parameter_item_8_ActUirEdit */
    public static int ib_parameter_item_8_ActUirEdit = 0x7f0801b2;

    /** ib_tmpMode_item_1 */
    public static int ib_tmpMode_item_1 = 0x7f0801bc;

    /** ib_tmpMode_item_1_ActEdit */
    public static int ib_tmpMode_item_1_ActEdit = 0x7f0801bd;

    /** ib_tmpMode_item_1_ActUirEdit */
    public static int ib_tmpMode_item_1_ActUirEdit = 0x7f0801be;

    /** ib_tmpMode_item_2 */
    public static int ib_tmpMode_item_2 = 0x7f0801bf;

    /** ib_tmpMode_item_2_ActEdit */
    public static int ib_tmpMode_item_2_ActEdit = 0x7f0801c0;

    /** ib_tmpMode_item_2_ActUirEdit */
    public static int ib_tmpMode_item_2_ActUirEdit = 0x7f0801c1;

    /** ib_tmpMode_item_3 */
    public static int ib_tmpMode_item_3 = 0x7f0801c2;

    /** ib_tmpMode_item_3_ActEdit */
    public static int ib_tmpMode_item_3_ActEdit = 0x7f0801c3;

    /** ib_tmpMode_item_3_ActUirEdit */
    public static int ib_tmpMode_item_3_ActUirEdit = 0x7f0801c4;

    /** ib_tmpMode_item_4 */
    public static int ib_tmpMode_item_4 = 0x7f0801c5;

    /** ib_tmpMode_item_4_ActEdit */
    public static int ib_tmpMode_item_4_ActEdit = 0x7f0801c6;

    /** ib_tmpMode_item_4_ActUirEdit */
    public static int ib_tmpMode_item_4_ActUirEdit = 0x7f0801c7;

    /** ib_tmpMode_item_5 */
    public static int ib_tmpMode_item_5 = 0x7f0801c8;

    /** ib_tmpMode_item_5_ActEdit */
    public static int ib_tmpMode_item_5_ActEdit = 0x7f0801c9;

    /** ib_tmpMode_item_5_ActUirEdit */
    public static int ib_tmpMode_item_5_ActUirEdit = 0x7f0801ca;

    /** ib_tmpMode_item_6 */
    public static int ib_tmpMode_item_6 = 0x7f0801cb;

    /** ib_tmpMode_item_6_ActEdit */
    public static int ib_tmpMode_item_6_ActEdit = 0x7f0801cc;

    /** ib_tmpMode_item_6_ActUirEdit */
    public static int ib_tmpMode_item_6_ActUirEdit = 0x7f0801cd;

    /** ib_toCamera */
    public static int ib_toCamera = 0x7f0801ce;

    /** ib_toImageAlbum */
    public static int ib_toImageAlbum = 0x7f0801cf;

    /** ib_toolBarItem_1 */
    public static int ib_toolBarItem_1 = 0x7f0801d1;

    /** ib_toolBarItem_1_ActEdit */
    public static int ib_toolBarItem_1_ActEdit = 0x7f0801d2;

    /** ib_toolBarItem_1_ActUirEdit */
    public static int ib_toolBarItem_1_ActUirEdit = 0x7f0801d3;

    /** ib_toolBarItem_2 */
    public static int ib_toolBarItem_2 = 0x7f0801d4;

    /** ib_toolBarItem_2_ActEdit */
    public static int ib_toolBarItem_2_ActEdit = 0x7f0801d5;

    /** ib_toolBarItem_2_ActUirEdit */
    public static int ib_toolBarItem_2_ActUirEdit = 0x7f0801d6;

    /** ib_toolBarItem_3 */
    public static int ib_toolBarItem_3 = 0x7f0801d7;

    /** ib_toolBarItem_3_ActEdit */
    public static int ib_toolBarItem_3_ActEdit = 0x7f0801d8;

    /** ib_toolBarItem_3_ActUirEdit */
    public static int ib_toolBarItem_3_ActUirEdit = 0x7f0801d9;

    /** ib_toolBarItem_4 */
    public static int ib_toolBarItem_4 = 0x7f0801da;

    /** ib_toolBarItem_4_ActEdit */
    public static int ib_toolBarItem_4_ActEdit = 0x7f0801db;

    /** ib_toolBarItem_4_ActUirEdit */
    public static int ib_toolBarItem_4_ActUirEdit = 0x7f0801dc;

    /** ib_toolBarItem_5 */
    public static int ib_toolBarItem_5 = 0x7f0801dd;

    /** ib_toolBarItem_5_ActEdit */
    public static int ib_toolBarItem_5_ActEdit = 0x7f0801de;

    /** ib_toolBarItem_5_ActUirEdit */
    public static int ib_toolBarItem_5_ActUirEdit = 0x7f0801df;

    /** ib_toolBarItem_6_ActEdit */
    public static int ib_toolBarItem_6_ActEdit = 0x7f0801e1;

    /** ib_toolBarItem_6_ActUirEdit */
    public static int ib_toolBarItem_6_ActUirEdit = 0x7f0801e2;

    /** ib_tool_item_1 */
    public static int ib_tool_item_1 = 0x7f0801e3;

    /** ib_tool_item_1_ActEdit */
    public static int ib_tool_item_1_ActEdit = 0x7f0801e4;

    /** ib_tool_item_1_ActUirEdit */
    public static int ib_tool_item_1_ActUirEdit = 0x7f0801e5;

    /** ib_tool_item_2 */
    public static int ib_tool_item_2 = 0x7f0801e6;

    /** ib_tool_item_2_ActEdit */
    public static int ib_tool_item_2_ActEdit = 0x7f0801e7;

    /** ib_tool_item_2_ActUirEdit */
    public static int ib_tool_item_2_ActUirEdit = 0x7f0801e8;

    /** ib_tool_item_3 */
    public static int ib_tool_item_3 = 0x7f0801e9;

    /** ib_tool_item_3_ActEdit */
    public static int ib_tool_item_3_ActEdit = 0x7f0801ea;

    /** ib_tool_item_3_ActUirEdit */
    public static int ib_tool_item_3_ActUirEdit = 0x7f0801eb;

    /** ib_tool_item_4 */
    public static int ib_tool_item_4 = 0x7f0801ec;

    /** ib_tool_item_4_ActEdit */
    public static int ib_tool_item_4_ActEdit = 0x7f0801ed;

    /** ib_tool_item_4_ActUirEdit */
    public static int ib_tool_item_4_ActUirEdit = 0x7f0801ee;

    /** ib_tool_item_5 */
    public static int ib_tool_item_5 = 0x7f0801ef;

    /** ib_tool_item_5_ActEdit */
    public static int ib_tool_item_5_ActEdit = 0x7f0801f0;

    /** ib_tool_item_5_ActUirEdit */
    public static int ib_tool_item_5_ActUirEdit = 0x7f0801f1;

    /** ib_tool_item_6 */
    public static int ib_tool_item_6 = 0x7f0801f2;

    /** ib_tool_item_6_ActEdit */
    public static int ib_tool_item_6_ActEdit = 0x7f0801f3;

    /** ib_tool_item_6_ActUirEdit */
    public static int ib_tool_item_6_ActUirEdit = 0x7f0801f4;

    /** ib_tool_item_7 */
    public static int ib_tool_item_7 = 0x7f0801f5;

    /** ib_tool_item_7_ActEdit */
    public static int ib_tool_item_7_ActEdit = 0x7f0801f6;

    /** ib_tool_item_7_ActUirEdit */
    public static int ib_tool_item_7_ActUirEdit = 0x7f0801f7;

    /** ib_tool_item_8 */
    public static int ib_tool_item_8 = 0x7f0801f8;

    /** ib_tool_item_8_ActEdit */
    public static int ib_tool_item_8_ActEdit = 0x7f0801f9;

    /** ib_tool_item_8_ActUirEdit */
    public static int ib_tool_item_8_ActUirEdit = 0x7f0801fa;

    /** ib_tool_item_9 */
    public static int ib_tool_item_9 = 0x7f0801fb;

    /** ib_tool_item_9_ActEdit */
    public static int ib_tool_item_9_ActEdit = 0x7f0801fc;

    /** ib_tool_item_9_ActUirEdit */
    public static int ib_tool_item_9_ActUirEdit = 0x7f0801fd;

    /** imageFrameLayout */
    public static int imageFrameLayout = 0x7f080204;

    /** imagePreviewView */
    public static int imagePreviewView = 0x7f080205;

    /** itemName */
    public static int itemName = 0x7f08020e;

    /** iv_ActEdit */
    public static int iv_ActEdit = 0x7f080210;

    /** iv_ActEdit_Vi */
    public static int iv_ActEdit_Vi = 0x7f080211;

    /** iv_ActUirEdit */
    public static int iv_ActUirEdit = 0x7f080212;

    /** iv_ActUirEdit_Vi */
    public static int iv_ActUirEdit_Vi = 0x7f080213;

    /** iv_Pdf_Logo */
    public static int iv_Pdf_Logo = 0x7f080214;

    /** iv_UirPreview */
    public static int iv_UirPreview = 0x7f080215;

    /** iv_Uir_tt */
    public static int iv_Uir_tt = 0x7f080216;

    /** iv_about_logo_ */
    public static int iv_about_logo_ = 0x7f080217;

    /** iv_alarmView_main */
    public static int iv_alarmView_main = 0x7f080218;

    /** iv_item */
    public static int iv_item = 0x7f080219;

    /** iv_main_View */
    public static int iv_main_View = 0x7f08021b;

    /** iv_pdf_img1 */
    public static int iv_pdf_img1 = 0x7f08021c;

    /** iv_pdf_img2 */
    public static int iv_pdf_img2 = 0x7f08021d;

    /** iv_pdf_logo */
    public static int iv_pdf_logo = 0x7f08021e;

    /** iv_vi_View */
    public static int iv_vi_View = 0x7f080225;

    /** ll_Mask_item7 */
    public static int ll_Mask_item7 = 0x7f080232;

    /** ll_RecordingType */
    public static int ll_RecordingType = 0x7f080233;

    /** ll_chinese_ActLanguage */
    public static int ll_chinese_ActLanguage = 0x7f080234;

    /** ll_cs_ActLanguage */
    public static int ll_cs_ActLanguage = 0x7f080235;

    /** ll_de_ActLanguage */
    public static int ll_de_ActLanguage = 0x7f080236;

    /** ll_en_ActLanguage */
    public static int ll_en_ActLanguage = 0x7f080237;

    /** ll_es_ActLanguage */
    public static int ll_es_ActLanguage = 0x7f080238;

    /** ll_fr_ActLanguage */
    public static int ll_fr_ActLanguage = 0x7f080239;

    /** ll_it_ActLanguage */
    public static int ll_it_ActLanguage = 0x7f08023a;

    /** ll_pdf_img2 */
    public static int ll_pdf_img2 = 0x7f08023b;

    /** ll_pl_ActLanguage */
    public static int ll_pl_ActLanguage = 0x7f08023c;

    /** ll_sv_ActLanguage */
    public static int ll_sv_ActLanguage = 0x7f08023d;

    /** ly_ActSetting */
    public static int ly_ActSetting = 0x7f080240;

    /** ly_Connect */
    public static int ly_Connect = 0x7f080243;

    /** ly_Range_item1 */
    public static int ly_Range_item1 = 0x7f080244;

    /** ly_Range_item2 */
    public static int ly_Range_item2 = 0x7f080245;

    /** ly_Range_item3 */
    public static int ly_Range_item3 = 0x7f080246;

    /** ly_Range_item4 */
    public static int ly_Range_item4 = 0x7f080247;

    /** ly_Range_item5 */
    public static int ly_Range_item5 = 0x7f080248;

    /** ly_SettingItem_1 */
    public static int ly_SettingItem_1 = 0x7f080249;

    /** ly_SettingItem_10 */
    public static int ly_SettingItem_10 = 0x7f08024a;

    /** ly_SettingItem_11 */
    public static int ly_SettingItem_11 = 0x7f08024b;

    /** ly_SettingItem_2 */
    public static int ly_SettingItem_2 = 0x7f08024c;

    /** ly_SettingItem_3 */
    public static int ly_SettingItem_3 = 0x7f08024d;

    /** ly_SettingItem_4 */
    public static int ly_SettingItem_4 = 0x7f08024e;

    /** ly_SettingItem_5 */
    public static int ly_SettingItem_5 = 0x7f08024f;

    /** ly_SettingItem_5a */
    public static int ly_SettingItem_5a = 0x7f080250;

    /** ly_SettingItem_6 */
    public static int ly_SettingItem_6 = 0x7f080251;

    /** ly_SettingItem_7 */
    public static int ly_SettingItem_7 = 0x7f080252;

    /** ly_SettingItem_8 */
    public static int ly_SettingItem_8 = 0x7f080253;

    /** ly_SettingItem_9 */
    public static int ly_SettingItem_9 = 0x7f080254;

    /** ly_Texture */
    public static int ly_Texture = 0x7f080256;

    /** ly_UirPreView */
    public static int ly_UirPreView = 0x7f080257;

    /** ly_draw_ActEdit */
    public static int ly_draw_ActEdit = 0x7f08025b;

    /** ly_draw_ActUirEdit */
    public static int ly_draw_ActUirEdit = 0x7f08025c;

    /** ly_light */
    public static int ly_light = 0x7f08025d;

    /** ly_light_ActEdit */
    public static int ly_light_ActEdit = 0x7f08025e;

    /** ly_light_ActUirEdit */
    public static int ly_light_ActUirEdit = 0x7f08025f;

    /** ly_palette */
    public static int ly_palette = 0x7f080260;

    /** ly_palette_ActEdit */
    public static int ly_palette_ActEdit = 0x7f080261;

    /** ly_palette_ActUirEdit */
    public static int ly_palette_ActUirEdit = 0x7f080262;

    /** ly_parameter */
    public static int ly_parameter = 0x7f080263;

    /** ly_parameter_ActEdit */
    public static int ly_parameter_ActEdit = 0x7f080264;

    /** ly_parameter_ActUirEdit */
    public static int ly_parameter_ActUirEdit = 0x7f080265;

    /** ly_pdf_analysis */
    public static int ly_pdf_analysis = 0x7f080266;

    /** ly_pdf_main */
    public static int ly_pdf_main = 0x7f080267;

    /** ly_pdf_smart_meter */
    public static int ly_pdf_smart_meter = 0x7f080268;

    /** ly_tmpMode */
    public static int ly_tmpMode = 0x7f080272;

    /** ly_tmpMode_ActEdit */
    public static int ly_tmpMode_ActEdit = 0x7f080273;

    /** ly_tmpMode_ActUirEdit */
    public static int ly_tmpMode_ActUirEdit = 0x7f080274;

    /** ly_toCamera */
    public static int ly_toCamera = 0x7f080275;

    /** ly_toPhoto */
    public static int ly_toPhoto = 0x7f080276;

    /** ly_toolBar */
    public static int ly_toolBar = 0x7f080277;

    /** ly_viewHide */
    public static int ly_viewHide = 0x7f080278;

    /** mVideoSeekBar_ */
    public static int mVideoSeekBar_ = 0x7f08027a;

    /** main */
    public static int main = 0x7f08027b;

    /** msb_ActUirEdit_ */
    public static int msb_ActUirEdit_ = 0x7f0802a3;

    /** msb_UirPreview_ */
    public static int msb_UirPreview_ = 0x7f0802a4;

    /** pdfView */
    public static int pdfView = 0x7f0802ef;

    /** pdfViewBac */
    public static int pdfViewBac = 0x7f0802f0;

    /** pdfViewShare */
    public static int pdfViewShare = 0x7f0802f1;

    /** pdfViewTitleText */
    public static int pdfViewTitleText = 0x7f0802f2;

    /** rv_folderList */
    public static int rv_folderList = 0x7f08030b;

    /** rv_photoList */
    public static int rv_photoList = 0x7f08030c;

    /** seekBar */
    public static int seekBar = 0x7f080322;

    /** smart_meter_layout_ */
    public static int smart_meter_layout_ = 0x7f080332;

    /** surface */
    public static int surface = 0x7f08034f;

    /** sv_pdf_ */
    public static int sv_pdf_ = 0x7f080350;

    /** textID */
    public static int textID = 0x7f080362;

    /** textView5 */
    public static int textView5 = 0x7f080367;

    /** titleBar_ActAbout */
    public static int titleBar_ActAbout = 0x7f080373;

    /** titleBar_ActFocusAuto */
    public static int titleBar_ActFocusAuto = 0x7f080374;

    /** titleBar_ActFocusMode */
    public static int titleBar_ActFocusMode = 0x7f080375;

    /** titleBar_ActFolderManager */
    public static int titleBar_ActFolderManager = 0x7f080376;

    /** titleBar_ActImageMode */
    public static int titleBar_ActImageMode = 0x7f080377;

    /** titleBar_ActLanguage */
    public static int titleBar_ActLanguage = 0x7f080378;

    /** titleBar_ActMask */
    public static int titleBar_ActMask = 0x7f080379;

    /** titleBar_ActPdf */
    public static int titleBar_ActPdf = 0x7f08037a;

    /** titleBar_ActPhotoManager */
    public static int titleBar_ActPhotoManager = 0x7f08037b;

    /** titleBar_ActPreView */
    public static int titleBar_ActPreView = 0x7f08037c;

    /** titleBar_ActRange */
    public static int titleBar_ActRange = 0x7f08037d;

    /** titleBar_ActSetting */
    public static int titleBar_ActSetting = 0x7f08037e;

    /** titleBar_ActSettingAlarm */
    public static int titleBar_ActSettingAlarm = 0x7f08037f;

    /** titleBar_ActSettingCaptureMode */
    public static int titleBar_ActSettingCaptureMode = 0x7f080380;

    /** titleBar_ActUnit */
    public static int titleBar_ActUnit = 0x7f080381;

    /** titleBar_ActUnit_Distance */
    public static int titleBar_ActUnit_Distance = 0x7f080382;

    /** titleBar_ActUnit_Temperature */
    public static int titleBar_ActUnit_Temperature = 0x7f080383;

    /** toWifiSettingBt */
    public static int toWifiSettingBt = 0x7f080386;

    /** tv_ActEdit_Title */
    public static int tv_ActEdit_Title = 0x7f080395;

    /** tv_ActPhotoManager_topBar */
    public static int tv_ActPhotoManager_topBar = 0x7f080396;

    /** tv_ActPreviewPDF_title */
    public static int tv_ActPreviewPDF_title = 0x7f080397;

    /** tv_ActRT_FPS */
    public static int tv_ActRT_FPS = 0x7f080398;

    /** tv_ActRt_delayText */
    public static int tv_ActRt_delayText = 0x7f080399;

    /** tv_ActRt_scaleText */
    public static int tv_ActRt_scaleText = 0x7f08039a;

    /** tv_ActUirEdit_Title */
    public static int tv_ActUirEdit_Title = 0x7f08039b;

    /** tv_ActUirEdit_playBar */
    public static int tv_ActUirEdit_playBar = 0x7f08039c;

    /** tv_Alarm_HighValue */
    public static int tv_Alarm_HighValue = 0x7f08039d;

    /** tv_Alarm_LowValue */
    public static int tv_Alarm_LowValue = 0x7f08039e;

    /** tv_CaptureCnt */
    public static int tv_CaptureCnt = 0x7f08039f;

    /** tv_CaptureInterval */
    public static int tv_CaptureInterval = 0x7f0803a0;

    /** tv_Range_item1 */
    public static int tv_Range_item1 = 0x7f0803a1;

    /** tv_Range_item2 */
    public static int tv_Range_item2 = 0x7f0803a2;

    /** tv_Range_item3 */
    public static int tv_Range_item3 = 0x7f0803a3;

    /** tv_Range_item4 */
    public static int tv_Range_item4 = 0x7f0803a4;

    /** tv_Range_item5 */
    public static int tv_Range_item5 = 0x7f0803a5;

    /** tv_RecordingDelay */
    public static int tv_RecordingDelay = 0x7f0803a6;

    /** tv_RecordingTime */
    public static int tv_RecordingTime = 0x7f0803a7;

    /** tv_RecordingType */
    public static int tv_RecordingType = 0x7f0803a8;

    /** tv_UirPreview_playBar */
    public static int tv_UirPreview_playBar = 0x7f0803a9;

    /** tv_Unit_item1 */
    public static int tv_Unit_item1 = 0x7f0803aa;

    /** tv_Unit_item2 */
    public static int tv_Unit_item2 = 0x7f0803ab;

    /** tv_item10_l */
    public static int tv_item10_l = 0x7f0803b0;

    /** tv_item10_r */
    public static int tv_item10_r = 0x7f0803b1;

    /** tv_item11_l */
    public static int tv_item11_l = 0x7f0803b2;

    /** tv_item11_r */
    public static int tv_item11_r = 0x7f0803b3;

    /** tv_item1_l */
    public static int tv_item1_l = 0x7f0803b4;

    /** tv_item1_r */
    public static int tv_item1_r = 0x7f0803b5;

    /** tv_item2_l */
    public static int tv_item2_l = 0x7f0803b6;

    /** tv_item2_r */
    public static int tv_item2_r = 0x7f0803b7;

    /** tv_item3_l */
    public static int tv_item3_l = 0x7f0803b8;

    /** tv_item3_r */
    public static int tv_item3_r = 0x7f0803b9;

    /** tv_item4_l */
    public static int tv_item4_l = 0x7f0803ba;

    /** tv_item4_r */
    public static int tv_item4_r = 0x7f0803bb;

    /** tv_item5_l */
    public static int tv_item5_l = 0x7f0803bc;

    /** tv_item5_r */
    public static int tv_item5_r = 0x7f0803bd;

    /** tv_item5a_l */
    public static int tv_item5a_l = 0x7f0803be;

    /** tv_item5a_r */
    public static int tv_item5a_r = 0x7f0803bf;

    /** tv_item6_l */
    public static int tv_item6_l = 0x7f0803c0;

    /** tv_item6_r */
    public static int tv_item6_r = 0x7f0803c1;

    /** tv_item7_l */
    public static int tv_item7_l = 0x7f0803c2;

    /** tv_item7_r */
    public static int tv_item7_r = 0x7f0803c3;

    /** tv_item8_l */
    public static int tv_item8_l = 0x7f0803c4;

    /** tv_item8_r */
    public static int tv_item8_r = 0x7f0803c5;

    /** tv_item9_l */
    public static int tv_item9_l = 0x7f0803c6;

    /** tv_item9_r */
    public static int tv_item9_r = 0x7f0803c7;

    /** tv_item_title */
    public static int tv_item_title = 0x7f0803c8;

    /** tv_pdf_atmo_temp */
    public static int tv_pdf_atmo_temp = 0x7f0803c9;

    /** tv_pdf_cap_time */
    public static int tv_pdf_cap_time = 0x7f0803ca;

    /** tv_pdf_company */
    public static int tv_pdf_company = 0x7f0803cb;

    /** tv_pdf_date */
    public static int tv_pdf_date = 0x7f0803cc;

    /** tv_pdf_device */
    public static int tv_pdf_device = 0x7f0803cd;

    /** tv_pdf_dew */
    public static int tv_pdf_dew = 0x7f0803ce;

    /** tv_pdf_distance */
    public static int tv_pdf_distance = 0x7f0803cf;

    /** tv_pdf_ems */
    public static int tv_pdf_ems = 0x7f0803d0;

    /** tv_pdf_env_temp */
    public static int tv_pdf_env_temp = 0x7f0803d1;

    /** tv_pdf_humidity */
    public static int tv_pdf_humidity = 0x7f0803d2;

    /** tv_pdf_img1 */
    public static int tv_pdf_img1 = 0x7f0803d3;

    /** tv_pdf_img2 */
    public static int tv_pdf_img2 = 0x7f0803d4;

    /** tv_pdf_img_size */
    public static int tv_pdf_img_size = 0x7f0803d5;

    /** tv_pdf_pdf_time */
    public static int tv_pdf_pdf_time = 0x7f0803d6;

    /** tv_pdf_ref_tmp */
    public static int tv_pdf_ref_tmp = 0x7f0803d7;

    /** tv_pdf_reporter */
    public static int tv_pdf_reporter = 0x7f0803d8;

    /** tv_pdf_res */
    public static int tv_pdf_res = 0x7f0803d9;

    /** tv_pdf_sn */
    public static int tv_pdf_sn = 0x7f0803da;

    /** tv_time_Bar */
    public static int tv_time_Bar = 0x7f0803e0;

    /** v_toImageAlbum_ */
    public static int v_toImageAlbum_ = 0x7f0803ec;

    /** videoFrameLayout */
    public static int videoFrameLayout = 0x7f0803ee;

    /** videoStart_ */
    public static int videoStart_ = 0x7f0803ef;

    /** videoStart_380 */
    public static int videoStart_380 = 0x7f0803f0;

    /** videoView */
    public static int videoView = 0x7f0803f1;

    /** video_view */
    public static int video_view = 0x7f0803f2;

    /** view2 */
    public static int view2 = 0x7f0803f4;

    /** vp2_preView */
    public static int vp2_preView = 0x7f0803fd;

    /** wv_privacy_ */
    public static int wv_privacy_ = 0x7f08040a;

    /** .ctor */
    private id() {}
  }

  public static final class layout {
    /** activity_act_about */
    public static int activity_act_about = 0x7f0b001c;

    /** activity_act_alarm */
    public static int activity_act_alarm = 0x7f0b001d;

    /** activity_act_capture_mode */
    public static int activity_act_capture_mode = 0x7f0b001e;

    /** activity_act_connect */
    public static int activity_act_connect = 0x7f0b001f;

    /** activity_act_edit */
    public static int activity_act_edit = 0x7f0b0020;

    /** activity_act_focus_auto */
    public static int activity_act_focus_auto = 0x7f0b0021;

    /** activity_act_focus_mode */
    public static int activity_act_focus_mode = 0x7f0b0022;

    /** activity_act_folder_manager */
    public static int activity_act_folder_manager = 0x7f0b0023;

    /** activity_act_image_mode */
    public static int activity_act_image_mode = 0x7f0b0024;

    /** activity_act_language */
    public static int activity_act_language = 0x7f0b0025;

    /** activity_act_mask */
    public static int activity_act_mask = 0x7f0b0026;

    /** activity_act_pdf */
    public static int activity_act_pdf = 0x7f0b0027;

    /** activity_act_pdf_viewer */
    public static int activity_act_pdf_viewer = 0x7f0b0028;

    /** activity_act_perview_pdf */
    public static int activity_act_perview_pdf = 0x7f0b0029;

    /** activity_act_photo_manager */
    public static int activity_act_photo_manager = 0x7f0b002a;

    /** activity_act_pre_view */
    public static int activity_act_pre_view = 0x7f0b002b;

    /** activity_act_privacy */
    public static int activity_act_privacy = 0x7f0b002c;

    /** activity_act_range */
    public static int activity_act_range = 0x7f0b002d;

    /** activity_act_rt_main */
    public static int activity_act_rt_main = 0x7f0b002e;

    /** activity_act_rtsp_test */
    public static int activity_act_rtsp_test = 0x7f0b002f;

    /** activity_act_setting */
    public static int activity_act_setting = 0x7f0b0030;

    /** activity_act_uir_edit */
    public static int activity_act_uir_edit = 0x7f0b0031;

    /** activity_act_uir_test */
    public static int activity_act_uir_test = 0x7f0b0032;

    /** activity_act_unit */
    public static int activity_act_unit = 0x7f0b0033;

    /** activity_act_unit_distance */
    public static int activity_act_unit_distance = 0x7f0b0034;

    /** activity_act_unit_temperature */
    public static int activity_act_unit_temperature = 0x7f0b0035;

    /** activity_main_x640 */
    public static int activity_main_x640 = 0x7f0b0038;

    /** activity_testing */
    public static int activity_testing = 0x7f0b0039;

    /** dialog_ftp_login_layout */
    public static int dialog_ftp_login_layout = 0x7f0b004c;

    /** fileview_item_layout */
    public static int fileview_item_layout = 0x7f0b004f;

    /** pdf_analyse_tool_ */
    public static int pdf_analyse_tool_ = 0x7f0b008c;

    /** pdf_device_info_ */
    public static int pdf_device_info_ = 0x7f0b008d;

    /** pdf_ending_ */
    public static int pdf_ending_ = 0x7f0b008e;

    /** pdf_image_layout_ */
    public static int pdf_image_layout_ = 0x7f0b008f;

    /** pdf_note_ */
    public static int pdf_note_ = 0x7f0b0090;

    /** pdf_temp_parameters_ */
    public static int pdf_temp_parameters_ = 0x7f0b0091;

    /** preview_holder_layout */
    public static int preview_holder_layout = 0x7f0b00a6;

    /** .ctor */
    private layout() {}
  }

  public static final class mipmap {
    /** ic_launcher */
    public static int ic_launcher = 0x7f0d0001;

    /** ic_launcher_round */
    public static int ic_launcher_round = 0x7f0d0002;

    /** .ctor */
    private mipmap() {}
  }

  public static final class string {
    /** Toast_EditText_isMax */
    public static int Toast_EditText_isMax = 0x7f100000;

    /** album_all */
    public static int album_all = 0x7f100024;

    /** album_cloud */
    public static int album_cloud = 0x7f100025;

    /** album_ftp */
    public static int album_ftp = 0x7f100026;

    /** album_mask */
    public static int album_mask = 0x7f100027;

    /** album_new */
    public static int album_new = 0x7f100028;

    /** album_pdf */
    public static int album_pdf = 0x7f100029;

    /** analysis_max */
    public static int analysis_max = 0x7f10002a;

    /** app_version */
    public static int app_version = 0x7f10002d;

    /** connect_ */
    public static int connect_ = 0x7f100040;

    /** connect_connectWiFi */
    public static int connect_connectWiFi = 0x7f100041;

    /** connect_null */
    public static int connect_null = 0x7f100042;

    /** connect_unConnect */
    public static int connect_unConnect = 0x7f100043;

    /** connect_wait */
    public static int connect_wait = 0x7f100044;

    /** device_error */
    public static int device_error = 0x7f100045;

    /** device_name */
    public static int device_name = 0x7f100046;

    /** dialog_bt_cancel */
    public static int dialog_bt_cancel = 0x7f100047;

    /** dialog_bt_confirm */
    public static int dialog_bt_confirm = 0x7f100048;

    /** dialog_bt_no */
    public static int dialog_bt_no = 0x7f100049;

    /** dialog_bt_read */
    public static int dialog_bt_read = 0x7f10004a;

    /** dialog_bt_save */
    public static int dialog_bt_save = 0x7f10004b;

    /** dialog_bt_yes */
    public static int dialog_bt_yes = 0x7f10004c;

    /** dialog_message_delete */
    public static int dialog_message_delete = 0x7f10004d;

    /** dialog_message_download */
    public static int dialog_message_download = 0x7f10004e;

    /** dialog_message_edit_text */
    public static int dialog_message_edit_text = 0x7f10004f;

    /** dialog_message_preset1 */
    public static int dialog_message_preset1 = 0x7f100050;

    /** dialog_message_preset2 */
    public static int dialog_message_preset2 = 0x7f100051;

    /** dialog_message_save */
    public static int dialog_message_save = 0x7f100052;

    /** disconnect_wifi_ */
    public static int disconnect_wifi_ = 0x7f100053;

    /** downloaded */
    public static int downloaded = 0x7f100054;

    /** ftp_connect_error */
    public static int ftp_connect_error = 0x7f10005a;

    /** ftp_login_bt1 */
    public static int ftp_login_bt1 = 0x7f10005b;

    /** ftp_login_bt2 */
    public static int ftp_login_bt2 = 0x7f10005c;

    /** ftp_login_hint_password */
    public static int ftp_login_hint_password = 0x7f10005d;

    /** ftp_login_hint_user */
    public static int ftp_login_hint_user = 0x7f10005e;

    /** main_mode_bar_1 */
    public static int main_mode_bar_1 = 0x7f100072;

    /** main_mode_bar_2 */
    public static int main_mode_bar_2 = 0x7f100073;

    /** main_mode_bar_3 */
    public static int main_mode_bar_3 = 0x7f100074;

    /** message_ftp_disconnect */
    public static int message_ftp_disconnect = 0x7f10008b;

    /** message_image_error */
    public static int message_image_error = 0x7f10008c;

    /** message_net_error */
    public static int message_net_error = 0x7f10008d;

    /** message_no_edit_uir */
    public static int message_no_edit_uir = 0x7f10008e;

    /** message_ok */
    public static int message_ok = 0x7f10008f;

    /** message_rec_start */
    public static int message_rec_start = 0x7f100090;

    /** message_rec_stop */
    public static int message_rec_stop = 0x7f100091;

    /** message_smart_edge_error */
    public static int message_smart_edge_error = 0x7f100092;

    /** message_stop_rec */
    public static int message_stop_rec = 0x7f100093;

    /** message_time_cap */
    public static int message_time_cap = 0x7f100094;

    /** message_time_rec */
    public static int message_time_rec = 0x7f100095;

    /** move_complete */
    public static int move_complete = 0x7f100096;

    /** pdf_area_all */
    public static int pdf_area_all = 0x7f1000dc;

    /** pdf_text_analysis_ */
    public static int pdf_text_analysis_ = 0x7f1000dd;

    /** pdf_text_auditor_ */
    public static int pdf_text_auditor_ = 0x7f1000de;

    /** pdf_text_capture_time_ */
    public static int pdf_text_capture_time_ = 0x7f1000df;

    /** pdf_text_date_ */
    public static int pdf_text_date_ = 0x7f1000e0;

    /** pdf_text_device_ */
    public static int pdf_text_device_ = 0x7f1000e1;

    /** pdf_text_device_info */
    public static int pdf_text_device_info = 0x7f1000e2;

    /** pdf_text_device_name */
    public static int pdf_text_device_name = 0x7f1000e3;

    /** pdf_text_device_value */
    public static int pdf_text_device_value = 0x7f1000e4;

    /** pdf_text_hint_ */
    public static int pdf_text_hint_ = 0x7f1000e5;

    /** pdf_text_parameters_ */
    public static int pdf_text_parameters_ = 0x7f1000e6;

    /** pdf_text_pdf_area_ */
    public static int pdf_text_pdf_area_ = 0x7f1000e7;

    /** pdf_text_pdf_atmo_temp_ */
    public static int pdf_text_pdf_atmo_temp_ = 0x7f1000e8;

    /** pdf_text_pdf_atmo_tran_ */
    public static int pdf_text_pdf_atmo_tran_ = 0x7f1000e9;

    /** pdf_text_pdf_avg_ */
    public static int pdf_text_pdf_avg_ = 0x7f1000ea;

    /** pdf_text_pdf_dew_ */
    public static int pdf_text_pdf_dew_ = 0x7f1000eb;

    /** pdf_text_pdf_distance_ */
    public static int pdf_text_pdf_distance_ = 0x7f1000ec;

    /** pdf_text_pdf_ems_ */
    public static int pdf_text_pdf_ems_ = 0x7f1000ed;

    /** pdf_text_pdf_env_temp_ */
    public static int pdf_text_pdf_env_temp_ = 0x7f1000ee;

    /** pdf_text_pdf_humidity_ */
    public static int pdf_text_pdf_humidity_ = 0x7f1000ef;

    /** pdf_text_pdf_max_ */
    public static int pdf_text_pdf_max_ = 0x7f1000f0;

    /** pdf_text_pdf_min_ */
    public static int pdf_text_pdf_min_ = 0x7f1000f1;

    /** pdf_text_pdf_ref_temp_ */
    public static int pdf_text_pdf_ref_temp_ = 0x7f1000f2;

    /** pdf_text_pdf_time_ */
    public static int pdf_text_pdf_time_ = 0x7f1000f3;

    /** pdf_text_reporter_ */
    public static int pdf_text_reporter_ = 0x7f1000f4;

    /** pdf_text_res_ */
    public static int pdf_text_res_ = 0x7f1000f5;

    /** pdf_text_size_ */
    public static int pdf_text_size_ = 0x7f1000f6;

    /** pdf_text_sn_ */
    public static int pdf_text_sn_ = 0x7f1000f7;

    /** pdf_title_hint_ */
    public static int pdf_title_hint_ = 0x7f1000f8;

    /** photo_manager */
    public static int photo_manager = 0x7f1000f9;

    /** photo_manager_all */
    public static int photo_manager_all = 0x7f1000fa;

    /** photo_manager_image */
    public static int photo_manager_image = 0x7f1000fb;

    /** photo_manager_video */
    public static int photo_manager_video = 0x7f1000fc;

    /** popup_info_text1 */
    public static int popup_info_text1 = 0x7f1000fd;

    /** popup_info_text10 */
    public static int popup_info_text10 = 0x7f1000fe;

    /** popup_info_text11 */
    public static int popup_info_text11 = 0x7f1000ff;

    /** popup_info_text12 */
    public static int popup_info_text12 = 0x7f100100;

    /** popup_info_text13 */
    public static int popup_info_text13 = 0x7f100101;

    /** popup_info_text14 */
    public static int popup_info_text14 = 0x7f100102;

    /** popup_info_text15 */
    public static int popup_info_text15 = 0x7f100103;

    /** popup_info_text2 */
    public static int popup_info_text2 = 0x7f100104;

    /** popup_info_text3 */
    public static int popup_info_text3 = 0x7f100105;

    /** popup_info_text4 */
    public static int popup_info_text4 = 0x7f100106;

    /** popup_info_text5 */
    public static int popup_info_text5 = 0x7f100107;

    /** popup_info_text6 */
    public static int popup_info_text6 = 0x7f100108;

    /** popup_info_text7 */
    public static int popup_info_text7 = 0x7f100109;

    /** popup_info_text8 */
    public static int popup_info_text8 = 0x7f10010a;

    /** popup_info_text9 */
    public static int popup_info_text9 = 0x7f10010b;

    /** remark_ */
    public static int remark_ = 0x7f10010c;

    /** remark_null */
    public static int remark_null = 0x7f10010d;

    /** setting_about_company */
    public static int setting_about_company = 0x7f100112;

    /** setting_about_user */
    public static int setting_about_user = 0x7f100113;

    /** setting_item1 */
    public static int setting_item1 = 0x7f100114;

    /** setting_item10 */
    public static int setting_item10 = 0x7f100115;

    /** setting_item11 */
    public static int setting_item11 = 0x7f100116;

    /** setting_item1_capture */
    public static int setting_item1_capture = 0x7f100117;

    /** setting_item1_capture_cnt */
    public static int setting_item1_capture_cnt = 0x7f100118;

    /** setting_item1_capture_time */
    public static int setting_item1_capture_time = 0x7f100119;

    /** setting_item1_capture_timer */
    public static int setting_item1_capture_timer = 0x7f10011a;

    /** setting_item1_recoding_ */
    public static int setting_item1_recoding_ = 0x7f10011b;

    /** setting_item1_recoding_delay */
    public static int setting_item1_recoding_delay = 0x7f10011c;

    /** setting_item1_recoding_delay_close */
    public static int setting_item1_recoding_delay_close = 0x7f10011d;

    /** setting_item1_recoding_delay_open */
    public static int setting_item1_recoding_delay_open = 0x7f10011e;

    /** setting_item1_recoding_time */
    public static int setting_item1_recoding_time = 0x7f10011f;

    /** setting_item1_recoding_timer */
    public static int setting_item1_recoding_timer = 0x7f100120;

    /** setting_item1_recoding_type */
    public static int setting_item1_recoding_type = 0x7f100121;

    /** setting_item2 */
    public static int setting_item2 = 0x7f100122;

    /** setting_item2_center */
    public static int setting_item2_center = 0x7f100123;

    /** setting_item2_close */
    public static int setting_item2_close = 0x7f100124;

    /** setting_item2_high */
    public static int setting_item2_high = 0x7f100125;

    /** setting_item2_location */
    public static int setting_item2_location = 0x7f100126;

    /** setting_item2_low */
    public static int setting_item2_low = 0x7f100127;

    /** setting_item2_parameter */
    public static int setting_item2_parameter = 0x7f100128;

    /** setting_item2_smart_meter */
    public static int setting_item2_smart_meter = 0x7f100129;

    /** setting_item3 */
    public static int setting_item3 = 0x7f10012a;

    /** setting_item3_auto */
    public static int setting_item3_auto = 0x7f10012b;

    /** setting_item4 */
    public static int setting_item4 = 0x7f10012c;

    /** setting_item4_high */
    public static int setting_item4_high = 0x7f10012d;

    /** setting_item4_low */
    public static int setting_item4_low = 0x7f10012e;

    /** setting_item4_value */
    public static int setting_item4_value = 0x7f10012f;

    /** setting_item4_voice */
    public static int setting_item4_voice = 0x7f100130;

    /** setting_item5 */
    public static int setting_item5 = 0x7f100131;

    /** setting_item5_auto */
    public static int setting_item5_auto = 0x7f100132;

    /** setting_item5_auto_1 */
    public static int setting_item5_auto_1 = 0x7f100133;

    /** setting_item5_auto_2 */
    public static int setting_item5_auto_2 = 0x7f100134;

    /** setting_item5_continuous */
    public static int setting_item5_continuous = 0x7f100135;

    /** setting_item5_touch */
    public static int setting_item5_touch = 0x7f100136;

    /** setting_item5a */
    public static int setting_item5a = 0x7f100137;

    /** setting_item5a_iredge */
    public static int setting_item5a_iredge = 0x7f100138;

    /** setting_item5a_twb */
    public static int setting_item5a_twb = 0x7f100139;

    /** setting_item6 */
    public static int setting_item6 = 0x7f10013a;

    /** setting_item6_chinese */
    public static int setting_item6_chinese = 0x7f10013b;

    /** setting_item6_cs */
    public static int setting_item6_cs = 0x7f10013c;

    /** setting_item6_de */
    public static int setting_item6_de = 0x7f10013d;

    /** setting_item6_english */
    public static int setting_item6_english = 0x7f10013e;

    /** setting_item6_es */
    public static int setting_item6_es = 0x7f10013f;

    /** setting_item6_fr */
    public static int setting_item6_fr = 0x7f100140;

    /** setting_item6_it */
    public static int setting_item6_it = 0x7f100141;

    /** setting_item6_pl */
    public static int setting_item6_pl = 0x7f100142;

    /** setting_item6_sv */
    public static int setting_item6_sv = 0x7f100143;

    /** setting_item7 */
    public static int setting_item7 = 0x7f100144;

    /** setting_item7_distance */
    public static int setting_item7_distance = 0x7f100145;

    /** setting_item7_temperature */
    public static int setting_item7_temperature = 0x7f100146;

    /** setting_item8 */
    public static int setting_item8 = 0x7f100147;

    /** setting_item8_logo */
    public static int setting_item8_logo = 0x7f100148;

    /** setting_item8_organization */
    public static int setting_item8_organization = 0x7f100149;

    /** setting_item8_person */
    public static int setting_item8_person = 0x7f10014a;

    /** setting_item9 */
    public static int setting_item9 = 0x7f10014b;

    /** setting_title */
    public static int setting_title = 0x7f10014c;

    /** to_album */
    public static int to_album = 0x7f100150;

    /** to_capture */
    public static int to_capture = 0x7f100151;

    /** toast_message_album_exists */
    public static int toast_message_album_exists = 0x7f100152;

    /** toast_message_album_max */
    public static int toast_message_album_max = 0x7f100153;

    /** toast_message_album_null */
    public static int toast_message_album_null = 0x7f100154;

    /** toast_message_delete_error */
    public static int toast_message_delete_error = 0x7f100155;

    /** toast_message_download_failed */
    public static int toast_message_download_failed = 0x7f100156;

    /** toast_message_download_succeed */
    public static int toast_message_download_succeed = 0x7f100157;

    /** toast_message_input_null */
    public static int toast_message_input_null = 0x7f100158;

    /** toast_message_save_succeed */
    public static int toast_message_save_succeed = 0x7f100159;

    /** toast_text_failed */
    public static int toast_text_failed = 0x7f10015a;

    /** toast_text_succeed */
    public static int toast_text_succeed = 0x7f10015b;

    /** toast_unconnect_ */
    public static int toast_unconnect_ = 0x7f10015c;

    /** .ctor */
    private string() {}
  }

  public static final class style {
    /** Base_Theme_XLink */
    public static int Base_Theme_XLink = 0x7f110079;

    /** Theme_XLink */
    public static int Theme_XLink = 0x7f110277;

    /** .ctor */
    private style() {}
  }
}
