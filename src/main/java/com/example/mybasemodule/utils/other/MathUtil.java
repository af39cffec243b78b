package com.example.mybasemodule.utils.other;

import android.graphics.Point;
import android.util.Base64;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Static helpers for number, temperature, time, Base64 and geometry formatting.
 */
public class MathUtil {
    /**
     * One formatter is shared by every TimeToStr call and uses the default locale and time zone.
     */
    static SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * 浮点数转换
     */
    public static String getFloatN(float v,int n){
        // The precision is spliced into the pattern, so n=2 and v=3.14159 give "3.14", with the
        // default locale's decimal separator.
        return String.format("%."+n+"f", v);
    }

    /**
     * 温度转换 OL:超出测量范围
     */
    public static String getFloatNOL(float f, int n,boolean errType,boolean isFahren,int workMode) {
        //在获取温度前就做好摄氏度转换 摄氏度
        if(isFahren){f=f2c(f);}

        // Readings at or above 500 °C are stretched before the range check, so 500 stays 500 and
        // 600 becomes 625.
        if(f>=500){
            f=f*1.25f-125;
        }

        //华氏度要对应转换区间
        float sT=-20;
        float eT=460;
        float eT2=560;
        float eT3=210;
        // The limits are converted with the value, so -20/460/560/210 °C become -4/860/1040/410
        // °F.
        if(isFahren) {
            //华氏度
            f = c2f(f);
            sT = c2f(sT);
            eT = c2f(eT);
            eT2 = c2f(eT2);
            eT3 = c2f(eT3);
        }
        //工作模式
        if(workMode==0) {
            // Mode 0 allows up to 560, mode 2 up to 460, and any other mode up to 210.
            if (f < sT || f > eT2) {return "OL";}
        }else if(workMode==2){
            if(f<sT || f > eT){
                return "OL";
            }
        }else{
            //其它都是210
            if (f < sT || f > eT3) {return "OL";}
        }
        return String.format("%."+n+"f", f);
    }

    /**
     * 温度转换 OL:超出测量范围
     */
    public static String getFloatNOL320(float f, int n,boolean errType,boolean isFahren) {
        //华氏度要对应转换区间
        float sT=-20;
        // f is not converted here, so it must already be in the unit that isFahren selects.
        float eT2=460;
        if(isFahren){
            //华氏度
            sT=c2f(sT);
            eT2=c2f(eT2);
        }

        if(f<sT || f > eT2){
            return "OL";
        }
        return String.format("%."+n+"f", f);
    }

    /**
     * 温度转换 华氏度类型
     * @param bfre 是否是华氏度类型
     */
    public static float getTp(float f, int bfre){
        // Only 0 means Celsius; any other value gives Fahrenheit.
        return bfre==0?f:c2f(f);
    }

    /**
     * 获取单位
     */
    public static String getUnitStr(int bfre){
        return bfre==0?"°C":"°F";
    }

    /**
     * 获取温度带单位
     */
    public static String getTpStr(float f, int bfre){
        //统一四舍五入保留1位小数
        return String.format("%.1f",getTp(f,bfre))+getUnitStr(bfre);
    }

    /**
     * 转换成h m s标记
     * @param time 秒
     */
    public static String secondFormat(int time){
        // 3725 s gives "1h2min5s", and hours do not wrap at 24.
        int h=time/3600;
        int m=(time%3600)/60;
        int s=time%60;
        return new String(h+"h"+m+"min"+s+"s");
    }

    /**
     * 转换成hh:mm:ss
     * @param time 秒
     */
    public static String second2hhmmss(int time){
        int h=time/3600;
        int m=(time%3600)/60;
        int s=time%60;
        // The hour field grows past two digits when needed.
        return String.format("%02d:%02d:%02d", h, m, s);
    }

    /**
     * 毫秒转换成hh:mm:ss
     * @param time 毫秒
     */
    public static String millisecond2hhmmss(int time){
        // Milliseconds are truncated, so 61999 gives "00:01:01".
        int tt=time/1000;
        int h=tt/3600;
        int m=(tt%3600)/60;
        int s=tt%60;
        return String.format("%02d:%02d:%02d", h, m, s);
    }

    /**
     * 毫秒转换成mm:ss
     * @param time 毫秒
     */
    public static String millisecond2mmss(int time){
        // Zero gives an empty string, and the hour field appears only from one hour up: 65000
        // gives "01:05", 3725000 gives "01:02:05".
        if(time==0){return "";}

        int tt=time/1000;
        int h=tt/3600;
        int m=(tt%3600)/60;
        int s=tt%60;
        return h!=0?String.format("%02d:%02d:%02d", h, m, s):String.format("%02d:%02d", m, s);
    }

    /**
     * 转换成分钟
     * @param time 秒
     */
    public static String second2minute(int time){
        // Truncates, so 119 s gives "1min".
        int m=time/60;
        return m+"min";
    }

    //Base64编码
    public static String encodeBytesToString(byte[] input){
        // DEFAULT wraps lines at 76 characters and ends with a newline.
        return Base64.encodeToString(input, Base64.DEFAULT);
    }
    public static byte[] decodeStringToBytes(String input){
        return Base64.decode(input, Base64.DEFAULT);
    }

    //用SimpleDateFormat格式输出日期
    public static String TimeToStr(long ltime){
        Date date=new Date(ltime);
        return sdf.format(date);
    }

    /**
     * 点到线段的距离
     * @param Line_X0 线段起始点
     * @param Line_X1 线段结束点
     * @param y3      点
     */
    public static int distanceToLineSegment(int Line_X0,int Line_Y0,int Line_X1,int Line_Y1,int x3,int y3){
        // A point more than 100 px outside the segment's bounding box returns 0xffff (65535) as a
        // far-away marker.
        final int errDis=100;
        //排斥快速
        if(x3+errDis<Math.min(Line_X0,Line_X1))return 0xffff;
        if(x3-errDis>Math.max(Line_X0,Line_X1))return 0xffff;
        if(y3+errDis<Math.min(Line_Y0,Line_Y1))return 0xffff;
        if(y3-errDis>Math.max(Line_Y0,Line_Y1))return 0xffff;

        int Dia_X=Line_X1-Line_X0;
        int Dia_Y=Line_Y1-Line_Y0;
        // u is the projection onto the line, clamped to 0..1 so it stays on the segment. For a
        // zero-length segment it is NaN, casts to 0, and the distance is measured to the start point.
        double u=(double)((x3-Line_X0)*Dia_X+(y3-Line_Y0)*Dia_Y)/(double)(Dia_X*Dia_X+Dia_Y*Dia_Y);
        u=Math.max(0,Math.min(1,u));
        int x=Line_X0+(int)(u*Dia_X),y=Line_Y0+(int)(u*Dia_Y);
        int dx=x3-x,dy=y3-y;
        return (int)Math.sqrt(dx*dx+dy*dy);
    }
    public static int distanceToLineSegment(Point Line_P1,Point Line_P2,Point px){
        return distanceToLineSegment(Line_P1.x,Line_P1.y,Line_P2.x,Line_P2.y,px.x,px.y);
    }

    /**
     * 两点距离的平方 减小计算
     */
    public static int squaredDistance(Point P1,Point P2){
        // Squared distance, so compare it against squared thresholds.
        return (P1.x-P2.x)*(P1.x-P2.x)+(P1.y-P2.y)*(P1.y-P2.y);
    }

    /**
     * Float转换Int 四舍五入
     */
    public static int Float2Int(float num){
        // Rounds half away from zero: 2.5 gives 3 and -2.5 gives -3.
        return (int)(float)(num > 0 ? num + 0.5 : num - 0.5);
    }

    /**
     * 摄氏度转换华氏度 工具
     * @param c 摄氏度
     */
    public static float c2f(float c){
        // 100 °C gives 212 °F.
        return c*1.8f+32;
    }

    /**
     * 华氏度转换摄氏度 工具
     * @param f 华氏度
     */
    public static float f2c(float f){
        return (f-32)/1.8f;
    }
}
