package com.mitezo.ut384e.bean.json.uit640h;

/**
 * 对应所有xml标签值
 */
public class UTi640H_All_Bean {

    /**
     * Starts null, unlike the fields below, which all have defaults. Assign it before reading high
     * or low.
     */
    public TempConfig_UTi640H tempConfig;

    //BATL 储存电池电量情况 0~5
    public int BATL =5;

    //储存电池状态，可能值 CHAR充电 FULL 电满 DIS 放电
    public String BATS="CHARge";

    //BRIG: 亮度调节 0~5 默认3
    public int BRIG =3;

    //HOT 高温报警 OFF HI HIFL
    public String HOT="OFF";

    //HOTX HOTY目标像素坐标 整体为文字
    public int HotX =-1;
    public int HotY=-1;

    // 颜色调色板：RED PAIN
    public String PALE="RED";

    //Pip类型 OFF BUIL
    public String PIP="OFF";


    //TIMESTAMP 时间戳
    public long TIMESTAMP=0;

    //ZOOM 放大倍数
    public float ZOOM=1;

    //平均值温度上下限设置
    public int tempRange=0;

    /**
     * 1.0f means no scaling.
     */
    public  float  tempScale=1.0f;

    //单位 0 代表摄氏度 1代表华氏度
    public  int tempUnit=0;

}
