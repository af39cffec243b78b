/*
 * Draws a vertical colour palette strip near the right edge of the view, with two draggable
 * cursors at fractional heights, a label above and below the strip, and a flip icon under it.
 * Touches go through onTouchEvent to MaskTouch, which picks a cursor on DOWN, moves it on MOVE and
 * toggles the flip on UP. Every position change is reported through onPaletteValueChang.
 * setPaletteMapStyle derives all geometry from the view size, and onDraw and checkFlip rely on its
 * rects. updateTemp debounces recalculation through a Handler and a single-thread executor, which
 * writes the label strings that onDraw reads.
 */
package com.mitezo.ut384e.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.example.mybasemodule.R;
import com.example.mybasemodule.utils.other.DebugLog;
import com.example.mybasemodule.utils.other.MyBitmapUtils;
import com.example.mybasemodule.utils.other.ScreenUtils;
import com.mitezo.ut384e.bean.json.ParameterSetting;
import com.mitezo.ut384e.util.PainterUtil_Palette;
import com.mitezo.ut384e.util.TempMath_384E;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

//调色框
public class PaletteBar extends View {
    private boolean enableTouch = true;//设置是否响应触摸

    /**
     * Side of the flip icon in pixels; init replaces this default with 18dp before any icon is
     * scaled.
     */
    private int iconSize = 50;

    private int width = 200;
    private int height = 100;
    MyBitmapUtils myBitmapUtils =new MyBitmapUtils();

    /**
     * When false, MaskTouch ignores every event and onDraw skips the cursors and the flip icon,
     * leaving only the strip and its labels.
     */
    boolean isMaskTouch =true;//是否响应调色板 触摸
    /**
     * Strip rectangle in view pixels, filled in by setPaletteMapStyle and shared by drawing and
     * hit tests.
     */
    float paletteX;
    float paletteY;
    float paletteW;
    float paletteH;
    /**
     * Fractions of the view size: the strip starts at 90% of the width and 12% of the height, and
     * spans 5% of the width and 68% of the height. For a 1000x500 view that gives x=900, y=60,
     * w=50, h=340.
     */
    final static float PALETTE_X =0.90f;
    final static float PALETTE_Y =0.12f;
    final static float PALETTE_HEIGHT =0.68f;
    final static float PALETTE_WIDTH =0.05f;
    /**
     * Touch slop in pixels that widens each cursor's hit box horizontally (PX) and vertically
     * (PY).
     */
    final static float PX =50;
    final static float PY =20;
    /**
     * Size of a cursor's label box in pixels; static, so it is shared by every instance.
     */
    static float palettePos_W =120;
    static float palettePos_H =40;

    /**
     * 1 shows only the lower cursor, 2 only the upper, 3 both; 4 shows neither and sets both
     * positions from a touched point; -1 makes the next one-argument setTempMode store the mode
     * without resetting positions.
     */
    int  tempMode =3;
    /**
     * Positions are fractions of the strip height, 0 at the top and 1 at the bottom; dragging
     * keeps the upper strictly above the lower.
     */
    float paletteUpPos = 0f,//归于向上偏移
            paletteDownPos = 1f;//归于向下偏移
    String   paletteUpStr="--";
    String   paletteDownStr = "--";
    private Paint whitePaint, PaletteTextPaint;

    Bitmap paletteMap;
    Bitmap flipMap;//翻转图
    /**
     * Chosen on ACTION_DOWN (or by checkCursorTouched) and read on ACTION_MOVE to decide which
     * position follows the finger.
     */
    int palettePosType =0;//0=不处理，1=调整上标尺，2=下
    Matrix paletteMap_Matrix;
    OnPaletteChangListener paletteChangListener;
    OnFlipListener onFlipListener;//翻转回调

    public PaletteBar(Context context) {
        super(context);
        init(context);
    }

    public PaletteBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PaletteBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width =w;
        height = h;

        setPaletteMapStyle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(paletteMap !=null){

            PainterUtil_Palette.drawMask_PaletteMap(paletteMap, paletteMap_Matrix, canvas, whitePaint);
            PainterUtil_Palette.drawMask_PaletteStr(str_PaletteTop, mRect_PaletteTopStr, canvas,PaletteTextPaint);
            PainterUtil_Palette.drawMask_PaletteStr(str_PaletteBottom, mRect_PaletteBottomStr, canvas,PaletteTextPaint);

            if(isMaskTouch){//添加触摸组件
                // With flipping disabled a null bitmap is passed, so the icon is not shown, but
                // its rect stays in place.
                Bitmap bt =enableFlip?flipMap:null;
                PainterUtil_Palette.drawMask_PaletteFlip(bt, mRect_PaletteBottomFlip, canvas,whitePaint);
                if(tempMode == 2 ||tempMode== 3){//最高点有效
                    // Type 1 marks the upper cursor, drawn at paletteY + paletteH * paletteUpPos;
                    // with y=60, h=340 and 0.25, that is y=145.
                    PainterUtil_Palette.drawMask_PalettePos(paletteUpStr,paletteX, paletteY+ paletteH*paletteUpPos, palettePos_W, palettePos_H,1,canvas);
                }
                if(tempMode== 1 ||tempMode == 3){
                    PainterUtil_Palette.drawMask_PalettePos(paletteDownStr,paletteX, paletteY+ paletteH*paletteDownPos, palettePos_W, palettePos_H,2,canvas);
                }
            }
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Disabled touch still consumes every event, so views behind this one receive nothing.
        if(!enableTouch){
            return true;
        }
        if(event.getAction() == MotionEvent.ACTION_DOWN ){
            // Returning false on DOWN hands the gesture to views behind, and MOVE and UP for that
            // gesture are then not delivered here. A cursor keeps the gesture, and with mask touch
            // on so do the flip icon and, in mode 4, any point.
            if(!checkCursorTouched(event) && !(isMaskTouch && (enableFlip && checkFlip(event.getX(), event.getY()) || tempMode == 4))){
                return false;
            }
        }
        MaskTouch(event);
        onPostInvalidate();
        return true;
    }

    public boolean isEnableTouch() {
        return enableTouch;
    }

    /**
     * Unlike enableMaskTouch, this stops all touch handling while leaving the cursors drawn.
     */
    public void setEnableTouch(boolean enableTouch) {
        this.enableTouch = enableTouch;
    }

    /**
     * 是否响应调色板 触摸
     * @param enable
     */
    public void enableMaskTouch(boolean enable){
        isMaskTouch = enable;
    }

    /**
     * The flip icon is reloaded and the matrix rebuilt, because the scale depends on the new
     * bitmap's dimensions.
     */
    public void setPaletteMap(Bitmap paletteMap){
        this.paletteMap = paletteMap;
        Bitmap srcbt = BitmapFactory.decodeResource(getResources(), R.drawable.ic_flip_png_);
        flipMap = myBitmapUtils.scaleBitmap(srcbt,iconSize,iconSize);
        setPaletteMapStyle();
    }

    public boolean isFlip() {
        return isFlip;
    }

    public void setFlip(boolean flip) {
        isFlip = flip;
    }

    /**
     * When false, the flip icon is hidden and a DOWN on it no longer claims the gesture in
     * onTouchEvent.
     */
    boolean enableFlip = true;
    public void enableFlip(boolean enable){
        enableFlip = enable;
    }

    public int getTempMode() {
        return tempMode;
    }

    public void setTempMode(int tempMode) {

        // While the stored mode is -1, the new mode is stored and the listener hears the current
        // positions, with no reset and no redraw.
        if(this.tempMode == -1){//-1强制刷新
            this.tempMode =tempMode;
            onPaletteValueChang(paletteUpPos,paletteDownPos);
            return;
        }
        setTempMode(tempMode,false);
    }
    /**
     * With refresh_mark false, an unchanged mode only re-sends the positions. Mode 1 moves the
     * hidden upper cursor to the top (0), and mode 2 moves the hidden lower one to the bottom (1).
     * Modes 3 and 4 keep both positions.
     */
    public void setTempMode(int tempMode,boolean refresh_mark) {

        if(!refresh_mark&&this.tempMode == tempMode){
            onPaletteValueChang(paletteUpPos,paletteDownPos);
            return;
        }

        this.tempMode = tempMode;
        if(tempMode ==1){
            paletteUpPos = 0f;
            onPaletteValueChang(0f,paletteDownPos);
        }else if(tempMode ==2){
            paletteDownPos = 1f;
            onPaletteValueChang(paletteUpPos,1f);
        }
        onPostInvalidate();
    }

    public void setPaletteStr_Up(String str){
        paletteUpStr = str;
    }

    public String getPaletteStr_Down() {
        return paletteDownStr;
    }

    public void setPaletteStr_Down(String paletteDownStr) {
        this.paletteDownStr = paletteDownStr;
    }

    public float getPalettePos_Up(){
        return paletteUpPos;
    }
    /**
     * No range check or redraw here; the value goes to the listener as given.
     */
    public void setPalettePos_Up(float stand){
        paletteUpPos =stand;
        onPaletteValueChang(paletteUpPos,paletteDownPos);
    }
    public float getPalettePos_Down(){
        return paletteDownPos;
    }

    public void setPalettePos_Down(float stand) {
        paletteDownPos =stand;
        onPaletteValueChang(paletteUpPos,paletteDownPos);
    }


    /**
     * The default palette and the flip icon are decoded before the size is known, and the matrix
     * waits for onSizeChanged.
     */
    private void init(Context context) {
        iconSize = ScreenUtils.dip2px(context,18);
        whitePaint = new Paint();
        whitePaint.setColor(Color.WHITE);
        whitePaint.setStyle(Paint.Style.STROKE);
        whitePaint.setFakeBoldText(true);
        whitePaint.setStrokeWidth(4);
        whitePaint.setTextSize(ScreenUtils.dip2px(context,14));

        PaletteTextPaint = new Paint();
        PaletteTextPaint.setColor(Color.WHITE);
        PaletteTextPaint.setStyle(Paint.Style.FILL);
        PaletteTextPaint.setTextSize(ScreenUtils.dip2px(context,13));
        paletteMap = BitmapFactory.decodeResource(getContext().getResources(), com.mitezo.ut384e.R.drawable.bg_paletebar_default);
        Bitmap srcbt = BitmapFactory.decodeResource(getResources(), R.drawable.ic_flip_png_);
        flipMap = myBitmapUtils.scaleBitmap(srcbt,iconSize,iconSize);
    }

    RectF mRect_PaletteTopStr , mRect_PaletteBottomStr ,mRect_PaletteBottomFlip ;
    /**
     * The bitmap is scaled to the strip size and then translated to it. A 20x256 bitmap in a
     * 1000x500 view scales by 2.5 and about 1.33. Each label rect is 2.5 strip widths wide and
     * centred on the strip, here x 862.5 to 987.5. Heights are measured in units of paletteY. The
     * top label spans y 12 to 48, the bottom label 412 to 448, and the flip rect 454 to 490.
     */
    private void setPaletteMapStyle(){
        if(paletteMap ==null)
        {
            return;
        }
        paletteMap_Matrix =new Matrix();
        paletteW = width*PALETTE_WIDTH;
        paletteH = height*PALETTE_HEIGHT;
        float s_w = width*PALETTE_WIDTH/ paletteMap.getWidth();
        float s_h = height*PALETTE_HEIGHT/ paletteMap.getHeight();
        paletteMap_Matrix.postScale(s_w,s_h);
        paletteX = width*PALETTE_X;
        paletteY = height*PALETTE_Y;
        paletteMap_Matrix.postTranslate(paletteX, paletteY);

        float strW = width*PALETTE_WIDTH*2.5f;
        float strH =paletteY;
        float strMoveValue =strH*0.2f;
        mRect_PaletteTopStr =new RectF(paletteX-strW/2.0f+paletteW/2.0f, paletteY-strH*0.6f-strMoveValue,
                paletteX+strW/2.0f+paletteW/2.0f,paletteY-strMoveValue);

        strW = width*PALETTE_WIDTH*2.5f;
        strH =paletteY;
        strMoveValue =strH*0.6f+strH*0.2f;
        mRect_PaletteBottomStr =new RectF(paletteX-strW/2.0f+paletteW/2.0f, paletteY+height*PALETTE_HEIGHT+strH*0.2f,
                paletteX+strW/2.0f+paletteW/2.0f,paletteY+height*PALETTE_HEIGHT+strMoveValue);

        strW = width*PALETTE_WIDTH*2.5f;
        strH =paletteY;
        strMoveValue =strH*0.6f+strH*0.2f+strH*0.1f;
        mRect_PaletteBottomFlip =new RectF(paletteX-strW/2.0f+paletteW/2.0f, paletteY+height*PALETTE_HEIGHT+strMoveValue,
                paletteX+strW/2.0f+paletteW/2.0f,paletteY+height*PALETTE_HEIGHT+strH*0.6f+strMoveValue);
        onPostInvalidate();
    }

    /**
     * The flip toggles only when both DOWN and UP land inside the flip rect, so a drag that ends
     * there does nothing.
     */
    boolean isDownOnFlip =false;
    boolean isFlip = false;
    private void MaskTouch(MotionEvent event){
        if(!isMaskTouch){
            return ;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:{
                float tX = event.getX();
                float tY = event.getY();
                palettePosType = 0;
                isDownOnFlip =false;
                if(checkFlip(tX,tY)){
                    isDownOnFlip =true;
                }
                // In mode 4, each value returned for the touch point is divided by 255 and
                // subtracted from 1, so 255 maps to the top (0) and 0 to the bottom (1). The
                // method then returns without choosing a cursor to drag.
                if(tempMode ==4){
                    if(tempMath384E!=null){
                        float[] mmpos =tempMath384E.getMaxMinByTouch(tX,tY);
                        paletteUpPos =(1-mmpos[0]/255);
                        paletteDownPos=(1-mmpos[1]/255);
                        DebugLog.d(mmpos[0]/255+","+mmpos[1]/255);
                        DebugLog.d(paletteUpPos+","+paletteDownPos);
                        onPaletteValueChang(paletteUpPos,paletteDownPos);
                        return ;
                    }
                }

                // A hit needs the touch within PX of the span from paletteX - palettePos_W to
                // paletteX, the label area left of the strip; with x=900 that is 730 to 950. The
                // upper cursor's box lies just above its line and the lower one's just below, each
                // widened by PY. Upper is tested first, so overlapping boxes go to it.
                if(tX+PX >paletteX-palettePos_W&& tX-PX< paletteX){
                    float uyH = paletteUpPos*paletteH+paletteY;
                    float dyH = paletteDownPos*paletteH+paletteY;
                    if(tY+PY>uyH-palettePos_H && tY-PY<uyH){
                        if(tempMode == 2 ||tempMode ==3){//最高点有效
                            palettePosType =1;
                        }
                    }else if(tY+PY>dyH && tY-PY<dyH+palettePos_H){
                        if(tempMode== 1 ||tempMode == 3){
                            palettePosType =2;
                        }
                    }
                }
            }
            break;

            case MotionEvent.ACTION_UP:{
                // Clearing the selection on UP means a later MOVE without a new DOWN moves
                // nothing.
                palettePosType = 0;
                float tX = event.getX();
                float tY = event.getY();
                if(checkFlip(tX,tY)){
                    if(isDownOnFlip) {
                        isFlip = !isFlip;
                        onFlip(isFlip);
                        isDownOnFlip =false;
                    }
                    return ;
                }
            }
            break;
            case MotionEvent.ACTION_MOVE: {
                if (this.palettePosType != 0) {
                    // Dragging either cursor above the strip pins the upper position to 0, and
                    // dragging it below pins the lower to 1, then returns.
                    if(event.getY() < paletteY){
                        paletteUpPos =0;
                        onPaletteValueChang(0,paletteDownPos);
                        return ;
                    }
                    if(event.getY() > paletteY+paletteH){
                        paletteDownPos =1;
                        onPaletteValueChang(paletteUpPos,1);
                        return ;
                    }
                }
                // Fraction down the strip; y=230 with y=60 and h=340 gives 0.5. A move that would
                // cross the other cursor is ignored rather than clamped.
                float pos = (event.getY() - paletteY) / paletteH;
                if (this.palettePosType == 1) {
                    if(pos<paletteDownPos){
                        paletteUpPos = pos;
                        onPaletteValueChang(paletteUpPos,paletteDownPos);
                    }
                }
                else if (this.palettePosType == 2) {
                    if(pos>paletteUpPos){
                        paletteDownPos =pos;
                        onPaletteValueChang(paletteUpPos,paletteDownPos);
                    }
                }
            }
            break;
        }
    }

    /**
     * Strict comparisons, so touches exactly on the rect's edge do not count.
     */
    private boolean checkFlip(float tX,float tY){//是否在区域内
        if(tX > mRect_PaletteBottomFlip.left&&tX<mRect_PaletteBottomFlip.right&&tY>mRect_PaletteBottomFlip.top
                &&tY<mRect_PaletteBottomFlip.bottom){
            return true;
        }
        return false;
    }

    /**
     * 判断是否触摸到了游标
     * @param event
     * @return false=不处理事件，true=处理事件
     */
    private boolean checkCursorTouched(MotionEvent event){
        try{
            float tX = event.getX();
            float tY = event.getY();
            if(tX+PX >paletteX-palettePos_W&& tX-PX< paletteX){
                float uyH = paletteUpPos*paletteH+paletteY;
                float dyH = paletteDownPos*paletteH+paletteY;
                if(tY+PY>uyH-palettePos_H && tY-PY<uyH){
                    if(tempMode == 2 ||tempMode ==3){//最高点有效
                        palettePosType =1;
                    }
                    return true;
                }else if(tY+PY>dyH && tY-PY<dyH+palettePos_H){
                    if(tempMode== 1 ||tempMode == 3){
                        palettePosType =2;
                    }
                    return true;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    /**
     * postInvalidate may be called from any thread, which the executor task relies on.
     */
    private void onPostInvalidate(){
        postInvalidate();
    }

    /**
     * The first argument is the upper position and the second the lower one.
     */
    private void onPaletteValueChang(float minPos,float maxPos){
        if(paletteChangListener !=null){
            paletteChangListener.onPaletteChang(minPos,maxPos);
        }
    }
    private void onFlip(boolean is){
        if(onFlipListener !=null){
            onFlipListener.onFlipCallback(is);
        }

    }

    public interface OnPaletteChangListener{
        void onPaletteChang(float minPos,float maxPos);
    }
    public interface OnFlipListener{
        void onFlipCallback(boolean isFlip);
    }


    TempMath_384E tempMath384E;
    /**
     * Only the first non-null instance is kept; later calls are ignored.
     */
    public void setTempMath(TempMath_384E tempMath384E){
        if(this.tempMath384E ==null) {
            this.tempMath384E = tempMath384E;
        }
    }

    public TempMath_384E getTempMath(){
        return tempMath384E;
    }

    /**
     * Volatile because the executor thread writes these and onDraw reads them on the UI thread.
     */
    volatile String str_PaletteTop = "", str_PaletteBottom = "";

    /**
     * 数据刷新
     * @param parameterSetting
     */
    public void updateTemp(ParameterSetting parameterSetting){
        // Public calls are always debounced.
        updateTemp(parameterSetting,true);
    }


    int dis_time = 200;  //防抖间隔时间（ms）
    ParameterSetting parameterSetting;
    /**
     * Bound to the looper of the thread that creates the view, so refreshRunnable runs there.
     */
    Handler handler_updateTemp =new Handler();
    boolean isUpdateTempWorking=false;//是否正在刷新
    boolean isRefreshDue=false;//a refresh is waiting on the handler

    transient final ExecutorService executor = Executors.newSingleThreadExecutor();//执行工作

    Runnable refreshRunnable;

    /**
     * A debounced call (dis) keeps a refresh that is still waiting on the handler, since that
     * refresh reads the newest setting when it runs; so while frames come faster than dis_time
     * (200 ms) the labels still refresh every dis_time. With dis false the waiting refresh is
     * replaced by one posted with no delay, rather than run inline.
     */
    private void updateTemp(ParameterSetting parameterSetting,boolean dis) {
        // Both branches store the argument, so a null setting is kept and handed to reFresh later.
        if(parameterSetting==null){
            this.parameterSetting =null;
        } else {
            this.parameterSetting = parameterSetting;
        }
        if (dis && isRefreshDue) return;
        // An earlier refresh still waiting on the handler is dropped; one already handed to the
        // executor still runs.
        if(refreshRunnable!=null){
            isUpdateTempWorking = false;
            handler_updateTemp.removeCallbacks(refreshRunnable);
        }
        if (isUpdateTempWorking) {
            DebugLog.e("isUpdateTempWorking");
            return;
        }
        isUpdateTempWorking = true;

        refreshRunnable = new Runnable() {
            @Override
            public void run() {
                // Cleared when the handler fires, so the next debounced call schedules a new
                // refresh.
                isRefreshDue = false;
                if(tempMath384E ==null){
                    isUpdateTempWorking =false;
                    return ;
                }
                // The recalculation runs on a single-thread executor, so refreshes run one after
                // another off the handler thread. The label strings are written from that thread,
                // and the view is redrawn with them afterwards.
                executor.execute(() -> {
                        // Labels take the TAG of the max and min points after recalculating with
                        // the newest stored setting.
                        tempMath384E.reFresh(PaletteBar.this.parameterSetting);
                        str_PaletteTop=tempMath384E.getMaxPoint().TAG;
                        str_PaletteBottom =tempMath384E.getMinPoint().TAG;
                        onPostInvalidate();
                });
            }
        };

        // Set before posting, so debounced calls that arrive before the refresh runs return early.
        isRefreshDue = true;
        if (dis) {//是否防抖
            handler_updateTemp.postDelayed(refreshRunnable, dis_time);
        } else {
            handler_updateTemp.postDelayed(refreshRunnable, 0);
        }
    }

    public void setPaletteChangListener(OnPaletteChangListener paletteChangListener) {
        this.paletteChangListener = paletteChangListener;
    }


    public void setOnFlipListener(OnFlipListener onFlipListener) {
        this.onFlipListener = onFlipListener;
    }
}
