/*
 * Draws temperature-analysis overlays on top of a thermal image and lets the user create, select,
 * drag and resize them by touch. Shapes live in a shared AnalysisBeanSet: plain point, line,
 * rectangle and circle beans sit in its BeanList, and traced edge outlines sit in its zgNB
 * collection. After touches and setting changes, updateTemp schedules a refresh on the view's
 * Handler. Two single-thread executors then have TempMath_384E recompute the frame and each
 * shape's values, and the results are posted back to the Handler. A separate picture-in-picture
 * rectangle and pinch zoom are handled beside the shapes, and changes are reported through
 * optional listeners.
 */
package com.mitezo.ut384e.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.Toast;

import com.example.mybasemodule.bean.mPoint;
import com.example.mybasemodule.utils.other.DebugLog;
import com.example.mybasemodule.utils.other.MathUtil;
import com.example.mybasemodule.utils.other.ScreenUtils;
import com.cyvolio.UNIT_Image;
import com.mitezo.ut384e.R;
import com.mitezo.ut384e.bean.AnalysisBean;
import com.mitezo.ut384e.bean.AnalysisBeanSet;
import com.mitezo.ut384e.bean.json.ParameterSetting;
import com.mitezo.ut384e.bean.newbean.BaseNewBean;
import com.mitezo.ut384e.bean.newbean.NewBean;
import com.mitezo.ut384e.bean.newbean.NewBeanPlus;
import com.mitezo.ut384e.config.AppConfig;
import com.mitezo.ut384e.util.MKV;
import com.mitezo.ut384e.util.MyDrawable;
import com.mitezo.ut384e.util.PainterUtil_Analysis;
import com.mitezo.ut384e.util.TempMath_384E;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Touch handling, drawing and the refresh callbacks posted to the Handler run on the thread that
 * created the view. The worker lambdas in updateTemp touch the same bean set and TempMath_384E
 * from executor threads.
 */
public class AnalysisLayout extends View {
    /**
     * Holds a copy of the selected bean's corners, taken at ACTION_DOWN. Each ACTION_MOVE adds the
     * total finger offset since the down to this copy, not to the live bean, so repeated move
     * events do not add up. For example, a rect starting at (100,100) dragged by 5 then by 12
     * pixels ends at 112, not 117.
     */
    private AnalysisBean tmpAnalysisBean;
    /**
     * Copy of the picture-in-picture rectangle taken at ACTION_DOWN, used in the same way as the
     * bean copy: moves are applied to it as offsets from the down point.
     */
    int tmp_pipStartX;
    int tmp_pipStartY;
    int tmp_pipEndX;
    int tmp_pipEndY;
    /**
     * The live picture-in-picture rectangle in view pixels. onSizeChanged sets it to the middle
     * half of the view, and drags change it.
     */
    public int pipStartX;
    public int pipStartY;
    public int pipEndX;
    public int pipEndY;
    public Paint blackPaint;
    private Paint greenPaint;
    private Paint bluePaint;
    private Paint locationTextPaint;
    private Paint pointTextPaint;
    private Runnable refreshRunnable;
    private Toast toast;
    /**
     * Replaced in init by 18 dp converted to pixels.
     */
    private int iconSize = 50;
    private Paint whitePaint;
    /**
     * 触摸判定距离的平方
     */
    private int delta = 1250;
    /**
     * Shape type that the next ACTION_DOWN on empty space will create. While it is null, touches
     * can only select and drag existing shapes. Edge mode also hides the saved shapes in onDraw
     * and shows the edge-tracing hint icon.
     */
    AnalysisBean.AnalysisType analysisType;

    public AnalysisLayout(Context context) {
        super(context);
        init(context);
    }

    public AnalysisLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AnalysisLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public AnalysisLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }


    /**
     * Every constructor calls this, so all paints, the touch radius and an empty bean set exist
     * before any touch or draw. Paints that share settings are built separately so that later
     * changes to one, such as locationTextPaint in onDraw, do not affect the others.
     */
    private void init(android.content.Context context) {
        iconSize = ScreenUtils.dip2px(context, 18);
        whitePaint = new Paint();
        whitePaint.setColor(Color.WHITE);
        whitePaint.setStyle(Paint.Style.STROKE);//画笔空心
        whitePaint.setFakeBoldText(true);
        whitePaint.setStrokeWidth(4);
        whitePaint.setTextSize(ScreenUtils.dip2px(context, 14));

        greenPaint = new Paint();
        greenPaint.setColor(Color.GREEN);
        greenPaint.setStyle(Paint.Style.STROKE);//画笔空心
        greenPaint.setFakeBoldText(true);
        greenPaint.setStrokeWidth(4);
        greenPaint.setTextSize(ScreenUtils.dip2px(context, 14));

        bluePaint = new Paint();
        bluePaint.setColor(Color.CYAN);
        bluePaint.setStyle(Paint.Style.STROKE);//画笔空心
        bluePaint.setFakeBoldText(true);
        bluePaint.setStrokeWidth(4);
        bluePaint.setTextSize(ScreenUtils.dip2px(context, 14));
        bluePaint.setStrokeCap(Paint.Cap.ROUND);
        bluePaint.setStrokeJoin(Paint.Join.ROUND);
        // The black paint's stroke is twice as wide as the white and cyan strokes. onDraw paints
        // each shape with it first, so the thinner colored stroke drawn on top gets a dark border.
        blackPaint = new Paint();
        blackPaint.setColor(Color.BLACK);
        blackPaint.setStyle(Paint.Style.STROKE);//画笔空心
        blackPaint.setFakeBoldText(true);
        blackPaint.setStrokeWidth(8);
        blackPaint.setTextSize(ScreenUtils.dip2px(context, 14));
        blackPaint.setStrokeCap(Paint.Cap.ROUND);
        blackPaint.setStrokeJoin(Paint.Join.ROUND);

        pointTextPaint = new Paint();
        pointTextPaint.setColor(Color.WHITE);
        pointTextPaint.setStyle(Paint.Style.STROKE);//画笔空心
        pointTextPaint.setFakeBoldText(true);
        pointTextPaint.setStrokeWidth(2);
        pointTextPaint.setTextSize(ScreenUtils.dip2px(context, 12));

        locationTextPaint = new Paint();
        locationTextPaint.setColor(Color.WHITE);
        locationTextPaint.setStyle(Paint.Style.STROKE);//画笔空心
        locationTextPaint.setStrokeWidth(2);
        locationTextPaint.setTextSize(ScreenUtils.dip2px(context, 14));

        pipPaint = new Paint();
        pipPaint.setColor(0xFFFF6B00);
        pipPaint.setStyle(Paint.Style.STROKE);//画笔空心
        pipPaint.setFakeBoldText(true);
        pipPaint.setStrokeWidth(6);

        // Touch radius for handles and corners, stored squared so it can be compared with
        // squaredDistance directly. At a scale where 28 dp is 56 px, delta = 3136. This replaces
        // the field's default of 1250.
        delta = (int) Math.pow(ScreenUtils.dip2px(context, 28), 2);
        // Starts with an empty set, so touch and draw code can use analysisBeanSet before a caller
        // supplies a set of its own.
        analysisBeanSet = new AnalysisBeanSet();
    }

    /**
     * Replaces the whole set of shapes, for example with a restored one, and requests a redraw and
     * a UI-refresh callback. No temperature refresh is started here.
     */
    public void setAnalysisBeanSet(AnalysisBeanSet analysisBeanSet) {
        this.analysisBeanSet = analysisBeanSet;
        onPostInvalidate();
    }

    public AnalysisBeanSet getAnalysisBeanSet() {
        return analysisBeanSet;
    }

    /**
     * 设置分析类型
     *
     * @param analysisType 分析类型
     */
    public void setAnalysisType(AnalysisBean.AnalysisType analysisType) {
        // Once 16 beans exist, the request is dropped: the focus is cleared and the current type
        // is kept. The same 16 limit is checked in addAnalysisBean and on ACTION_DOWN.
        if (analysisBeanSet.BeanList.size() >= 16) {
            analysisBeanSet.FocusBean = null;
            return;
        }
        // Edge mode changes what onDraw shows (the hint icon, no saved shapes), so a redraw is
        // requested at once.
        if (analysisType == AnalysisBean.AnalysisType.Edge) {
            postInvalidate();
        }
        this.analysisType = analysisType;
    }

    /**
     * 用于绘制（让图像上出现固定的框等等）
     *
     * @param analysisBeanType 分析类型
     */
    public void addAnalysisBean(AnalysisBean.AnalysisType analysisBeanType) {

        // Adds a shape of a default size without any touch. At the limit of 16 beans, the user
        // sees a toast and nothing is added.
        if (analysisBeanSet == null) return;

        if (analysisBeanSet.BeanList.size() >= 16) {
            analysisBeanSet.FocusBean = null;
            showToast(getContext().getString(R.string.ut384e_analysis_max));
            return;
        }
        // This local hides the field of the same name, so the drag copy used by BeanTouch is not
        // changed here.
        AnalysisBean tmpAnalysisBean = null;
        if (analysisBeanType == AnalysisBean.AnalysisType.Point) {//框体中心点
            // A point goes at the view centre. Line, rect and circle fill the middle half: for a
            // 400 by 200 view that is (100,50) to (300,150), and the line runs corner to corner.
            int x = width / 2;
            int y = height / 2;
            tmpAnalysisBean = new AnalysisBean("", AnalysisBean.AnalysisType.Point,
                    new Point(x, y),
                    new Point(x, y));
        } else if (analysisBeanType == AnalysisBean.AnalysisType.Line) {//线
            int left = width / 4;
            int top = height / 4;
            int right = width * 3 / 4;
            int bottom = height * 3 / 4;
            tmpAnalysisBean = new AnalysisBean("", AnalysisBean.AnalysisType.Line,
                    new Point(left, top),
                    new Point(right, bottom));
        } else if (analysisBeanType == AnalysisBean.AnalysisType.Rect) {//矩形
            int left = width / 4;
            int top = height / 4;
            int right = width * 3 / 4;
            int bottom = height * 3 / 4;
            tmpAnalysisBean = new AnalysisBean("", AnalysisBean.AnalysisType.Rect,
                    new Point(left, top),
                    new Point(right, bottom));
        } else if (analysisBeanType == AnalysisBean.AnalysisType.Circle) {//圆
            int left = width / 4;
            int top = height / 4;
            int right = width * 3 / 4;
            int bottom = height * 3 / 4;
            tmpAnalysisBean = new AnalysisBean("", AnalysisBean.AnalysisType.Circle,
                    new Point(left, top),
                    new Point(right, bottom));
        }

        // The new bean's values are refreshed without the 200 ms delay. Clearing analysisType
        // afterwards means the next touch selects shapes instead of drawing another one.
        analysisBeanSet.addBean(tmpAnalysisBean);
        updateTemp(parameterSetting, false);
        analysisType = null;
    }

    /**
     * Source of the temperature frame, view-to-image sizes and per-shape value calculation. While
     * it is null, scheduled refreshes end without work.
     */
    public TempMath_384E tempMath384E;

    /**
     * Only the first non-null instance is kept. Later calls are ignored, so swapping in another
     * one needs the field itself to be set.
     */
    public void setTempMath(TempMath_384E tempMath384E) {
        if (this.tempMath384E == null) {
            this.tempMath384E = tempMath384E;
        }
    }

    public TempMath_384E getTempMath() {
        return tempMath384E;
    }

    /**
     * Shared store of every shape, the focused bean, the focus handle, the edge-drawing state and
     * the zgNB outlines. Touch, drawing and the worker threads in updateTemp all read it.
     */
    AnalysisBeanSet analysisBeanSet;
    Paint pipPaint;

    /**
     * Re-runs the refresh with the last stored settings, after the default 200 ms delay.
     */
    public void updateTemp() {
        updateTemp(parameterSetting);
    }

    /**
     * @param parameterSetting 参数
     */
    public void updateTemp(ParameterSetting parameterSetting) {
        // Delayed form. Back-to-back calls within 200 ms collapse into one run, because each call
        // removes the runnable still waiting.
        updateTemp(parameterSetting, true);
    }

    /**
     * Last settings given to updateTemp. The worker reads this field when it runs, not when the
     * refresh was scheduled, so a newer value set in between is the one used.
     */
    ParameterSetting parameterSetting;

    /**
     * A Handler created with no Looper argument binds to the looper of the constructing thread.
     * Every post and postDelayed here, including the result callbacks from the workers, runs on
     * that thread.
     */
    private Handler handler_updateTemp = new Handler();
    // Worker threads end when idle and are recreated on demand.
    public final transient ExecutorService executor_Temp = newIdleSingleThreadExecutor();
    public final transient ExecutorService executor_Edge = newIdleSingleThreadExecutor();

    /**
     * One core thread and an unbounded queue: tasks run one at a time in the order they were
     * submitted. The core timeout lets the thread stop after 60 idle seconds.
     */
    private static ExecutorService newIdleSingleThreadExecutor() {
        ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
        executor.allowCoreThreadTimeOut(true);
        return executor;
    }

    /**
     * Set while a refresh is scheduled or running, and cleared on the Handler thread after the
     * bean values are posted back.
     */
    public boolean isUpdateTempWorking = false;

    /**
     * Null and non-null settings are both stored as given, so passing null clears the remembered
     * settings.
     */
    public void updateTemp(ParameterSetting parameterSetting, boolean isDelay) {
        if (parameterSetting == null) {
            this.parameterSetting = null;
        } else {
            this.parameterSetting = parameterSetting;
        }

        // A refresh still waiting on the Handler is cancelled before a new one is scheduled, and
        // the flag is reset with it. Once any refresh has been scheduled, this reset happens on
        // every call, so the check below does not block later calls.
        if (refreshRunnable != null) {
            isUpdateTempWorking = false;
            handler_updateTemp.removeCallbacks(refreshRunnable);
        }

        if (isUpdateTempWorking) {
            DebugLog.e("isUpdateTempWorking");
            return;
        }
        isUpdateTempWorking = true;
        // The runnable itself only hands work to executor_Temp, so the Handler thread is not
        // blocked by the frame computation.
        refreshRunnable = new Runnable() {
            @Override
            public void run() {
                if (tempMath384E == null) {
                    isUpdateTempWorking = false;
                    return;
                }
                // Order matters: reFresh must finish before the edge outlines and bean values are
                // computed from tempMath384E's data. Because both calls sit in the same task, that
                // holds for every refresh.
                executor_Temp.execute(() -> {
                    tempMath384E.reFresh(AnalysisLayout.this.parameterSetting);

                    // The zgNB outlines are refreshed on the second executor from the same frame
                    // data. They post their own redraw, but only when reFreshTemp returns true,
                    // and this runs alongside the standard-bean loop below.
                    executor_Edge.execute(() -> {
                        if (analysisBeanSet.zgNB.reFreshTemp(tempMath384E.tempFloat, tempMath384E.width)) {
                            handler_updateTemp.post(() -> {
                                onUpdateTemp(0);
                                onPostInvalidate();
                            });
                        }
                    });

                    if (analysisBeanSet == null) return;
                    if (tempMath384E == null) return;
                    // The focused bean is valued separately because, while it is still being
                    // drawn, it is not yet in BeanList.
                    tempMath384E.valueForAnalysisBean(analysisBeanSet.FocusBean);
                    for (int i = 0; i < analysisBeanSet.BeanList.size(); i++) {
                        tempMath384E.valueForAnalysisBean(analysisBeanSet.getBean(i));
                    }
                    // Listener callbacks, the redraw and the flag reset go back to the Handler
                    // thread, so the listener and onDraw see the finished values.
                    handler_updateTemp.post(() -> {
                        onUpdateTemp(0);
                        onPostInvalidate();
                        isUpdateTempWorking = false;
                    });
                });

            }
        };

        // A delay of 0 still posts the runnable, so even the immediate form runs after the current
        // call returns.
        if (isDelay)
            handler_updateTemp.postDelayed(refreshRunnable, 200);
        else
            handler_updateTemp.postDelayed(refreshRunnable, 0);
    }

    /**
     * Placeholder size used until the first onSizeChanged. Default shapes and clamping use it
     * before layout.
     */
    private int width = 200;
    private int height = 100;

    /**
     * Every size change resets the picture-in-picture rect to the middle half of the view (and
     * reports it), and tells the bean set and the temperature mapper about the new view size.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;
        pipStartX = w / 4;
        pipStartY = h / 4;
        pipEndX = w * 3 / 4;
        pipEndY = h * 3 / 4;
        onPipSize(pipStartX, pipStartY, pipEndX, pipEndY);

        if (null != analysisBeanSet) analysisBeanSet.ChangToNewSize(w, h);
        if (null != tempMath384E) tempMath384E.ChangToNewSize(width, height);
    }

    /**
     * Finger position at the last ACTION_DOWN and ACTION_MOVE for the shape handling. The
     * picture-in-picture rectangle keeps its own copies.
     */
    private int startPos_X, startPos_Y, endPos_X, endPos_Y;
    /**
     * When false, onTouchEvent only forwards the event to the touch listener. setScaleMode turns
     * it off while the view is shrunk.
     */
    boolean enableTouch = true;

    public boolean isEnableTouch() {
        return enableTouch;
    }

    public void setEnableTouch(boolean enableTouch) {
        this.enableTouch = enableTouch;
    }

    /**
     * The external touch listener always gets the event first, even when touch or analysis is
     * disabled. Shapes are handled before the picture-in-picture rectangle, so one gesture can
     * update both when both are enabled. Returning true on every path keeps MOVE and UP events
     * coming after a DOWN.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        onTouch(event);
        if (!enableTouch) return true;
        if (!enableAnalyse) return true;
        scaleGestureDetector.onTouchEvent(event);
        BeanTouch(event);
        pipTouch(event);
        if (event.getAction() == MotionEvent.ACTION_DOWN && analysisBeanSet.FocusBean != null) {
            OnCallback(CallbackType.TouchBean);
        }
        onPostInvalidate();
        return true;//return true;才能响应后续滑动等事件
    }

    /**
     * Built in a field initializer, which runs before the constructor body and init. It gets its
     * context from getContext(), already set by the super constructor.
     */
    private ScaleGestureDetector scaleGestureDetector = new ScaleGestureDetector(getContext(), new ScaleListener());
    /**
     * scaleFactor is only clamped inside this class. imageScale is the zoom reported to the scale
     * listener and is kept between 1 and 6.
     */
    float scaleFactor = 1f;
    float imageScale = 1f;
    boolean scaleAble = false;

    public void setScaleAble(boolean scaleable) {
        this.scaleAble = scaleable;
    }

    public boolean getScaleAble() {
        return scaleAble;
    }

    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        /**
         * With scaleAble on, the gesture factor builds up in scaleFactor, limited to 0.75–6.
         * Otherwise it builds up in imageScale, limited to 1–6, and is reported. For example,
         * imageScale 1.0 times a pinch factor of 0.8 gives 0.8, which is raised back to 1.
         */
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            if (scaleAble) {
                scaleFactor *= detector.getScaleFactor();
                if (scaleFactor <= 0.75f) {
                    scaleFactor = 0.75f;
                } else if (scaleFactor >= 6f) {
                    scaleFactor = 6f;
                }
            } else {
                imageScale *= (detector.getScaleFactor());
                if (imageScale <= 1f) {
                    imageScale = 1f;
                } else {
                    imageScale = Math.min(imageScale, 6f);
                }
                onViewScale(imageScale);
            }

            return true;
        }
    }

    /**
     * When false, BeanTouch ignores every event, so shapes can be neither created nor selected.
     */
    boolean isBeanTouch = true;

    /**
     * Turning bean touch on or off also drops the current selection, so no stale highlight is left
     * drawn.
     */
    public void enableBeanTouch(boolean beanTouch) {
        isBeanTouch = beanTouch;
        analysisBeanSet.FocusBean = null;
        onPostInvalidate();
    }

    /**
     * Runs the smart-edge tracing on ACTION_UP in edge mode.
     */
    UNIT_Image unitImage = new UNIT_Image("");

    /**
     * 框体触摸
     */
    private void BeanTouch(MotionEvent event) {
        // Handles one gesture in three phases. DOWN picks a zgNB outline, an existing bean, or the
        // start of a new shape. MOVE drags or resizes it. UP saves a new shape or finishes the
        // edge trace, then refreshes the values.
        if (!isBeanTouch) return;
        if (analysisBeanSet == null) return;
        int x = (int) event.getX();
        int y = (int) event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {//按下
                startPos_X = (int) event.getX();
                startPos_Y = (int) event.getY();

                // zgNB.onTouch is only called outside edge mode (the || stops early). When it
                // finds no outline, the touch goes to the standard beans: first an existing one,
                // then, if a type is armed, a new one.
                if (analysisType == AnalysisBean.AnalysisType.Edge
                        || analysisBeanSet.zgNB.onTouch(new Point(x, y)).nb == null) {
                    // checkTouch sets FocusBean and focusStatus as a side effect. The copy taken
                    // next is the base that later move offsets are added to.
                    if (analysisType != AnalysisBean.AnalysisType.Edge && checkTouch(startPos_X, startPos_Y)) {
                        tmpAnalysisBean = new AnalysisBean(analysisBeanSet.FocusBean.name, analysisBeanSet.FocusBean.type,
                                new Point(analysisBeanSet.FocusBean.startPoint.x, analysisBeanSet.FocusBean.startPoint.y),
                                new Point(analysisBeanSet.FocusBean.endPoint.x, analysisBeanSet.FocusBean.endPoint.y));
                        if (analysisBeanSet.mode == 1) {
                            analysisBeanSet.addToCompare(analysisBeanSet.FocusBean);
                            analysisBeanSet.addToCompare(analysisBeanSet.FocusBean);
                        }
                    } else if (analysisType != null) {
                        // With no copy, a MOVE takes the new-shape branch, which stretches the end
                        // point to the finger.
                        tmpAnalysisBean = null;
                        if (analysisBeanSet.BeanList.size() < 16) {
                            // Edge tracing starts a new point list and stores the view size in
                            // NewBean's static fields before any outline is built from these view
                            // coordinates.
                            if (analysisType == AnalysisBean.AnalysisType.Edge) {
                                analysisBeanSet.edgePoints.clear();
                                analysisBeanSet.onDrawingEdge = true;
                                analysisBeanSet.edgePoints.add(new Point(x, y));
                                NewBean.PosWidth = tempMath384E.View_W;
                                NewBean.PosHeight = tempMath384E.View_H;
                            }
                            // The new bean starts with zero size at the touch point. MOVE drags
                            // its end point and UP decides whether it is big enough to keep.
                            analysisBeanSet.FocusBean = new AnalysisBean("",
                                    analysisType,
                                    new Point(startPos_X, startPos_Y),
                                    new Point(startPos_X, startPos_Y));
                        } else {
                            analysisBeanSet.FocusBean = null;
                            showToast(getContext().getString(R.string.ut384e_analysis_max));
                        }
                    }
                } else {
                    // An outline took the touch. It gets the DOWN, and the standard bean with the
                    // same name becomes the focus, so the bean drawing and callbacks follow it.
                    // focusStatus None keeps the MOVE branch for corner drags from acting on that
                    // bean.
                    analysisBeanSet.zgNB.focus.nb.moveTo(x, y, NewBeanPlus.MoveStatus.Down);
                    analysisBeanSet.FocusBean = analysisBeanSet.getBean(analysisBeanSet.zgNB.focus.nb.getName());//映射到标准分析
                    if (analysisBeanSet.FocusBean != null) {
                        analysisBeanSet.focusStatus = AnalysisBeanSet.FocusStatus.None;
                        if (analysisBeanSet.mode == 1) {
                            analysisBeanSet.addToCompare(analysisBeanSet.FocusBean);
                            analysisBeanSet.addToCompare(analysisBeanSet.FocusBean);
                        }
                    }
                }
            }
            break;
            case MotionEvent.ACTION_MOVE: {//按下移动
                endPos_X = (int) event.getX();
                endPos_Y = (int) event.getY();
                // Has priority over the bean drags: while an outline is focused and no edge is
                // being traced, every move goes to it.
                if (!analysisBeanSet.onDrawingEdge && analysisBeanSet.zgNB.focus.nb != null) {
                    analysisBeanSet.zgNB.focus.nb.moveTo(x, y, NewBeanPlus.MoveStatus.Move);
                } else if (tmpAnalysisBean != null && analysisBeanSet.focusStatus != AnalysisBeanSet.FocusStatus.None) {
                    // Offsets are measured from the DOWN point, not from the previous MOVE. With
                    // the copy taken at DOWN, the shape follows the finger without drift.
                    int disX = endPos_X - startPos_X;
                    int disY = endPos_Y - startPos_Y;

                    int L = tmpAnalysisBean.startPoint.x;
                    int T = tmpAnalysisBean.startPoint.y;
                    int R = tmpAnalysisBean.endPoint.x;
                    int B = tmpAnalysisBean.endPoint.y;
                    // Move shifts both corners. Each Scale_ status shifts only the coordinates of
                    // its own corner. Edge-type beans leave the switch without changing position.
                    if (analysisBeanSet.focusStatus == AnalysisBeanSet.FocusStatus.Move) {
                        if (tmpAnalysisBean.type == AnalysisBean.AnalysisType.Edge) {
                            break;
                        }
                        L = tmpAnalysisBean.startPoint.x + disX;
                        T = tmpAnalysisBean.startPoint.y + disY;
                        R = tmpAnalysisBean.endPoint.x + disX;
                        B = tmpAnalysisBean.endPoint.y + disY;
                    }
                    if (analysisBeanSet.focusStatus == AnalysisBeanSet.FocusStatus.Scale_LT) {
                        if (tmpAnalysisBean.type == AnalysisBean.AnalysisType.Edge) {
                            break;
                        }
                        L = tmpAnalysisBean.startPoint.x + disX;
                        T = tmpAnalysisBean.startPoint.y + disY;
                    }
                    if (analysisBeanSet.focusStatus == AnalysisBeanSet.FocusStatus.Scale_RT) {
                        if (tmpAnalysisBean.type == AnalysisBean.AnalysisType.Edge) {
                            break;
                        }
                        R = tmpAnalysisBean.endPoint.x + disX;
                        T = tmpAnalysisBean.startPoint.y + disY;
                    }
                    if (analysisBeanSet.focusStatus == AnalysisBeanSet.FocusStatus.Scale_LB) {
                        if (tmpAnalysisBean.type == AnalysisBean.AnalysisType.Edge) {
                            break;
                        }
                        L = tmpAnalysisBean.startPoint.x + disX;
                        B = tmpAnalysisBean.endPoint.y + disY;
                    }
                    if (analysisBeanSet.focusStatus == AnalysisBeanSet.FocusStatus.Scale_RB) {
                        if (tmpAnalysisBean.type == AnalysisBean.AnalysisType.Edge) {
                            break;
                        }
                        R = tmpAnalysisBean.endPoint.x + disX;
                        B = tmpAnalysisBean.endPoint.y + disY;
                    }

                    // Each edge is clamped into the view. For example, in a 200-pixel-wide view a
                    // drag to L = -15 is stored as 0 and R = 230 as 200.
                    if (L < 0) L = 0;
                    else if (L > width) L = width;

                    if (T < 0) T = 0;
                    else if (T > height) T = height;

                    if (R < 0) R = 0;
                    else if (R > width) R = width;

                    if (B < 0) B = 0;
                    else if (B > height) B = height;
                    if (analysisBeanSet.FocusBean == null) return;
                    analysisBeanSet.FocusBean.startPoint.set(L, T);
                    analysisBeanSet.FocusBean.endPoint.set(R, B);
                } else {
                    // Drawing a new shape: in edge mode each point is added to the traced path,
                    // and the end point follows the finger only while it is inside the view.
                    if (analysisBeanSet.FocusBean != null && analysisType != null) {
                        if (analysisType == AnalysisBean.AnalysisType.Edge) {
                            analysisBeanSet.edgePoints.add(new Point(x, y));
                        }
                        if (endPos_X >= 0 && endPos_X <= width && endPos_Y >= 0 && endPos_Y <= height) {
                            analysisBeanSet.FocusBean.endPoint.set(endPos_X, endPos_Y);
                        }
                    }
                }
            }
            break;
            case MotionEvent.ACTION_UP: {//抬起
                // Ends a free-form drag and queues a temperature refresh on the handler thread.
                if (!analysisBeanSet.onDrawingEdge && analysisBeanSet.zgNB.focus.nb != null) {
                    analysisBeanSet.zgNB.focus.nb.moveTo(x, y, NewBeanPlus.MoveStatus.Up);
                    handler_updateTemp.post(() -> updateTemp());
                }

                // Only an armed shape type creates something on UP. Drags of existing beans have
                // already been written into the live bean during MOVE.
                if (analysisType != null) {
                    if (analysisType == AnalysisBean.AnalysisType.Edge) {
                        // Turns the raw finger path into an outline, using the 8-bit image and
                        // both the image and view sizes. A null result ends tracing without saving
                        // anything.
                        List pList = unitImage.smartEdge(analysisBeanSet.edgePoints,
                                tempMath384E.Y8_src,
                                tempMath384E.width, tempMath384E.height, tempMath384E.View_W, tempMath384E.View_H);
                        if (pList == null) {
                            analysisBeanSet.onDrawingEdge = false;
                            return;
                        }
                        // The outline is named from the bean count: with 3 beans it becomes "O4".
                        NewBeanPlus nb = new NewBeanPlus(
                                "O" + (analysisBeanSet.BeanList.size() + 1),
                                BaseNewBean.Type.Edge,
                                pList,
                                null,
                                MKV.getEMS());
                        // Both sides of the outline's bounding box must be over 30 units. Smaller
                        // traces are rejected with a toast and nothing is saved.
                        if (nb.getExtRectF().width() > 30 && nb.getExtRectF().height() > 30) {

                            if (analysisBeanSet.FocusBean == null) return;
                            // The outline is added to zgNB and focused, and the focused standard
                            // bean gets its points and is added to BeanList. The EndEdge callback
                            // follows, and then a refresh is posted so the new shape gets values.
                            analysisBeanSet.zgNB.beanList.add(nb);
                            analysisBeanSet.zgNB.focus.nb = nb;
                            analysisBeanSet.FocusBean.points = nb.getPointList();
                            analysisBeanSet.onDrawingEdge = false;
                            analysisBeanSet.addBean(analysisBeanSet.FocusBean);
                            OnCallback(CallbackType.EndEdge);
                            handler_updateTemp.post(AnalysisLayout.this::updateTemp);
                        } else {
                            DebugLog.e("width:" + nb.getExtRectF().width() + ",height" + nb.getExtRectF().height());
                            showToast(getContext().getString(R.string.ut384e_message_smart_edge_error));
                            analysisBeanSet.onDrawingEdge = false;
                            DebugLog.e("智能描边过小");
                        }
                    } else if (tmpAnalysisBean == null || analysisBeanSet.focusStatus == AnalysisBeanSet.FocusStatus.None) {
                        if (analysisBeanSet.FocusBean == null) return;
                        int disX = Math.abs(analysisBeanSet.FocusBean.endPoint.x - analysisBeanSet.FocusBean.startPoint.x);
                        int disY = Math.abs(analysisBeanSet.FocusBean.endPoint.y - analysisBeanSet.FocusBean.startPoint.y);
                        if (analysisBeanSet.FocusBean.type == AnalysisBean.AnalysisType.Line) {
                            // A new line shorter than this threshold, as measured by
                            // squaredDistance, is thrown away as an accidental tap.
                            if (MathUtil.squaredDistance(analysisBeanSet.FocusBean.startPoint, analysisBeanSet.FocusBean.endPoint) < 1000) {
                                analysisBeanSet.FocusBean = null;
                            }
                        } else if (analysisBeanSet.FocusBean.type == AnalysisBean.AnalysisType.Rect || analysisBeanSet.FocusBean.type == AnalysisBean.AnalysisType.Circle) {
                            // Rectangles and circles need both sides at least 80 pixels. For
                            // example, a 100 by 60 drag is dropped because 60 is under 80.
                            if (disX < 80 || disY < 80) {
                                analysisBeanSet.FocusBean = null;
                            }
                        }
                        // A shape that passes is stored and the focus released, so the next
                        // drawing starts with no selection.
                        if (analysisBeanSet.FocusBean != null) {
                            analysisBeanSet.addBean(analysisBeanSet.FocusBean);
                            analysisBeanSet.FocusBean = null;
                        }
                    }
                }
                // Runs on every UP, whatever branch came before. It is followed by a delayed
                // refresh so moved or new shapes get fresh values.
                analysisBeanSet.transPosForFocusBean();
                updateTemp();
            }
            break;
        }
    }

    /**
     * 检测框体的选择
     */
    boolean checkTouch(int x, int y) {
        // Beans are checked in list order, and the first hit wins and sets FocusBean and
        // focusStatus. Corner handles are tested before the body, so a touch near a corner resizes
        // instead of moving. A miss clears both focus and status.
        for (int i = 0; i < analysisBeanSet.BeanList.size(); i++) {
            AnalysisBean mBean = analysisBeanSet.BeanList.get(i);
            // A point can only be moved, and is hit within the touch radius of its endPoint.
            if (mBean.type == AnalysisBean.AnalysisType.Point) {
                if (MathUtil.squaredDistance(new Point(x, y), mBean.endPoint) < delta) {
                    analysisBeanSet.FocusBean = analysisBeanSet.BeanList.get(i);
                    analysisBeanSet.focusStatus = AnalysisBeanSet.FocusStatus.Move;
                    return true;
                }
            } else if (mBean.type == AnalysisBean.AnalysisType.Line) {
                if (MathUtil.squaredDistance(new Point(x, y), mBean.startPoint) < delta) {
                    analysisBeanSet.FocusBean = analysisBeanSet.BeanList.get(i);
                    analysisBeanSet.focusStatus = AnalysisBeanSet.FocusStatus.Scale_LT;
                    return true;
                }
                if (MathUtil.squaredDistance(new Point(x, y), mBean.endPoint) < delta) {
                    analysisBeanSet.FocusBean = analysisBeanSet.BeanList.get(i);
                    analysisBeanSet.focusStatus = AnalysisBeanSet.FocusStatus.Scale_RB;
                    return true;
                }
                // Comparing with sqrt(delta) turns the squared radius back into a distance. With
                // delta 3136, a touch within 56 pixels of the segment grabs the whole line.
                if (MathUtil.distanceToLineSegment(mBean.startPoint, mBean.endPoint, new Point(x, y)) < Math.sqrt(delta)) {
                    analysisBeanSet.FocusBean = analysisBeanSet.BeanList.get(i);
                    analysisBeanSet.focusStatus = AnalysisBeanSet.FocusStatus.Move;
                    return true;
                }
            } else if (mBean.type == AnalysisBean.AnalysisType.Rect) {
                if (MathUtil.squaredDistance(new Point(x, y), mBean.startPoint) < delta) {
                    analysisBeanSet.FocusBean = analysisBeanSet.BeanList.get(i);
                    analysisBeanSet.focusStatus = AnalysisBeanSet.FocusStatus.Scale_LT;
                    return true;
                }
                if (MathUtil.squaredDistance(new Point(x, y), new Point(mBean.endPoint.x, mBean.startPoint.y)) < delta) {
                    analysisBeanSet.FocusBean = analysisBeanSet.BeanList.get(i);
                    analysisBeanSet.focusStatus = AnalysisBeanSet.FocusStatus.Scale_RT;
                    return true;
                }
                if (MathUtil.squaredDistance(new Point(x, y), new Point(mBean.startPoint.x, mBean.endPoint.y)) < delta) {
                    analysisBeanSet.FocusBean = analysisBeanSet.BeanList.get(i);
                    analysisBeanSet.focusStatus = AnalysisBeanSet.FocusStatus.Scale_LB;
                    return true;
                }
                if (MathUtil.squaredDistance(new Point(x, y), mBean.endPoint) < delta) {
                    analysisBeanSet.FocusBean = analysisBeanSet.BeanList.get(i);
                    analysisBeanSet.focusStatus = AnalysisBeanSet.FocusStatus.Scale_RB;
                    return true;
                }
                // Strict comparisons assume startPoint is the top-left corner. A touch exactly on
                // an edge does not count as inside.
                if (x > mBean.startPoint.x && x < mBean.endPoint.x
                        && y > mBean.startPoint.y && y < mBean.endPoint.y) {
                    analysisBeanSet.FocusBean = analysisBeanSet.BeanList.get(i);
                    analysisBeanSet.focusStatus = AnalysisBeanSet.FocusStatus.Move;
                    return true;
                }
            } else if (mBean.type == AnalysisBean.AnalysisType.Circle) {
                // A circle's corner handles only work once the circle is already focused, so
                // touches near the corners of its unselected box do not start a resize.
                if (analysisBeanSet.FocusBean == mBean) {
                    if (MathUtil.squaredDistance(new Point(x, y), mBean.startPoint) < delta) {
                        analysisBeanSet.FocusBean = analysisBeanSet.BeanList.get(i);
                        analysisBeanSet.focusStatus = AnalysisBeanSet.FocusStatus.Scale_LT;
                        return true;
                    }
                    if (MathUtil.squaredDistance(new Point(x, y), new Point(mBean.endPoint.x, mBean.startPoint.y)) < delta) {
                        analysisBeanSet.FocusBean = analysisBeanSet.BeanList.get(i);
                        analysisBeanSet.focusStatus = AnalysisBeanSet.FocusStatus.Scale_RT;
                        return true;
                    }
                    if (MathUtil.squaredDistance(new Point(x, y), new Point(mBean.startPoint.x, mBean.endPoint.y)) < delta) {
                        analysisBeanSet.FocusBean = analysisBeanSet.BeanList.get(i);
                        analysisBeanSet.focusStatus = AnalysisBeanSet.FocusStatus.Scale_LB;
                        return true;
                    }
                    if (MathUtil.squaredDistance(new Point(x, y), mBean.endPoint) < delta) {
                        analysisBeanSet.FocusBean = analysisBeanSet.BeanList.get(i);
                        analysisBeanSet.focusStatus = AnalysisBeanSet.FocusStatus.Scale_RB;
                        return true;
                    }
                }

                if (x > mBean.startPoint.x && x < mBean.endPoint.x
                        && y > mBean.startPoint.y && y < mBean.endPoint.y) {
                    // Tests the inscribed ellipse in normalized units. With box (0,0)-(100,50),
                    // r_x is 50 and r_y is 25. A touch at (90,25) gives 0.8² + 0² = 0.64 and hits.
                    // A touch at (95,45) gives 0.81 + 0.64 = 1.45 and misses. The limit of 1.02
                    // adds a small margin beyond the exact edge.
                    float r_x = (float) (mBean.endPoint.x - mBean.startPoint.x) / 2;
                    float r_y = (float) (mBean.endPoint.y - mBean.startPoint.y) / 2;
                    float dis_x = x - mBean.startPoint.x - r_x;
                    float dis_y = y - mBean.startPoint.y - r_y;
                    dis_x /= r_x;
                    dis_y /= r_y;
                    if (dis_x * dis_x + dis_y * dis_y <= 1.02) {
                        analysisBeanSet.FocusBean = analysisBeanSet.BeanList.get(i);
                        analysisBeanSet.focusStatus = AnalysisBeanSet.FocusStatus.Move;
                        return true;
                    }
                }
            }
        }
        analysisBeanSet.FocusBean = null;
        analysisBeanSet.focusStatus = AnalysisBeanSet.FocusStatus.None;
        return false;
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////

    //画中画相关处理///\\////////////////////////////////////////////////////////////////////////////////
    private int pip_startPos_X;
    /**
     * Finger positions at DOWN and MOVE for the picture-in-picture drag.
     */
    private int pip_startPos_Y;
    private int pip_endPos_X;
    private int pip_endPos_Y;
    /**
     * When false, the picture-in-picture rectangle ignores touches and is not drawn.
     */
    boolean isPipTouch = false;
    /**
     * Which part of the rectangle the current gesture drags. It is set on DOWN and reset on UP.
     */
    PipStatus pipStatus = PipStatus.None;

    public enum PipStatus {
        None, Move, Scale_LT, Scale_RT, Scale_LB, Scale_RB,
    }

    public void enablePipTouch(boolean pipTouch) {
        // Skips the redraw when the state does not change.
        if (isPipTouch == pipTouch) return;
        isPipTouch = pipTouch;
        onPostInvalidate();
    }

    /**
     * Sets the rectangle directly. It does not call the pip-size listener or request a redraw.
     */
    public void setPipRect(int startX, int startY, int endX, int endY) {
        pipStartX = startX;
        pipStartY = startY;
        pipEndX = endX;
        pipEndY = endY;
    }

    public Rect getPipRect() {
        return new Rect(pipStartX, pipStartY, pipEndX, pipEndY);
    }

    /**
     * Corners are checked in the order LT, RT, LB, RB, and then the inside, with the same squared
     * radius used for shapes. A DOWN elsewhere sets None, so the following MOVEs do nothing.
     */
    void pipTouch(MotionEvent event) {
        if (!isPipTouch) return;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {//按下
                pip_startPos_X = (int) event.getX();
                pip_startPos_Y = (int) event.getY();

                tmp_pipStartX = pipStartX;
                tmp_pipStartY = pipStartY;
                tmp_pipEndX = pipEndX;
                tmp_pipEndY = pipEndY;
                if (MathUtil.squaredDistance(new Point(pip_startPos_X, pip_startPos_Y), new Point(pipStartX, pipStartY)) < delta) {
                    pipStatus = PipStatus.Scale_LT;
                } else if (MathUtil.squaredDistance(new Point(pip_startPos_X, pip_startPos_Y), new Point(pipEndX, pipStartY)) < delta) {
                    pipStatus = PipStatus.Scale_RT;
                } else if (MathUtil.squaredDistance(new Point(pip_startPos_X, pip_startPos_Y), new Point(pipStartX, pipEndY)) < delta) {
                    pipStatus = PipStatus.Scale_LB;
                } else if (MathUtil.squaredDistance(new Point(pip_startPos_X, pip_startPos_Y), new Point(pipEndX, pipEndY)) < delta) {
                    pipStatus = PipStatus.Scale_RB;
                } else {
                    if (pip_startPos_X > pipStartX && pip_startPos_X < pipEndX) {
                        if (pip_startPos_Y > pipStartY && pip_startPos_Y < pipEndY) {
                            pipStatus = PipStatus.Move;
                            // Returning here skips the None assignment below. Either way the
                            // switch ends for this event.
                            return;
                        }
                    }
                    pipStatus = PipStatus.None;
                }
            }
            break;
            case MotionEvent.ACTION_MOVE: {//按下移动
                if (pipStatus == PipStatus.None) return;
                pip_endPos_X = (int) event.getX();
                pip_endPos_Y = (int) event.getY();

                int disX = pip_endPos_X - pip_startPos_X;
                int disY = pip_endPos_Y - pip_startPos_Y;

                int L = tmp_pipStartX;
                int T = tmp_pipStartY;
                int R = tmp_pipEndX;
                int B = tmp_pipEndY;

                if (pipStatus == PipStatus.Move) {
                    L = tmp_pipStartX + disX;
                    T = tmp_pipStartY + disY;
                    R = tmp_pipEndX + disX;
                    B = tmp_pipEndY + disY;
                }
                if (pipStatus == PipStatus.Scale_LT) {
                    L = tmp_pipStartX + disX;
                    T = tmp_pipStartY + disY;
                }
                if (pipStatus == PipStatus.Scale_RT) {
                    R = tmp_pipEndX + disX;
                    T = tmp_pipStartY + disY;
                }
                if (pipStatus == PipStatus.Scale_LB) {
                    L = tmp_pipStartX + disX;
                    B = tmp_pipEndY + disY;
                }
                if (pipStatus == PipStatus.Scale_RB) {
                    R = tmp_pipEndX + disX;
                    B = tmp_pipEndY + disY;
                }

                if (L < 0) L = 0;
                else if (L > width) L = width;

                if (T < 0) T = 0;
                else if (T > height) T = height;

                if (R < 0) R = 0;
                else if (R > width) R = width;

                if (B < 0) B = 0;
                else if (B > height) B = height;

                // Width and height are accepted separately, and each only when it stays over 100
                // pixels. For example, with the rectangle spanning x 50–150, dragging the left-top
                // corner right by 10 gives a width of 90: x stays unchanged while y can still
                // change. The listener is called on every move, even when nothing changed.
                if (R - L > 100) {
                    pipStartX = L;
                    pipEndX = R;
                }

                if (B - T > 100) {
                    pipStartY = T;
                    pipEndY = B;
                }
                onPipSize(pipStartX, pipStartY, pipEndX, pipEndY);

            }
            break;
            case MotionEvent.ACTION_UP: {//抬起
                pipStatus = PipStatus.None;
            }
            break;
        }
    }

    boolean ScaleMode = false;

    public boolean isScaleMode() {
        return ScaleMode;
    }

    /**
     * Shrinks the view to half size about its left edge at mid-height and turns touch off. Turning
     * it off restores full size about the centre. The pivot uses the size at the moment of the
     * call.
     */
    public void setScaleMode(boolean scale) {
        ScaleMode = scale;
        if (scale) {
            setPivotX(0);
            setPivotY(getHeight() / 2);
            setScaleX(0.5f);
            setScaleY(0.5f);
            setEnableTouch(false);
        } else {
            setPivotX(getWidth() / 2);
            setPivotY(getHeight() / 2);
            setScaleX(1f);
            setScaleY(1f);
            setEnableTouch(true);
        }
    }
    //画中画相关处理END///////////////////////////////////////////////////////////////////////////////

    boolean enableAnalyse = false;

    public boolean isEnableAnalyse() {
        return enableAnalyse;
    }

    public void setEnableAnalyse(boolean enableAnalyse) {
        this.enableAnalyse = enableAnalyse;
    }

    /**
     * Layers are drawn in this order: the global max, min and centre markers, the focused bean,
     * the other beans, the edge path being traced, the zgNB outlines, the picture-in-picture
     * rectangle, the edge-mode icon and the location text. Later layers cover earlier ones. Any
     * exception is caught and printed so that a failed frame does not end drawing.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        try {
            super.onDraw(canvas);
            // In test mode analysis is forced on, on every frame.
            if (AppConfig.isTestMode) {
                enableAnalyse = true;
            }

            if (!enableAnalyse) return;
            mPoint maxPoint;
            mPoint minPoint;
            // Global markers need frame data and are each switched by their own stored boolean
            // setting. When frame data is missing they are skipped.
            if (tempMath384E != null && tempMath384E.getFloatDat() != null) {
                maxPoint = tempMath384E.getMaxPoint();
                if (MKV.getBoolean("mark_high")) {
                    PainterUtil_Analysis.drawMask_Point(
                            maxPoint.TAG, maxPoint.x, maxPoint.y,
                            canvas, pointTextPaint, Color.RED, width, height, true);
                }

                minPoint = tempMath384E.getMinPoint();
                if (MKV.getBoolean("mark_low")) {
                    PainterUtil_Analysis.drawMask_Point(
                            minPoint.TAG, minPoint.x, minPoint.y,
                            canvas, pointTextPaint, Color.GREEN, width, height, true);
                }

                mPoint centerPoint = tempMath384E.getCenterPoint();
                if (MKV.getBoolean("mark_center")) {
                    PainterUtil_Analysis.drawMask_CenterPoint(
                            centerPoint.TAG,
                            centerPoint.x, centerPoint.y,
                            canvas,
                            width, height);
                }
            }

            if (analysisBeanSet != null) {
                if (analysisBeanSet.FocusBean != null) {
                    // The wide black stroke is drawn first and the cyan one on top, so the
                    // selected shape is outlined. Non-selected beans use white instead of cyan.
                    PainterUtil_Analysis.drawAnalysisBean(analysisBeanSet.FocusBean, canvas, blackPaint, true);
                    PainterUtil_Analysis.drawAnalysisBean(analysisBeanSet.FocusBean, canvas, bluePaint, true);
                    if (analysisBeanSet.FocusBean.type == AnalysisBean.AnalysisType.Point) {
                        maxPoint = analysisBeanSet.FocusBean.getMaxPoint();
                        // For a focused point, the marker is drawn only when maxPoint.x is above
                        // 0.
                        if (maxPoint.x > 0) {
                            PainterUtil_Analysis.drawMask_Point(maxPoint.TAG,
                                    maxPoint.x, maxPoint.y,
                                    canvas, pointTextPaint, Color.TRANSPARENT, width, height);
                        }
                    } else if (analysisBeanSet.FocusBean.type != AnalysisBean.AnalysisType.Edge) {
                        maxPoint = analysisBeanSet.FocusBean.getMaxPoint();
                        PainterUtil_Analysis.drawMask_Point(maxPoint.TAG, maxPoint.x, maxPoint.y,
                                canvas, pointTextPaint, Color.RED, width, height);
                        minPoint = analysisBeanSet.FocusBean.getMinPoint();
                        PainterUtil_Analysis.drawMask_Point(minPoint.TAG, minPoint.x, minPoint.y,
                                canvas, pointTextPaint, Color.GREEN, width, height);
                    }
                }

                // While edge mode is armed, the saved beans are not drawn. The focused bean is
                // skipped here because it was already drawn above.
                for (int i = 0; i < analysisBeanSet.BeanList.size(); i++) {
                    if (analysisType == AnalysisBean.AnalysisType.Edge) {
                        break;
                    }
                    if (analysisBeanSet.getBean(i) != analysisBeanSet.FocusBean) {
                        PainterUtil_Analysis.drawAnalysisBean(analysisBeanSet.getBean(i), canvas, blackPaint);
                        PainterUtil_Analysis.drawAnalysisBean(analysisBeanSet.getBean(i), canvas, whitePaint);
                        if (analysisBeanSet.getBean(i).type == AnalysisBean.AnalysisType.Point) {
                            maxPoint = analysisBeanSet.getBean(i).getMaxPoint();
                            PainterUtil_Analysis.drawMask_Point(maxPoint.TAG, maxPoint.x, maxPoint.y,
                                    canvas, pointTextPaint, Color.TRANSPARENT, width, height);
                        } else if (analysisBeanSet.getBean(i).type != AnalysisBean.AnalysisType.Edge) {
                            maxPoint = analysisBeanSet.getBean(i).getMaxPoint();
                            PainterUtil_Analysis.drawMask_Point(maxPoint.TAG, maxPoint.x, maxPoint.y,
                                    canvas, pointTextPaint, Color.RED, width, height);
                            minPoint = analysisBeanSet.getBean(i).getMinPoint();
                            PainterUtil_Analysis.drawMask_Point(minPoint.TAG, minPoint.x, minPoint.y,
                                    canvas, pointTextPaint, Color.GREEN, width, height);
                        }
                    }
                }

                if (analysisBeanSet.onDrawingEdge && analysisBeanSet.edgePoints != null) {
                    List<Point> points = analysisBeanSet.edgePoints;
                    if (points != null && points.size() > 0) {
                        // The traced path is drawn as a polyline in green. A point at (-1,-1)
                        // breaks the line: p becomes the next point, so no segment is drawn to or
                        // from the marker.
                        Point lastPoint = points.get(points.size() - 1 > 0 ? points.size() - 1 : 0);
                        Point p, p1 = points.get(0);
                        for (int i = 0; i < points.size(); i++) {
                            p = points.get(i);
                            if (p.x == -1 && p.y == -1) {
                                if (i + 1 < points.size())
                                    p = points.get(i + 1);
                            } else if (p1 != null) {
                                canvas.drawLine(p1.x, p1.y, p.x, p.y, greenPaint);
                            }
                            p1 = p;
                        }
                    }
                }

                // The zgNB outlines are also hidden in edge mode. Each outline is drawn with black
                // and then cyan, the white paint is passed as well, and the last argument marks
                // the focused outline. The red max and green min markers are added for each one.
                for (int i = 0; i < analysisBeanSet.zgNB.beanList.size(); i++) {
                    if (analysisType == AnalysisBean.AnalysisType.Edge) {
                        break;
                    }
                    NewBeanPlus nb = analysisBeanSet.zgNB.beanList.get(i);
                    PainterUtil_Analysis.drawAnalysisBean(
                            nb,
                            canvas, blackPaint, whitePaint, nb == analysisBeanSet.zgNB.focus.nb);
                    PainterUtil_Analysis.drawAnalysisBean(
                            nb,
                            canvas, bluePaint, whitePaint, nb == analysisBeanSet.zgNB.focus.nb);
                    maxPoint = nb.getMaxPoint();
                    PainterUtil_Analysis.drawMask_Point(maxPoint.TAG, maxPoint.x, maxPoint.y,
                            canvas, pointTextPaint, Color.RED, width, height);
                    minPoint = nb.getMinPoint();
                    PainterUtil_Analysis.drawMask_Point(minPoint.TAG, minPoint.x, minPoint.y,
                            canvas, pointTextPaint, Color.GREEN, width, height);
                }
            }

            if (isPipTouch) PainterUtil_Analysis.drawPipRect(pipStartX, pipStartY, pipEndX, pipEndY, canvas, pipPaint);

            if (analysisBeanSet != null) {
                // The hint icon is shown only before tracing starts. It is centred by halving the
                // free space: a 400-pixel view and a 48-pixel icon give an offset of 176.
                if (analysisType == AnalysisBean.AnalysisType.Edge && !analysisBeanSet.onDrawingEdge) {
                    Bitmap bitmap = MyDrawable.smartEdgeTouchIcon;
                    canvas.drawBitmap(bitmap, (getWidth() - bitmap.getWidth()) >> 1,
                            (getHeight() - bitmap.getHeight()) >> 1, whitePaint);
                }
            }

            if (locationText != null) {
                // The text is drawn twice at the same spot, first as a black outline and then
                // filled in semi-transparent white. Since this paint's color and style change on
                // each pass, both are set again each frame.
                locationTextPaint.setColor(Color.BLACK);
                locationTextPaint.setStyle(Paint.Style.STROKE);
                locationTextPaint.setStrokeWidth(4);
                canvas.drawText(locationText, 20, getHeight() - 20, locationTextPaint);
                locationTextPaint.setColor(0x80FFFFFF);
                locationTextPaint.setStyle(Paint.Style.FILL);
                canvas.drawText(locationText, 20, getHeight() - 20, locationTextPaint);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Optional caption drawn at the bottom-left. Setting it does not request a redraw.
     */
    String locationText = null;

    public String getLocationText() {
        return locationText;
    }

    public void setLocationText(String s) {
        locationText = s;
    }

    /**
     * postInvalidate can be called from any thread. The UI-refresh listener is called at the same
     * time, on the calling thread.
     */
    void onPostInvalidate() {
        postInvalidate();
        onReFreshUi();
    }

    /**
     * Cancelling the previous toast first makes a new message replace the old one at once, instead
     * of waiting in line behind it.
     */
    protected void showToast(String message) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(getContext(), message, Toast.LENGTH_SHORT);
        toast.show();
    }

    // 监听器
    private OnReFreshUiListener onReFreshUiListener;
    /**
     * Each listener is optional. The dispatch methods below do nothing when their listener is
     * null.
     */
    private OnFlipListener onFlipListener;
    private OnUpdateTempListener updateTempListener;
    private OnPipSizeListener onPipSizeListener;
    private OnCallbackListener onCallbackListener;
    private OnScaleListener onScaleListener;
    private OnTouchListener onTouchListener;

    /**
     * TouchBean is sent on a DOWN that leaves a bean focused, and EndEdge when a traced outline is
     * saved.
     */
    public enum CallbackType {
        TouchBean, EndEdge, TouchOther
    }

    /**
     * 派发触摸事件的回调接口。
     */
    public interface OnTouchListener {
        /**
         * Inside this class, this nested name hides View.OnTouchListener, so the
         * setOnTouchListener below takes this type. It adds a new method instead of replacing
         * View's own.
         */
        void onTouch(MotionEvent event);
    }

    /**
     * 刷新UI的回调接口。
     */
    public interface OnReFreshUiListener {
        void onReFreshUiCallback();
    }

    /**
     * 翻转视图的回调接口。
     */
    public interface OnFlipListener {
        void onFlipCallback(boolean mode);
    }

    public interface OnUpdateTempListener {
        /**
         * Sent with mode 0 after each finished refresh.
         */
        void onTemChang(int mode);
    }

    public interface OnPipSizeListener {
        /**
         * Reports the picture-in-picture rectangle in view pixels after every size change and
         * every MOVE while it is dragged.
         */
        void onPipChang(int left, int top, int right, int bottom);
    }

    public interface OnScaleListener {
        /**
         * Reports the clamped image zoom, between 1 and 6, only while scaleAble is off.
         */
        void onViewScale(float scale);
    }

    public interface OnCallbackListener {
        void OnCallback(CallbackType type);
    }

    private void onTouch(MotionEvent motionEvent) {
        if (onTouchListener != null) {
            onTouchListener.onTouch(motionEvent);
        }
    }

    private void onReFreshUi() {
        if (onReFreshUiListener != null) {
            onReFreshUiListener.onReFreshUiCallback();
        }
    }

    private void onFlip(boolean mode) {
        if (onFlipListener != null) {
            onFlipListener.onFlipCallback(mode);
        }
    }

    private void onUpdateTemp(int mode) {
        if (updateTempListener != null) {
            updateTempListener.onTemChang(mode);
        }
    }

    private void onPipSize(int left, int top, int right, int bottom) {
        if (onPipSizeListener != null) {
            onPipSizeListener.onPipChang(left, top, right, bottom);
        }
    }

    private void onViewScale(float scale) {
        if (onScaleListener != null) {
            onScaleListener.onViewScale(scale);
        }
    }

    /**
     * Public, so other code can send a callback through the same listener that touch handling
     * uses.
     */
    public void OnCallback(CallbackType type) {
        if (onCallbackListener != null) {
            onCallbackListener.OnCallback(type);
        }
    }

    /**
     * 设置监听
     *
     * @param onReFreshUiListener 回调
     */
    public void setReFreshUiListener(OnReFreshUiListener onReFreshUiListener) {
        this.onReFreshUiListener = onReFreshUiListener;
    }

    /**
     * 设置监听
     *
     * @param onFlipListener 回调
     */
    public void setOnFlipListener(OnFlipListener onFlipListener) {
        this.onFlipListener = onFlipListener;
    }

    /**
     * 设置监听
     *
     * @param updateTempListener 回调
     */
    public void setUpdateTempListener(OnUpdateTempListener updateTempListener) {
        this.updateTempListener = updateTempListener;
    }

    /**
     * 设置监听
     *
     * @param pipSizeListener 回调
     */
    public void setPipSizeListener(OnPipSizeListener pipSizeListener) {
        this.onPipSizeListener = pipSizeListener;
    }

    /**
     * 设置监听
     *
     * @param scaleListener 回调
     */
    public void setOnScaleListener(OnScaleListener scaleListener) {
        this.onScaleListener = scaleListener;
    }

    /**
     * 设置监听
     *
     * @param onCallbackListener 回调
     */
    public void setOnTouchBeanListener(OnCallbackListener onCallbackListener) {
        this.onCallbackListener = onCallbackListener;
    }

    /**
     * 设置监听
     *
     * @param onTouchListener 回调
     */
    public void setOnTouchListener(OnTouchListener onTouchListener) {
        // Called with every touch event before any internal handling, even when touch or analysis
        // is turned off.
        this.onTouchListener = onTouchListener;
    }
}
