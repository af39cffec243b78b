/*
 * Holds the measurement tools (NewBeanPlus) and a FocusBean, and routes touches and temperature
 * samples to them. onTouch focuses the first tool, in list order, that reports a touch status.
 * Both reFreshTemp forms feed every sample to every tool. The flat form works in Start, parallel
 * Worker and Stop phases on a four-thread pool, then fires the EndY16 callback. An isWorking flag
 * guarded by this object's lock keeps flat refreshes from overlapping.
 */
package com.mitezo.ut384e.bean.newbean;

import android.graphics.Point;

import com.example.mybasemodule.utils.other.DebugLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 轮廓图：管理所有的数据
 */
public class ZeGuiNewBean {
    public List<NewBeanPlus> beanList;
    public FocusBean focus;
    public boolean isBusy=false;

    public ZeGuiNewBean(){
        executorService = Executors.newFixedThreadPool(4);
        futures = new CompletableFuture[4];
        isWorking=false;
        focus=new FocusBean();
        beanList=new ArrayList<>();
    }


    /**
     * Removes at most the first element equal to bean.
     */
    public synchronized void removeBean(NewBeanPlus bean){
        List<NewBeanPlus> newBeanPlusList=new ArrayList<>(beanList);
        if(newBeanPlusList.remove(bean)){
            beanList.remove(bean);
        }
    }

    public void clear(){
        focus.init();
        beanList.clear();
    }


    public int getEdgeSize(){
        int re=0;
        for (int i = 0; i < beanList.size(); i++) {
            if(beanList.get(i).getType()== BaseNewBean.Type.Edge){
                re++;
            }
        }
        return re;
    }


    /**
     * Tools are tried in list order with a touch tolerance of 50 for the shape types. The loop
     * stops at the first status other than None, so an earlier tool wins an overlapping touch.
     */
    public FocusBean onTouch(Point p){
        focus.init();
        for (int i = 0; i < beanList.size(); i++) {
            NewBeanPlus b=beanList.get(i);
            if(b.type== BaseNewBean.Type.Point){
                focus.status=b.beanUtils.touchOnPoint(p,b,50f);
            }
            if(b.type== BaseNewBean.Type.Line){
                focus.status=b.beanUtils.touchOnLine(p,b,50f);
            }
            if(b.type== BaseNewBean.Type.Rect){
                focus.status=b.beanUtils.touchOnRect(p,b,50f);
            }
            if(b.type== BaseNewBean.Type.Circle){
                focus.status=b.beanUtils.touchOnCircle(p,b,0,50f);
            }
            if(b.type== BaseNewBean.Type.Edge){
                focus.status=b.beanUtils.touchOnEdge(p,b);
            }
            if(focus.status!= NewBeanUtils.TouchStatus.None){
                focus.nb=b;
                DebugLog.d("选中了测温工具："+focus.nb.name+"，选中状态："+focus.status);
                break;
            }else{
                DebugLog.d("未选中："+p);
            }
        }
        return focus;
    }
    public NewBeanPlus getByName(String name){
        for (NewBeanPlus bean : beanList) {
            if (Objects.equals(bean.getName(), name)){
                return bean;
            }
        }
        return null;
    }

    /**
     * 有限状态机，分别处理每一次的热数据
     * */
    public void pushTempToBean(int n,float temp,NewBeanPlus.WorkerStatus workerStatus) {
        // Splits a row-major index: with a width of 10, index 23 gives x=3 and y=2.
        int x=n% NewBeanPlus.DeviceWidth;
        int y=n/NewBeanPlus.DeviceWidth;
        pushTempToBean(x,y,temp,workerStatus);
    }

    public void pushTempToBean(int x,int y,float temp,NewBeanPlus.WorkerStatus workerStatus) {
        for (int i = 0; i < beanList.size(); i++) {
            NewBeanPlus b = beanList.get(i);
            if (b==null) continue;
            b.psTemp(x,y,temp,workerStatus);
        }
    }



    void reFreshTemp(float[][] data){
        if(data==null) return;
        int x=0;
        if(data.length>0){
            x=data[0].length;
        }
        int y=data.length;
        // The outer index walks rows and is passed as y; the inner index walks columns and is
        // passed as x. The column count comes from the first row, so all rows are taken to be the
        // same length.
        for (int xi = 0; xi < y; xi++) {
            for (int yi = 0; yi < x; yi++) {
                pushTempToBean(yi,xi,data[xi][yi],null);
            }
        }
    }



    transient CompletableFuture<Void>[] futures;
    private final int numThreads=4;
    private final transient ExecutorService executorService;
    transient boolean isWorking;


    public boolean reFreshTemp(float[] data,int w){
        if(data==null||w<=0) return false;

        boolean re=false;
        int h=data.length/w;

        // A call made while another is running returns false at once instead of waiting.
        synchronized (this) {
            if(isWorking) return false;
            isWorking=true;
        }
        try {

        // Ceiling division covers every element: 10 samples give a chunkSize of 3 and the ranges
        // [0,3), [3,6), [6,9) and [9,10). With fewer samples than threads, the trailing ranges are
        // empty.
        int chunkSize= (int) Math.ceil((double) data.length / numThreads);
        // 初始化
        pushTempToBean(0,data[0], NewBeanPlus.WorkerStatus.Start);
        // 开线程去数据
        for (int t = 0; t < numThreads; t++) {
            final int start = t * chunkSize;
            final int end = Math.min(start + chunkSize, data.length);

            // Workers call pushTempToBean at the same time, so each tool's psTemp can run on
            // several threads at once.
            futures[t] = CompletableFuture.runAsync(() -> {
                for (int i = start; i < end; i++) {
                    pushTempToBean(i,data[i], NewBeanPlus.WorkerStatus.Worker);
                }
            }, executorService);
        }
        // 等待所有任务完成
        CompletableFuture.allOf(futures).join();
        // 结束
        pushTempToBean(data.length-1,data[data.length-1], NewBeanPlus.WorkerStatus.Stop);

        // Reached only after Start has been pushed, every Worker chunk has joined and Stop has
        // been pushed, in that order. The listener then runs on the calling thread.
        re=true;
        OnCallback(CallbackType.EndY16);
        } finally {
            // Cleared in finally, so an exception during the refresh doesn't leave later calls
            // refused.
            synchronized (this) {
                isWorking=false;
            }
        }
        return re;
    }


    void moveTo(int x,int y){

    }


    public enum CallbackType{
        EndY16,
    }

    public interface OnCallbackListener {
        void OnCallback(CallbackType type);
    }

    private transient OnCallbackListener onCallbackListener;

    public void setCallbackListener(OnCallbackListener onCallbackListener) {
        this.onCallbackListener = onCallbackListener;
    }
    public void OnCallback(CallbackType callbackType) {
        if (onCallbackListener!=null)
            onCallbackListener.OnCallback(callbackType);
    }

}
