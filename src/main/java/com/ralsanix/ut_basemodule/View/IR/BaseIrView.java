/*
 * Shows one infrared frame as a colour bitmap, scaled to fit the view and centred. setIrBean
 * stores the frame and calls updateIrImage, which leaves invalid frames alone. When the frame size
 * changes, it reallocates the bitmap, the ARGB buffer and the target rectangle. It then maps every
 * raw value through the selected palette, copies the colours into the bitmap and schedules a
 * redraw. The palette setters only store values, so they take effect on the next updateIrImage
 * call.
 */
package com.ralsanix.ut_basemodule.View.IR;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;

import com.ralsanix.ut_basemodule.Bean.IrBean;
import com.ralsanix.ut_basemodule.View.BaseView;
import com.ralsanix.ut_basemodule.utils.PalettesUtils;

import java.util.Arrays;

 public class BaseIrView extends BaseView {
     public static final String TAG = "BaseIrView";
    public Paint defaultPaint ;
    public BaseIrView(Context context) {
        super(context);
        init(context, null);
    }

    public BaseIrView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public BaseIrView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public BaseIrView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        MeasureCanvas();
    }

    void init(Context context, AttributeSet attrs) {
        defaultPaint = new Paint();
    }
     Bitmap irMap;
    int [] irARGB;
    IrBean irBean;
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //图片自定义尺寸填充
         if (irMap!=null){
             // A null source rectangle draws the whole bitmap, stretched into canvasRect.
             // canvasRect is set whenever irMap exists, because MeasureCanvas runs right after
             // each allocation.
             canvas.drawBitmap(irMap, null, canvasRect, defaultPaint);
        }
    }
    Rect  canvasRect;
     /**
      * Also runs from onSizeChanged, so the rectangle follows changes to the view size. Before
      * layout the width and height are 0, which gives a zero scale and an empty rectangle until
      * the view is sized.
      */
     void MeasureCanvas(){
        if(irMap==null){
            return;

        }
        // 获取 View 的宽度和高度
        int viewWidth = getWidth();
        int viewHeight = getHeight();

        // 获取 Bitmap 的宽度和高度
        int bitmapWidth = irMap.getWidth();
        int bitmapHeight = irMap.getHeight();

        // 计算等比例缩放的比例
        float scale = Math.min((float) viewWidth / bitmapWidth, (float) viewHeight / bitmapHeight);

        // 计算缩放后的 Bitmap 宽度和高度
        int scaledWidth = Math.round(bitmapWidth * scale);
        int scaledHeight = Math.round(bitmapHeight * scale);

        // 计算 Bitmap 相对于 View 的左上角坐标，使其居中
        int left = (viewWidth - scaledWidth) / 2;
        int top = (viewHeight - scaledHeight) / 2;
        canvasRect = new Rect(left, top, left + scaledWidth, top + scaledHeight);
    }
    public void updateIrImage(){
         if(irBean==null||!irBean.isLegitimate()){
             return;
         }
         // Reallocates only when the frame dimensions change, so frames of the same size reuse the
         // bitmap and the pixel buffer.
         if(irMap==null || irMap.getWidth()!=irBean.getIrWidth() || irMap.getHeight()!=irBean.getIrHeight()){
             irMap =  Bitmap.createBitmap(irBean.getIrWidth(), irBean.getIrHeight(), Bitmap.Config.ARGB_8888);
             irARGB = new int[irBean.getIrWidth()*irBean.getIrHeight()];
             // Logs width*height*4 bytes, since ARGB_8888 uses four bytes per pixel.
             Log.i(TAG, "内存申请:" + (irBean.getIrWidth() * irBean.getIrHeight() * 4) + "用于irARGB和irMap");
             MeasureCanvas();
         }
         updateIrARGB();
         // Stride and size both come from the bitmap, which was just matched to irARGB's
         // dimensions.
         irMap.setPixels(irARGB, 0, irMap.getWidth(), 0, 0, irMap.getWidth(), irMap.getHeight());
         postInvalidate();
    }

    void   updateIrARGB()   {
        byte[][] irBuffer = irBean.getIrBuffer();
        // Fills entries in parallel. The lambda only reads shared state and writes its own index,
        // so the entries do not depend on each other.
        Arrays.parallelSetAll(irARGB, (i)-> {
            // The row width is getIrSize()/8 entries. Example: if getIrSize() returns 2048, each
            // row holds 256 entries and index 600 maps to row 2, column 88.
            int row = i / (irBean.getIrSize() / 8);
            int col = i % (irBean.getIrSize() / 8);
            return PalettesUtils.getColor(irBuffer[row][col],paletteType,Palettes_Max,Palettes_Min,isFlip);
        });
    }

     public IrBean getIrBean() {
         return irBean;
     }

     public void setIrBean(IrBean irBean) {
         this.irBean = irBean;
         updateIrImage();
     }
     private PalettesUtils.PaletteType paletteType=PalettesUtils.PaletteType.Iron;
     private  int Palettes_Max;
     private  int Palettes_Min;
     private  boolean isFlip;
     public PalettesUtils.PaletteType getPaletteType() {
         return paletteType;
     }

     public void setPaletteType(PalettesUtils.PaletteType paletteType) {
         this.paletteType = paletteType;
     }
     public  int getPalettes_Max() {
         return Palettes_Max;
     }

     public  void setPalettes_Max(int max_) {
         // Only the upper end is clamped, to 255. A value below 0 is stored unchanged.
         Palettes_Max=Math.min(max_,255);
     }

     public  int getPalettes_Min() {
         return Palettes_Min;
     }

     public  void setPalettes_Min(int min_) {
        // Only the lower end is clamped, to 0. A value above 255 is stored unchanged.
        Palettes_Min=Math.max(min_,0);
     }

     public  boolean isFlip() {
         return isFlip;
     }

     public  void setFlip(boolean flip) {
         isFlip = flip;
     }

 }
