/*
 * Turns a raw 16-bit frame into a grid of temperatures, then derives frame statistics and region
 * measurements from that grid. Callers first store the newest Y16 bytes and FPA value with setY16,
 * and optionally grey Y8 bytes with setY8. They then call reFresh, which unpacks each pixel's
 * 16-bit sample and converts the samples through TempUtils, using either default coefficients or
 * parameters built from a ParameterSetting. The result is copied into tempArray, indexed [x][y],
 * while the maximum, minimum, centre and average are recorded, with positions scaled to View_W by
 * View_H. The getters, valueForAnalysisBean and ChangToNewSize all read this shared state, so they
 * reflect the last refresh.
 */
package com.mitezo.ut384e.util;

import com.example.mybasemodule.bean.mPoint;
import com.example.mybasemodule.utils.other.DebugLog;
import com.example.mybasemodule.utils.other.TempMath;
import com.ralsanix.lib.algo.temp384e.entity.TempParams;
import com.ralsanix.lib.algo.temp384e.util.TempUtils;
import com.mitezo.ut384e.bean.AnalysisBean;
import com.mitezo.ut384e.bean.json.ParameterSetting;
import com.mitezo.ut384e.util.tempTool.TempMathUtils;

public class TempMath_384E extends TempMath {

    /**
     * Number of bytes skipped before the first pixel in the Y16 buffer; Y16ToFloatArray sets it to
     * 0 on every call.
     */
    int offset_Y16;//帧头字节长度

    /**
     * One unpacked sample per pixel in row-major order (index y*width + x); allocated once and
     * then reused for every frame.
     */
    protected float[] srcY16Float;

    /**
     * 温度矩阵
     */
    public float[] tempFloat;//根据srcY16Float Y16转换成的浮点型，此数组为转换前的原始温度数据容器

    protected float maxValue, minValue, centerValue;//高低值 HH LL
    protected float tmp_maxValue, tmp_minValue, tmp_centerValue;//高低值 HH LL 临时变量
    protected double avgValue;

    protected mPoint maxPoint, minPoint, centerPoint;//最高点，最低点的位置 比例与屏幕位置匹配
    protected mPoint tmp_maxPoint, tmp_minPoint, tmp_centerPoint;//最高点，最低点的位置 比例与屏幕位置匹配

    /**
     * Temperature grid indexed [x][y], width by height, overwritten in place by each refresh.
     */
    protected float[][] tempArray;//存储的类型的浮点型数据
    protected float[][] tempArray_Scale;

    float[][] src_ = null, res_ = null;

    /**
     * FPA reading that goes with the current Y16 frame; it is passed to every conversion,
     * including getValueByY16.
     */
    float realFPA;

    int chunkSize;

    public int View_W, View_H;//View绘制时的实际尺寸，因为温度尺寸与绘制尺寸不一样，所以要维护绘制尺寸

    /**
     * Y16 holds two bytes per pixel, low byte first; Y8 holds the grey image indexed [x][y].
     */
    public byte[] Y16, Y8_src;
    public byte[][] Y8;

    public TempMath_384E(final byte[] _y16, final byte[] _y8, int W, int H,
                         int vW, int vH, float _realFPA) {
        super(W, H);//基类初始化温度尺寸
        View_W = vW;//温度在获取的时候知识通过getFloatByScreenPos()--->View_W换算位置的
        View_H = vH;//同上

        Y16 = _y16;


        if (_y8 == null)
            DebugLog.e("Y8==null");//容错判断，有帧内容可以为空的情况，理论上不会出现
        // Y8 is allocated even when _y8 is null, so getMaxMinByTouch then reads zeros instead of a
        // missing array.
        Y8 = new byte[W][H];
        if (_y8 != null) {
            //赋值Y8 原始数据
            int idx = 0;
            // The incoming bytes are row-major, so j (x) runs inside i (y); with W=384 the byte at
            // index 385 lands in Y8[1][1].
            for (int i = 0; i < H; i++) {
                for (int j = 0; j < W; j++) {
                    Y8[j][i] = _y8[idx++];
                }
            }
        }
        realFPA = _realFPA;

        //初始化点类型
        maxPoint = new mPoint(0, 0, "");
        minPoint = new mPoint(0, 0, "");
        centerPoint = new mPoint(0, 0, "");
        tmp_maxPoint = new mPoint(0, 0, "");
        tmp_minPoint = new mPoint(0, 0, "");
        tmp_centerPoint = new mPoint(0, 0, "");
        if (tempArray == null) {
            tempArray = new float[W][H];//如果进来的时候浮点型数据数组问空，则重新生成温度结果数组
        }

    }

    /**
     * Only stores references; temperatures and statistics keep describing the previous frame until
     * the next reFresh.
     */
    public void setY16(byte[] _y16, float _realFPA) {
        realFPA = _realFPA;//每次将新的Y16中的fpa信息更新进来
        Y16 = _y16;//获得最新的Y16数据


    }

    public byte[] getY16() {
        return Y16;
    }

    /**
     * Copies immediately into the existing Y8 grid and keeps the raw buffer in Y8_src; _y8 needs
     * at least width*height bytes.
     */
    public void setY8(byte[] _y8) {
        Y8_src = _y8;
        if (Y8 == null) {
            Y8 = new byte[width][height];
        }
        //赋值Y8 原始数据
        if (_y8 != null) {
            int idx = 0;
            for (int i = 0; i < height; i++) {
                for (int j = 0; j < width; j++) {
                    Y8[j][i] = _y8[idx++];
                }
            }
        }
    }

    /**
     * 刷新温度结果
     */
    public synchronized void reFresh(ParameterSetting settings) {
        // One scan at a time: the live view and the palette bar refresh from their own threads.
        // Null settings selects the default conversion curve; otherwise the settings become
        // TempParams first.
        if (settings == null) {
            Y16ToFloatArray(Y16, realFPA, null);//帧转浮点
        } else {
            //转换为标准参数Bean
            TempParams tempParams = TempMathUtils.getTempParams(settings);
            Y16ToFloatArray(Y16, realFPA, tempParams);//帧转浮点
        }
    }

    /**
     * 获取温度数组
     *
     * @return
     */
    public float[][] getFloatDat() {
        return tempArray;
    }

    /**
     * Stores the given array itself; later refreshes write into it, so it must be width by height
     * and indexed [x][y].
     */
    public void setFloatDat(float[][] _tmpMat) {
        tempArray = _tmpMat;
    }

    /**
     * 根据Y16数据来生成浮点型的温度阵列结果
     */
    float[][] Y16ToFloatArray(byte[] _y16, float _realFPA, TempParams tempParams) {

        // The grids are allocated on first use and reused, so each refresh overwrites the previous
        // frame's values.
        if (tempArray == null) {
            tempArray = new float[width][height];
        }


        // Any exception, for example a buffer shorter than width*height*2 bytes, is printed and
        // swallowed; fields not yet reached keep their previous values.
        try {

            //初始化存放原始数据的数组
            if (srcY16Float == null) {
                srcY16Float = new float[width * height];
            }

            int i, j;
            int idx = 0;
            offset_Y16 = 0;
            if (_y16.length == (width * height * 2 + 8))
                offset_Y16 = 0;
            int ss, tt;
            //生成浮点数据 以便于算法计算
            idx = 0;
            for (i = 0; i < height; i++) {
                for (j = 0; j < width; j++) {
                    // Low byte first: bytes 0x34 then 0x12 give 0x1234 = 4660.
                    ss = _y16[(i * width + j) * 2 + offset_Y16 + 1] & 0x0ff;//取出该温度点的高八位
                    ss <<= 8;//左移8位，放到高位
                    tt = _y16[(i * width + j) * 2 + offset_Y16] & 0x00ff;//取出低八位
                    ss |= tt;//高低位合二为一
                    ss = ss & 0xffff;//再mask 16位
                    srcY16Float[idx++] = (float) ss;//va是原始阵列，float只是为了方便后面用 ，获取到了每个点的原始数字
                }
            }

            if (tempFloat == null) {
                tempFloat = new float[width * height];
            }

            // Without parameters, the fixed coefficients {5, 15, 20, 25}, offset 0 and 19200 are
            // used; otherwise every conversion input comes from tempParams.
            if (tempParams == null) {
                float[] _ks = new float[]{5f, 15f, 20f, 25f};
                TempUtils.y16ToTempByDefault(srcY16Float, width, height, _realFPA, tempFloat, 0, _ks, 19200f);//384e

            } else {
                TempUtils.y16ToTempByAllParams(srcY16Float, width, height, _realFPA, tempParams, tempFloat);//384e
            }

            /**开始处理生成的数据*/

            int W, H;
            W = width;
            H = height;

            idx = 0;
            double sum = 0.0f;
            // The sentinels seed the search, and the first reading inside that range replaces
            // them.
            tmp_maxValue = -9999;
            tmp_minValue = 9999;
            for (i = 0; i < H; i++) {
                for (j = 0; j < W; j++) {
                    tempArray[j][i] = tempFloat[idx++];
                    sum += tempArray[j][i] ;
                    // Using >= and <= means ties move the point to the last matching cell in scan
                    // order: equal maxima at (10,5) and (3,7) end at (3,7).
                    if (tempArray[j][i] >= tmp_maxValue) {
                        tmp_maxValue = tempArray[j][i];
                        // Grid cell to view position: with W=384 and View_W=768, j=100 gives
                        // x=200. Multiplying before dividing keeps integer truncation to one step.
                        tmp_maxPoint.x = View_W * j / W;
                        tmp_maxPoint.y = View_H * i / H;
                    }
                    if (tempArray[j][i] <= tmp_minValue) {
                        tmp_minValue = tempArray[j][i];
                        tmp_minPoint.x = View_W * j / W;
                        tmp_minPoint.y = View_H * i / H;
                    }
                }
            }

            // The centre value is the mean of the 2x2 block at the middle. For 384x288,
            // (W-1)/2=191 and (H-1)/2=143, so cells x 191..192 and y 143..144 are used. The grid
            // must be at least 2 by 2.
            tmp_centerValue = (tempArray[(W - 1) / 2][(H - 1) / 2] + tempArray[(W - 1) / 2 + 1][(H - 1) / 2]
                    + tempArray[(W - 1) / 2][(H - 1) / 2 + 1] + tempArray[(W - 1) / 2 + 1][(H - 1) / 2 + 1]) / 4;


            // With W=384 this is View_W*192/384, which is View_W/2.
            tmp_centerPoint.x = View_W * (W / 2) / W;
            tmp_centerPoint.y = View_H * (H / 2) / H;

            // Results are built in the tmp_ fields and copied only after the full scan, so the
            // published fields never hold a partly scanned frame.
            maxPoint.x = tmp_maxPoint.x;
            maxPoint.y = tmp_maxPoint.y;
            maxPoint.TAG = tmp_maxPoint.TAG;
            maxValue = tmp_maxValue;

            minPoint.x = tmp_minPoint.x;
            minPoint.y = tmp_minPoint.y;
            minPoint.TAG = tmp_minPoint.TAG;
            minValue = tmp_minValue;

            centerPoint.x = tmp_centerPoint.x;
            centerPoint.y = tmp_centerPoint.y;
            centerPoint.TAG = tmp_centerPoint.TAG;
            centerValue = tmp_centerValue;

            // The average is over all W*H cells, with the sum kept as a double.
            this.avgValue = sum / (W * H);
        } catch (Exception ex) {
            ex.printStackTrace();
        }


        return tempArray;
    }

    /**
     * Converts a single raw sample with the same curve choice as a refresh and the stored realFPA.
     * It changes no field.
     */
    public float getValueByY16(float y16Value,TempParams tempParams) {
         float[]   srcY16Float = new float[]{y16Value};
       float[]  tempFloat_mm = new float[1];
        if (tempParams == null) {
            float[] _ks = new float[]{5f, 15f, 20f, 25f};
            TempUtils.y16ToTempByDefault(srcY16Float, 1, 1, realFPA, tempFloat_mm, 0, _ks, 19200f);//384e

        } else {
            TempUtils.y16ToTempByAllParams(srcY16Float, 1, 1, realFPA, tempParams, tempFloat_mm);//384e
        }

        return tempFloat_mm[0];
    }

    /**
     * 根据触摸位置，求其周围区域内Y8的最大值和最小值
     *
     * @param x
     * @param y
     */
    public float[] getMaxMinByTouch(float x, float y) {
        // Y8 is [x][y], so its length is the width and Y8[0].length is the height.
        int W = Y8.length;
        int H = Y8[0].length;

        int xx2 = (int) (x * W / View_W);
        int yy2 = (int) (y * H / View_H);


        // The window spans xx2-50 inclusive to xx2+50 exclusive, clipped to the grid: a touch on
        // column 20 scans columns 0..69.
        int halfZone = 50;

        int xx1 = xx2 - halfZone;
        int yy1 = yy2 - halfZone;


        int xx = xx2 + halfZone;
        int yy = yy2 + halfZone;

        if (xx1 < 0) xx1 = 0;
        if (xx1 > Y8.length) xx1 = Y8.length;

        if (yy1 < 0) yy1 = 0;
        if (yy1 > Y8[0].length) yy1 = Y8[0].length;

        if (xx < 0) xx = 0;
        if (xx > Y8.length) xx = Y8.length;

        if (yy < 0) yy = 0;
        if (yy > Y8[0].length) yy = Y8[0].length;

        // Both values are seeded from the window's first cell and read as unsigned 0..255, so the
        // result is {max, min} grey levels.
        float hh = Y8[xx1][yy1] & 0xff;//最大值
        float ll = Y8[xx1][yy1] & 0xff;//最小值

        for (int i = xx1; i < xx; i++) {
            for (int j = yy1; j < yy; j++) {
                float v = Y8[i][j] & 0xff;//无符号灰度值
                if (v > hh) {
                    hh = v;
                }
                if (v < ll) {
                    ll = v;
                }
            }
        }

        return new float[]{hh, ll};
    }

    /**
     * 根据屏幕点击，得到对应的点
     *
     * @param x_screen
     * @param y_screen
     * @return
     */
    float getFloatByScreenPos(int x_screen, int y_screen) {
        // Screen to grid by integer division; x_screen must be below View_W and y_screen below
        // View_H for the cell to exist.
        int W = tempArray.length;
        int H = tempArray[0].length;

        int xx = x_screen * W / (View_W);
        int yy = y_screen * H / (View_H);


        return tempArray[xx][yy];
    }


    /**
     * 分析结果，高低值--->分析框
     */
    public void valueForAnalysisBean(AnalysisBean bean) {
        // Fills the bean's maximum, minimum and average, with positions, for the shape it
        // describes, reading the last refreshed tempArray.
        if (bean == null)
            return;

        int W = tempArray.length;
        int H = tempArray[0].length;

        bean.maxPoint = bean.getMaxPoint();
        bean.minPoint = bean.getMinPoint();


        // A point gives one cell, so max, min and average are all equal. With View_W=768 and
        // W=384, x=301 maps to cell 150 and is redrawn at 300.
        if (bean.type == AnalysisBean.AnalysisType.Point) {//点的最高低值
            float value = getFloatByScreenPos(bean.endPoint.x, bean.endPoint.y);
            int xx = bean.endPoint.x * W / (View_W);
            int yy = bean.endPoint.y * H / (View_H);

            bean.maxValue = value;
            bean.maxPoint.x = View_W * xx / W;
            bean.maxPoint.y = View_H * yy / H;

            bean.minValue = value;
            bean.minPoint.x = View_W * xx / W;
            bean.minPoint.y = View_H * yy / H;

            bean.avgValue = value;
        }
        else if (bean.type == AnalysisBean.AnalysisType.Line) {//线的最高低值

            int xx1 = bean.startPoint.x * W / (View_W);
            int yy1 = bean.startPoint.y * H / (View_H);

            int xx2 = bean.endPoint.x * W / (View_W);
            int yy2 = bean.endPoint.y * H / (View_H);

            // The endpoints are swapped so that i runs left to right.
            if (bean.startPoint.x > bean.endPoint.x) {//把xx1，xx2设置成从小到大

                xx1 = bean.endPoint.x * W / (View_W);
                yy1 = bean.endPoint.y * H / (View_H);

                xx2 = bean.startPoint.x * W / (View_W);
                yy2 = bean.startPoint.y * H / (View_H);

            }

            // Line through the two endpoints in grid cells: j = k*i + b. A vertical line is
            // sampled at its start cell, the one column it has.
            if (xx2 == xx1) { xx2++; yy2 = yy1; }
            // Example: cells (10,20) to (14,28) give k=2 and b=0, so i=10..13 samples
            // j=20,22,24,26; the end column is excluded.
            float k = (yy2 - yy1) * 1.0f / (xx2 - xx1);
            float b = yy1 - xx1 * 1.0f * k;

            float sum = 0f;
            int counter = 0;
            // One sample per column, so a steep line contributes few cells.
            for (int i = xx1; i < xx2; i++) {
                int j = (int) (i * k + b);//得到y的值

                if (j < 0 || j >= H)
                    continue;

                if (i < 0 || i >= W)
                    continue;



                // The first in-range cell seeds max and min, so values left in the bean from
                // earlier calls are replaced.
                if (counter == 0) {
                    bean.maxValue = tempArray[i][j];
                    bean.maxPoint.x = View_W * i / W;
                    bean.maxPoint.y = View_H * j / H;

                    bean.minValue = tempArray[i][j];
                    bean.minPoint.x = View_W * i / W;
                    bean.minPoint.y = View_H * j / H;
                }

                if (tempArray[i][j] > bean.maxValue) {
                    bean.maxValue = tempArray[i][j];
                    bean.maxPoint.x = View_W * i / W;
                    bean.maxPoint.y = View_H * j / H;
                }
                if (tempArray[i][j] < bean.minValue) {
                    bean.minValue = tempArray[i][j];
                    bean.minPoint.x = View_W * i / W;
                    bean.minPoint.y = View_H * j / H;
                }
                counter++;
                sum += tempArray[i][j];


            }
            bean.avgValue = sum / counter;
        }
        else if (bean.type == AnalysisBean.AnalysisType.Rect) {//矩形的最高低值

            // Cells from start up to, but not including, the end row and column are used. If the
            // end lies left of or above the start, the loops do not run.
            int xx1 = bean.startPoint.x * W / (View_W);
            int yy1 = bean.startPoint.y * H / (View_H);

            int xx2 = bean.endPoint.x * W / (View_W);
            int yy2 = bean.endPoint.y * H / (View_H);

            float sum = 0f;
            int counter = 0;
            for (int i = xx1; i < xx2; i++) {
                for (int j = yy1; j < yy2; j++) {
                    if (j < 0 || j >= H)
                        continue;

                    if (i < 0 || i >= W)
                        continue;

                    if (counter == 0) {
                        bean.maxValue = tempArray[i][j];
                        bean.maxPoint.x = View_W * i / W;
                        bean.maxPoint.y = View_H * j / H;

                        bean.minValue = tempArray[i][j];
                        bean.minPoint.x = View_W * i / W;
                        bean.minPoint.y = View_H * j / H;
                    }

                    if (tempArray[i][j] > bean.maxValue) {
                        bean.maxValue = tempArray[i][j];
                        bean.maxPoint.x = View_W * i / W;
                        bean.maxPoint.y = View_H * j / H;
                    }
                    if (tempArray[i][j] < bean.minValue) {
                        bean.minValue = tempArray[i][j];
                        bean.minPoint.x = View_W * i / W;
                        bean.minPoint.y = View_H * j / H;
                    }
                    counter++;
                    sum += tempArray[i][j];
                }
            }
            bean.avgValue = sum / counter;
        }
        else if (bean.type == AnalysisBean.AnalysisType.Circle) {//圆的最高低值

            // Only cells inside the ellipse inscribed in the start-end box are counted.
            int xx1 = bean.startPoint.x * W / (View_W);
            int yy1 = bean.startPoint.y * H / (View_H);

            int xx2 = bean.endPoint.x * W / (View_W);
            int yy2 = bean.endPoint.y * H / (View_H);

            float sum = 0f;
            int counter = 0;

            for (int i = xx1; i < xx2; i++) {
                for (int j = yy1; j < yy2; j++) {
                    if (j < 0 || j >= H)
                        continue;

                    if (i < 0 || i >= W)
                        continue;

                    //判断是否在椭圆内

                    float a = (xx2 - xx1) / 2f;//长轴/2
                    float b = (yy2 - yy1) / 2f;//短轴/2

                    // Offset from the box centre, scaled by the half-axis: with a box 10 cells
                    // wide, a=5, so i=xx1 gives -1 and i=xx1+5 gives 0. A cell counts when x²+y² ≤
                    // 1.
                    float x = ((i - xx1) - a) / a;//归一化后的临时变量 x
                    float y = ((j - yy1) - b) / b;//归一化后的临时变量 y

                    //判读是否在圆内，如果在则参与计算，否则不参与
                    if (x * x + y * y <= 1.0) {//是否在圆内

                        if (counter == 0) {
                            bean.maxValue = tempArray[i][j];
                            bean.maxPoint.x = View_W * i / W;
                            bean.maxPoint.y = View_H * j / H;

                            bean.minValue = tempArray[i][j];
                            bean.minPoint.x = View_W * i / W;
                            bean.minPoint.y = View_H * j / H;
                        }

                        if (tempArray[i][j] > bean.maxValue) {
                            bean.maxValue = tempArray[i][j];
                            bean.maxPoint.x = View_W * i / W;
                            bean.maxPoint.y = View_H * j / H;
                        }
                        if (tempArray[i][j] < bean.minValue) {
                            bean.minValue = tempArray[i][j];
                            bean.minPoint.x = View_W * i / W;
                            bean.minPoint.y = View_H * j / H;
                        }

                        counter++;
                        sum += tempArray[i][j];
                    }


                }
            }
            bean.avgValue = sum / counter;

        }
    }

    public float getMaxValue() {
        return maxValue;
    }


    public mPoint getMaxPoint() {
        // Each call rewrites the label from the current value and unit; the returned object is the
        // shared internal point.
        maxPoint.TAG = MyStrUtils.getTempStr(maxValue, MKV.Unit);
        return maxPoint;
    }

    public float getMinValue() {
        return minValue;
    }


    public mPoint getMinPoint() {
        minPoint.TAG = MyStrUtils.getTempStr(minValue, MKV.Unit);
        return minPoint;
    }

    public float getCenterValue() {
        return centerValue;
    }

    public mPoint getCenterPoint() {
        centerPoint.TAG = MyStrUtils.getTempStr(centerValue, MKV.Unit);
        return centerPoint;
    }

    public String getAvgString() {
        return MyStrUtils.getTempStr((float) avgValue, MKV.Unit);
    }


    /**
     * Spread between the hottest and coldest reading of the last refresh.
     */
    public float getDifValue() {
        return maxValue - minValue;
    }

    /**
     * 当绘制尺寸改变，需要同时更新相关点的位置。
     *
     * @param newW
     * @param newH
     */
    public void ChangToNewSize(int newW, int newH) {

        // With no view size yet there is nothing to scale from.
        if (View_W == 0 | View_H == 0)
            return;

        // Returns only if neither dimension changed, so points are rescaled when width or height
        // differs.
        if (View_W == newW && View_H == newH)
            return;


        if (maxPoint != null) {
            // Example: x=300 on a 768-wide view becomes 400 on a 1024-wide one.
            maxPoint.x = maxPoint.x * newW / View_W;
            maxPoint.y = maxPoint.y * newH / View_H;
        }

        if (minPoint != null) {
            minPoint.x = minPoint.x * newW / View_W;
            minPoint.y = minPoint.y * newH / View_H;
        }

        if (centerPoint != null) {
            centerPoint.x = centerPoint.x * newW / View_W;
            centerPoint.y = centerPoint.y * newH / View_H;
        }

        // The new size is stored only after scaling, because the formulas above divide by the old
        // size.
        View_W = newW;
        View_H = newH;

    }

}
