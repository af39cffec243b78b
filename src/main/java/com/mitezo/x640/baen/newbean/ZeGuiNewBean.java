/*
 * Holds a list of NewBeanPlus shapes and the current focus, and passes work to the shapes. onTouch
 * hit-tests them in list order and records the first hit in focus, while reFreshTemp passes each
 * cell of a temperature buffer to every shape through pushTempToBean. The flat-buffer refresh
 * splits the buffer into numThreads chunks run on a fixed pool. It brackets them with a Start call
 * on cell 0 and a Stop call on the last cell, then reports EndY16 to the registered listener.
 * isWorking makes a refresh that overlaps a running one return false rather than wait.
 */
package com.mitezo.x640.baen.newbean;

import android.graphics.Point;

import com.example.mybasemodule.utils.other.DebugLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ZeGuiNewBean {
    private final int numThreads = 4;
    public boolean isBusy = false;
    private transient final ExecutorService executorService = Executors.newFixedThreadPool(numThreads);
    /**
     * Holds one slot per pool thread, overwritten on every flat-buffer refresh.
     */
    transient CompletableFuture<Void>[] futures = new CompletableFuture[numThreads];

    public FocusBean focus;
    public List<NewBeanPlus> beanList;
    /**
     * Set while a flat-buffer refresh runs, and read and written only under synchronized(this).
     */
    transient boolean isWorking = false;
    private transient OnCallbackListener onCallbackListener;

    public interface OnCallbackListener {
        void OnCallback(CallbackType cbt);
    }

    public enum CallbackType {
        EndY16
    }

    public synchronized void removeBean(NewBeanPlus nb) {
        // The copy is probed first, so the real list is changed only when nb is present; remove
        // drops only the first equal element.
        if (new ArrayList<>(beanList).remove(nb)) {
            beanList.remove(nb);
        }
    }

    public ZeGuiNewBean() {
        focus = new FocusBean();
        beanList = new ArrayList<>();
    }

    public void clear() {
        focus.init();
        beanList.clear();
    }

    public int getEdgeSize() {
        int size = 0;
        for (int i = 0; i < beanList.size(); i++) {
            NewBeanPlus nb = beanList.get(i);
            if (nb.getType() == BaseNewBean.Type.Edge)
                size++;
        }
        return size;
    }

    public FocusBean onTouch(Point touchPoint) {
        // focus is reset first, so no earlier selection survives. Shapes are tested in list order
        // and the first non-None result wins, so an earlier shape hides a later one under the same
        // touch.
        focus.init();
        for (int i = 0; i < beanList.size(); i++) {
            NewBeanPlus nb = beanList.get(i);
            if (nb.type == BaseNewBean.Type.Point) {
                focus.status = nb.beanUtils.touchOnPoint(touchPoint, nb, 50f);
            }
            if (nb.type == BaseNewBean.Type.Line) {
                focus.status = nb.beanUtils.touchOnLine(touchPoint, nb, 50f);
            }
            if (nb.type == BaseNewBean.Type.Rect) {
                focus.status = nb.beanUtils.touchOnRect(touchPoint, nb, 50f);
            }
            if (nb.type == BaseNewBean.Type.Circle) {
                // Passing 0 makes circles hit-test as their bounding rectangle with corner
                // handles, through touchOnRect.
                focus.status = nb.beanUtils.touchOnCircle(touchPoint, nb, 0, 50f);//0=矩形，1=圆
            }
            if (nb.type == BaseNewBean.Type.Edge) {
                focus.status = nb.beanUtils.touchOnEdge(touchPoint, nb);
            }
            if (focus.status != NewBeanUtils.TouchStatus.None) {
                focus.nb = nb;
                DebugLog.d("选中了测温工具：" + focus.nb.name + "，选中状态：" + focus.status);
                break;
            } else {
                DebugLog.d("未选中：" + touchPoint);
            }
        }
        return focus;
    }

    public NewBeanPlus getByName(String name) {
        for (NewBeanPlus nb : beanList) {
            if (Objects.equals(nb.getName(), name)) {
                return nb;
            }
        }
        return null;
    }

    public void pushTempToBean(int pos, float tmp, NewBeanPlus.WorkerStatus status) {
        // pos is a row-major index into a DeviceWidth-wide frame: with a width of 256, pos 600
        // gives x = 88 and y = 2.
        int x = pos % NewBeanPlus.DeviceWidth;
        int y = pos / NewBeanPlus.DeviceWidth;
        pushTempToBean(x, y, tmp, status);
    }

    public void pushTempToBean(int x, int y, float tmp, NewBeanPlus.WorkerStatus status) {
        for (int i = 0; i < beanList.size(); i++) {
            NewBeanPlus nb = beanList.get(i);
            if (nb != null)
                nb.psTemp(x, y, tmp, status);
        }
    }

    /**
     * Feeds a 2-D buffer row by row with a null status. The width comes from row 0, so every row
     * is expected to be at least that long.
     */
    void reFreshTemp(float[][] tmpBuffer) {
        if (tmpBuffer == null)
            return;
        int height = tmpBuffer.length;
        int width = 0;
        if (height > 0) {
            width = tmpBuffer[0].length;
        }
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                this.pushTempToBean(x, y, tmpBuffer[y][x], null);
            }
        }
    }

    public boolean reFreshTemp(float[] tmpBuffer, int w) {
        if (tmpBuffer == null || w <= 0)
            return false;
        int h = tmpBuffer.length / w;
        // The check and the set happen under one lock, so only one caller starts a refresh. A
        // concurrent caller gets false at once and its buffer is not processed.
        synchronized (this) {
            if (isWorking) {
                return false;
            }
            isWorking = true;
        }
        try {

        // Each chunk holds ceil(length/4) cells, so 10 cells split into 0-2, 3-5, 6-8 and 9. When
        // the chunks overshoot, the trailing ones get start >= end and do nothing.
        int chunkSize = (int) Math.ceil((double) tmpBuffer.length / numThreads);
        // The Start call on cell 0 runs on this thread before any worker starts, and cell 0 is
        // pushed again later as a Worker.
        pushTempToBean(0, tmpBuffer[0], NewBeanPlus.WorkerStatus.Start);
        for (int i = 0; i < numThreads; i++) {
            int startIndex = i * chunkSize;
            int endIndex = Math.min(startIndex + chunkSize, tmpBuffer.length);
            final int start = startIndex;
            final int end = endIndex;
            futures[i] = CompletableFuture.runAsync(() -> {
                for (int j = start; j < end; j++) {
                    pushTempToBean(j, tmpBuffer[j], NewBeanPlus.WorkerStatus.Worker);
                }
            }, executorService);
        }
        CompletableFuture<Void> allFutures = CompletableFuture.allOf(futures);
        // 等待所有任务完成
        allFutures.join();
        pushTempToBean(tmpBuffer.length - 1, tmpBuffer[tmpBuffer.length - 1], NewBeanPlus.WorkerStatus.Stop);

        // The listener runs on the calling thread while isWorking is still true, so a refresh
        // requested from inside the callback returns false.
        OnCallback(CallbackType.EndY16);
        } finally {
            synchronized (this) {
                isWorking = false;
            }
        }
        return true;
    }

    void moveTo(int dx, int dy) {
    }

    public void setCallbackListener(OnCallbackListener listener) {
        this.onCallbackListener = listener;
    }

    public void OnCallback(CallbackType cbt) {
        if (onCallbackListener != null)
            onCallbackListener.OnCallback(cbt);
    }
}
