/*
 * Keeps the analysis shapes drawn on the thermal view together with a ZeGuiNewBean that holds
 * matching result beans. Shapes are named by type and list order, and when zgNB reports EndY16,
 * results are copied into each shape whose name equals a result bean's name, so renaming must keep
 * both sides aligned. The class also tracks the focused shape, pairs shapes for comparison and
 * rescales coordinates when the view size changes.
 */
package com.mitezo.ut384e.bean;

import android.graphics.Point;

import com.mitezo.ut384e.bean.newbean.NewBeanPlus;
import com.mitezo.ut384e.bean.newbean.ZeGuiNewBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class AnalysisBeanSet {
    public ZeGuiNewBean zgNB;
    public AnalysisBean FocusBean;
    CompareBean compareBean;

    public enum FocusStatus {
        None,
        Move,
        Scale_LT,
        Scale_RT,
        Scale_LB,
        Scale_RB,
    }

    public FocusStatus focusStatus;
    public int mode = 0;

    public boolean onDrawingEdge = false;

    public List<Point> edgePoints = new ArrayList<>();

    public int View_W, View_H;

    /**
     * Order matters: reName numbers each type by position in this list.
     */
    public List<AnalysisBean> BeanList = new ArrayList<>();

    public List<CompareBean> CompareList = new ArrayList<>();

    public AnalysisBeanSet() {
        zgNB = new ZeGuiNewBean();
        initCallback();
    }

    public void initCallback() {
        // On EndY16 every result bean is compared with every shape by name; shapes with no
        // matching name keep their previous readings.
        zgNB.setCallbackListener(type -> {
            if (type == ZeGuiNewBean.CallbackType.EndY16) {
                for (int i = 0; i < zgNB.beanList.size(); i++) {
                    for (int j = 0; j < BeanList.size(); j++) {
                        NewBeanPlus NB = zgNB.beanList.get(i);
                        AnalysisBean ab = BeanList.get(j);

                        if (Objects.equals(ab.name, NB.getName())) {
                            ab.maxPoint = NB.getMaxPoint();
                            ab.minPoint = NB.getMinPoint();
                            ab.maxValue = NB.getMaxValue();
                            ab.minValue = NB.getMinValue();
                            ab.avgValue = NB.getAvgValue();
                        }
                    }
                }
            }
        });
    }


    /////////////add//////////////
    public void addBean(AnalysisBean newBean) {
        // A point collapses its start onto its end; a line keeps its direction; other types are
        // normalized so start is top-left and end is bottom-right, e.g. start (50, 10) and end
        // (20, 40) become (20, 10) and (50, 40).
        if (newBean.type == AnalysisBean.AnalysisType.Point) {
            newBean.startPoint.set(newBean.endPoint.x, newBean.endPoint.y);
        } else if (newBean.type != AnalysisBean.AnalysisType.Line) {
            int a, b, c, d;
            a = Math.min(newBean.startPoint.x, newBean.endPoint.x);
            b = Math.min(newBean.startPoint.y, newBean.endPoint.y);
            c = Math.max(newBean.startPoint.x, newBean.endPoint.x);
            d = Math.max(newBean.startPoint.y, newBean.endPoint.y);

            newBean.startPoint.set(a, b);
            newBean.endPoint.set(c, d);
        }

        BeanList.add(newBean);
        // Renaming after each add gives the new shape the next number of its type.
        reName(BeanList);
    }

    /**
     * @return true:已添加新组合
     */
    public boolean addToCompare(AnalysisBean newBean) {
        //检测是否应优先在已存在组合中插入
        if (CompareList.size() > 0) {
            CompareBean lastCB = CompareList.get(CompareList.size() - 1);
            switch (lastCB.getBeanSize()) {
                case 0:
                    lastCB.addBean(newBean);
                    break;
                case 1:
                    // If the last pair holds only a bean with the same name, that bean is replaced
                    // and no new pair is made.
                    if (Objects.equals(lastCB.bean1.name, newBean.name)) {
                        lastCB.bean1 = newBean;
                        return false;
                    }
                    // If a full pair already joins the last pair's first bean to a bean with this
                    // name, the last pair's first bean is replaced by newBean instead of adding a
                    // duplicate pairing.
                    for (CompareBean cb : CompareList) {
                        if (cb.getBeanSize() >= 2) {
                            if (Objects.equals(cb.bean1.name, lastCB.bean1.name) && Objects.equals(cb.bean2.name, newBean.name)) {
                                lastCB.bean1 = newBean;
                                return false;
                            }
                        }
                    }
                    lastCB.addBean(newBean);
                    break;
            }

        }

        // Every path that has not returned false ends here, appending a pair headed by newBean and
        // returning true.
        CompareList.add(new CompareBean(newBean, null));

        return true;
    }

    /**
     * Clears focus both here and in zgNB so neither side keeps a stale selection.
     */
    public void cancelFocus() {
        FocusBean = null;
        focusStatus = FocusStatus.None;
        zgNB.focus.init();
    }

    /////////////get//////////////
    public AnalysisBean getBean(String name) {
        // Returns the first shape with that name, or null when none matches.
        for (int i = 0; i < BeanList.size(); i++) {
            if (Objects.equals(BeanList.get(i).name, name)) {
                return BeanList.get(i);
            }
        }
        return null;
    }

    public AnalysisBean getBean(int index) {
        return BeanList.get(index);
    }

    /////////////remove//////////////
    public void removeBeanByIndex(int index) {
        // Renaming closes the gap, e.g. removing P1 from P1, P2 turns P2 into P1.
        BeanList.remove(index);
        reName(BeanList);
    }

    private void removeBeanByName(String name) {
        for (int i = 0; i < BeanList.size(); i++) {
            if (Objects.equals(BeanList.get(i).name, name)) {
                BeanList.remove(i);
                reName(BeanList);
                break;
            }
        }
    }

    /**
     * Removes the focused shape by name and zgNB's focused result bean, then renames once more so
     * numbering stays contiguous.
     */
    public void removeBeanByFocus() {
        if (FocusBean != null) {
            removeBeanByName(FocusBean.name);
        }
        FocusBean = null;
        if (zgNB.focus.nb != null) {
            zgNB.removeBean(zgNB.focus.nb);
            zgNB.focus.init();
        }
        reName(BeanList);
    }

    public void clearBean() {
        BeanList.clear();
        zgNB.clear();
    }

    /////////////其他函数//////////////

    public void transPosForFocusBean() {
        if (FocusBean == null) return;
        if (FocusBean.type != AnalysisBean.AnalysisType.Line) {
            if (FocusBean.type != AnalysisBean.AnalysisType.Point)
                transPos(FocusBean);
        }
    }

    private void transPos(AnalysisBean bean) {
        int a, b, c, d;
        a = Math.min(bean.startPoint.x, bean.endPoint.x);
        b = Math.min(bean.startPoint.y, bean.endPoint.y);
        c = Math.max(bean.startPoint.x, bean.endPoint.x);
        d = Math.max(bean.startPoint.y, bean.endPoint.y);

        bean.startPoint.set(a, b);
        bean.endPoint.set(c, d);
    }

    /**
     * Numbers restart at 1 per type in list order, e.g. Rect, Point, Rect become R1, P1, R2; the
     * n-th edge also renames the n-th zgNB bean so EndY16 matching still finds it.
     */
    private void reName(List<AnalysisBean> BeanList) {
        int index_P = 1;
        int index_L = 1;
        int index_R = 1;
        int index_C = 1;
        int index_O = 1;
        for (int i = 0; i < BeanList.size(); i++) {
            AnalysisBean bean = BeanList.get(i);

            if (bean.type == AnalysisBean.AnalysisType.Point) {
                bean.name = "P" + index_P;
                index_P++;
            } else if (bean.type == AnalysisBean.AnalysisType.Line) {
                bean.name = "L" + index_L;
                index_L++;
            } else if (bean.type == AnalysisBean.AnalysisType.Rect) {
                bean.name = "R" + index_R;
                index_R++;
            } else if (bean.type == AnalysisBean.AnalysisType.Circle) {
                bean.name = "C" + index_C;
                index_C++;
            } else if (bean.type == AnalysisBean.AnalysisType.Edge) {
                bean.name = "O" + index_O;
                if (zgNB.beanList.size() > index_O - 1) {
                    zgNB.beanList.get(index_O - 1).setName(bean.name);
                }
                index_O++;
            }
        }
    }

    /**
     * Nothing is rescaled or stored while either stored size is 0, so View_W and View_H must be
     * set before this call has any effect.
     */
    public void ChangToNewSize(int newW, int newH) {
        if (View_W == 0 | View_H == 0) {
            return;
        }
        // The rescale runs when either dimension changes.
        if (View_W == newW && View_H == newH) return;

        if (BeanList != null) {
            for (int i = 0; i < BeanList.size(); i++) {
                AnalysisBean bean = BeanList.get(i);

                // Integer scaling truncates, e.g. x = 101 going from width 400 to 300 gives 30300
                // / 400 = 75.
                bean.startPoint.x = bean.startPoint.x * newW / View_W;
                bean.startPoint.y = bean.startPoint.y * newH / View_H;

                bean.endPoint.x = bean.endPoint.x * newW / View_W;
                bean.endPoint.y = bean.endPoint.y * newH / View_H;

                // max/min points stay null until the first temperature result arrives
                if (bean.maxPoint != null) {
                    bean.maxPoint.x = bean.maxPoint.x * newW / View_W;
                    bean.maxPoint.y = bean.maxPoint.y * newH / View_H;
                }

                if (bean.minPoint != null) {
                    bean.minPoint.x = bean.minPoint.x * newW / View_W;
                    bean.minPoint.y = bean.minPoint.y * newH / View_H;
                }
            }
        }
        View_W = newW;
        View_H = newH;
    }
}
