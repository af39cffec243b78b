/*
 * Holds the analysis shapes (points, lines, rectangles, circles and edge outlines), names them by
 * type, works out which one a touch lands on, and feeds each frame's temperature samples to every
 * shape. A touch first goes through onTouch, which stores the hit shape and the part that was hit
 * in the shared FocusBean. Later moves then go through TouchByFocus to that same shape. The
 * flat-array reFreshTemp sends one Start push, splits the samples into chunks run on a fixed
 * thread pool, waits for them all, then sends one Stop push and fires EndY16. Once shutdown has
 * run, the pool rejects the tasks of any later refresh.
 */
package com.ralsanix.ut_basemodule.Analyse;

import android.graphics.Point;

import com.ralsanix.ut_basemodule.utils.DebugLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BeanSet {
    public static final String TAG = "BeanSet";
    /**
     * Only addBeanByDefalut checks this cap; addBean appends without a limit.
     */
    public static final int ANALYSIS_MAX_CNT = 16;
    /*************************************************************************
     * Public Variant
     ************************************************************************/
    public enum CallbackType {
        EndY16;
    }

    public interface OnCallbackListener {
        void OnCallback(BeanSet.CallbackType type);
    }

    /**
     * The BeanUtils touch tests compare squared distances against this value, so 2500 means a
     * radius of 50 units.
     */
    public static int TouchBias = 2500;
    // 检测到多核并设置线程池大小
    public static int numThreads = Runtime.getRuntime().availableProcessors();
    /**
     * True while the flat-array refresh runs its chunks. It goes back to false after they all
     * join, before the Stop push.
     */
    public boolean isBusy = false;
    /**
     * List order matters: reName numbers shapes by position, and onTouch returns the first shape
     * hit in this order.
     */
    public List<AnalysisBeanPlus> beanList = new ArrayList<>();

    /*************************************************************************
     * Private Variant
     ************************************************************************/
    private transient OnCallbackListener onCallbackListener;

    private final ExecutorService executorService = Executors.newFixedThreadPool(numThreads);
    /**
     * The pool and this array are both sized once at construction, while reFreshTemp loops up to
     * the current numThreads. So numThreads must not change after a BeanSet is built.
     */
    CompletableFuture<Void>[] futures = new CompletableFuture[numThreads];

    private FocusBean focus = new FocusBean();
    /**
     * Returns null unless a shape is currently focused, so the result also serves as an "is
     * anything selected" test.
     */
    public FocusBean getFocusBean() {
        if(focus == null) return null;
        if(focus.analysisBeanPlus == null) return null;
        return focus;
    }
    /*************************************************************************
     * Public Function
     ************************************************************************/
    public synchronized void removeBean(AnalysisBeanPlus bean) {
        // The membership test runs on a copy, so beanList changes only when the bean is present.
        // Names are not renumbered afterwards, so gaps such as P1, P3 can remain.
        List<AnalysisBeanPlus> templist = new ArrayList<>(beanList);

        if(templist.remove(bean)) {
            beanList.remove(bean);
        }
    }
    public void clear() {
        // Resetting the focus as well keeps it from pointing at a shape that is no longer in the
        // list.
        focus.init();
        beanList.clear();
    }
    /**
     * Default shapes sit in Pos coordinates: a point at the centre, others spanning the quarter to
     * three-quarter diagonal. For example, 400x300 gives (100,75)-(300,225). Returns true when a
     * shape was added.
     */
    public boolean addBeanByDefalut(BaseBean.Type type) {
        AnalysisBeanPlus bean = null;
        if(beanList.size() <  ANALYSIS_MAX_CNT) {
            List<Point> pts = new ArrayList<>();
            if(type == BaseBean.Type.Point) {
                pts.add(new Point(AnalysisBean.PosWidth / 2 ,AnalysisBean.PosHeight / 2 ));
                bean = new AnalysisBeanPlus("", BaseBean.Type.Point, pts, null, 0.95F);
            }
            else if(type == BaseBean.Type.Line) {
                pts.add(new Point(AnalysisBean.PosWidth / 4 ,AnalysisBean.PosHeight / 4 ));
                pts.add(new Point(AnalysisBean.PosWidth * 3 / 4 ,AnalysisBean.PosHeight * 3 / 4 ));
                bean = new AnalysisBeanPlus("", BaseBean.Type.Line, pts, null, 0.95F);
            }
            else if(type == BaseBean.Type.Rect) {
                pts.add(new Point(AnalysisBean.PosWidth / 4 ,AnalysisBean.PosHeight / 4 ));
                pts.add(new Point(AnalysisBean.PosWidth * 3 / 4 ,AnalysisBean.PosHeight * 3 / 4 ));
                bean = new AnalysisBeanPlus("", BaseBean.Type.Rect, pts, null, 0.95F);
            }
            else if(type == BaseBean.Type.Circle) {
                pts.add(new Point(AnalysisBean.PosWidth / 4 ,AnalysisBean.PosHeight / 4 ));
                pts.add(new Point(AnalysisBean.PosWidth * 3 / 4 ,AnalysisBean.PosHeight * 3 / 4 ));
                bean = new AnalysisBeanPlus("", BaseBean.Type.Circle, pts, null, 0.95F);
            }

            // Edge and any other type have no default geometry, so nothing is added.
            if(bean == null) return false;
            addBean(bean);

            return true;
        }
        return false;
    }

    public void addBean(AnalysisBeanPlus inBean) {
        // Shapes other than points and lines are normalised in place so that point 0 holds the
        // minimum x and y and point 1 the maximum; for example (300,50),(100,200) become
        // (100,50),(300,200). Line endpoints keep their order because touchOnLine reports point 0
        // as LeftTop. Such a shape with fewer than two points is dropped without notice.
        AnalysisBeanPlus bean = inBean;
        // 旋转，使点按Min和Max排序
        if(bean.type != BaseBean.Type.Point && bean.type != BaseBean.Type.Line) {
            if(bean.pointList.size() < 2) return;
            Point p0 = bean.pointList.get(0);
            Point p1 = bean.pointList.get(1);
            int left = Math.min(p0.x, p1.x);
            int top = Math.min(p0.y, p1.y);
            int right = Math.max(p0.x, p1.x);
            int bottom = Math.max(p0.y, p1.y);
            bean.pointList.get(0).x = left;
            bean.pointList.get(0).y = top;
            bean.pointList.get(1).x = right;
            bean.pointList.get(1).y = bottom;
        }
        beanList.add(bean);

        reName(beanList);
    }

    /**
     * Rebuilds every name from per-type counters starting at 1, in list order; for example [Rect,
     * Point, Rect] becomes R1, P1, R2. A type not listed here keeps its old name.
     */
    private void reName(List<AnalysisBeanPlus> list) {
        int p = 1, l = 1, r = 1, c = 1, o = 1;

        for(int i = 0; i < list.size(); i ++) {
            AnalysisBeanPlus bp = list.get(i);
            if(bp.type == BaseBean.Type.Point) {
                bp.name = "P" + p ++;
            }
            else if(bp.type == BaseBean.Type.Line) {
                bp.name = "L" + l ++;
            }
            else if(bp.type == BaseBean.Type.Rect) {
                bp.name = "R" + r ++;
            }
            else if(bp.type == BaseBean.Type.Circle) {
                bp.name = "C" + c ++;
            }
            else if(bp.type == BaseBean.Type.Edge) {
                bp.name = "O" + o ++;
            }
        }
    }

    public int getEdgeSize() {
        int cnt = 0;
        for(int i = 0; i < beanList.size(); i ++) {
            if(beanList.get(i).getType() == BaseBean.Type.Edge)
                cnt ++;
        }
        return cnt;
    }
    public void TouchByFocus(float x, float y, AnalysisBeanPlus.MoveStatus mvStatus) {
        // Does nothing when nothing is focused. Otherwise it forwards the move together with the
        // part recorded by the last onTouch.
        if(getFocusBean() == null) return;
        focus.analysisBeanPlus.Touch(x, y, mvStatus, focus.status);
    }
    public FocusBean onTouch(Point pt) {
        // 选中某一场景，能监测到点、线、框内，4角点
        for(int i = 0; i < beanList.size(); i ++) {
            AnalysisBeanPlus bp = beanList.get(i);

            if(bp.type == BaseBean.Type.Point) {
                focus.status = bp.beanUtils.touchOnPoint(pt, bp, TouchBias);
            }
            if(bp.type == BaseBean.Type.Line) {
                focus.status = bp.beanUtils.touchOnLine(pt, bp, TouchBias);
            }
            if(bp.type == BaseBean.Type.Rect) {
                focus.status = bp.beanUtils.touchOnRect(pt, bp, TouchBias);
            }
            if(bp.type == BaseBean.Type.Circle) {
                // 已选中的圆按外框判断，否则按椭圆内部判断
                int curIndex = (focus.analysisBeanPlus == bp) ? 0 : 1;
                focus.status = bp.beanUtils.touchOnCircle(pt, bp, curIndex, TouchBias);
            }
            if(bp.type == BaseBean.Type.Edge) {
                focus.status = bp.beanUtils.touchOnEdge(pt, bp);
            }
            //继续搜索
            if(focus.status == BeanUtils.TouchStatus.None) continue;

            //找到，停止搜索或维持
            focus.analysisBeanPlus = bp;
            DebugLog.d(focus.analysisBeanPlus.name + "，选中状态：" + focus.status);
            return focus;
        }

        focus.init();
        DebugLog.d("未选中：" + pt);
        return focus;
    }

    /**
     * Objects.equals lets a null name match a shape whose name is null; null is returned when
     * nothing matches.
     */
    public AnalysisBeanPlus getByName(String name) {
        for (AnalysisBeanPlus bean : beanList){
            if(Objects.equals(bean.getName(), name)) {
                return bean;
            }
        }
        return null;
    }

    public void pushTempToBean(int index, float temp, AnalysisBeanPlus.WorkerStatus status) {
        // Splits a row-major index into column and row; with DeviceWidth 256, index 600 gives posX
        // 88, posY 2.
        int posX = index % AnalysisBeanPlus.DeviceWidth;
        int posY = index / AnalysisBeanPlus.DeviceWidth;
        pushTempToBean(posX, posY, temp, status);
    }

    void moveTo(int positionX, int posY) {

    }

    public void pushTempToBean(int posX, int posY, float temp, AnalysisBeanPlus.WorkerStatus status) {
        // Every non-null shape receives every sample. This method is called at once from several
        // pool threads during a flat-array refresh.
        for (int i = 0; i < beanList.size(); i ++) {
            AnalysisBeanPlus bean = beanList.get(i);
            if(bean != null)
                bean.psTemp(posX, posY, temp, status);
        }
    }

    void reFreshTemp(float[][] temparea2d) {
        // The first array index is used as posX and the second as posY, with a null worker status
        // and no Start, Stop or callback.
        if(temparea2d == null) return;
        int rows = temparea2d.length;
        int columns = rows > 0 ? temparea2d[0].length : 0;

        for (int posX = 0; posX < rows; posX++) {
            for (int posY = 0; posY < columns; posY++) {
                pushTempToBean(posX, posY, temparea2d[posX][posY], null);
            }
        }
    }

    public void reFreshTemp(float[] y16, int usTpsSize) {
        // Returns with no callback for a null array or a non-positive usTpsSize. The call blocks
        // the caller until every chunk has finished.
        if(y16 == null || usTpsSize <= 0) return;
        isBusy = true;

        int pointCount = y16.length / usTpsSize;

        // 计算每一块数据的大小
        int chunkSize = (int) Math.ceil((double) y16.length / numThreads);

        // 在主线程发送开始更新，用于检查执行状态
        pushTempToBean(0, y16[0], AnalysisBeanPlus.WorkerStatus.Start);

        // 多线程工人更新
        for (int i = 0; i < numThreads; i++) {
            // These are copied into effectively final locals so the lambda can capture them.
            int start = i * chunkSize;
            int end = Math.min(start + chunkSize, y16.length);

            // 使用CompletableFuture异步执行每个部分的任务
            futures[i] = CompletableFuture.runAsync(() -> {
                // 处理数组的一部分
                for (int j = start; j < end; j++) {
                    pushTempToBean(j, y16[j], AnalysisBeanPlus.WorkerStatus.Worker);
                }
            }, executorService);
        }

        // 等待所有异步任务完成，使用 join() 方法进行线程合并
        CompletableFuture.allOf(futures).join();

        isBusy = false;

        // 在主线程发送结束更新，用于检查执行状态
        pushTempToBean(y16.length - 1, y16[y16.length - 1], AnalysisBeanPlus.WorkerStatus.Stop);

        // 场景测温完毕发送消息
        OnCallback(CallbackType.EndY16);
    }


    public void shutdown() {
        executorService.shutdown();
    }
    public void setCallbackListener(OnCallbackListener listener) {
        this.onCallbackListener = listener;
    }
    public void OnCallback(CallbackType type) {
        if (onCallbackListener != null)
            onCallbackListener.OnCallback(type);
    }
}
