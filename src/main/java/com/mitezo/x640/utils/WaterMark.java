/*
 * Builds overlay bitmaps for a captured image and stamps them onto it. getParameterMap lays out
 * eight icon-and-text rows taken from ParameterUtils on a new transparent ARGB_8888 bitmap.
 * getSmartMeterMap stacks translucent boxes, each holding an icon and a value from SmartMeterBean
 * entries. Both hand each row to drawDrawableToBitmap or drawDrawableToBitmap2, and addMap then
 * draws the finished bitmap onto the target image at an offset.
 */
package com.mitezo.x640.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.example.mybasemodule.R;
import com.example.mybasemodule.utils.popup.SmartMeterPopup;
import com.ralsanix.lib.algo.temp.util.TempUtils;
import com.mitezo.x640.baen.smartMeter.SmartMeterBean;

import java.util.List;

public class WaterMark {
    /**
     * Edge length in pixels of each smart meter icon. It is public and mutable and is read by
     * getSmartMeterMap and drawDrawableToBitmap2, while getParameterMap uses a literal 50.
     */
    public static int iconSize = 50;

    /**
     * Row i of eight gets a 50x50 icon at x 0 with its top at height*i/8, and its text starts at x
     * 60. For a height of 400 the row tops are 0, 50, 100 up to 350. One Rect is reused, so only
     * top and bottom change between rows.
     */
    public static Bitmap getParameterMap(Activity activity, ParameterUtils parameterUtils, int parameterMapWidth, int parameterMapHeight) {
        Bitmap parameterMap = Bitmap.createBitmap(parameterMapWidth, parameterMapHeight, Bitmap.Config.ARGB_8888);

        Drawable ems = activity.getDrawable(R.drawable.ic_ems_gray_2);
        Drawable ref = activity.getDrawable(R.drawable.ic_ref_gray_2);
        Drawable dis = activity.getDrawable(R.drawable.ic_dis_gray_2);
        Drawable dew = activity.getDrawable(R.drawable.ic_dew_gray_2_);
        Drawable hum = activity.getDrawable(R.drawable.ic_hum_gray_2_);
        Drawable envTmp = activity.getDrawable(R.drawable.ic_env_tmp_gray_2);
        Drawable airTmp = activity.getDrawable(R.drawable.ic_air_tmp_gray_2);
        Drawable airTran = activity.getDrawable(R.drawable.ic_air_tran_gray_2);

        int idx = 0;
        Rect rect = new Rect(0, parameterMapHeight * 0 / 8, 50, parameterMapHeight * idx / 8 + 50);
        drawDrawableToBitmap(ems, parameterMap, rect, parameterUtils.getEmsStr());
        idx = 1;
        rect.top = (int) (parameterMapHeight * 1.0f * idx / 8f);
        rect.bottom = rect.top + 50;
        drawDrawableToBitmap(ref, parameterMap, rect, parameterUtils.getRefStr());
        idx = 2;
        rect.top = (int) (parameterMapHeight * 1.0f * idx / 8f);
        rect.bottom = rect.top + 50;
        drawDrawableToBitmap(dis, parameterMap, rect, parameterUtils.getDisStr());
        idx = 3;
        rect.top = (int) (parameterMapHeight * 1.0f * idx / 8f);
        rect.bottom = rect.top + 50;
        // The dew point is computed from ambient temperature and humidity by
        // TempUtils.calDewPointTemp, then formatted by myStrUtils.getTempStr with MKV.Unit; the
        // other rows take a ready-made string.
        drawDrawableToBitmap(dew, parameterMap, rect,
                myStrUtils.getTempStr(TempUtils.calDewPointTemp(parameterUtils.getEnvTmp(), parameterUtils.getHum()), MKV.Unit));
        idx = 4;
        rect.top = (int) (parameterMapHeight * 1.0f * idx / 8f);
        rect.bottom = rect.top + 50;
        drawDrawableToBitmap(hum, parameterMap, rect, parameterUtils.getHumStr());
        idx = 5;
        rect.top = (int) (parameterMapHeight * 1.0f * idx / 8f);
        rect.bottom = rect.top + 50;
        drawDrawableToBitmap(envTmp, parameterMap, rect, parameterUtils.getEnvTmpStr());
        idx = 6;
        rect.top = (int) (parameterMapHeight * 1.0f * idx / 8f);
        rect.bottom = rect.top + 50;
        drawDrawableToBitmap(airTmp, parameterMap, rect, parameterUtils.getAirTmpStr());
        idx = 7;
        rect.top = (int) (parameterMapHeight * 1.0f * idx / 8f);
        rect.bottom = rect.top + 50;
        drawDrawableToBitmap(airTran, parameterMap, rect, parameterUtils.getAirTranStr());

        return parameterMap;
    }


    /**
     * Rows stack upward from near the bottom edge, one 80 px row per value. Each box starts 20 px
     * left of x = 0.74*width and reaches a quarter of the width past that x. For each bean,
     * getIcons() needs at least as many entries as getValue(), because icon j is read for value j.
     */
    public static Bitmap getSmartMeterMap(Activity activity, List<SmartMeterBean> smartMeterBeans, int smartMeterWidth, int smartMeterHeight) {
        Bitmap parameterMap = Bitmap.createBitmap(smartMeterWidth, smartMeterHeight, Bitmap.Config.ARGB_8888);
        int boxWidth = (int) (smartMeterWidth * 0.25f);

        int l = (int) (smartMeterWidth * 0.74f);
        int t = smartMeterHeight - 20;
        Rect rect = new Rect(l, t, l + iconSize, t + iconSize);

        //绘制icon
        for (int i = 0; i < smartMeterBeans.size(); i++) {
            SmartMeterBean smartBean = smartMeterBeans.get(i);
            for (int j = 0; j < smartBean.getValue().size(); j++) {
                Drawable drawable = activity.getDrawable(SmartMeterPopup.getImageResource(smartBean.getIcons().get(j)));
                // Example: a height of 600 gives t = 580. The first box spans 505 to 575 (rect
                // 500..580 inset by 5), and the icon top is 500 + (80 - 50) / 2 = 515, centred in
                // the row.
                rect.top -= 80;
                rect.bottom = rect.top + 80;

                Canvas canvas = new Canvas(parameterMap);
                Paint paint = new Paint();
                paint.setColor(0x40000000);
                canvas.drawRoundRect(new RectF(rect.left - 20, rect.top + 5, rect.left + boxWidth, rect.bottom - 5), 10, 10, paint);
                // t is decremented inside this argument, which keeps it equal to rect.top for the
                // next row.
                drawDrawableToBitmap2(drawable, parameterMap, l, (t -= 80) + (80 - iconSize) / 2, smartBean.getValue().get(j));
            }
        }
        return parameterMap;
    }

    /**
     * Draws into originalBitmap itself and returns that same object, so originalBitmap must be
     * mutable for the Canvas constructor to accept it.
     */
    public static Bitmap addMap(Bitmap originalBitmap, Bitmap watermarkBitmap, int xStart, int yStart) {
        Canvas canvas = new Canvas(originalBitmap);
        Paint paint = new Paint();
        canvas.drawBitmap(watermarkBitmap, xStart, yStart, paint);
        return originalBitmap;
    }

    /**
     * Returns false without drawing when any argument except strInfo is null or the bitmap is
     * recycled, and also when drawing throws; a null strInfo draws the icon only. The text size is
     * 80% of the bound width, 40 px for a 50 px icon, and the baseline sits a tenth of the width
     * above the bound's bottom.
     */
    public static boolean drawDrawableToBitmap(Drawable drawable, Bitmap picture, Rect bound, String strInfo) {
        if (drawable == null || picture == null || picture.isRecycled() || bound == null)
            return false;

        try {
            Canvas canvas = new Canvas(picture);
            drawable.setBounds(bound);
            drawable.draw(canvas);

            if (strInfo != null) {
                Paint paint = new Paint();
                paint.setTextSize(bound.width() * 0.8f);
                paint.setFakeBoldText(true);
                paint.setColor(0xff999999);
                canvas.drawText(strInfo, bound.right + 10, (int) (bound.bottom - bound.width() * 0.1), paint);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Draws an iconSize square at (l, t) with white text 10 px to its right. With text size
     * iconSize - 10, the baseline works out to t + textSize, which is t + 40 at the default size.
     * Failure handling matches drawDrawableToBitmap.
     */
    public static boolean drawDrawableToBitmap2(Drawable drawable, Bitmap picture, int l, int t, String strInfo) {
        if (drawable == null || picture == null || picture.isRecycled())
            return false;

        try {
            Canvas canvas = new Canvas(picture);
            drawable.setBounds(l, t, l + iconSize, t + iconSize);
            drawable.draw(canvas);

            if (strInfo != null) {
                Paint paint = new Paint();
                paint.setTextSize(iconSize - 10);
                paint.setColor(Color.WHITE);
                canvas.drawText(strInfo, l + iconSize + 10, (int) (t + iconSize - (iconSize - paint.getTextSize())), paint);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

}
