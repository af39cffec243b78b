/*
 * Converts analysis shapes between the stored AnalyseBean form, the on-screen AnalysisBeanSet and
 * an AnalyseBean_UTi640H export form, and rescales their coordinates between two resolutions.
 * createAnalysisBeanSet reads integer type codes 0 to 4, keeping each edge both as an AnalysisBean
 * and as a NewBeanPlus in the set's zgNB list. createAnalysisBeanArray writes the same codes back
 * and finds each edge's NewBeanPlus by bean name. All scaling multiplies before dividing in
 * integers, so results truncate.
 */
package com.mitezo.ut384e.bean;

import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;

import com.mitezo.ut384e.bean.json.AnalyseBean;
import com.mitezo.ut384e.bean.json.Edge;
import com.mitezo.ut384e.bean.json.Line;
import com.mitezo.ut384e.bean.json.uit640h.AnalyseBean_UTi640H;
import com.mitezo.ut384e.bean.newbean.BaseNewBean;
import com.mitezo.ut384e.bean.newbean.NewBeanPlus;

import java.util.List;

public class BeanUtils {

    /**
     * Builds a new set from stored shapes; a null list gives an empty set, and an entry whose type
     * is outside 0 to 4 adds nothing. cancelFocus runs once, after all beans are added.
     */
    public static AnalysisBeanSet createAnalysisBeanSet(List<AnalyseBean> listNb) {
        AnalysisBeanSet analysisBeanSet = new AnalysisBeanSet();
        if (listNb == null) {
            return analysisBeanSet;
        }
        int len = listNb.size();
        for (int i = 0; i < len; i++) {
            AnalysisBean ab = null;
            if (listNb.get(i).getType() == 0) {
                // A point is stored as a two-corner shape whose start and end are the same
                // coordinate.
                Point point1 = new Point(listNb.get(i).getPoint().x, listNb.get(i).getPoint().y);
                Point point2 = new Point(listNb.get(i).getPoint().x, listNb.get(i).getPoint().y);
                ab = new AnalysisBean("", AnalysisBean.AnalysisType.Point, point1, point2);
                analysisBeanSet.addBean(ab);
            } else if (listNb.get(i).getType() == 1) {
                Point point1 = new Point(listNb.get(i).getLine().start.x, listNb.get(i).getLine().start.y);
                Point point2 = new Point(listNb.get(i).getLine().end.x, listNb.get(i).getLine().end.y);
                ab = new AnalysisBean("", AnalysisBean.AnalysisType.Line, point1, point2);
                analysisBeanSet.addBean(ab);
            } else if (listNb.get(i).getType() == 2) {
                Point point1 = new Point(listNb.get(i).getRect().left, listNb.get(i).getRect().top);
                Point point2 = new Point(listNb.get(i).getRect().right, listNb.get(i).getRect().bottom);
                ab = new AnalysisBean("", AnalysisBean.AnalysisType.Rect, point1, point2);
                analysisBeanSet.addBean(ab);
            } else if (listNb.get(i).getType() == 3) {
                // Oval bounds are floats and the casts drop the fraction, so a left of 12.7
                // becomes 12.
                Point point1 = new Point((int) listNb.get(i).getOval().left, (int) listNb.get(i).getOval().top);
                Point point2 = new Point((int) listNb.get(i).getOval().right, (int) listNb.get(i).getOval().bottom);
                ab = new AnalysisBean("", AnalysisBean.AnalysisType.Circle, point1, point2);
                analysisBeanSet.addBean(ab);
            } else if (listNb.get(i).getType() == 3) {
                Point point1 = new Point((int) listNb.get(i).getOval().left, (int) listNb.get(i).getOval().top);
                Point point2 = new Point((int) listNb.get(i).getOval().right, (int) listNb.get(i).getOval().bottom);
                ab = new AnalysisBean("", AnalysisBean.AnalysisType.Circle, point1, point2);
                analysisBeanSet.addBean(ab);
            } else if (listNb.get(i).getType() == 4) {//Edge
                // An edge needs two objects: a NewBeanPlus in zgNB holding the points and the
                // collection built from the edge's bool array, plus an AnalysisBean spanning the
                // edge's bounding rectangle.
                Edge thisEdge = listNb.get(i).getEdge();
                Rect rect = new Rect(thisEdge.getLeft(), thisEdge.getTop(), thisEdge.getRight(), thisEdge.getBottom());
                NewBeanPlus nb = new NewBeanPlus("", BaseNewBean.Type.Edge, thisEdge.getPoints(), rect, 0.95f);
                nb.setCollectionFromStr(thisEdge.getBoolArray(), rect);
                analysisBeanSet.zgNB.beanList.add(nb);
                nb.setMaxValue(listNb.get(i).getMaxTemp());
                nb.setMinValue(listNb.get(i).getMinTemp());
                nb.setAvgValue(listNb.get(i).getAvgTemp());
                ab = new AnalysisBean("", AnalysisBean.AnalysisType.Edge, new Point(rect.left, rect.top),
                        new Point(rect.right, rect.bottom));
                ab.points = nb.getPointList();
                analysisBeanSet.addBean(ab);
            }
            // Applies to every handled type; for an edge the same three temperatures were already
            // set on its NewBeanPlus.
            if (ab != null) {
                ab.maxValue = listNb.get(i).getMaxTemp();
                ab.minValue = listNb.get(i).getMinTemp();
                ab.avgValue = listNb.get(i).getAvgTemp();
            }
        }

        analysisBeanSet.cancelFocus();
        return analysisBeanSet;
    }

    /**
     * Reverses createAnalysisBeanSet: slot i of the result matches BeanList entry i and uses the
     * same type codes. Edge temperatures come from the NewBeanPlus, the others from the
     * AnalysisBean.
     */
    public static AnalyseBean[] createAnalysisBeanArray(AnalysisBeanSet set) {
        AnalyseBean[] bean = new AnalyseBean[set.BeanList.size()];
        for (int i = 0; i < set.BeanList.size(); i++) {
            AnalysisBean ab = set.BeanList.get(i);
            if (ab.type == AnalysisBean.AnalysisType.Edge) {
                NewBeanPlus nbp = set.zgNB.getByName(ab.name);
                if (nbp.getType() == BaseNewBean.Type.Edge) {
                    Rect r = nbp.getSrcExtRect();
                    Edge edge = new Edge(nbp.getPointList(), nbp.boolArray,
                            r.left, r.right, r.top, r.bottom);
                    bean[i] = new AnalyseBean(4, edge);
                    bean[i].setMaxTemp(nbp.getMaxValue());
                    bean[i].setMinTemp(nbp.getMinValue());
                    bean[i].setAvgTemp(nbp.getAvgValue());
                }
            } else {
                if (ab.type == AnalysisBean.AnalysisType.Point) {
                    // Only endPoint is written for a point, matching createAnalysisBeanSet setting
                    // start and end to the same coordinate.
                    bean[i] = new AnalyseBean(0, ab.endPoint);
                } else if (ab.type == AnalysisBean.AnalysisType.Line) {
                    bean[i] = new AnalyseBean(1, new Line(ab.startPoint, ab.endPoint));
                } else if (ab.type == AnalysisBean.AnalysisType.Rect) {
                    bean[i] = new AnalyseBean(2, new Rect(ab.startPoint.x, ab.startPoint.y, ab.endPoint.x, ab.endPoint.y));
                } else if (ab.type == AnalysisBean.AnalysisType.Circle) {
                    bean[i] = new AnalyseBean(3, new RectF(ab.startPoint.x, ab.startPoint.y, ab.endPoint.x, ab.endPoint.y));
                }

                bean[i].setMaxTemp(ab.maxValue);
                bean[i].setMinTemp(ab.minValue);
                bean[i].setAvgTemp(ab.avgValue);
            }
        }
        return bean;
    }

    /**
     * Exports shapes in a 640 by 480 space, scaling x by 640/lcdWidth and y by 480/lcdHeight. Each
     * entry gets the first letter of the bean name, its index and its type code.
     */
    public static AnalyseBean_UTi640H[] createAnalysisBeanArray_UTi640H(AnalysisBeanSet set, int lcdWidth, int lcdHeight) {
        AnalyseBean_UTi640H[] bean = new AnalyseBean_UTi640H[set.BeanList.size()];
        for (int i = 0; i < set.BeanList.size(); i++) {
            AnalysisBean ab = set.BeanList.get(i);
            // Multiplying first keeps precision: with lcdWidth 1920, x 960 maps to 640*960/1920 =
            // 320, while x 2 truncates to 0.
            int x1 = 640 * ab.startPoint.x / lcdWidth;
            int y1 = 480 * ab.startPoint.y / lcdHeight;
            int x2 = 640 * ab.endPoint.x / lcdWidth;
            int y2 = 480 * ab.endPoint.y / lcdHeight;
            // The span from start to end in the scaled space, negative when the end lies left of
            // or above the start.
            int x = x2 - x1;
            int y = y2 - y1;

            if (ab.type == AnalysisBean.AnalysisType.Edge) {
                // edges are not exported in this format
            } else if (ab.type == AnalysisBean.AnalysisType.Point) {
                bean[i] = new AnalyseBean_UTi640H(ab.name.substring(0, 1), i, 0, ab.maxValue,
                        640 * ab.maxPoint.x / lcdWidth, 480 * ab.maxPoint.y / lcdHeight,
                        ab.minValue, 640 * ab.minPoint.x / lcdWidth, 480 * ab.minPoint.y / lcdHeight, ab.avgValue,
                        x1, y1, x, y);
            } else if (ab.type == AnalysisBean.AnalysisType.Line) {
                bean[i] = new AnalyseBean_UTi640H(ab.name.substring(0, 1), i, 1, ab.maxValue,
                        640 * ab.maxPoint.x / lcdWidth, 480 * ab.maxPoint.y / lcdHeight,
                        ab.minValue, 640 * ab.minPoint.x / lcdWidth, 480 * ab.minPoint.y / lcdHeight, ab.avgValue,
                        x1, y1, x, y);
            } else if (ab.type == AnalysisBean.AnalysisType.Rect) {
                bean[i] = new AnalyseBean_UTi640H(ab.name.substring(0, 1), i, 2, ab.maxValue,
                        640 * ab.maxPoint.x / lcdWidth, 480 * ab.maxPoint.y / lcdHeight,
                        ab.minValue, 640 * ab.minPoint.x / lcdWidth, 480 * ab.minPoint.y / lcdHeight, ab.avgValue,
                        x1, y1, x, y);
            } else if (ab.type == AnalysisBean.AnalysisType.Circle) {
                bean[i] = new AnalyseBean_UTi640H(ab.name.substring(0, 1), i, 3, ab.maxValue,
                        640 * ab.maxPoint.x / lcdWidth, 480 * ab.maxPoint.y / lcdHeight,
                        ab.minValue, 640 * ab.minPoint.x / lcdWidth, 480 * ab.minPoint.y / lcdHeight, ab.avgValue,
                        x1, y1, x, y);
            }
        }
        return bean;
    }

    /**
     * Rescales every shape in place from wSrc by hSrc to wDst by hDst and returns the same set;
     * with wSrc 320 and wDst 1080, x 160 becomes 160*1080/320 = 540.
     */
    public static AnalysisBeanSet tranPosFromDevice(AnalysisBeanSet set, int wSrc, int hSrc, int wDst, int hDst) {
        List<AnalysisBean> listNB = set.BeanList;
        for (int i = 0; i < listNB.size(); i++) {
            AnalysisBean ab = listNB.get(i);
            // Edges move the points of their NewBeanPlus; the AnalysisBean's own start and end are
            // not changed in this branch.
            if (ab.type == AnalysisBean.AnalysisType.Edge) {
                NewBeanPlus nbp = set.zgNB.getByName(ab.name);
                for (int pi = 0; pi < nbp.getPointList().size(); pi++) {
                    Point p = nbp.getPointList().get(pi);
                    p.x = p.x * wDst / wSrc;
                    p.y = p.y * hDst / hSrc;
                }
                nbp.updateSrc(false);
                nbp.createRect();
            } else {
                ab.startPoint.x = ab.startPoint.x * wDst / wSrc;
                ab.startPoint.y = ab.startPoint.y * hDst / hSrc;
                ab.endPoint.x = ab.endPoint.x * wDst / wSrc;
                ab.endPoint.y = ab.endPoint.y * hDst / hSrc;
            }
        }
        return set;
    }

    /**
     * Scales the given Point in place with the same truncating formula and returns that same
     * object.
     */
    public static Point tranPosFromPoint(Point p, int wSrc, int hSrc, int wDst, int hDst) {
        p.x = p.x * wDst / wSrc;
        p.y = p.y * hDst / hSrc;
        return p;
    }
}
