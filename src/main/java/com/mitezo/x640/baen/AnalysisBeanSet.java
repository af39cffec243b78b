/*
 * Keeps the list of analysis regions and the compare pairs built from them. It also mirrors edge
 * regions into zgNB, whose EndY16 callback copies temperature results back onto regions with the
 * same name. Every add and remove renumbers the names by type in list order, which also keeps
 * zgNB's edge names in step. ChangToNewSize rescales all stored coordinates when the view size
 * changes.
 */
package com.mitezo.x640.baen;

import android.graphics.Point;

import com.mitezo.x640.baen.newbean.NewBeanPlus;
import com.mitezo.x640.baen.newbean.ZeGuiNewBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class AnalysisBeanSet {
    CompareBean compareBean;
    public AnalysisBean FocusBean;
    public FocusStatus focusStatus;
    public int View_W;
    public int View_H;
    public boolean onDrawingEdge = false;
    public List<Point> edgePoints = new ArrayList<>();
    public ZeGuiNewBean zgNB = new ZeGuiNewBean();

    public AnalysisBeanSet() {
        initCallback();
    }

    /**
     * Results are matched to regions by name, not by position. This relies on reName having given
     * the zgNB beans the same names as their edge regions.
     */
    public void initCallback(){
        zgNB.setCallbackListener(type -> {
            if (type == ZeGuiNewBean.CallbackType.EndY16){
                for (int i = 0; i < zgNB.beanList.size(); i++) {
                    for (int i1 = 0; i1 < BeanList.size(); i1++) {
                        NewBeanPlus newBeanPlus = zgNB.beanList.get(i);
                        AnalysisBean analysisBean = BeanList.get(i1);
                        if (Objects.equals(analysisBean.name, newBeanPlus.getName())){
                            analysisBean.maxPoint = newBeanPlus.getMaxPoint();
                            analysisBean.minPoint = newBeanPlus.getMinPoint();
                            analysisBean.maxValue = newBeanPlus.getMaxValue();
                            analysisBean.minValue = newBeanPlus.getMinValue();
                            analysisBean.avgValue = newBeanPlus.getAvgValue();
                        }
                    }
                }
            }
        });
    }
    public int mode = 0;
    public enum FocusStatus {None,Move,Scale_LT,Scale_RT,Scale_LB,Scale_RB}
    public List<AnalysisBean>BeanList = new ArrayList<>();
    public List<CompareBean>CompareList = new ArrayList<>();
    /**
     * A point region has its start snapped onto its end. Areas are normalised so start is top-left
     * and end is bottom-right. Lines keep their drawn direction.
     */
    public void addBean(AnalysisBean bean){
        if (bean.type == AnalysisBean.AnalysisType.Point){
            bean.startPoint.set(bean.endPoint.x,bean.endPoint.y);
        } else if (bean.type != AnalysisBean.AnalysisType.Line){
            int l = Math.min(bean.startPoint.x,bean.endPoint.x);
            int t = Math.min(bean.startPoint.y,bean.endPoint.y);
            int r = Math.max(bean.startPoint.x,bean.endPoint.x);
            int b = Math.max(bean.startPoint.y,bean.endPoint.y);
            bean.startPoint.set(l, t);
            bean.endPoint.set(r,b);
        }
        BeanList.add(bean);
        // Names depend on list position, so every name is regenerated after each change.
        reName(BeanList);
    }
    /**
     * The last entry of CompareList is the pending pair waiting for a second region. Trace:
     * selecting R1 gives [R1,-]. Then R2 gives [R1,R2],[R2,-]. Then R1 gives
     * [R1,R2],[R2,R1],[R1,-]. Then R2 only turns the pending entry into [R2,-], because the pair
     * R1,R2 already exists. Returns false when only the pending entry's first region was replaced,
     * and true when a new pending entry was added.
     */
    public boolean addToCompare(AnalysisBean bean1){
        boolean isChanged = true;
        if (CompareList.size() > 0 ){
            CompareBean oldBean2 = CompareList.get(CompareList.size() -1);
            if (oldBean2.getBeanSize() != 0){
                if (oldBean2.getBeanSize() == 1){
                    // Selecting the same region twice only refreshes the pending entry, so a
                    // region is never compared with itself.
                    if (Objects.equals(oldBean2.bean1.name, bean1.name)){
                        oldBean2.bean1 = bean1;
                        isChanged = false;
                    } else {
                        for (CompareBean bean: CompareList) {
                            if(bean.getBeanSize() < 2)continue;
                            if(Objects.equals(bean.bean1.name, oldBean2.bean1.name) && Objects.equals(bean.bean2.name, bean1.name)){
                                oldBean2.bean1 = bean1;
                                isChanged = false;
                                break;
                            }
                        }
                    }
                    if(!isChanged)return false;
                    oldBean2.addBean(bean1);
                }
            } else {
                oldBean2.addBean(bean1);
            }
        }
        // The selected region also starts the next pending pair, so comparisons chain.
        CompareList.add(new CompareBean(bean1,null));

        return true;
    }
    public void cancelFocus(){
        FocusBean = null;
        focusStatus = FocusStatus.None;
        zgNB.focus.init();
    }
    public AnalysisBean getBean(String name){
        for (int i = 0; i < BeanList.size(); i++) {
            if (Objects.equals(BeanList.get(i).name, name)){
                return BeanList.get(i);
            }
        }
        return null;
    }
    /**
     * Throws IndexOutOfBoundsException for an index outside the list.
     */
    public AnalysisBean getBean(int i){
        return BeanList.get(i);
    }
    public void removeBeanByIndex(int index){
        BeanList.remove(index);
        reName(BeanList);
    }
    private void removeBeanByName(String name){
        for (int i = 0; i < BeanList.size(); i++) {
            if (Objects.equals(BeanList.get(i).name, name)){
                BeanList.remove(i);
                reName(BeanList);
                return;
            }
        }
    }
    /**
     * Removes the focused region from BeanList by name, and zgNB's focused bean from zgNB, then
     * clears zgNB's focus.
     */
    public void removeBeanByFocus(){
        if (FocusBean != null) removeBeanByName(FocusBean.name);
        FocusBean = null;
        if (zgNB.focus.nb != null){
            zgNB.removeBean(zgNB.focus.nb);
            zgNB.focus.init();
        }
        reName(BeanList);
    }
    public void clearBean(){
        BeanList.clear();
        zgNB.clear();
    }
    /**
     * Used after a corner drag that may have crossed the opposite corner. Lines and points are
     * skipped because their endpoint order carries meaning.
     */
    public void transPosForFocusBean(){
        if (FocusBean == null)return;
        if (FocusBean.type == AnalysisBean.AnalysisType.Line || FocusBean.type == AnalysisBean.AnalysisType.Point)return;
        transPos(FocusBean);
    }
    private void transPos(AnalysisBean analysisBean){
        int l = Math.min(analysisBean.startPoint.x,analysisBean.endPoint.x);
        int t = Math.min(analysisBean.startPoint.y,analysisBean.endPoint.y);
        int r = Math.max(analysisBean.startPoint.x,analysisBean.endPoint.x);
        int b = Math.max(analysisBean.startPoint.y,analysisBean.endPoint.y);
        analysisBean.startPoint.set(l, t);
        analysisBean.endPoint.set(r,b);
    }
    /**
     * Counters run per type, so the second rectangle in the list is R2 wherever it sits. Removing
     * P1 from P1,P2 renames the old P2 to P1.
     */
    private void reName(List<AnalysisBean>tmpList){
        int p = 1,r = 1,c = 1,l = 1,e = 1;
        for (int i = 0; i < tmpList.size(); i++) {
            AnalysisBean temp = tmpList.get(i);
            if (temp.type == AnalysisBean.AnalysisType.Point){
                temp.name = "P"+p;
                ++p;
            } else if (temp.type == AnalysisBean.AnalysisType.Line){
                temp.name = "L"+l;
                ++l;
            } else if (temp.type == AnalysisBean.AnalysisType.Rect){
                temp.name = "R"+r;
                ++r;
            }else if(temp.type == AnalysisBean.AnalysisType.Circle){
                temp.name = "C"+c;
                ++c;
            }else if (temp.type == AnalysisBean.AnalysisType.Edge){
                temp.name = "O"+e;
                ++e;
                // The k-th edge region is named O<k> and its name is copied to zgNB.beanList index
                // k-1. For the first edge, e is 2 here, so index 0 gets O1. That pairing depends
                // on both lists holding edges in the same order.
                if (zgNB.beanList.size()>e-2)
                    zgNB.beanList.get(e-2).setName(temp.name);
            }
        }
    }
    /**
     * View_W and View_H must be assigned directly before the first call. While either is 0, this
     * returns without recording the new size.
     */
    public void ChangToNewSize(int View_W,int View_H){
        if ((this.View_W == 0) | (this.View_H == 0)) return;
        // Rescaling happens when either width or height differs from the stored size.
        if (this.View_W == View_W && this.View_H == View_H) return;
        if (BeanList != null) {
            for (int i = 0; i < BeanList.size(); i++) {
                AnalysisBean analysisBean = BeanList.get(i);
                // The value is multiplied before dividing so integer division loses only the final
                // fraction. For example, x=333 going from width 1000 to 500 gives 333*500/1000 =
                // 166.
                analysisBean.startPoint.x = analysisBean.startPoint.x*View_W/this.View_W;
                analysisBean.startPoint.y = analysisBean.startPoint.y*View_H/this.View_H;
                analysisBean.endPoint.x = analysisBean.endPoint.x*View_W/this.View_W;
                analysisBean.endPoint.y = analysisBean.endPoint.y*View_H/this.View_H;
                // max/min points stay null until the first temperature result arrives
                if (analysisBean.maxPoint != null) {
                    analysisBean.maxPoint.x = analysisBean.maxPoint.x*View_W/this.View_W;
                    analysisBean.maxPoint.y = analysisBean.maxPoint.y*View_H/this.View_H;
                }
                if (analysisBean.minPoint != null) {
                    analysisBean.minPoint.x = analysisBean.minPoint.x*View_W/this.View_W;
                    analysisBean.minPoint.y = analysisBean.minPoint.y*View_H/this.View_H;
                }
            }
        }
        this.View_W = View_W;
        this.View_H = View_H;
    }
}
