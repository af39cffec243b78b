/*
 * Builds transparent ARGB_8888 overlay bitmaps that carry rows of icon plus text, and composites
 * an overlay onto another bitmap. getParameterMap stacks eight measurement rows down the left
 * edge, while getSmartMeterMap stacks rows with rounded backgrounds upward from the bottom right.
 * Each row is drawn by one of the two drawDrawableToBitmap helpers, which paint the icon and then
 * the optional text beside it. addMap draws a finished overlay onto a target bitmap in place.
 */
package com.mitezo.ut384e.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.example.mybasemodule.R;
import com.example.mybasemodule.utils.popup.SmartMeterPopup;
import com.ralsanix.lib.algo.temp384e.util.TempUtils;
import com.mitezo.ut384e.bean.smartMeter.SmartMeterBean;

import java.util.List;

public class WaterMark {
    /**
     * Edge length in pixels of each smart meter icon; drawDrawableToBitmap2 also derives its text
     * size (iconSize - 10) and its text offset from it, so changing it rescales those rows.
     */
    public static int iconSize = 50;


    /**
     * 生成参数水印图
     *
     * @param activity      Activity实例
     * @param param         ParameterUtils实例
     * @param secondWidth   目标图片宽度
     * @param secondHeight4 目标图片高度
     * @return 绘制了参数水印的位图
     */
    public static Bitmap getParameterMap(Activity activity, ParameterUtils param, int secondWidth, int secondHeight4) {
        // 创建透明的水印图
        Bitmap secondBitmap = Bitmap.createBitmap(secondWidth, secondHeight4, Bitmap.Config.ARGB_8888);
        // The eight drawables map in order to the eight rows below, one row per eighth of the
        // bitmap height.
        Drawable iconEms = activity.getDrawable(R.drawable.ic_ems_gray_2);
        Drawable iconRef = activity.getDrawable(R.drawable.ic_ref_gray_2);
        Drawable iconDis = activity.getDrawable(R.drawable.ic_dis_gray_2);
        Drawable iconDew = activity.getDrawable(R.drawable.ic_dew_gray_2_);
        Drawable iconHum = activity.getDrawable(R.drawable.ic_hum_gray_2_);
        Drawable iconEnvTmp = activity.getDrawable(R.drawable.ic_env_tmp_gray_2);
        Drawable iconAirTmp = activity.getDrawable(R.drawable.ic_air_tmp_gray_2);
        Drawable iconAirTran = activity.getDrawable(R.drawable.ic_air_tran_gray_2);

        //对BitMap画水印，每项占高度的1/8
        Rect rect = new Rect(0, 0, 50, 50);
        // Row k starts at k * height / 8 with a fixed 50-pixel icon at x 0..50; for a height of
        // 400 the rows start at 0, 50, 100 … 350.
        drawDrawableToBitmap(iconEms, secondBitmap, rect, param.getEmsStr());
        rect.top = (int) (1.0f * secondHeight4 / 8);
        rect.bottom = rect.top + 50;
        drawDrawableToBitmap(iconRef, secondBitmap, rect, param.getRefStr());
        rect.top = (int) (2.0f * secondHeight4 / 8);
        rect.bottom = rect.top + 50;
        drawDrawableToBitmap(iconDis, secondBitmap, rect, param.getDisStr());
        rect.top = (int) (3.0f * secondHeight4 / 8);
        rect.bottom = rect.top + 50;
        // The dew point is not read from param but computed from its environment temperature and
        // humidity, then formatted in the unit held in MKV.Unit.
        drawDrawableToBitmap(iconDew, secondBitmap, rect,
                MyStrUtils.getTempStr(TempUtils.calDewPointTemp(param.getEnvTmp(), param.getHum()), MKV.Unit));
        rect.top = (int) (4.0f * secondHeight4 / 8);
        rect.bottom = rect.top + 50;
        drawDrawableToBitmap(iconHum, secondBitmap, rect, param.getHumStr());
        rect.top = (int) (5.0f * secondHeight4 / 8);
        rect.bottom = rect.top + 50;
        drawDrawableToBitmap(iconEnvTmp, secondBitmap, rect, param.getEnvTmpStr());
        rect.top = (int) (6.0f * secondHeight4 / 8);
        rect.bottom = rect.top + 50;
        drawDrawableToBitmap(iconAirTmp, secondBitmap, rect, param.getAirTmpStr());
        rect.top = (int) (7.0f * secondHeight4 / 8);
        rect.bottom = rect.top + 50;
        drawDrawableToBitmap(iconAirTran, secondBitmap, rect, param.getAirTranStr());
        return secondBitmap;
    }

    /**
     * Draws one row per value of every bean, in list order, each row 80 pixels tall. The j-th
     * value is paired with the bean's j-th icon, so getIcons() must have at least as many entries
     * as getValue().
     */
    public static Bitmap getSmartMeterMap(Activity activity, List<SmartMeterBean> smartMeterBeans, int secondWidth, int secondHeight4) {
        // 创建透明的水印图
        Bitmap secondBitmap = Bitmap.createBitmap(secondWidth, secondHeight4, Bitmap.Config.ARGB_8888);
        //对BitMap画水印，从底部向上逐行绘制
        int addWidth = (int) (secondWidth * 0.25f);
        int rectLeft = (int) (secondWidth * 0.74f);
        int rectTop = secondHeight4 - 20;
        Rect rect = new Rect(rectLeft, rectTop, rectLeft + iconSize, rectTop + iconSize);
        for (int i = 0; i < smartMeterBeans.size(); i++) {
            SmartMeterBean smartMeterBean = smartMeterBeans.get(i);
            for (int j = 0; j < smartMeterBean.getValue().size(); j++) {
                // rect frames the row background and rectTop places the icon; both move up 80 per
                // row. With a height of 480 the first row spans 380..460, the box is inset to
                // 385..455, and the icon is drawn at 395..445, centred by (80 - 50) / 2 = 15.
                rect.top -= 80;
                rect.bottom = rect.top + 80;
                Drawable iconEms = activity.getDrawable(SmartMeterPopup.getImageResource(smartMeterBean.getIcons().get(j)));
                //画圆角框
                Canvas canvas = new Canvas(secondBitmap);
                Paint mPainter = new Paint();
                mPainter.setColor(0x40000000);
                RectF f = new RectF(rect.left - 20, rect.top + 5, rect.left + addWidth, rect.bottom - 5);
                canvas.drawRoundRect(f, 10, 10, mPainter);
                rectTop -= 80;
                drawDrawableToBitmap2(iconEms, secondBitmap, rectLeft, rectTop + (80 - iconSize) / 2, smartMeterBean.getValue().get(j));
            }
        }
        return secondBitmap;
    }

    /**
     * Draws drawableBitmap onto originalBitmap at (x, y) and returns that same object;
     * originalBitmap must be mutable for the Canvas to accept it.
     */
    public static Bitmap addMap(Bitmap originalBitmap, Bitmap drawableBitmap, int x, int y) {
        Canvas canvas = new Canvas(originalBitmap);
        Paint paint = new Paint();
        canvas.drawBitmap(drawableBitmap, x, y, paint);
        return originalBitmap;
    }

    /**
     * Returns false without drawing when any input is null or the bitmap is recycled, and also
     * when drawing throws; a null str still draws the icon and returns true.
     */
    public static boolean drawDrawableToBitmap(Drawable iconDrawable, Bitmap secondBitmap,
                                               Rect rect, String str) {
        try {
            if (iconDrawable == null || secondBitmap == null || secondBitmap.isRecycled() || rect == null) {
                return false;
            }
            Canvas canvas = new Canvas(secondBitmap);
            iconDrawable.setBounds(rect);
            iconDrawable.draw(canvas);
            if (str == null) return true;
            //画字
            Paint paint = new Paint();
            // Text scales with the icon: a 50-wide rect gives 40-pixel text that starts 10 pixels
            // right of the icon, with its baseline 5 pixels above the icon bottom.
            paint.setTextSize(rect.width() * 0.8f);
            paint.setFakeBoldText(true);
            paint.setColor(0xff999999);
            canvas.drawText(str, rect.right + 10,
                    (int) (rect.bottom - rect.width() * 0.1), paint);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }


    public static boolean drawDrawableToBitmap2(Drawable iconDrawable, Bitmap secondBitmap,
                                                int rectLeft, int rectTop, String str) {
        try {
            if (iconDrawable == null || secondBitmap == null || secondBitmap.isRecycled()) {
                return false;
            }
            Canvas canvas = new Canvas(secondBitmap);
            iconDrawable.setBounds(rectLeft, rectTop, rectLeft + iconSize, rectTop + iconSize);
            iconDrawable.draw(canvas);
            if (str == null) return true;
            //画字，位于图标右侧
            Paint paint = new Paint();
            // With iconSize 50 the text is 40 pixels, and the baseline works out to rectTop + 40,
            // which is 10 pixels above the icon bottom.
            paint.setTextSize(iconSize - 10);
            paint.setColor(0xffffffff);
            canvas.drawText(str, rectLeft + iconSize + 10,
                    (int) (rectTop - (iconSize - paint.getTextSize()) + iconSize), paint);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }
}
