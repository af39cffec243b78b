/*
 * Turns a raw 16-bit frame into a per-pixel temperature grid indexed [x][y], records its max, min,
 * center and mean, and maps their pixel positions into view coordinates using View_W/View_H over
 * the frame size. setY16 only stores the frame. reFresh, or the package-private Y16ToFloatArray,
 * must run before the getters, the area analysis and the per-point lookups see the current frame,
 * since all of them read tempArray and the stored max/min/center fields. A separate 8-bit frame is
 * copied into Y8 for the touch query, which works on those bytes rather than on temperatures.
 * ChangToNewSize rescales the stored points when the view is resized.
 */
package com.mitezo.x640.utils;

import com.example.mybasemodule.bean.mPoint;
import com.example.mybasemodule.utils.other.DebugLog;
import com.example.mybasemodule.utils.other.TempMath;
import com.ralsanix.lib.algo.temp.entity.TempParams;
import com.ralsanix.lib.algo.temp.util.TempUtils;
import com.mitezo.x640.baen.AnalysisBean;
import com.mitezo.x640.baen.JSON.ParameterSetting;
import com.mitezo.x640.utils.tempTool.TempMathUtils;

/**
 * 温度图像数据处理，包括数据源解析为二维温度数组，最大值
 * ，最大值坐标，最小值，最小值坐标，中心值，中心值坐标
 * 并根据当前屏幕缩放比例，计算实际点坐标
 */
public class TempMath_x640 extends TempMath {

    /**
     * Row-major temperatures for the whole frame, filled by the TempUtils conversion and then
     * copied into tempArray; allocated once and reused for every later frame.
     */
    public float[] tempFloat;
    /**
     * Factor passed as the k argument to every TempUtils conversion; it is replaced together with
     * the frame in setY16.
     */
    float realFPA;
    /**
     * 原始数据与二维数组，统一在象素坐标下操作
     */
    public byte[] Y16;
    public byte[] Y8_src;
    /**
     * 8-bit frame transposed to [x][y]; the row-major source is read y-outer, x-inner, so the
     * source index is y*w + x.
     */
    public byte[][] Y8;
    float[][] src_ = null, res_ = null;
    /**
     * Raw 16-bit samples widened to float, reused across frames as the conversion input.
     */
    protected float[] srcY16Float;
    /**
     * View size used to scale pixel positions to screen positions and back.
     */
    public int View_W, View_H;
    protected float[][] tempArray;
    protected float[][] tempArray_Scale;
    /**
     * 最大、最小、中心点及其临时值
     */
    protected mPoint maxPoint, minPoint, centerPoint, tmp_maxPoint, tmp_minPoint, tmp_centerPoint;
    /**
     * Scan results are built in the tmp_ fields and copied to the public ones only after the whole
     * frame has been processed.
     */
    protected float maxValue, minValue, centerValue, tmp_maxValue, tmp_minValue, tmp_centerValue;
    protected double avgValue;
    /**
     * Bytes skipped before the pixel data: 8 when the frame is exactly 8 bytes longer than w*h*2,
     * otherwise 0.
     */
    int offset_Y16;
    int chunkSize = 0;

    public TempMath_x640(byte[] Y16, byte[] Y8, int w, int h, int viewW, int viewH,float _realFPA) {
        super(w, h);

        this.Y16 = Y16;
        if (Y8 == null)
            DebugLog.e("Y8==null");
        // Always allocated, so Y8 can be indexed even when no source is given; in that case it
        // stays all zero.
        this.Y8 = new byte[w][h];
        if (Y8 != null) {
            int i = 0;
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    // The source must hold at least w*h bytes; with w = 640, byte 641 lands at
                    // [1][1].
                    this.Y8[x][y] = Y8[i++];
                }
            }
        }

        this.View_W = viewW;
        this.View_H = viewH;
        realFPA = _realFPA;
        maxPoint = new mPoint(0, 0, "");
        minPoint = new mPoint(0, 0, "");
        centerPoint = new mPoint(0, 0, "");
        tmp_maxPoint = new mPoint(0, 0, "");
        tmp_minPoint = new mPoint(0, 0, "");
        tmp_centerPoint = new mPoint(0, 0, "");
        // Starts as a zero-filled w-by-h grid, so lookups work before the first conversion.
        if (tempArray == null) {
            tempArray = new float[w][h];
        }
    }

    /**
     * Only stores the frame; temperatures and statistics stay stale until reFresh is called.
     */
    public void setY16(byte[] y16, float _realFPA) {
        realFPA = _realFPA;
        Y16 = y16;
    }


    public byte[] getY16()
    {
        return Y16;
    }

    public void setY8(byte[] y8)
    {
        Y8_src = y8;
        // Reuses the existing grid; y8 must hold at least width*height bytes, and a null y8 leaves
        // the old bytes in place.
        if (this.Y8 == null) {
            this.Y8 = new byte[width][height];
        }
        if (y8 != null) {
            int i = 0;
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    Y8[x][y] = y8[i++];
                }
            }
        }
    }

    //按当前参数重新计算温度数组
    public void reFresh(ParameterSetting info) {
        // Without settings the default conversion is used; otherwise the settings are turned into
        // TempParams for the full conversion.
        if (null == info) Y16ToFloatArray(Y16, realFPA, null);
        else Y16ToFloatArray(Y16, realFPA, TempMathUtils.getTempParams(info));
    }

    public float[][] getFloatDat() {
        return tempArray;
    }


    /**
     * Replaces the grid read by lookups and analysis; the stored max, min and center values are
     * not recomputed.
     */
    public void setFloatDat(float[][] dat) {
        tempArray = dat;
    }


    /**
     * Decodes the frame, converts it to temperatures and refreshes every shared statistic; returns
     * the same tempArray instance it fills.
     */
    float[][] Y16ToFloatArray(byte[] Y16, float k, TempParams param) {
        if (this.tempArray == null) {
            this.tempArray = new float[width][height];
        }

        if (srcY16Float == null) {
            srcY16Float = new float[height * width];
        }
        int src_index = 0, dst_index = 0;
        this.offset_Y16 = 0;
        // A frame of w*h*2+8 bytes is treated as having an 8-byte header; a frame of any other
        // length is read from byte 0.
        if (Y16.length == width * height * 2 + 8) {
            this.offset_Y16 = 8;
        }
        for (int y = 0; y < height; y++) {  //行
            for (int x = 0; x < width; x++) { //列
                // Each pixel is two bytes, low byte first: bytes 0x34 then 0x12 give 0x1234 =
                // 4660.
                int v = (Y16[offset_Y16 + 1 + src_index] & 0xff) << 8;
                v = v | (Y16[offset_Y16 + src_index] & 0xff);
                v = ((v) & 0xffff);
                src_index = src_index + 2;
                srcY16Float[dst_index++] = v;
            }
        }
        if (tempFloat == null) {
            tempFloat = new float[height * width];
        }
        if (param == null) TempUtils.y16ToTempByDefault(srcY16Float, this.width, this.height, k, tempFloat);
        else
            TempUtils.y16ToTempByAllParams(srcY16Float, this.width, this.height, k, param, this.tempFloat);
        int i = 0;
        // Seeds chosen so that any temperature between -9999 and 9999 replaces both on the first
        // pixel.
        tmp_maxValue = -9999f;
        tmp_minValue = 9999f;

        double tmp_temp = 0.0;
        for (int y = 0; y < height; y++) {  //行
            for (int x = 0; x < width; x++) {
                this.tempArray[x][y] = this.tempFloat[i++];
                tmp_temp = tmp_temp + this.tempArray[x][y];

                // Using >= and <= keeps the last pixel in scan order when several pixels share the
                // extreme value.
                if (this.tempArray[x][y] >= tmp_maxValue) {        //转坐标
                    this.tmp_maxValue = this.tempArray[x][y];
                    // Pixel to view: with width 640 and View_W 1280, x = 100 maps to 200;
                    // multiplying before dividing keeps integer truncation to a single step.
                    this.tmp_maxPoint.x = this.View_W * x / width;
                    this.tmp_maxPoint.y = this.View_H * y / height;
                }

                if (this.tempArray[x][y] <= tmp_minValue) {
                    this.tmp_minValue = this.tempArray[x][y];
                    this.tmp_minPoint.x = this.View_W * x / width;
                    this.tmp_minPoint.y = this.View_H * y / height;
                }

            }
        }

        // Averages the 2x2 block around the middle; for width 640, (640-1)/2 = 319, so columns 319
        // and 320 are used. Each axis needs at least two pixels.
        this.tmp_centerValue = (this.tempArray[(width - 1) / 2][(height - 1) / 2] + this.tempArray[1 + (width - 1) / 2][(height - 1) / 2] + this.tempArray[(width - 1) / 2][1 + (height - 1) / 2] + this.tempArray[1 + (width - 1) / 2][1 + (height - 1) / 2]) / 4;
        // For width 640 and View_W 1280 this gives 320*1280/640 = 640.
        this.tmp_centerPoint.x = width / 2 * this.View_W / width;  //转坐标
        this.tmp_centerPoint.y = height / 2 * this.View_H / height;

        //用 tmp 值刷新对外数据
        maxPoint.x = this.tmp_maxPoint.x;
        maxPoint.y = this.tmp_maxPoint.y;
        maxPoint.TAG = this.tmp_maxPoint.TAG;
        maxValue = tmp_maxValue;

        minPoint.x = this.tmp_minPoint.x;
        minPoint.y = this.tmp_minPoint.y;
        minPoint.TAG = this.tmp_minPoint.TAG;
        minValue = tmp_minValue;

        centerPoint.x = this.tmp_centerPoint.x;
        centerPoint.y = this.tmp_centerPoint.y;
        centerPoint.TAG = this.tmp_centerPoint.TAG;
        centerValue = tmp_centerValue;

        // Mean over all pixels; the sum is kept in a double to limit rounding error across many
        // additions.
        avgValue = tmp_temp / (width * height);

        return tempArray;
    }
    //Y16查询并用新参数转换
    public float getValueByY16(float Y16Value, TempParams param) {
        // Wraps one value as a 1x1 frame so the same converters apply, using the stored realFPA.
        float[] Y16Srr = new float[1];
        float[] tempSrr = new float[1];
        Y16Srr[0] = Y16Value;
        if (param == null) {
            TempUtils.y16ToTempByDefault(Y16Srr, 1, 1, realFPA, tempSrr);
        } else {
            TempUtils.y16ToTempByAllParams(Y16Srr, 1, 1, realFPA, param, tempSrr);
        }
        return tempSrr[0];
    }

    //屏幕坐标下触发峰值计算，100x100象素
    public float[] getMaxMinByTouch(float ScreenX, float ScreenY) {
        byte[][] ydat = this.Y8;
        // Sizes come from Y8 itself, so the grid must have at least one column.
        int src_Width = (ydat).length, src_Height = (ydat)[0].length;
        // Screen to pixel: ScreenX 640 on a 1280-wide view with 640 pixels gives column 320.
        int center_Src_x = (int) (ScreenX * src_Width / this.View_W);
        int center_Src_y = (int) (ScreenY * src_Height / this.View_H);

        // The window reaches 50 pixels to each side, with the end excluded, and is clipped to the
        // frame, so it shrinks near the edges.
        int Start_x = center_Src_x - 50, Start_y = center_Src_y - 50;
        int End_x = center_Src_x + 50, End_y = center_Src_y + 50;
        if (Start_x < 0) Start_x = 0;
        if (Start_x > src_Width) Start_x = src_Width;
        if (Start_y < 0) Start_y = 0;
        if (Start_y > src_Height) Start_y = src_Height;
        if (End_x < 0) End_x = 0;
        if (End_x > src_Width) End_x = src_Width;
        if (End_y < 0) End_y = 0;
        if (End_y > src_Height) End_y = src_Height;

        // Seeds both extremes with the window's first byte, read as unsigned.
        int tmp_maxValue = ydat[Start_x][Start_y] & 0xff;
        int tmp_minValue = tmp_maxValue;

        for (int x = Start_x; x < End_x; x++) {
            for (int y = Start_y; y < End_y; y++) {
                int value = Y8[x][y] & 0xff;
                if (value > tmp_maxValue) {
                    tmp_maxValue = value;
                }
                if (value < tmp_minValue) {
                    tmp_minValue = value;
                }
            }
        }
        // Returns 8-bit levels from 0 to 255, not temperatures.
        return new float[]{tmp_maxValue, tmp_minValue};
    }


    //屏幕坐标下获取任意点温度
    float getFloatByScreenPos(int x, int y) {
        //坐标转换
        int w = tempArray.length, h = tempArray[0].length;
        // Screen to pixel by truncation; x must be below View_W and y below View_H to stay inside
        // the grid.
        int xx = x * w / View_W, yy = y * h / View_H;
        return tempArray[xx][yy];
    }


    /**
     * Fills the bean's max, min and average from tempArray according to its shape, and writes the
     * points back in view coordinates.
     */
    public void valueForAnalysisBean(AnalysisBean bean)//屏幕坐标下计算分析区域的最大、最小、平均值
    {
        if (null == bean)
            return;

        int w = tempArray.length, h = tempArray[0].length;
        bean.maxPoint = bean.getMaxPoint();
        bean.minPoint = bean.getMinPoint();
        if (bean.type == AnalysisBean.AnalysisType.Point) {
            float value = getFloatByScreenPos(bean.endPoint.x, bean.endPoint.y);
            int xx = bean.endPoint.x * w / this.View_W;
            int yy = bean.endPoint.y * h / this.View_H;
            bean.maxValue = value;
            // The round trip through the pixel grid snaps the point: with View_W 1280 and w 640, x
            // = 101 gives pixel 50, which maps back to 100.
            bean.maxPoint.x = this.View_W * xx / w;
            bean.maxPoint.y = this.View_H * yy / h;

            bean.minValue = value;
            bean.minPoint.x = this.View_W * xx / w;
            bean.minPoint.y = this.View_H * yy / h;

            bean.avgValue = value;
        } else if (bean.type == AnalysisBean.AnalysisType.Line) {
            int Start_x = bean.startPoint.x * w / this.View_W, Start_y = bean.startPoint.y * h / this.View_H;
            int End_x = bean.endPoint.x * w / this.View_W, End_y = bean.endPoint.y * h / this.View_H;
            // Orders the endpoints by x so the sampling loop runs left to right.
            if (bean.startPoint.x > bean.endPoint.x) {
                Start_x = bean.endPoint.x * w / this.View_W;
                Start_y = bean.endPoint.y * h / this.View_H;
                End_x = bean.startPoint.x * w / this.View_W;
                End_y = bean.startPoint.y * h / this.View_H;
            }
            // The line is y = k*x + b in pixel coordinates, with one sample per column and End_x
            // excluded. A steep line therefore yields few samples, and a vertical one its start.
            if (End_x == Start_x) { End_x++; End_y = Start_y; }
            // Slope in pixels; from (10,20) to (20,40) this gives k = 2 and b = 0.
            float k = 1f * (End_y - Start_y) / (End_x - Start_x);
            float b = Start_y + (-1f * k * Start_x);
            int n = 0;
            float temp_c = 0;
            for (int x = Start_x; x < End_x; x++) {
                // The cast truncates toward zero, so for non-negative values y is the floor of the
                // line.
                int y = (int) (k * x + b);
                // Samples that fall off the frame are skipped and do not count toward n.
                if (y < 0 || y >= h || x < 0 || x >= w) {
                    continue;
                }
                // The first valid sample seeds max and min, giving later comparisons a base.
                if (n == 0) {
                    bean.maxValue = this.tempArray[x][y];
                    bean.maxPoint.x = this.View_W * x / w;
                    bean.maxPoint.y = this.View_H * y / h;

                    bean.minValue = this.tempArray[x][y];
                    bean.minPoint.x = this.View_W * x / w;
                    bean.minPoint.y = this.View_H * y / h;
                }
                if (this.tempArray[x][y] > bean.maxValue) {
                    bean.maxValue = this.tempArray[x][y];
                    bean.maxPoint.x = this.View_W * x / w;
                    bean.maxPoint.y = this.View_H * y / h;
                }
                if (this.tempArray[x][y] < bean.minValue) {
                    bean.minValue = this.tempArray[x][y];
                    bean.minPoint.x = this.View_W * x / w;
                    bean.minPoint.y = this.View_H * y / h;
                }
                temp_c += this.tempArray[x][y];
                n++;
            }
            bean.avgValue = temp_c / n;
        } else if (bean.type == AnalysisBean.AnalysisType.Rect) {
            // Corners are used as given: the start must be the upper-left, otherwise no cell is
            // visited.
            int Start_x = bean.startPoint.x * w / this.View_W, Start_y = bean.startPoint.y * h / this.View_H;
            int End_x = bean.endPoint.x * w / this.View_W, End_y = bean.endPoint.y * h / this.View_H;
            int n = 0;
            float temp_c = 0;
            for (int x = Start_x; x < End_x; x++) {
                for (int y = Start_y; y < End_y; y++) {
                    if (y < 0 || y >= h || x < 0 || x >= w) {
                        continue;
                    }
                    if (n == 0) {
                        bean.maxValue = this.tempArray[x][y];
                        bean.maxPoint.x = this.View_W * x / w;
                        bean.maxPoint.y = this.View_H * y / h;

                        bean.minValue = this.tempArray[x][y];
                        bean.minPoint.x = this.View_W * x / w;
                        bean.minPoint.y = this.View_H * y / h;
                    }

                    if (this.tempArray[x][y] > bean.maxValue) {
                        bean.maxValue = this.tempArray[x][y];
                        bean.maxPoint.x = this.View_W * x / w;
                        bean.maxPoint.y = this.View_H * y / h;
                    }
                    if (this.tempArray[x][y] < bean.minValue) {
                        bean.minValue = this.tempArray[x][y];
                        bean.minPoint.x = this.View_W * x / w;
                        bean.minPoint.y = this.View_H * y / h;
                    }
                    temp_c += this.tempArray[x][y];
                    n++;
                }
            }
            bean.avgValue = temp_c / n;
        } else if (bean.type == AnalysisBean.AnalysisType.Circle) {
            int Start_x = bean.startPoint.x * w / this.View_W, Start_y = bean.startPoint.y * h / this.View_H;
            int End_x = bean.endPoint.x * w / this.View_W, End_y = bean.endPoint.y * h / this.View_H;


            //实心圆
            int n = 0;
            float temp_c = 0, start_x, start_y;
            for (int x = Start_x; x < End_x; x++) {
                for (int y = Start_y; y < End_y; y++) {
                    if (y < 0 || y >= h || x < 0 || x >= w) {
                        continue;
                    }
                    // Half the box size on each axis, i.e. the ellipse radii in pixels; the values
                    // do not depend on x or y.
                    start_x = 1f * (End_x - Start_x) / 2;
                    start_y = 1f * (End_y - Start_y) / 2;
                    // Normalised ellipse test around the box center: for a 10x10 box the radii are
                    // 5, cell (5,5) gives 0 and is kept, and corner cell (0,0) gives 2 and is
                    // dropped.
                    float dd = (1f * (x - Start_x - start_x) * (x - Start_x - start_x) / (start_x * start_x) + 1f * (y - Start_y - start_y) * (y - Start_y - start_y) / (start_y * start_y));
                    if (dd <= 1.0) {
                        if (n == 0) {
                            bean.maxValue = this.tempArray[x][y];
                            bean.maxPoint.x = this.View_W * x / w;
                            bean.maxPoint.y = this.View_H * y / h;

                            bean.minValue = this.tempArray[x][y];
                            bean.minPoint.x = this.View_W * x / w;
                            bean.minPoint.y = this.View_H * y / h;
                        }

                        if (this.tempArray[x][y] > bean.maxValue) {
                            bean.maxValue = this.tempArray[x][y];
                            bean.maxPoint.x = this.View_W * x / w;
                            bean.maxPoint.y = this.View_H * y / h;
                        }
                        if (this.tempArray[x][y] < bean.minValue) {
                            bean.minValue = this.tempArray[x][y];
                            bean.minPoint.x = this.View_W * x / w;
                            bean.minPoint.y = this.View_H * y / h;
                        }
                        temp_c += this.tempArray[x][y];
                        n++;
                    }
                }
            }

            bean.avgValue = temp_c / n;
        }
    }

    public float getMaxValue() {
        return maxValue;
    }

    public mPoint getMaxPoint() {
        // Rebuilds the label from the current max value on every call.
        maxPoint.TAG = myStrUtils.getTempStr(maxValue, MKV.Unit);
        return maxPoint;
    }

    public float getMinValue() {
        return minValue;
    }

    public mPoint getMinPoint() {
        // Rebuilds the label from the current min value on every call.
        minPoint.TAG = myStrUtils.getTempStr(minValue, MKV.Unit);
        return minPoint;
    }

    public float getCenterValue() {
        return centerValue;
    }

    public mPoint getCenterPoint() {
        // Rebuilds the label from the current center value on every call.
        centerPoint.TAG = myStrUtils.getTempStr(centerValue, MKV.Unit);
        return centerPoint;
    }

    public String getAvgString() {
        return myStrUtils.getTempStr((float) avgValue, MKV.Unit);
    }

    /**
     * Spread of the latest frame; it is zero for a uniform frame.
     */
    public float getDifValue() {
        return maxValue - minValue;
    }

    public void ChangToNewSize(int newWidth, int newHigth) {
        // A zero old size would make the rescale divide by zero, so the method returns without any
        // change.
        if ((View_W == 0) | (View_H == 0)) return;
        // Points are rescaled when width or height changes. Shrinking 1280 to 640 moves x = 100 to
        // 50.
        if (View_W != newWidth || View_H != newHigth) {
            /**
             * 按新视图尺寸换算最大、最小、中心点的屏幕坐标，
             * Y8 Y16等像素源点坐标不变
             */
            if (this.maxPoint != null) {
                // Integer math truncates: x = 101 going from 1280 to 640 becomes 50, and scaling
                // back gives 100 rather than 101.
                this.maxPoint.x = this.maxPoint.x * newWidth / this.View_W;
                this.maxPoint.y = this.maxPoint.y * newHigth / this.View_H;
            }
            if (this.minPoint != null) {
                this.minPoint.x = this.minPoint.x * newWidth / this.View_W;
                this.minPoint.y = this.minPoint.y * newHigth / this.View_H;
            }
            if (this.centerPoint != null) {
                this.centerPoint.x = this.centerPoint.x * newWidth / this.View_W;
                this.centerPoint.y = this.centerPoint.y * newHigth / this.View_H;
            }
            // The new size is stored after the points, because the rescale divides by the old
            // size.
            this.View_W = newWidth;
            this.View_H = newHigth;
        }
    }

}
