/*
 * Draws an overlay for a thermal image and turns touches into analysis shapes, palette range
 * markers and a picture-in-picture frame. Touch events enter through onTouchEvent and pass in turn
 * to the scale detector, BeanTouch, MaskTouch and pipTouch. These handlers edit analysisBeanSet,
 * the palette fractions or the PiP rectangle, then ask for a redraw. Temperature readings take the
 * reverse path: updateTemp posts a runnable on the view's Handler, worker executors refresh
 * tempMath and every shape's readings, and the results come back through the Handler to notify
 * listeners and redraw. onSizeChanged must run before shapes get useful default positions, and
 * setPaletteMap must run before the palette is drawn or its flip area is hit-tested.
 */
package com.mitezo.x640.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.Toast;

import com.example.mybasemodule.bean.mPoint;
import com.example.mybasemodule.utils.other.DebugLog;
import com.example.mybasemodule.utils.other.MathUtil;
import com.example.mybasemodule.utils.other.MyBitmapUtils;
import com.example.mybasemodule.utils.other.ScreenUtils;
import com.cyvolio.UNIT_Image;
import com.mitezo.x640.R;
import com.mitezo.x640.baen.AnalysisBean;
import com.mitezo.x640.baen.AnalysisBeanSet;
import com.mitezo.x640.baen.JSON.ParameterSetting;
import com.mitezo.x640.baen.newbean.BaseNewBean;
import com.mitezo.x640.baen.newbean.NewBean;
import com.mitezo.x640.baen.newbean.NewBeanPlus;
import com.mitezo.x640.utils.MKV;
import com.mitezo.x640.utils.MyDrawable;
import com.mitezo.x640.utils.TempMath_x640;
import com.mitezo.x640.utils.myPainter;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class AnalysisView extends View {
    /**
     * Source of the temperature frame. The refresh workers, smart-edge tracing on ACTION_UP,
     * palette sampling in tempMode 4 and onDraw's global markers all read it. A null value makes a
     * scheduled refresh end at once and skips those markers.
     */
    public TempMath_x640 tempMath;

    private Paint whitePaint;
    public Paint blackPaint;
    private Paint bluePaint;
    private Paint greenPaint;

    private Paint PaletteTextPaint;
    private Paint pointTextPaint;
    private Paint locationTextPaint;

    private int delta = 50 * 50 / 2;

    /**
     * Overwritten in init with 18 dp in pixels. setPaletteMap scales the flip icon to a square of
     * this side.
     */
    private int iconSize = 50;

    /**
     * Copy of the focused shape's corners, taken at ACTION_DOWN when an existing shape is hit.
     * ACTION_MOVE adds the total finger offset since the down event to this copy, so each move is
     * computed from the original corners rather than by accumulating small steps.
     */
    private AnalysisBean tmpAnalysisBean;
    /**
     * Finger position at ACTION_DOWN. Moves measure their offset from it, and a newly created
     * shape starts at this point.
     */
    private int startPos_X;
    private int startPos_Y;
    /**
     * Latest finger position on ACTION_MOVE. It becomes the end point of a shape being drawn, or
     * gives the offset for dragging an existing one.
     */
    private int endPos_X;
    private int endPos_Y;
    /**
     * Single-thread executors keep temperature refreshes and zgNB refreshes each in order, without
     * overlap. Their worker threads end when idle and are recreated on demand.
     */
    public transient final ExecutorService executor_Temp = newIdleSingleThreadExecutor();
    public transient final ExecutorService executor_Edge = newIdleSingleThreadExecutor();

    /**
     * Both the core and maximum pool sizes are 1, so tasks run one at a time in arrival order. The
     * queue is unbounded, so execute never rejects a task. allowCoreThreadTimeOut lets the 60
     * second keep-alive end even the single core thread.
     */
    private static ExecutorService newIdleSingleThreadExecutor() {
        ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
        executor.allowCoreThreadTimeOut(true);
        return executor;
    }
    /**
     * Set when a refresh is scheduled and cleared only by the main-thread post at the end of the
     * worker task (or when tempMath is null). While it is set, updateTemp refuses to schedule,
     * unless a runnable object already exists, in which case that runnable is cancelled and the
     * flag is reset first.
     */
    public boolean isUpdateTempWorking = false;

    /**
     * View size in pixels, kept at these defaults until onSizeChanged. Shape and PiP clamping,
     * default shape placement and palette layout all use it.
     */
    private int width = 200;
    private int height = 100;

    boolean enableTouch = true;

    /**
     * Which part of the PiP rectangle the current drag holds: the whole rectangle, one of its four
     * corners, or nothing.
     */
    public enum PipStatus {
        None, Move, Scale_LT, Scale_RT, Scale_LB, Scale_RB,
    }

    /**
     * Finger position at the PiP down event. The PiP move offset is measured from it.
     */
    private int pip_startPos_X;
    private int pip_startPos_Y;
    private int pip_endPos_X;
    private int pip_endPos_Y;
    /**
     * PiP corners saved at ACTION_DOWN. Every move adds the total finger offset to these, so the
     * rectangle does not drift over many small moves.
     */
    int tmp_pipStartX;
    int tmp_pipStartY;
    int tmp_pipEndX;
    int tmp_pipEndY;
    /**
     * Current PiP rectangle in view pixels. onSizeChanged, setPipRect and pipTouch write it, and
     * onDraw and getPipRect read it.
     */
    public int pipStartX;
    public int pipStartY;
    public int pipEndX;
    public int pipEndY;

    /**
     * Pinch zoom total used while scaleAble is true, clamped to 0.75..6.0 by ScaleListener.
     */
    float scaleFactor = 1.0f;
    /**
     * Pinch zoom used while scaleAble is false. It is clamped to 1.0..6.0 and reported through
     * onViewScale.
     */
    float imageScale = 1.0f;
    boolean scaleAble = false;
    /**
     * Field initializers run after the View constructor has returned, so getContext() already has
     * a value when the detector is created here.
     */
    private ScaleGestureDetector scaleGestureDetector = new ScaleGestureDetector(getContext(), new ScaleListener());

    boolean isBeanTouch = true;

    /**
     * Used on ACTION_UP in Edge mode to turn the raw finger trace into a smart-edge outline over
     * tempMath's Y8 image.
     */
    UNIT_Image unitImage = new UNIT_Image("");

    MyBitmapUtils myBitmapUtils = new MyBitmapUtils();

    /**
     * Color bar bitmap. While it is null, setPaletteMapStyle does nothing and onDraw skips every
     * palette element.
     */
    Bitmap paletteMap;
    Bitmap flipMap;
    /**
     * Scales paletteMap to paletteW by paletteH and moves it to (paletteX, paletteY). It is
     * rebuilt on every size or bitmap change.
     */
    Matrix paletteMap_Matrix;

    boolean isFlip = false;

    /**
     * Global maximum and minimum tags written by the temperature worker and drawn above and below
     * the bar. They are separate from the lower-case paletteTopStr and paletteBottomStr, which
     * label the draggable markers.
     */
    String PaletteTopStr = "";
    String PaletteBottomStr = "";

    /**
     * Palette geometry as fractions of the view size. For a 1000x600 view the bar sits at x=900,
     * y=72 and measures 50 by 408 pixels.
     */
    static final float PALETTE_X = 0.9f;
    static final float PALETTE_Y = 0.12f;
    static final float PALETTE_WIDTH = 0.05f;
    static final float PALETTE_HEIGHT = 0.68f;

    /**
     * Extra slack in pixels added on each side when testing whether a touch hits a palette marker
     * tag.
     */
    static final float PX = 50;
    static final float PY = 20;

    /**
     * Size of a palette marker tag. The tag sits to the left of the bar; the top marker's tag is
     * above its line and the bottom marker's tag is below its line.
     */
    static float palettePos_W = 120;
    static float palettePos_H = 40;

    float paletteX;
    float paletteY;
    float paletteW;
    float paletteH;

    /**
     * Text boxes above and below the bar and the flip icon box under the bottom text.
     * setPaletteMapStyle sets them, so they are null until a palette bitmap exists.
     */
    RectF PaletteTopStr_Rect;
    RectF PaletteBottomStr_Rect;
    RectF PaletteBottomFlip_Rect;

    boolean isMaskTouch = false;

    /**
     * Starts at -1, meaning not yet set. Modes 2 and 3 enable the top marker and modes 1 and 3 the
     * bottom one, both for dragging and for drawing. Mode 4 sets both markers from the values
     * under a tap.
     */
    int tempMode = -1;
    /**
     * Marker positions as fractions along the bar, from 0 at the top to 1 at the bottom. MaskTouch
     * keeps the top marker strictly above the bottom one while dragging.
     */
    float paletteTopPos = 0.f;
    float paletteBottomPos = 1.f;
    String paletteTopStr = "";
    String paletteBottomStr = "";
    int palettePosType = 0;//0: off  1:top 2:bottom

    /**
     * The flip toggles only when both ACTION_DOWN and ACTION_UP land inside the flip box, so
     * sliding onto the icon does not trigger it.
     */
    boolean isDownOnFlip = false;

    /**
     * Events reported to the listener set by setOnTouchBeanListener: a press while a shape has
     * focus, a finished smart-edge outline, and other touches.
     */
    public enum CallbackType {
        TouchBean, EndEdge, TouchOther
    }

    boolean isPipTouch = false;

    PipStatus pipStatus = PipStatus.None;

    /**
     * True while setScaleMode has shrunk the view to half size. In that state touch is disabled.
     */
    boolean ScaleMode = false;

    /**
     * When false, onTouchEvent still consumes every event but ignores it, and onDraw draws nothing
     * beyond the base View.
     */
    boolean enableAnalyse = true;

    /**
     * A null type means a touch on empty space creates nothing. Edge switches the view into
     * tracing mode, in which listed shapes and outlines are hidden.
     */
    AnalysisBean.AnalysisType analysisType; //当前分析图元类型
    AnalysisBeanSet analysisBeanSet; //元素集

    /**
     * When not null, this text is drawn at the lower-left corner with a dark outline.
     */
    String locationText = null;
    /**
     * Latest setting given to updateTemp. The worker reads the field when it runs, not when the
     * refresh was scheduled, so it always uses the newest value.
     */
    ParameterSetting parameterSetting;
    /**
     * The most recently scheduled refresh. It is kept so that a later non-skipped updateTemp call
     * can remove it from the handler queue before posting a new one.
     */
    private Runnable refreshRunnable;
    private boolean isRefreshDue = false; // a refresh is waiting on the handler

    public AnalysisView(Context context) {
        super(context);
        init(context);
    }

    public AnalysisView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AnalysisView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public AnalysisView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Every constructor ends here. Text sizes and the pick radius are converted from dp, so they
     * keep the same physical size across screen densities. A new empty AnalysisBeanSet is created
     * so touch and draw code never finds it null before setAnalysisBeanSet is called.
     */
    private void init(Context context) {
        iconSize = ScreenUtils.dip2px(context, 18);

        whitePaint = new Paint();
        whitePaint.setColor(Color.WHITE);
        whitePaint.setStyle(Paint.Style.STROKE);
        whitePaint.setFakeBoldText(true);
        whitePaint.setStrokeWidth(4);
        whitePaint.setTextSize(ScreenUtils.dip2px(context, 14));

        greenPaint = new Paint();
        greenPaint.setColor(Color.GREEN);
        greenPaint.setStyle(Paint.Style.STROKE);
        greenPaint.setFakeBoldText(true);
        greenPaint.setStrokeWidth(4);
        greenPaint.setTextSize(ScreenUtils.dip2px(context, 14));

        bluePaint = new Paint();
        bluePaint.setColor(Color.CYAN);
        bluePaint.setStyle(Paint.Style.STROKE);
        bluePaint.setFakeBoldText(true);
        bluePaint.setStrokeWidth(4);
        bluePaint.setTextSize(ScreenUtils.dip2px(context, 14));
        bluePaint.setStrokeCap(Paint.Cap.ROUND);
        bluePaint.setStrokeJoin(Paint.Join.ROUND);

        // Drawn under the white or cyan stroke of the same shape. At 8 px against their 4 px it
        // leaves a 2 px dark rim on each side, which keeps lines visible on bright image areas.
        blackPaint = new Paint();
        blackPaint.setColor(Color.BLACK);
        blackPaint.setStyle(Paint.Style.STROKE);
        blackPaint.setFakeBoldText(true);
        blackPaint.setStrokeWidth(8);
        blackPaint.setTextSize(ScreenUtils.dip2px(context, 14));
        blackPaint.setStrokeCap(Paint.Cap.ROUND);
        blackPaint.setStrokeJoin(Paint.Join.ROUND);

        PaletteTextPaint = new Paint();
        PaletteTextPaint.setColor(Color.WHITE);
        PaletteTextPaint.setStyle(Paint.Style.FILL);
        PaletteTextPaint.setTextSize(ScreenUtils.dip2px(context, 13));

        pointTextPaint = new Paint();
        pointTextPaint.setColor(Color.WHITE);
        pointTextPaint.setStyle(Paint.Style.STROKE);
        pointTextPaint.setFakeBoldText(true);
        pointTextPaint.setStrokeWidth(2);
        pointTextPaint.setTextSize(ScreenUtils.dip2px(context, 12));

        locationTextPaint = new Paint();
        locationTextPaint.setColor(Color.WHITE);
        locationTextPaint.setStyle(Paint.Style.STROKE);
        locationTextPaint.setStrokeWidth(2);
        locationTextPaint.setTextSize(ScreenUtils.dip2px(context, 14));

        pipPaint = new Paint();
        pipPaint.setColor(Color.rgb(0xff, 0x6b, 0x00));
        pipPaint.setStyle(Paint.Style.STROKE);
        pipPaint.setFakeBoldText(true);
        pipPaint.setStrokeWidth(6);

        // This is the squared pick radius: the square of 28 dp. For example, 84 px at density 3
        // gives 7056. Point checks compare squaredDistance against it directly, while the
        // line-segment check compares against its square root.
        delta = (int) Math.pow(ScreenUtils.dip2px(context, 28), 2);

        analysisBeanSet = new AnalysisBeanSet();
    }

    /**
     * Swaps in a whole shape set and redraws. It does not schedule a temperature refresh, so
     * readings update on the next updateTemp call.
     */
    public void setAnalysisBeanSet(AnalysisBeanSet analysisBeanSet) {
        this.analysisBeanSet = analysisBeanSet;
        onPostInvalidate();
    }

    public AnalysisBeanSet getAnalysisBeanSet() {
        return analysisBeanSet;
    }

    /**
     * Chooses the shape the next touch on empty space will create. Once 16 shapes exist it only
     * clears the focus and keeps the old type. Choosing Edge redraws at once, so the tracing icon
     * appears and other shapes hide before any touch.
     */
    public void setAnalysisType(AnalysisBean.AnalysisType analysisType) {

        if (analysisBeanSet.BeanList.size() >= 16) {
            analysisBeanSet.FocusBean = null;
            return;
        }
        if (analysisType == AnalysisBean.AnalysisType.Edge) {
            postInvalidate();
        }
        this.analysisType = analysisType;

    }

    /**
     * Adds a shape at a default place instead of one drawn by hand. A Point sits at the view
     * center; a Line, Rect or Circle spans the middle half, e.g. from (200,100) to (600,300) in an
     * 800x400 view. The refresh runs without delay so the new shape gets readings quickly.
     * analysisType is then cleared, so the next touch does not also draw a shape. At 16 shapes it
     * shows the limit message instead.
     */
    public void addAnalysisBean(AnalysisBean.AnalysisType analysisType) {
        if (analysisBeanSet != null) {
            if (analysisBeanSet.BeanList.size() < 16) {
                AnalysisBean analysisBean = null;
                if (analysisType == AnalysisBean.AnalysisType.Point) {
                    analysisBean = new AnalysisBean("", AnalysisBean.AnalysisType.Point, new Point(width / 2, height / 2), new Point(width / 2, height / 2));
                } else if (analysisType == AnalysisBean.AnalysisType.Line) {
                    analysisBean = new AnalysisBean("", AnalysisBean.AnalysisType.Line, new Point(width / 4, height / 4), new Point(width * 3 / 4, height * 3 / 4));
                } else if (analysisType == AnalysisBean.AnalysisType.Rect) {
                    analysisBean = new AnalysisBean("", AnalysisBean.AnalysisType.Rect, new Point(width / 4, height / 4), new Point(width * 3 / 4, height * 3 / 4));
                } else if (analysisType == AnalysisBean.AnalysisType.Circle) {
                    analysisBean = new AnalysisBean("", AnalysisBean.AnalysisType.Circle, new Point(width / 4, height / 4), new Point(width * 3 / 4, height * 3 / 4));
                }
                analysisBeanSet.addBean(analysisBean);
                updateTemp(parameterSetting, false);
                this.analysisType = null;
            } else {
                analysisBeanSet.FocusBean = null;
                showToast(getContext().getString(R.string.analysis_max));
            }
        }
    }

    /**
     * Cancels the previous toast first, so repeated messages replace one another instead of
     * queuing.
     */
    protected void showToast(String s) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(getContext(), s, Toast.LENGTH_SHORT);
        toast.show();
    }

    private Toast toast;

    public void setTempMath(TempMath_x640 tempMath) {
        this.tempMath = tempMath;
    }

    public TempMath_x640 getTempMath() {
        return tempMath;
    }

    /**
     * Reuses the last stored setting and takes the delayed path, so bursts of these calls collapse
     * into one refresh.
     */
    public void updateTemp() {
        updateTemp(this.parameterSetting);
    }

    public void updateTemp(ParameterSetting parameterSetting) {
        updateTemp(parameterSetting, true);
    }

    /**
     * Schedules one temperature pass. A delayed call returns early while a refresh is still
     * waiting. Otherwise any earlier runnable is removed from the handler and the busy flag is
     * reset, and the new runnable is posted after 200 ms, or at once when hasDelay is false. For
     * example, frames every 50 ms with hasDelay true schedule one pass at 200 ms; the next three
     * calls return early, and that pass uses the newest setting.
     */
    public void updateTemp(ParameterSetting parameterSetting, boolean hasDelay) {

        if (parameterSetting == null) {
            this.parameterSetting = null;
        } else {
            this.parameterSetting = parameterSetting;
        }
        // A delayed call keeps a waiting refresh (it reads the newest setting when it runs), so
        // frames coming faster than the delay still get their readings refreshed.
        if (hasDelay && isRefreshDue) return;
        // Removing the old runnable and clearing the busy flag lets an undelayed call, such as the
        // one from addAnalysisBean, replace a refresh that is still waiting.
        if (refreshRunnable != null) {
            isUpdateTempWorking = false;
            handler_updateTemp.removeCallbacks(refreshRunnable);
        }

        if (isUpdateTempWorking) {
            DebugLog.e("isUpdateTempWorking");
            return;
        }

        isUpdateTempWorking = true;

        // Runs on the handler's thread. The heavy work goes to executor_Temp so the handler thread
        // is not blocked by tempMath.reFresh.
        refreshRunnable = new Runnable() {
            @Override
            public void run() {
                isRefreshDue = false;
                if (tempMath == null) {
                    isUpdateTempWorking = false;
                    return;
                }
                // The frame refresh must finish before any shape reads values, so shape readings
                // are computed inside the same task right after reFresh.
                executor_Temp.execute(() -> {
                    tempMath.reFresh(AnalysisView.this.parameterSetting);
                    // Outline readings are refreshed on the second executor, in parallel with the
                    // rest of this task. That queue posts its own redraw, and only when
                    // reFreshTemp reports true.
                    executor_Edge.execute(() -> {
                        if (analysisBeanSet.zgNB.reFreshTemp(tempMath.tempFloat, tempMath.width)) {
                            handler_updateTemp.post(() -> {
                                onUpdateTemp(0);
                                onPostInvalidate();
                            });
                        }
                    });

                    if (analysisBeanSet == null || tempMath == null) {
                        return;
                    }
                    // The focused shape is computed first because it may be a shape still being
                    // drawn that is not yet in BeanList. Shapes in the list are then computed in
                    // list order.
                    tempMath.valueForAnalysisBean(analysisBeanSet.FocusBean);
                    for (int i = 0; i < analysisBeanSet.BeanList.size(); i++) {
                        tempMath.valueForAnalysisBean(analysisBeanSet.getBean(i));
                    }
                    // The bar's labels take the global maximum and minimum tags from the frame
                    // just refreshed.
                    PaletteTopStr = tempMath.getMaxPoint().TAG;
                    PaletteBottomStr = tempMath.getMinPoint().TAG;

                    // The busy flag is cleared only in this main-thread post. Until the post runs,
                    // no other call can schedule a new refresh.
                    handler_updateTemp.post(() -> {
                        onUpdateTemp(0);
                        onPostInvalidate();
                        isUpdateTempWorking = false;
                    });
                });

            }
        };
        // The flag is raised before posting, so delayed calls that arrive during the wait return
        // early. The runnable lowers it as soon as it starts.
        isRefreshDue = true;
        if (hasDelay)
            handler_updateTemp.postDelayed(refreshRunnable, 200);
        else
            handler_updateTemp.postDelayed(refreshRunnable, 0);
    }

    /**
     * Created during field initialization, so it posts to the looper of the thread that builds the
     * view.
     */
    private Handler handler_updateTemp = new Handler();

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;
        pipStartX = w / 4;
        pipStartY = h / 4;
        pipEndX = w * 3 / 4;
        pipEndY = h * 3 / 4;
        if (analysisBeanSet != null) {
            analysisBeanSet.ChangToNewSize(w, h);
        }

        if (tempMath != null) {
            tempMath.ChangToNewSize(width, height);
        }

        setPaletteMapStyle();
    }

    public boolean isEnableTouch() {
        return enableTouch;
    }

    public void setEnableTouch(boolean enableTouch) {
        this.enableTouch = enableTouch;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        onTouch(event);
        if (!enableTouch) {
            return true;
        }
        if (!enableAnalyse) {
            return true;
        }

        // Each handler below receives every event and checks its own enable flag. When several
        // overlays are enabled together, one gesture can act on all of them.
        scaleGestureDetector.onTouchEvent(event);

        BeanTouch(event);

        MaskTouch(event);

        pipTouch(event);

        // BeanTouch has already chosen a focus by this point, so TouchBean is reported only for
        // presses that land on or create a shape.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (analysisBeanSet.FocusBean != null) {
                OnCallback(CallbackType.TouchBean);
            }
        }

        onPostInvalidate();
        return true;
    }

    public void setScaleAble(boolean scaleAble) {
        this.scaleAble = scaleAble;
    }

    public boolean getScaleAble() {
        return this.scaleAble;
    }

    /**
     * Clears the focus when touch is switched on or off, so no shape stays highlighted in the
     * other state.
     */
    public void enableBeanTouch(boolean enable) {
        this.isBeanTouch = enable;
        analysisBeanSet.FocusBean = null;
        onPostInvalidate();
    }

    /**
     * Runs a single-pointer gesture on the shapes. The action is compared without masking, so
     * second-finger down and up events carry other action codes and match no case here. On down a
     * press may grab an edge outline, grab a listed shape, or start a new shape. On move it drags
     * or draws. On up it finishes the shape and schedules a refresh.
     */
    void BeanTouch(MotionEvent event) {
        if (!isBeanTouch) {
            return;
        }
        if (analysisBeanSet == null)
            return;
        int currentX = (int) event.getX();
        int currentY = (int) event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startPos_X = (int) event.getX();
                startPos_Y = (int) event.getY();

                // Outlines are hit-tested before ordinary shapes, so an outline over a shape wins.
                // During Edge tracing both hit tests are skipped and every press starts a new
                // trace.
                if (analysisType != AnalysisBean.AnalysisType.Edge && analysisBeanSet.zgNB.onTouch(new Point(currentX, currentY)).nb != null) {
                    analysisBeanSet.zgNB.focus.nb.moveTo(currentX, currentY, NewBeanPlus.MoveStatus.Down);
                    // The outline and its AnalysisBean are linked by name, so focusing the outline
                    // also focuses the matching shape in the set.
                    analysisBeanSet.FocusBean = analysisBeanSet.getBean(analysisBeanSet.zgNB.focus.nb.getName());
                    if (analysisBeanSet.FocusBean != null) {
                        analysisBeanSet.focusStatus = AnalysisBeanSet.FocusStatus.None;
                        if (analysisBeanSet.mode == 1) {
                            analysisBeanSet.addToCompare(analysisBeanSet.FocusBean);
                            analysisBeanSet.addToCompare(analysisBeanSet.FocusBean);
                        }
                    }
                } else if (analysisType != AnalysisBean.AnalysisType.Edge && checkTouch(startPos_X, startPos_Y)) {
                    // Copies the corner points into new Point objects, so later moves of the
                    // focused shape do not change this snapshot.
                    tmpAnalysisBean = new AnalysisBean(analysisBeanSet.FocusBean.name, analysisBeanSet.FocusBean.type,
                            new Point(analysisBeanSet.FocusBean.startPoint.x, analysisBeanSet.FocusBean.startPoint.y),
                            new Point(analysisBeanSet.FocusBean.endPoint.x, analysisBeanSet.FocusBean.endPoint.y));
                    if (analysisBeanSet.mode == 1) {
                        analysisBeanSet.addToCompare(analysisBeanSet.FocusBean);
                        analysisBeanSet.addToCompare(analysisBeanSet.FocusBean);
                    }
                } else {
                    tmpAnalysisBean = null;
                    if (analysisType != null) {
                        if (analysisBeanSet.BeanList.size() < 16) {
                            // A new trace starts from an empty point list and stores the current
                            // view size in NewBean's static fields before any outline is built.
                            if (analysisType == AnalysisBean.AnalysisType.Edge) {
                                analysisBeanSet.edgePoints.clear();
                                analysisBeanSet.onDrawingEdge = true;
                                analysisBeanSet.edgePoints.add(new Point(currentX, currentY));
                                NewBean.PosWidth = tempMath.View_W;
                                NewBean.PosHeight = tempMath.View_H;
                            }
                            // A new shape starts as a zero-size shape at the press point. Moves
                            // stretch its end point, and it joins the set only on ACTION_UP if it
                            // is large enough.
                            analysisBeanSet.FocusBean = new AnalysisBean("", analysisType, new Point(startPos_X, startPos_Y), new Point(startPos_X, startPos_Y));

                        } else {
                            analysisBeanSet.FocusBean = null;
                            showToast(getContext().getString(R.string.analysis_max));
                        }

                    }
                }

                break;
            case MotionEvent.ACTION_MOVE:
                endPos_X = (int) event.getX();
                endPos_Y = (int) event.getY();

                // While an outline is focused and no trace is running, moves go to the outline and
                // shape logic is skipped.
                if (!analysisBeanSet.onDrawingEdge && analysisBeanSet.zgNB.focus.nb != null) {
                    analysisBeanSet.zgNB.focus.nb.moveTo(currentX, currentY, NewBeanPlus.MoveStatus.Move);
                } else {
                    if (tmpAnalysisBean != null && analysisBeanSet.focusStatus != AnalysisBeanSet.FocusStatus.None) {
                        // Offset from the press to the current finger, added to the snapshot.
                        // Example: snapshot (100,100)-(300,200), press at (150,150), finger at
                        // (170,140). Move gives (120,90)-(320,190); Scale_RB changes only the end,
                        // to (320,190).
                        int delta_x = endPos_X - startPos_X;
                        int delta_y = endPos_Y - startPos_Y;
                        int startPoint_x = tmpAnalysisBean.startPoint.x;
                        int startPoint_y = tmpAnalysisBean.startPoint.y;
                        int endPoint_x = tmpAnalysisBean.endPoint.x;
                        int endPoint_y = tmpAnalysisBean.endPoint.y;
                        if (analysisBeanSet.focusStatus == AnalysisBeanSet.FocusStatus.Move) {
                            if (tmpAnalysisBean.type == AnalysisBean.AnalysisType.Edge) return;
                            startPoint_x = tmpAnalysisBean.startPoint.x + delta_x;
                            startPoint_y = tmpAnalysisBean.startPoint.y + delta_y;
                            endPoint_x = tmpAnalysisBean.endPoint.x + delta_x;
                            endPoint_y = tmpAnalysisBean.endPoint.y + delta_y;
                        }

                        if (analysisBeanSet.focusStatus == AnalysisBeanSet.FocusStatus.Scale_LT) {
                            if (tmpAnalysisBean.type == AnalysisBean.AnalysisType.Edge) return;
                            startPoint_x = tmpAnalysisBean.startPoint.x + delta_x;
                            startPoint_y = tmpAnalysisBean.startPoint.y + delta_y;
                        }
                        if (analysisBeanSet.focusStatus == AnalysisBeanSet.FocusStatus.Scale_RT) {
                            if (tmpAnalysisBean.type == AnalysisBean.AnalysisType.Edge) return;
                            endPoint_x = tmpAnalysisBean.endPoint.x + delta_x;
                            startPoint_y = tmpAnalysisBean.startPoint.y + delta_y;
                        }
                        if (analysisBeanSet.focusStatus == AnalysisBeanSet.FocusStatus.Scale_LB) {
                            if (tmpAnalysisBean.type == AnalysisBean.AnalysisType.Edge) return;
                            startPoint_x = tmpAnalysisBean.startPoint.x + delta_x;
                            endPoint_y = tmpAnalysisBean.endPoint.y + delta_y;
                        }
                        if (analysisBeanSet.focusStatus == AnalysisBeanSet.FocusStatus.Scale_RB) {
                            if (tmpAnalysisBean.type == AnalysisBean.AnalysisType.Edge) return;
                            endPoint_x = tmpAnalysisBean.endPoint.x + delta_x;
                            endPoint_y = tmpAnalysisBean.endPoint.y + delta_y;
                        }

                        // Every corner is clamped to 0..width and 0..height, so a drag cannot push
                        // a shape off the view.
                        if (startPoint_x < 0) startPoint_x = 0;
                        else if (startPoint_x > width) startPoint_x = width;
                        if (startPoint_y < 0) startPoint_y = 0;
                        else if (startPoint_y > height) startPoint_y = height;
                        if (endPoint_x < 0) endPoint_x = 0;
                        else if (endPoint_x > width) endPoint_x = width;
                        if (endPoint_y < 0) endPoint_y = 0;
                        else if (endPoint_y > height) endPoint_y = height;

                        if (analysisBeanSet.FocusBean != null) {
                            analysisBeanSet.FocusBean.startPoint.set(startPoint_x, startPoint_y);
                            analysisBeanSet.FocusBean.endPoint.set(endPoint_x, endPoint_y);
                        }

                    } else if (analysisBeanSet.FocusBean != null) {
                        if (analysisType != null) {
                            if (analysisType == AnalysisBean.AnalysisType.Edge) {
                                // In Edge mode every move sample joins the raw trace that
                                // smartEdge refines on release.
                                analysisBeanSet.edgePoints.add(new Point(currentX, currentY));
                            }
                            // The end point follows the finger only while it is inside the view. A
                            // sample outside leaves the last inside position in place.
                            if (endPos_X >= 0 && endPos_X <= width & endPos_Y >= 0 && endPos_Y <= height) {
                                analysisBeanSet.FocusBean.endPoint.set(endPos_X, endPos_Y);
                            }
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // This finishes a zgNB drag and queues a temperature refresh on the handler thread.
                if (!analysisBeanSet.onDrawingEdge && analysisBeanSet.zgNB.focus.nb != null) {
                    analysisBeanSet.zgNB.focus.nb.moveTo(currentX, currentY, NewBeanPlus.MoveStatus.Up);
                    handler_updateTemp.post(() -> updateTemp());
                }
                if (analysisType != null) {
                    if (analysisType == AnalysisBean.AnalysisType.Edge) {
                        // Refines the raw trace against the Y8 image scaled from frame size to
                        // view size. A null result abandons the trace and leaves the set
                        // unchanged.
                        List<Point> points = unitImage.smartEdge(analysisBeanSet.edgePoints, tempMath.Y8_src, tempMath.width, tempMath.height, tempMath.View_W, tempMath.View_H);
                        if (points == null) {
                            analysisBeanSet.onDrawingEdge = false;
                            return;
                        }
                        // Outlines are named "O" plus one more than the current shape count, e.g.
                        // "O4" when three shapes exist.
                        NewBeanPlus a_newBean = new NewBeanPlus("O" + (analysisBeanSet.BeanList.size() + 1), BaseNewBean.Type.Edge, points, null, MKV.getEMS());

                        // The outline is kept only if its bounding box exceeds 30 pixels both
                        // ways. Smaller outlines end the trace with an error message.
                        if (a_newBean.getExtRectF().width() > 30 && a_newBean.getExtRectF().height() > 30) {
                            if (analysisBeanSet.FocusBean == null) {
                                return;
                            }
                            analysisBeanSet.zgNB.beanList.add(a_newBean);
                            analysisBeanSet.zgNB.focus.nb = a_newBean;
                            // The focused AnalysisBean receives the outline's points and joins the
                            // set, so the worker computes its readings like any other shape.
                            analysisBeanSet.FocusBean.points = a_newBean.getPointList();
                            analysisBeanSet.onDrawingEdge = false;
                            analysisBeanSet.addBean(analysisBeanSet.FocusBean);
                            OnCallback(CallbackType.EndEdge);
                            handler_updateTemp.post(() -> updateTemp());
                        } else {
                            DebugLog.e("width:" + a_newBean.getExtRectF().width() + ",height" + a_newBean.getExtRectF().height());
                            showToast(getContext().getString(R.string.message_smart_edge_error));
                            analysisBeanSet.onDrawingEdge = false;
                            DebugLog.e("智能描边过小");
                        }

                    } else {
                        // This branch handles a shape just drawn. If tmpAnalysisBean exists and
                        // focusStatus is not None, an existing shape was dragged instead and there
                        // is nothing to add.
                        if (tmpAnalysisBean == null || analysisBeanSet.focusStatus == AnalysisBeanSet.FocusStatus.None) {
                            if (analysisBeanSet.FocusBean == null) {
                                return;
                            }
                            int String_W = Math.abs(analysisBeanSet.FocusBean.endPoint.x - analysisBeanSet.FocusBean.startPoint.x);
                            int String_H = Math.abs(analysisBeanSet.FocusBean.endPoint.y - analysisBeanSet.FocusBean.startPoint.y);

                            if (analysisBeanSet.FocusBean.type == AnalysisBean.AnalysisType.Line) {
                                int distance = MathUtil.squaredDistance(analysisBeanSet.FocusBean.startPoint, analysisBeanSet.FocusBean.endPoint);

                                // The squared length must reach 1000, about 32 pixels. A line from
                                // (0,0) to (30,10) gives 900+100=1000 and is kept.
                                if (distance < 1000) {
                                    analysisBeanSet.FocusBean = null;
                                }
                            } else {
                                if (analysisBeanSet.FocusBean.type == AnalysisBean.AnalysisType.Rect ||
                                        analysisBeanSet.FocusBean.type == AnalysisBean.AnalysisType.Circle) {
                                    // A Rect or Circle is dropped unless both sides reach 80
                                    // pixels. A Point has no size rule.
                                    if (String_W < 80 || String_H < 80)
                                        analysisBeanSet.FocusBean = null;
                                }
                            }
                            if (analysisBeanSet.FocusBean != null) {
                                analysisBeanSet.addBean(analysisBeanSet.FocusBean);
                                analysisBeanSet.FocusBean = null;
                            }
                        }
                    }
                }
                // Every release schedules a delayed refresh, so shapes that were moved or resized
                // get new readings.
                analysisBeanSet.transPosForFocusBean();
                updateTemp();
                break;
        }
    }

    /**
     * Scans shapes in list order and stops at the first hit. It sets FocusBean and focusStatus as
     * a side effect and clears both on a miss. Grab points are checked before bodies: near a
     * corner means resize, inside means move. The strict interior tests for Rect and Circle match
     * only when startPoint is above and to the left of endPoint.
     */
    boolean checkTouch(int currentX, int currentY) {
        for (int i = 0; i < analysisBeanSet.BeanList.size(); i++) {
            AnalysisBean analysisBean = analysisBeanSet.BeanList.get(i);
            // A point has one handle, its end point, and any touch within the pick radius moves
            // it.
            if (analysisBean.type == AnalysisBean.AnalysisType.Point) {
                if (MathUtil.squaredDistance(new Point(currentX, currentY), analysisBean.endPoint) < delta) {
                    analysisBeanSet.FocusBean = analysisBeanSet.BeanList.get(i);
                    analysisBeanSet.focusStatus = AnalysisBeanSet.FocusStatus.Move;
                    return true;
                }
            } else if (analysisBean.type == AnalysisBean.AnalysisType.Line) {
                if (MathUtil.squaredDistance(new Point(currentX, currentY), analysisBean.startPoint) < delta) {
                    analysisBeanSet.FocusBean = analysisBeanSet.BeanList.get(i);
                    analysisBeanSet.focusStatus = AnalysisBeanSet.FocusStatus.Scale_LT;
                    return true;
                }
                if (MathUtil.squaredDistance(new Point(currentX, currentY), analysisBean.endPoint) < delta) {
                    analysisBeanSet.FocusBean = analysisBeanSet.BeanList.get(i);
                    analysisBeanSet.focusStatus = AnalysisBeanSet.FocusStatus.Scale_RB;
                    return true;
                }
                // After both endpoints miss, a touch within the pick radius of the segment's body
                // moves the whole line.
                if (MathUtil.distanceToLineSegment(analysisBean.startPoint, analysisBean.endPoint, new Point(currentX, currentY)) < Math.sqrt(delta)) {
                    analysisBeanSet.FocusBean = analysisBeanSet.BeanList.get(i);
                    analysisBeanSet.focusStatus = AnalysisBeanSet.FocusStatus.Move;
                    return true;
                }
            } else if (analysisBean.type == AnalysisBean.AnalysisType.Rect) {

                if (MathUtil.squaredDistance(new Point(currentX, currentY), analysisBean.startPoint) < delta) {
                    analysisBeanSet.FocusBean = analysisBeanSet.BeanList.get(i);
                    analysisBeanSet.focusStatus = AnalysisBeanSet.FocusStatus.Scale_LT;
                    return true;
                }
                if (MathUtil.squaredDistance(new Point(currentX, currentY), new Point(analysisBean.endPoint.x, analysisBean.startPoint.y)) < delta) {
                    analysisBeanSet.FocusBean = analysisBeanSet.BeanList.get(i);
                    analysisBeanSet.focusStatus = AnalysisBeanSet.FocusStatus.Scale_RT;
                    return true;
                }
                if (MathUtil.squaredDistance(new Point(currentX, currentY), new Point(analysisBean.startPoint.x, analysisBean.endPoint.y)) < delta) {
                    analysisBeanSet.FocusBean = analysisBeanSet.BeanList.get(i);
                    analysisBeanSet.focusStatus = AnalysisBeanSet.FocusStatus.Scale_LB;
                    return true;
                }
                if (MathUtil.squaredDistance(new Point(currentX, currentY), analysisBean.endPoint) < delta) {
                    analysisBeanSet.FocusBean = analysisBeanSet.BeanList.get(i);
                    analysisBeanSet.focusStatus = AnalysisBeanSet.FocusStatus.Scale_RB;
                    return true;
                }
                if (currentX > analysisBean.startPoint.x && currentX < analysisBean.endPoint.x && currentY > analysisBean.startPoint.y && currentY < analysisBean.endPoint.y) {
                    analysisBeanSet.FocusBean = analysisBeanSet.BeanList.get(i);
                    analysisBeanSet.focusStatus = AnalysisBeanSet.FocusStatus.Move;
                    return true;
                }
            } else if (analysisBean.type == AnalysisBean.AnalysisType.Circle) {
                // Circle corner handles respond only when that circle already has focus, so a
                // press on an unfocused circle can only select it and move it.
                if (analysisBeanSet.FocusBean == analysisBean) {
                    if (MathUtil.squaredDistance(new Point(currentX, currentY), analysisBean.startPoint) < delta) {
                        analysisBeanSet.FocusBean = analysisBeanSet.BeanList.get(i);
                        analysisBeanSet.focusStatus = AnalysisBeanSet.FocusStatus.Scale_LT;
                        return true;
                    }
                    if (MathUtil.squaredDistance(new Point(currentX, currentY), new Point(analysisBean.endPoint.x, analysisBean.startPoint.y)) < delta) {
                        analysisBeanSet.FocusBean = analysisBeanSet.BeanList.get(i);
                        analysisBeanSet.focusStatus = AnalysisBeanSet.FocusStatus.Scale_RT;
                        return true;
                    }
                    if (MathUtil.squaredDistance(new Point(currentX, currentY), new Point(analysisBean.startPoint.x, analysisBean.endPoint.y)) < delta) {
                        analysisBeanSet.FocusBean = analysisBeanSet.BeanList.get(i);
                        analysisBeanSet.focusStatus = AnalysisBeanSet.FocusStatus.Scale_LB;
                        return true;
                    }
                    if (MathUtil.squaredDistance(new Point(currentX, currentY), analysisBean.endPoint) < delta) {
                        analysisBeanSet.FocusBean = analysisBeanSet.BeanList.get(i);
                        analysisBeanSet.focusStatus = AnalysisBeanSet.FocusStatus.Scale_RB;
                        return true;
                    }
                }
                if (currentX > analysisBean.startPoint.x && currentX < analysisBean.endPoint.x && currentY > analysisBean.startPoint.y && currentY < analysisBean.endPoint.y) {
                    // Half-axes of the ellipse inside the box. For the box (100,100)-(300,200),
                    // a=100 and b=50. A touch at (250,150) gives 0.5^2+0^2=0.25, a hit. A touch at
                    // (290,190) gives 0.81+0.64=1.45, a miss in the box corner outside the
                    // ellipse.
                    float width = (float) (analysisBean.endPoint.x - analysisBean.startPoint.x) / 2;
                    float height = (float) (analysisBean.endPoint.y - analysisBean.startPoint.y) / 2;
                    // normalized ellipse equation: inside when the sum is at most 1 (with a small tolerance)
                    float normX = (currentX - analysisBean.startPoint.x - width) / width;
                    float normY = (currentY - analysisBean.startPoint.y - height) / height;
                    float test = normX * normX + normY * normY;
                    if (test <= 1.02) {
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

    /**
     * Stores the color bar and loads the flip icon scaled to iconSize, then lays both out for the
     * current view size.
     */
    public void setPaletteMap(Bitmap paletteMap) {
        this.paletteMap = paletteMap;
        Bitmap icon = BitmapFactory.decodeResource(getResources(), com.example.mybasemodule.R.drawable.ic_flip_png_);
        this.flipMap = myBitmapUtils.scaleBitmap(icon, iconSize, iconSize);
        setPaletteMapStyle();
    }

    public boolean isFlip() {
        return isFlip;
    }

    public void setFlip(boolean flip) {
        isFlip = flip;
    }

    /**
     * Places the bar and its three boxes. For 1000x600 with a 20x256 bitmap, the scales are 2.5
     * and about 1.59 and the bar lands at (900,72). Each box is 2.5 bar widths wide and centered
     * on the bar, spanning x 862.5 to 987.5. Vertical gaps are fractions of paletteY: the top
     * label spans y 14.4 to 57.6, the bottom label 494.4 to 537.6, and the flip box 544.8 to 588.
     */
    void setPaletteMapStyle() {
        if (paletteMap == null)
            return;
        paletteMap_Matrix = new Matrix();
        paletteW = width * PALETTE_WIDTH;
        paletteH = height * PALETTE_HEIGHT;
        float scale_w = 0.05f * width / paletteMap.getWidth();
        float scale_y = PALETTE_HEIGHT * height / paletteMap.getHeight();
        paletteMap_Matrix.postScale(scale_w, scale_y);
        paletteX = PALETTE_X * width;
        paletteY = PALETTE_Y * height;
        paletteMap_Matrix.postTranslate(paletteX, paletteY);

        PaletteTopStr_Rect = new RectF(paletteX - PALETTE_WIDTH * width * 2.5f / 2 + PALETTE_WIDTH * width / 2, paletteY - paletteY * 0.6f - paletteY * 0.2f,
                paletteX + PALETTE_WIDTH * width * 2.5f / 2 + PALETTE_WIDTH * width / 2, paletteY - paletteY * 0.2f);
        PaletteBottomStr_Rect = new RectF(paletteX - PALETTE_WIDTH * width * 2.5f / 2 + PALETTE_WIDTH * width / 2, paletteY + PALETTE_HEIGHT * height + paletteY * 0.2f,
                paletteX + PALETTE_WIDTH * width * 2.5f / 2 + PALETTE_WIDTH * width / 2, paletteY + PALETTE_HEIGHT * height + paletteY * 0.6f + paletteY * 0.2f);
        PaletteBottomFlip_Rect = new RectF(paletteX - PALETTE_WIDTH * width * 2.5f / 2 + PALETTE_WIDTH * width / 2, paletteY + PALETTE_HEIGHT * height + paletteY * 0.2f + paletteY * 0.6f + paletteY * 0.1f,
                paletteX + PALETTE_WIDTH * width * 2.5f / 2 + PALETTE_WIDTH * width / 2, paletteY + PALETTE_HEIGHT * height + paletteY * 0.6f + paletteY * 0.2f + paletteY * 0.6f + paletteY * 0.1f);
        onPostInvalidate();
    }

    public void enableMaskTouch(boolean enable) {
        isMaskTouch = enable;
    }

    /**
     * Handles the palette overlay. A press in tempMode 4 samples the image. Otherwise a press
     * chooses which marker to drag, or notes a press on the flip box. A move drags the chosen
     * marker along the bar. A release toggles the flip when both press and release are inside the
     * flip box.
     */
    void MaskTouch(MotionEvent event) {
        if (!isMaskTouch) {
            return;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                float x = event.getX();
                float y = event.getY();
                palettePosType = 0;
                isDownOnFlip = false;
                if (checkFlip(x, y)) {
                    isDownOnFlip = true;
                }
                if (tempMode == 4) {
                    if (tempMath != null) {
                        // The two returned values are on a 0..255 scale and map to bar fractions
                        // as 1 - v/255. For example, 204 and 51 give a top of 0.2 and a bottom of
                        // 0.8. The method then returns, so no marker drag starts in this mode.
                        float[] mm = tempMath.getMaxMinByTouch(x, y);
                        paletteTopPos = 1 - mm[0] / 255;
                        paletteBottomPos = 1 - mm[1] / 255;
                        DebugLog.d(mm[0] / 255 + "," + mm[1] / 255);
                        DebugLog.d(paletteTopPos + "," + paletteBottomPos);
                        onPaletteValueChang(paletteTopPos, paletteBottomPos);
                        return;
                    }
                }

                // The horizontal hit band runs from palettePos_W + PX left of the bar to PX past
                // its left edge, e.g. x between 730 and 950 when paletteX is 900.
                if (x + PX > paletteX - palettePos_W && x - PX < paletteX) {
                    float yTop = paletteY + paletteH * paletteTopPos;
                    float yBottom = paletteY + paletteH * paletteBottomPos;
                    // The top marker's tag lies above its line and the bottom marker's tag below
                    // its line, each widened by PY. The top marker is tested first, so it wins
                    // where the two overlap.
                    if (y + PY > yTop - palettePos_H && y - PY < yTop) {
                        if (tempMode == 2 || tempMode == 3) {
                            palettePosType = 1;
                        }
                    } else if (y + PY > yBottom && y - PY < yBottom + palettePos_H) {
                        if (tempMode == 1 || tempMode == 3) {
                            palettePosType = 2;
                        }
                    }
                }
            }
            break;
            case MotionEvent.ACTION_MOVE:
                if (palettePosType != 0) {
                    // Whichever marker is held, a finger above the bar sets the top marker to 0
                    // and a finger below it sets the bottom marker to 1. The marker is then not
                    // updated from the finger on that move.
                    if (event.getY() < paletteY) {
                        paletteTopPos = 0.f;
                        onPaletteValueChang(paletteTopPos, paletteBottomPos);
                        return;
                    } else if (event.getY() > paletteY + paletteH) {
                        paletteBottomPos = 1.f;
                        onPaletteValueChang(paletteTopPos, paletteBottomPos);
                        return;
                    }
                }
                // Finger height as a fraction of the bar, e.g. (174 - 72) / 408 = 0.25. An update
                // is accepted only while it keeps the top marker strictly above the bottom one.
                float percent = (event.getY() - paletteY) / paletteH;
                if (palettePosType == 1) {
                    if (percent < paletteBottomPos) {
                        paletteTopPos = percent;
                        onPaletteValueChang(paletteTopPos, paletteBottomPos);
                    }
                } else if (palettePosType == 2) {
                    if (percent > paletteTopPos) {
                        paletteBottomPos = percent;
                        onPaletteValueChang(paletteTopPos, paletteBottomPos);
                    }
                }

                break;
            case MotionEvent.ACTION_UP:
                palettePosType = 0;
                if (checkFlip(event.getX(), event.getY()) && isDownOnFlip) {
                    isFlip = !isFlip;
                    onFlip(isFlip);
                    isDownOnFlip = false;
                }
                break;
        }
    }

    /**
     * Strict bounds test against the flip box. The box exists only after setPaletteMap has run.
     */
    boolean checkFlip(float x, float y) {
        if (x > PaletteBottomFlip_Rect.left && x < PaletteBottomFlip_Rect.right && y > PaletteBottomFlip_Rect.top && y < PaletteBottomFlip_Rect.bottom) {
            return true;
        }
        return false;
    }

    public void setPalettePos(int w, int h) {

    }

    /**
     * Redraws only when the state actually changes, since the PiP frame is drawn only while this
     * is on.
     */
    public void enablePipTouch(boolean enable) {
        if (isPipTouch != enable) {
            isPipTouch = enable;
            onPostInvalidate();
        }
    }

    /**
     * Sets the frame without redrawing or notifying the PiP size listener.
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
     * Runs a single-pointer gesture on the PiP frame. Corners are tested in the order LT, RT, LB,
     * RB, then the interior. A press elsewhere sets None and moves are ignored.
     */
    void pipTouch(MotionEvent event) {
        if (!isPipTouch) {
            return;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pip_startPos_X = (int) event.getX();
                pip_startPos_Y = (int) event.getY();
                tmp_pipStartX = pipStartX;
                tmp_pipStartY = pipStartY;
                tmp_pipEndX = pipEndX;
                tmp_pipEndY = pipEndY;
                if (MathUtil.squaredDistance(new Point(pip_startPos_X, pip_startPos_Y), new Point(pipStartX, pipStartY)) < delta)
                    pipStatus = PipStatus.Scale_LT;
                else if (MathUtil.squaredDistance(new Point(pip_startPos_X, pip_startPos_Y), new Point(pipEndX, pipStartY)) < delta)
                    pipStatus = PipStatus.Scale_RT;
                else if (MathUtil.squaredDistance(new Point(pip_startPos_X, pip_startPos_Y), new Point(pipStartX, pipEndY)) < delta)
                    pipStatus = PipStatus.Scale_LB;
                else if (MathUtil.squaredDistance(new Point(pip_startPos_X, pip_startPos_Y), new Point(pipEndX, pipEndY)) < delta)
                    pipStatus = PipStatus.Scale_RB;
                else if (pip_startPos_X > pipStartX && pip_startPos_X < pipEndX && pip_startPos_Y > pipStartY && pip_startPos_Y < pipEndY)
                    pipStatus = PipStatus.Move;
                else pipStatus = PipStatus.None;
                break;
            case MotionEvent.ACTION_MOVE:
                if (pipStatus != PipStatus.None) {
                    pip_endPos_X = (int) event.getX();
                    pip_endPos_Y = (int) event.getY();
                    int delta_x = pip_endPos_X - pip_startPos_X;
                    int delta_y = pip_endPos_Y - pip_startPos_Y;
                    int tmpX1 = tmp_pipStartX;
                    int tmpY1 = tmp_pipStartY;
                    int tmpX2 = tmp_pipEndX;
                    int tmpY2 = tmp_pipEndY;
                    // The total offset from the press is applied to the saved corners. Move shifts
                    // all four; a corner drag changes only that corner's x and y.
                    if (pipStatus == PipStatus.Move) {
                        tmpX1 = tmp_pipStartX + delta_x;
                        tmpY1 = tmp_pipStartY + delta_y;
                        tmpX2 = tmp_pipEndX + delta_x;
                        tmpY2 = tmp_pipEndY + delta_y;
                    }
                    if (pipStatus == PipStatus.Scale_LT) {
                        tmpX1 = tmp_pipStartX + delta_x;
                        tmpY1 = tmp_pipStartY + delta_y;
                    }
                    if (pipStatus == PipStatus.Scale_RT) {
                        tmpX2 = tmp_pipEndX + delta_x;
                        tmpY1 = tmp_pipStartY + delta_y;
                    }
                    if (pipStatus == PipStatus.Scale_LB) {
                        tmpX1 = tmp_pipStartX + delta_x;
                        tmpY2 = tmp_pipEndY + delta_y;
                    }
                    if (pipStatus == PipStatus.Scale_RB) {
                        tmpX2 = tmp_pipEndX + delta_x;
                        tmpY2 = tmp_pipEndY + delta_y;
                    }
                    // Clamping works per corner. If a moved frame reaches the border, the clamped
                    // side stops while the other side keeps going, so the frame narrows.
                    if (tmpX1 < 0) tmpX1 = 0;
                    else if (tmpX1 > width) tmpX1 = width;
                    if (tmpY1 < 0) tmpY1 = 0;
                    else if (tmpY1 > height) tmpY1 = height;
                    if (tmpX2 < 0) tmpX2 = 0;
                    else if (tmpX2 > width) tmpX2 = width;
                    if (tmpY2 < 0) tmpY2 = 0;
                    else if (tmpY2 > height) tmpY2 = height;

                    // Each axis accepts the new values only if the frame stays wider or taller
                    // than 100 pixels. Example: frame (250,150)-(750,450) with RB dragged by
                    // (-450, 0) gives x2=300 and a width of 50, so x stays the same while y still
                    // updates.
                    if (tmpX2 - tmpX1 > 100) {
                        pipStartX = tmpX1;
                        pipEndX = tmpX2;
                    }
                    if (tmpY2 - tmpY1 > 100) {
                        pipStartY = tmpY1;
                        pipEndY = tmpY2;
                    }

                    // Reports the frame on every move, including moves where an axis was kept
                    // unchanged.
                    onPipSize(pipStartX, pipStartY, pipEndX, pipEndY);
                }
                break;
            case MotionEvent.ACTION_UP:
                pipStatus = PipStatus.None;
                break;
        }
    }

    public boolean isScaleMode() {
        return this.ScaleMode;
    }

    /**
     * Shrinks the view to half size, anchored at the middle of its left edge, and turns touch off.
     * Switching back restores full size around the center and turns touch on again. Pivots come
     * from the current size, so the view must already be laid out.
     */
    public void setScaleMode(boolean enable) {
        this.ScaleMode = enable;
        if (enable) {
            setPivotX(0);
            setPivotY(getHeight() / 2);
            setScaleX(0.5f);
            setScaleY(0.5f);
            setEnableTouch(false);
        } else {
            setPivotX(getWidth() / 2);
            setPivotY(getHeight() / 2);
            setScaleX(1.0f);
            setScaleY(1.0f);
            setEnableTouch(true);
        }
    }

    public boolean isEnableAnalyse() {
        return enableAnalyse;
    }

    public void setEnableAnalyse(boolean enableAnalyse) {
        this.enableAnalyse = enableAnalyse;
    }

    Paint pipPaint;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!enableAnalyse)
            return;
        if (paletteMap != null) {
            myPainter.drawMask_PaletteMap(paletteMap, paletteMap_Matrix, canvas, whitePaint);
            myPainter.drawMask_PaletteStr(PaletteTopStr, PaletteTopStr_Rect, canvas, this.PaletteTextPaint);
            myPainter.drawMask_PaletteStr(PaletteBottomStr, PaletteBottomStr_Rect, canvas, this.PaletteTextPaint);
            // The flip icon and the draggable markers appear only while palette touch is enabled.
            // Each marker also needs a tempMode that enables it.
            if (isMaskTouch) {
                myPainter.drawMask_PaletteFlip(flipMap, PaletteBottomFlip_Rect, canvas, whitePaint);
                if (tempMode == 2 || tempMode == 3) {
                    myPainter.drawMask_PalettePos(paletteTopStr, paletteX, paletteY + paletteH * paletteTopPos, palettePos_W, palettePos_H, 1, canvas);
                }
                if (tempMode == 1 || tempMode == 3) {
                    myPainter.drawMask_PalettePos(paletteBottomStr, paletteX, paletteY + paletteH * paletteBottomPos, palettePos_W, palettePos_H, 2, canvas);
                }
            }
        }

        if (tempMath != null && tempMath.getFloatDat() != null) {
            mPoint maxTemp = tempMath.getMaxPoint();
            // Each global marker is drawn only when its stored boolean flag, read through MKV, is
            // on.
            if (MKV.getBoolean("mark_high")) {
                myPainter.drawMask_Point(maxTemp.TAG, maxTemp.x, maxTemp.y, canvas, this.pointTextPaint, Color.RED, width, height, true);
            }
            mPoint minTemp = tempMath.getMinPoint();
            if (MKV.getBoolean("mark_low")) {
                myPainter.drawMask_Point(minTemp.TAG, minTemp.x, minTemp.y, canvas, this.pointTextPaint, Color.GREEN, width, height, true);
            }
            mPoint centerTemp = tempMath.getCenterPoint();
            if (MKV.getBoolean("mark_center")) {
                myPainter.drawMask_CenterPoint(centerTemp.TAG, centerTemp.x, centerTemp.y, canvas, width, height);
            }
        }

        if (analysisBeanSet != null) {
            AnalysisBean analysisBean = analysisBeanSet.FocusBean;
            if (analysisBean != null) {
                // The focused shape is drawn with the thick black stroke first and the cyan stroke
                // on top. Other shapes use white, so focus stays visible.
                myPainter.drawAnalysisBean(analysisBean, canvas, this.blackPaint, true);
                myPainter.drawAnalysisBean(analysisBean, canvas, this.bluePaint, true);
                if (analysisBean.type == AnalysisBean.AnalysisType.Point) {
                    mPoint Temp = analysisBean.getMaxPoint();
                    // A focused Point shows its reading only once the worker has given it a
                    // positive x coordinate.
                    if (Temp.x > 0) {
                        myPainter.drawMask_Point(Temp.TAG, Temp.x, Temp.y, canvas, this.pointTextPaint, 0, width, height);
                    }
                } else if (analysisBean.type != AnalysisBean.AnalysisType.Edge) {
                    mPoint maxTemp = analysisBean.getMaxPoint();
                    myPainter.drawMask_Point(maxTemp.TAG, maxTemp.x, maxTemp.y, canvas, this.pointTextPaint, Color.RED, width, height);
                    mPoint minTemp = analysisBean.getMinPoint();
                    myPainter.drawMask_Point(minTemp.TAG, minTemp.x, minTemp.y, canvas, this.pointTextPaint, Color.GREEN, width, height);
                }
            }

            for (int i = 0; i < analysisBeanSet.BeanList.size(); i++) {
                // While Edge is the active type, every listed shape is skipped, so only the trace
                // and its icon show during tracing.
                if (analysisType == AnalysisBean.AnalysisType.Edge)
                    continue;
                if (analysisBeanSet.getBean(i) != analysisBeanSet.FocusBean) {
                    myPainter.drawAnalysisBean(analysisBeanSet.getBean(i), canvas, this.blackPaint);
                    myPainter.drawAnalysisBean(analysisBeanSet.getBean(i), canvas, this.whitePaint);
                    AnalysisBean tmpAnalysisBean = analysisBeanSet.getBean(i);
                    if (tmpAnalysisBean.type == AnalysisBean.AnalysisType.Point) {
                        mPoint Temp = tmpAnalysisBean.getMaxPoint();
                        myPainter.drawMask_Point(Temp.TAG, Temp.x, Temp.y, canvas, this.pointTextPaint, 0, width, height);
                    } else if (tmpAnalysisBean.type != AnalysisBean.AnalysisType.Edge) {
                        mPoint maxTemp = tmpAnalysisBean.getMaxPoint();
                        myPainter.drawMask_Point(maxTemp.TAG, maxTemp.x, maxTemp.y, canvas, this.pointTextPaint, Color.RED, width, height);
                        mPoint minTemp = tmpAnalysisBean.getMinPoint();
                        myPainter.drawMask_Point(minTemp.TAG, minTemp.x, minTemp.y, canvas, this.pointTextPaint, Color.GREEN, width, height);
                    }
                }
            }

            if (analysisBeanSet.onDrawingEdge) {
                if (analysisBeanSet.edgePoints != null) {
                    List<Point> recordList = analysisBeanSet.edgePoints;

                    if (recordList != null && recordList.size() > 0) {

                        Point first = recordList.get(recordList.size() - 1 > 0 ? recordList.size() - 1 : 0);
                        Point pre = recordList.get(0);

                        // Draws the live trace as connected segments. At a (-1,-1) break, pre
                        // moves to the next point without a line, and the next pass draws a
                        // zero-length segment there, so the gap is not bridged.
                        for (int i = 0; i < recordList.size(); i++) {
                            Point current = recordList.get(i);
                            // (-1, -1) marks a break in the traced edge
                            if (current.x != -1 || current.y != -1) {
                                if (pre != null) {
                                    canvas.drawLine(pre.x, pre.y, current.x, current.y, greenPaint);
                                }
                            } else {
                                if (i + 1 < recordList.size()) {
                                    current = recordList.get(i + 1);
                                }
                            }
                            pre = current;
                        }
                    }
                }
            }

            for (int i = 0; i < analysisBeanSet.zgNB.beanList.size(); i++) {
                if (analysisType == AnalysisBean.AnalysisType.Edge)
                    continue;
                NewBeanPlus analysisBean1 = analysisBeanSet.zgNB.beanList.get(i);
                // The last argument marks the focused outline, which is drawn with both paints
                // like the other shapes.
                myPainter.drawAnalysisBean(analysisBean1, canvas, this.blackPaint, this.whitePaint, analysisBean1 == analysisBeanSet.zgNB.focus.nb);
                myPainter.drawAnalysisBean(analysisBean1, canvas, this.bluePaint, this.whitePaint, analysisBean1 == analysisBeanSet.zgNB.focus.nb);
                mPoint maxTemp = analysisBean1.getMaxPoint();
                myPainter.drawMask_Point(maxTemp.TAG, maxTemp.x, maxTemp.y, canvas, this.pointTextPaint, Color.RED, width, height);
                mPoint minTemp = analysisBean1.getMinPoint();
                myPainter.drawMask_Point(minTemp.TAG, minTemp.x, minTemp.y, canvas, this.pointTextPaint, Color.GREEN, width, height);

            }
        }

        if (isPipTouch) {
            myPainter.drawPipRect(pipStartX, pipStartY, pipEndX, pipEndY, canvas, pipPaint);
        }

        if (analysisBeanSet != null) {
            if (analysisType == AnalysisBean.AnalysisType.Edge) {
                if (!analysisBeanSet.onDrawingEdge) {
                    Bitmap smartEdgeTouchIcon = MyDrawable.smartEdgeTouchIcon;
                    // Centers the tracing hint icon, with the right shift halving each leftover
                    // margin. The icon appears only before a trace starts and disappears once the
                    // finger touches down.
                    canvas.drawBitmap(smartEdgeTouchIcon, (getWidth() - smartEdgeTouchIcon.getWidth()) >> 1, (getHeight() - smartEdgeTouchIcon.getHeight()) >> 1, whitePaint);
                }
            }
        }

        if (locationText != null) {
            // Drawn twice: a 4 px black stroke as an outline, then a half-transparent white fill
            // on top. The paint is reset at the start of each draw, so its final FILL state does
            // not carry over.
            locationTextPaint.setColor(Color.BLACK);
            locationTextPaint.setStyle(Paint.Style.STROKE);
            locationTextPaint.setStrokeWidth(4);
            canvas.drawText(locationText, 20, getHeight() - 20, locationTextPaint);
            locationTextPaint.setColor(0x80ffffff);
            locationTextPaint.setStyle(Paint.Style.FILL);
            canvas.drawText(locationText, 20, getHeight() - 20, locationTextPaint);
        }
    }

    public String getLocationText() {
        return locationText;
    }

    public void setLocationText(String locationText) {
        this.locationText = locationText;
    }

    /**
     * Stores the top marker's label without redrawing. The label appears on the next draw.
     */
    public void setPaletteTopStr(String paletteTopStr) {
        this.paletteTopStr = paletteTopStr;
    }

    public String getPaletteBottomStr() {
        return paletteBottomStr;
    }

    public void setPaletteBottomStr(String paletteBottomStr) {
        this.paletteBottomStr = paletteBottomStr;
    }

    public float getPaletteTopPos() {
        return paletteTopPos;
    }

    /**
     * Notifies the palette listener with the new pair but does not redraw.
     */
    public void setPaletteTopPos(float paletteTopPos) {
        this.paletteTopPos = paletteTopPos;
        onPaletteValueChang(paletteTopPos, paletteBottomPos);
    }

    public float getPaletteBottomPos() {
        return paletteBottomPos;
    }

    public void setPaletteBottomPos(float paletteBottomPos) {
        this.paletteBottomPos = paletteBottomPos;
        onPaletteValueChang(paletteTopPos, paletteBottomPos);
    }

    public int getTempMode() {
        return tempMode;
    }


    /**
     * The first call, while tempMode is still -1, only stores the mode and reports the current
     * positions without resetting them. Later calls take the two-argument path without forced
     * refresh.
     */
    public void setTempMode(int tempMode) {
        if (this.tempMode == -1) {
            this.tempMode = tempMode;
            onPaletteValueChang(paletteTopPos, paletteBottomPos);
        } else {
            setTempMode(tempMode, false);
        }

    }

    /**
     * When refresh_t is false and the mode is unchanged, the current positions are only reported
     * again. Otherwise mode 1 resets the top marker to 0 and mode 2 resets the bottom marker to 1,
     * so the marker that mode hides returns to the bar's end. Other modes keep both positions.
     */
    public void setTempMode(int tempMode, boolean refresh_t) {
        if (!refresh_t) {
            if (this.tempMode == tempMode) {
                onPaletteValueChang(paletteTopPos, paletteBottomPos);
                return;
            }
        }

        this.tempMode = tempMode;
        if (tempMode == 1) {
            paletteTopPos = 0.f;
            onPaletteValueChang(paletteTopPos, paletteBottomPos);
        } else if (tempMode == 2) {
            paletteBottomPos = 1.f;
            onPaletteValueChang(paletteTopPos, paletteBottomPos);
        }
        onPostInvalidate();
    }

    /**
     * postInvalidate can be called from any thread. The refresh listener, however, runs on
     * whichever thread calls this method.
     */
    void onPostInvalidate() {
        postInvalidate();
        onReFreshUi();
    }

    /**
     * With scaleAble on, pinches scale scaleFactor within 0.75..6.0 and report nothing. Otherwise
     * imageScale is multiplied by each step and clamped to 1.0..6.0. For example, 1.0 times 1.2
     * gives 1.2, while a pinch from 1.0 by 0.8 stays at 1.0. The new value is reported through
     * onViewScale.
     */
    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            if (scaleAble) {
                scaleFactor *= detector.getScaleFactor();
                if (scaleFactor <= 0.75f)
                    scaleFactor = 0.75f;
                else if (scaleFactor >= 6.0f)
                    scaleFactor = 6.0f;
                return true;
            }
            float scale = imageScale * detector.getScaleFactor();
            if (scale <= 1.0f)
                imageScale = 1.0f;
            else
                imageScale = Math.min(scale, 6.0f);
            onViewScale(imageScale);
            return true;
        }
    }

    public interface OnReFreshUiListener {
        void onReFreshUiCallback();
    }

    public interface OnFlipListener {
        void onFlipCallback(boolean isFlip);
    }

    public interface OnPaletteChangListener {
        void onPaletteChang(float top, float bottom);
    }

    /**
     * Every call to onUpdateTemp in this class passes 0, so the argument carries no reading. It
     * only signals that a refresh finished.
     */
    public interface OnUpdateTempListener {
        void onTemChang(int temp);
    }

    public interface OnPipSizeListener {
        void onPipChang(int x1, int y1, int x2, int y2);
    }

    public interface OnScaleListener {
        void onViewScale(float scale);
    }

    public interface OnCallbackListener {
        void OnCallback(CallbackType type);
    }

    private OnReFreshUiListener onReFreshUiListener;

    public void setReFreshUiListener(OnReFreshUiListener listener) {
        this.onReFreshUiListener = listener;
    }

    /**
     * Called from onPostInvalidate after every redraw request, so the listener may run very often
     * during drags.
     */
    public void onReFreshUi() {
        if (onReFreshUiListener != null) {
            onReFreshUiListener.onReFreshUiCallback();
        }
    }

    private OnFlipListener onFlipListener;

    public void setOnFlipListener(OnFlipListener listener) {
        this.onFlipListener = listener;
    }

    public void onFlip(boolean isFlip) {
        if (onFlipListener != null) {
            onFlipListener.onFlipCallback(isFlip);
        }
    }

    private OnPaletteChangListener paletteChangListener;

    public void setPaletteChangListener(OnPaletteChangListener listener) {
        this.paletteChangListener = listener;
    }

    /**
     * Receives both marker fractions on every change, whether from dragging, mode 4 sampling, the
     * setters or a mode change.
     */
    public void onPaletteValueChang(float top, float bottom) {
        if (paletteChangListener != null) {
            paletteChangListener.onPaletteChang(top, bottom);
        }
    }

    private OnUpdateTempListener updateTempListener;

    public void setUpdateTempListener(OnUpdateTempListener listener) {
        this.updateTempListener = listener;
    }

    public void onUpdateTemp(int temp) {
        if (updateTempListener != null) {
            updateTempListener.onTemChang(temp);
        }
    }

    private OnPipSizeListener onPipSizeListener;

    public void setPipSizeListener(OnPipSizeListener onPipSizeListener) {
        this.onPipSizeListener = onPipSizeListener;
    }

    public void onPipSize(int x1, int y1, int x2, int y2) {
        if (onPipSizeListener != null) {
            onPipSizeListener.onPipChang(x1, y1, x2, y2);
        }
    }

    private OnScaleListener onScaleListener;

    public void setOnScaleListener(OnScaleListener onScaleListener) {
        this.onScaleListener = onScaleListener;
    }

    public void onViewScale(float scale) {
        if (onScaleListener != null) {
            onScaleListener.onViewScale(scale);
        }
    }

    private OnCallbackListener onCallbackListener;

    /**
     * The listener receives every CallbackType value, including EndEdge, not only TouchBean.
     */
    public void setOnTouchBeanListener(OnCallbackListener listener) {
        this.onCallbackListener = listener;
    }

    public void OnCallback(CallbackType type) {
        if (onCallbackListener != null) {
            onCallbackListener.OnCallback(type);
        }
    }

    /**
     * This is the nested AnalysisView.OnTouchListener, not View.OnTouchListener. Because
     * setOnTouchListener below takes this type, it overloads View.setOnTouchListener instead of
     * overriding it.
     */
    private AnalysisView.OnTouchListener onTouchListener;

    public interface OnTouchListener {
        void onTouch(MotionEvent event);
    }

    public void setOnTouchListener(AnalysisView.OnTouchListener listener) {
        this.onTouchListener = listener;
    }

    /**
     * Called first in onTouchEvent, before the enable checks, so the listener sees touches even
     * while analysis or touch is disabled.
     */
    public void onTouch(MotionEvent event) {
        if (onTouchListener != null) {
            onTouchListener.onTouch(event);
        }
    }
}
