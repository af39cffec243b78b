/*
 * Converts measurement shapes between the serialized AnalyseBean form and the on-screen
 * AnalysisBeanSet model, and rescales their coordinates between resolutions. createAnalysisBeanSet
 * reads a list into a set, mapping integer type codes 0 to 4 to point, line, rectangle, circle and
 * edge shapes, and createAnalysisBeanArray maps a set back to the same codes. An edge shape is
 * held twice: as an AnalysisBean in BeanList and as a NewBeanPlus in the set's zgNB list, found by
 * name, so conversion and rescaling of edges go through both. createAnalysisBeanArray_UTi640H and
 * the tranPos methods scale coordinates with integer arithmetic, which truncates each result.
 */
package com.mitezo.x640.baen.utils;

import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;

import com.mitezo.x640.baen.AnalysisBean;
import com.mitezo.x640.baen.AnalysisBeanSet;
import com.mitezo.x640.baen.JSON.AnalyseBean;
import com.mitezo.x640.baen.JSON.Edge;
import com.mitezo.x640.baen.JSON.Line;
import com.mitezo.x640.baen.JSON.uit640h.AnalyseBean_UTi640H;
import com.mitezo.x640.baen.newbean.BaseNewBean;
import com.mitezo.x640.baen.newbean.NewBeanPlus;

import java.util.List;

public class BeanUtils {

    /**
     * A null list gives an empty set instead of failing. An entry whose type code matches no
     * branch adds nothing to the set.
     */
    public static AnalysisBeanSet createAnalysisBeanSet(List<AnalyseBean> anyBeans) {
        AnalysisBeanSet set = new AnalysisBeanSet();
        if (anyBeans == null) {
            return set;
        }
        int size = anyBeans.size();
        for (int i = 0; i < size; i++) {
            AnalyseBean bean = anyBeans.get(i);
            AnalysisBean sTempChild = null;
            // A point is stored as a two-point shape whose start and end are separate Point
            // objects with the same coordinate, so moving one later does not move the other.
            if (bean.getType() == 0) {
                Point point0 = new Point();
                point0.x = bean.getPoint().x;
                point0.y = bean.getPoint().y;
                Point point1 = new Point();
                point1.x = bean.getPoint().x;
                point1.y = bean.getPoint().y;
                sTempChild = new AnalysisBean("", AnalysisBean.AnalysisType.Point, point0, point1);
                set.addBean(sTempChild);
            } else if (bean.getType() == 1) {
                Point point0 = new Point();
                point0.x = bean.getLine().start.x;
                point0.y = bean.getLine().start.y;
                Point point1 = new Point();
                point1.x = bean.getLine().end.x;
                point1.y = bean.getLine().end.y;
                sTempChild = new AnalysisBean("", AnalysisBean.AnalysisType.Line, point0, point1);
                set.addBean(sTempChild);
            } else if (bean.getType() == 2) {
                // A rectangle keeps its left-top corner as the start point and its right-bottom
                // corner as the end point; createAnalysisBeanArray rebuilds the Rect from the same
                // corners in that order.
                Point point0 = new Point();
                point0.x = bean.getRect().left;
                point0.y = bean.getRect().top;
                Point point1 = new Point();
                point1.x = bean.getRect().right;
                point1.y = bean.getRect().bottom;
                sTempChild = new AnalysisBean("", AnalysisBean.AnalysisType.Rect, point0, point1);
                set.addBean(sTempChild);
            } else if (bean.getType() == 3) {
                // Oval bounds are floats and the casts truncate toward zero, so a left of 10.7
                // becomes 10.
                Point point0 = new Point();
                point0.x = (int) bean.getOval().left;
                point0.y = (int) bean.getOval().top;
                Point point1 = new Point();
                point1.x = (int) bean.getOval().right;
                point1.y = (int) bean.getOval().bottom;
                sTempChild = new AnalysisBean("", AnalysisBean.AnalysisType.Circle, point0, point1);
                set.addBean(sTempChild);
            } else if (bean.getType() == 3) {
                Point point0 = new Point();
                point0.x = (int) bean.getOval().left;
                point0.y = (int) bean.getOval().top;
                Point point1 = new Point();
                point1.x = (int) bean.getOval().right;
                point1.y = (int) bean.getOval().bottom;
                sTempChild = new AnalysisBean("", AnalysisBean.AnalysisType.Circle, point0, point1);
                set.addBean(sTempChild);
            } else if (bean.getType() == 4) {
                // An edge becomes a NewBeanPlus added to zgNB, holding the outline points, the
                // bounding rect and the collection decoded from the bool array string, plus an
                // AnalysisBean spanning that rect whose points list is taken from the NewBeanPlus.
                Edge edge = bean.getEdge();
                Rect rect = new Rect(edge.getLeft(), edge.getTop(), edge.getRight(), edge.getBottom());
                NewBeanPlus bean1 = new NewBeanPlus("", BaseNewBean.Type.Edge, edge.getPoints(), rect, 0.95f);
                bean1.setCollectionFromStr(edge.getBoolArray(), rect);
                set.zgNB.beanList.add(bean1);
                bean1.setMaxValue(bean.getMaxTemp());
                bean1.setMinValue(bean.getMinTemp());
                bean1.setAvgValue(bean.getAvgTemp());
                sTempChild = new AnalysisBean("", AnalysisBean.AnalysisType.Edge,
                        new Point(rect.left, rect.top), new Point(rect.right, rect.bottom));
                sTempChild.points = bean1.getPointList();
                set.addBean(sTempChild);
            }
            // Temperatures are copied after the branches, so every shape that was added, edges
            // included, carries the stored max, min and average.
            if (sTempChild != null) {
                sTempChild.maxValue = bean.getMaxTemp();
                sTempChild.minValue = bean.getMinTemp();
                sTempChild.avgValue = bean.getAvgTemp();
            }
        }

        set.cancelFocus();
        return set;
    }

    /**
     * Result slot i matches bean i of BeanList. An edge bean is resolved through zgNB by its name,
     * and if that entry's type is not Edge the slot is left null.
     */
    public static AnalyseBean[] createAnalysisBeanArray(AnalysisBeanSet zeAnalysisBeanSet) {
        AnalyseBean[] anyBeans = new AnalyseBean[zeAnalysisBeanSet.BeanList.size()];
        for (int i = 0; i < zeAnalysisBeanSet.BeanList.size(); i++) {
            AnalysisBean bean = zeAnalysisBeanSet.BeanList.get(i);
            if (bean.type == AnalysisBean.AnalysisType.Edge) {
                NewBeanPlus byName = zeAnalysisBeanSet.zgNB.getByName(bean.name);
                if (byName.getType() == BaseNewBean.Type.Edge) {
                    Rect rect = byName.getSrcExtRect();
                    Edge edge = new Edge(byName.getPointList(),byName.boolArray, rect.left, rect.right, rect.top, rect.bottom);
                    anyBeans[i] = new AnalyseBean(4, edge);
                    // Edge temperatures come from the NewBeanPlus, while the other shapes below
                    // take them from the AnalysisBean itself.
                    anyBeans[i].setMaxTemp(byName.getMaxValue());
                    anyBeans[i].setMinTemp(byName.getMinValue());
                    anyBeans[i].setAvgTemp(byName.getAvgValue());
                }
            } else {
                if (bean.type == AnalysisBean.AnalysisType.Point) {
                    // A point is written from endPoint alone; for points built by
                    // createAnalysisBeanSet the start and end are equal.
                    anyBeans[i] = new AnalyseBean(0, bean.endPoint);
                } else if (bean.type == AnalysisBean.AnalysisType.Line) {
                    anyBeans[i] = new AnalyseBean(1, new Line(bean.startPoint, bean.endPoint));
                } else if (bean.type == AnalysisBean.AnalysisType.Rect) {
                    anyBeans[i] = new AnalyseBean(2, new Rect(bean.startPoint.x, bean.startPoint.y, bean.endPoint.x, bean.endPoint.y));
                } else if (bean.type == AnalysisBean.AnalysisType.Circle) {
                    anyBeans[i] = new AnalyseBean(3, new RectF(bean.startPoint.x, bean.startPoint.y, bean.endPoint.x, bean.endPoint.y));
                }
                anyBeans[i].setMaxTemp(bean.maxValue);
                anyBeans[i].setMinTemp(bean.minValue);
                anyBeans[i].setAvgTemp(bean.avgValue);
            }
        }
        return anyBeans;
    }

    /**
     * Scales each shape from the given picture size to a fixed 640 by 480 grid; with a 320 by 240
     * picture a start point of (100, 50) becomes (200, 100). The first character of the bean's
     * name is passed as a label and i as the index, matching the array slot. Edge beans leave
     * their slot null. Both picture dimensions must be non-zero.
     */
    public static AnalyseBean_UTi640H[] createAnalysisBeanArray_UTi640H(AnalysisBeanSet zeAnalysisBeanSet,
                                                                        int ePicPivotWidth, int ePicPivotHeight) {
        AnalyseBean_UTi640H[] anyBeans = new AnalyseBean_UTi640H[zeAnalysisBeanSet.BeanList.size()];
        for (int i = 0; i < zeAnalysisBeanSet.BeanList.size(); i++) {
            AnalysisBean bean = zeAnalysisBeanSet.BeanList.get(i);
            int left = bean.startPoint.x * 640 / ePicPivotWidth;
            int top = bean.startPoint.y * 480 / ePicPivotHeight;
            int right = bean.endPoint.x * 640 / ePicPivotWidth;
            int bottom = bean.endPoint.y * 480 / ePicPivotHeight;
            // Width and height are taken after each corner is scaled, so truncation carries into
            // them: with a 1000-wide picture, x values 1 and 3 scale to 0 and 1, giving width 1.
            int width = right - left;
            int height = bottom - top;
            // The scaling above runs before this skip, so edge beans also need non-null start and
            // end points here.
            if (bean.type == AnalysisBean.AnalysisType.Edge) {
                continue;
            }
            // The third constructor argument uses the same shape codes 0 to 3 as AnalyseBean, and
            // the max and min positions are scaled the same way as the corners.
            if (bean.type == AnalysisBean.AnalysisType.Point) {
                anyBeans[i] = new AnalyseBean_UTi640H(bean.name.substring(0, 1), i, 0,
                        bean.maxValue,
                        bean.maxPoint.x * 640 / ePicPivotWidth,
                        bean.maxPoint.y * 480 / ePicPivotHeight,
                        bean.minValue,
                        bean.minPoint.x * 640 / ePicPivotWidth,
                        bean.minPoint.y * 480 / ePicPivotHeight,
                        bean.avgValue, left, top, width, height);
            } else if (bean.type == AnalysisBean.AnalysisType.Line) {
                anyBeans[i] = new AnalyseBean_UTi640H(bean.name.substring(0, 1), i, 1,
                        bean.maxValue,
                        bean.maxPoint.x * 640 / ePicPivotWidth,
                        bean.maxPoint.y * 480 / ePicPivotHeight,
                        bean.minValue,
                        bean.minPoint.x * 640 / ePicPivotWidth,
                        bean.minPoint.y * 480 / ePicPivotHeight,
                        bean.avgValue, left, top, width, height);
            } else if (bean.type == AnalysisBean.AnalysisType.Rect) {
                anyBeans[i] = new AnalyseBean_UTi640H(bean.name.substring(0, 1), i, 2,
                        bean.maxValue,
                        bean.maxPoint.x * 640 / ePicPivotWidth,
                        bean.maxPoint.y * 480 / ePicPivotHeight,
                        bean.minValue,
                        bean.minPoint.x * 640 / ePicPivotWidth,
                        bean.minPoint.y * 480 / ePicPivotHeight,
                        bean.avgValue, left, top, width, height);
            } else if (bean.type == AnalysisBean.AnalysisType.Circle) {
                anyBeans[i] = new AnalyseBean_UTi640H(bean.name.substring(0, 1), i, 3,
                        bean.maxValue,
                        bean.maxPoint.x * 640 / ePicPivotWidth,
                        bean.maxPoint.y * 480 / ePicPivotHeight,
                        bean.minValue,
                        bean.minPoint.x * 640 / ePicPivotWidth,
                        bean.minPoint.y * 480 / ePicPivotHeight,
                        bean.avgValue, left, top, width, height);
            }

        }
        return anyBeans;
    }

    /**
     * Rescales every shape in place and returns the same set. Edge points are scaled inside their
     * NewBeanPlus; the other shapes scale their start and end points. For example, with old width
     * 640 and new width 320, x 101 becomes 50. Old width and height must be non-zero.
     */
    public static AnalysisBeanSet tranPosFromDevice(AnalysisBeanSet set, int oldWidth, int oldHeight, int newWidth, int newHeight) {
        List<AnalysisBean> list = set.BeanList;
        for (int i = 0; i < list.size(); i++) {
            AnalysisBean bean = list.get(i);
            if (bean.type == AnalysisBean.AnalysisType.Edge) {
                NewBeanPlus byName = set.zgNB.getByName(bean.name);
                for (int j = 0; j < byName.getPointList().size(); j++) {
                    Point point = byName.getPointList().get(j);
                    point.x = point.x * newWidth / oldWidth;
                    point.y = point.y * newHeight / oldHeight;
                }
                // Called once all of this edge's points have moved, so the refreshed source and
                // rect are built from the final coordinates.
                byName.updateSrc(false);
                byName.createRect();
            } else {
                bean.startPoint.x = bean.startPoint.x * newWidth / oldWidth;
                bean.startPoint.y = bean.startPoint.y * newHeight / oldHeight;
                bean.endPoint.x = bean.endPoint.x * newWidth / oldWidth;
                bean.endPoint.y = bean.endPoint.y * newHeight / oldHeight;
            }
        }
        return set;
    }

    /**
     * Changes the given point itself and returns it, using the same truncating scale as
     * tranPosFromDevice.
     */
    public static Point tranPosFromPoint(Point p, int oldWidth, int oldHeight, int newWidth, int newHeight) {
        p.x = p.x * newWidth / oldWidth;
        p.y = p.y * newHeight / oldHeight;
        return p;
    }
}
