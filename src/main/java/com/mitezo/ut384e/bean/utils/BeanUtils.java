/*
 * Converts measurement tools between the serialized AnalyseBean form and the in-memory
 * AnalysisBeanSet, and rescales their coordinates. Type codes 0 to 4 stand for point, line, rect,
 * circle and edge. An edge is split across two objects: an AnalysisBean in BeanList holds its
 * geometry, and a NewBeanPlus in zgNB.beanList holds the outline. The export methods therefore
 * look up the NewBeanPlus by the AnalysisBean's name. The remaining methods scale positions to a
 * 640 by 480 grid or between two sizes.
 */
package com.mitezo.ut384e.bean.utils;

import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;

import com.mitezo.ut384e.bean.AnalysisBean;
import com.mitezo.ut384e.bean.AnalysisBeanSet;
import com.mitezo.ut384e.bean.json.AnalyseBean;
import com.mitezo.ut384e.bean.json.Edge;
import com.mitezo.ut384e.bean.json.Line;
import com.mitezo.ut384e.bean.json.uit640h.AnalyseBean_UTi640H;
import com.mitezo.ut384e.bean.newbean.BaseNewBean;
import com.mitezo.ut384e.bean.newbean.NewBeanPlus;

import java.util.List;

public class BeanUtils {

    public static AnalysisBeanSet createAnalysisBeanSet(List<AnalyseBean> analyseBeans) {
        AnalysisBeanSet analysisBeans = new AnalysisBeanSet();

        // A null input yields an empty set rather than null.
        if (  analyseBeans == null)
            return analysisBeans;
        int bN = analyseBeans.size();
        for (int i = 0; i < bN; i++) {
            AnalyseBean b = analyseBeans.get(i);
            // Stays null for a type code that no branch handles, so that entry is skipped and its
            // statistics are not copied.
            AnalysisBean ab = null;
            if (b.getType() == 0) {
                // A point is stored as a zero-length span whose start and end are separate Point
                // copies of the same coordinates, so moving one moves neither the other nor the
                // source bean.
                Point pa = new Point(b.getPoint().x, b.getPoint().y);
                Point pb = new Point(b.getPoint().x, b.getPoint().y);
                ab = new AnalysisBean("", AnalysisBean.AnalysisType.Point, pa, pb);
                analysisBeans.addBean(ab);
            }else if (b.getType() == 1) {
                Point pa = new Point(b.getLine().start.x, b.getLine().start.y);
                Point pb = new Point(b.getLine().end.x, b.getLine().end.y);
                ab = new AnalysisBean("", AnalysisBean.AnalysisType.Line, pa, pb);
                analysisBeans.addBean(ab);
            } else if (b.getType() == 2) {
                Point pa = new Point(b.getRect().left, b.getRect().top);
                Point pb = new Point(b.getRect().right, b.getRect().bottom);
                ab = new AnalysisBean("", AnalysisBean.AnalysisType.Rect, pa, pb);
                analysisBeans.addBean(ab);

            } else if (b.getType() == 3) {
                // Oval bounds are truncated toward zero when cast to int, e.g. 12.7 becomes 12.
                Point pa = new Point((int) b.getOval().left, (int) b.getOval().top);
                Point pb = new Point((int) b.getOval().right, (int) b.getOval().bottom);
                ab = new AnalysisBean("", AnalysisBean.AnalysisType.Circle, pa, pb);
                analysisBeans.addBean(ab);
            } else if (b.getType() == 3) {
                Point pa = new Point((int) b.getOval().left, (int) b.getOval().top);
                Point pb = new Point((int) b.getOval().right, (int) b.getOval().bottom);
                ab = new AnalysisBean("", AnalysisBean.AnalysisType.Circle, pa, pb);
                analysisBeans.addBean(ab);
            } else if (b.getType() == 4) {
                Edge e = b.getEdge();
                android.graphics.Rect r=new android.graphics.Rect(e.getLeft(),e.getTop(),e.getRight(),e.getBottom());
                // The outline is built from the edge's points and bounding rect. Its collection is
                // then restored from the edge's bool array within the same rect, before the bean
                // is registered in zgNB.
                NewBeanPlus newBeanPlus = new NewBeanPlus("", BaseNewBean.Type.Edge, e.getPoints(),r ,0.95F);

                newBeanPlus.setCollectionFromStr(e.getBoolArray(),r);
                analysisBeans.zgNB.beanList.add(newBeanPlus);
                newBeanPlus.setMaxValue(b.getMaxTemp());
                newBeanPlus.setMinValue(b.getMinTemp());
                newBeanPlus.setAvgValue(b.getAvgTemp());


                // The matching AnalysisBean spans the outline's bounding-rect corners and is given
                // the list returned by getPointList.
                ab = new AnalysisBean("", AnalysisBean.AnalysisType.Edge, new Point(r.left,r.top), new Point(r.right,r.bottom));
                ab.points=newBeanPlus.getPointList();
                analysisBeans.addBean(ab);
            }
            // Statistics are copied for every recognised type, including edges, which also
            // received them on the NewBeanPlus above.
            if (ab != null) {
                ab.maxValue = b.getMaxTemp();
                ab.minValue = b.getMinTemp();
                ab.avgValue = b.getAvgTemp();
            }
        }
        analysisBeans.cancelFocus();
        return analysisBeans;
    }

    public static AnalyseBean[] createAnalysisBeanArray(AnalysisBeanSet analysisBeans) {
        // The output has one slot per BeanList entry, at the same index. An edge whose name lookup
        // returns a non-Edge bean leaves its slot null.
        AnalyseBean[] analyseBeans = new AnalyseBean[analysisBeans.BeanList.size()];
        for (int i = 0; i < analysisBeans.BeanList.size(); i++) {
            AnalysisBean ab = analysisBeans.BeanList.get(i);

            if(ab.type== AnalysisBean.AnalysisType.Edge){//单独处理其他分析器轮廓图
                // Edge output is taken from the NewBeanPlus, not the AnalysisBean, so the points,
                // bool array and statistics written are the ones held in zgNB.
                NewBeanPlus bean = analysisBeans.zgNB.getByName(ab.name);
                if(bean.getType()== BaseNewBean.Type.Edge){
                    android.graphics.Rect re=bean.getSrcExtRect();
                    Edge edge = new Edge(bean.getPointList(),bean.boolArray,re.left,re.right,re.top,re.bottom);

                    analyseBeans[i] = new AnalyseBean(4,edge);
                    analyseBeans[i].setMaxTemp(bean.getMaxValue());
                    analyseBeans[i].setMinTemp(bean.getMinValue());
                    analyseBeans[i].setAvgTemp(bean.getAvgValue());
                }
            }else {

                if (ab.type == AnalysisBean.AnalysisType.Point) {
                    // Only endPoint is written; on import, both ends are rebuilt from this single
                    // point.
                    analyseBeans[i] = new AnalyseBean(0, ab.endPoint);
                } else if (ab.type == AnalysisBean.AnalysisType.Line) {
                    Line l = new Line(ab.startPoint, ab.endPoint);
                    analyseBeans[i] = new AnalyseBean(1, l);

                } else if (ab.type == AnalysisBean.AnalysisType.Rect) {
                    Rect rect = new Rect(ab.startPoint.x, ab.startPoint.y, ab.endPoint.x, ab.endPoint.y);
                    analyseBeans[i] = new AnalyseBean(2, rect);

                } else if (ab.type == AnalysisBean.AnalysisType.Circle) {
                    RectF rectF = new RectF(ab.startPoint.x, ab.startPoint.y, ab.endPoint.x, ab.endPoint.y);
                    analyseBeans[i] = new AnalyseBean(3, rectF);
                }

                analyseBeans[i].setMaxTemp(ab.maxValue);
                analyseBeans[i].setMinTemp(ab.minValue);
                analyseBeans[i].setAvgTemp(ab.avgValue);
            }

        }
        return analyseBeans;
    }

    public static AnalyseBean_UTi640H[] createAnalysisBeanArray_UTi640H(AnalysisBeanSet analysisBeans,int width,int height) {
        AnalyseBean_UTi640H[] analyseBeans = new AnalyseBean_UTi640H[analysisBeans.BeanList.size()];
        for (int i = 0; i < analysisBeans.BeanList.size(); i++) {
            AnalysisBean ab = analysisBeans.BeanList.get(i);


            // Multiplying before dividing keeps precision: with a width of 384, x=100 maps to
            // 64000/384 = 166, whereas 640/384 first would give 1 and so 100. Xn and Yn are the
            // scaled size of the span.
            int startX=ab.startPoint.x*640/width;
            int startY=ab.startPoint.y*480/height;
            int endX=ab.endPoint.x*640/width;
            int endY=ab.endPoint.y*480/height;
            int Xn=endX-startX;
            int Yn=endY-startY;

            // Edge entries leave a null slot. Each kept entry also receives its index i, so output
            // positions stay aligned with BeanList.
            if(ab.type== AnalysisBean.AnalysisType.Edge){//单独处理其他分析器轮廓图
                continue;

            }else {
                if (ab.type == AnalysisBean.AnalysisType.Point) {
                    // Only the first character of the name is sent, so a non-edge tool here needs
                    // a non-empty name. The max and min positions are scaled the same way as the
                    // span.
                    analyseBeans[i] = new AnalyseBean_UTi640H(ab.name.substring(0, 1), i, 0, ab.maxValue,
                            ab.maxPoint.x*640/width, ab.maxPoint.y*480/height,
                            ab.minValue,
                            ab.minPoint.x*640/width, ab.minPoint.y*480/height,
                            ab.avgValue,
                            startX,startY,Xn,Yn);
                } else if (ab.type == AnalysisBean.AnalysisType.Line) {
                    analyseBeans[i] = new AnalyseBean_UTi640H(ab.name.substring(0, 1), i, 1, ab.maxValue,
                            ab.maxPoint.x*640/width, ab.maxPoint.y*480/height,
                            ab.minValue,
                            ab.minPoint.x*640/width, ab.minPoint.y*480/height,
                            ab.avgValue,
                            startX,startY,Xn,Yn);

                } else if (ab.type == AnalysisBean.AnalysisType.Rect) {
                    analyseBeans[i] = new AnalyseBean_UTi640H(ab.name.substring(0, 1), i, 2, ab.maxValue,
                            ab.maxPoint.x*640/width, ab.maxPoint.y*480/height,
                            ab.minValue,
                            ab.minPoint.x*640/width, ab.minPoint.y*480/height,
                            ab.avgValue,
                            startX,startY,Xn,Yn);

                } else if (ab.type == AnalysisBean.AnalysisType.Circle) {
                    analyseBeans[i] = new AnalyseBean_UTi640H(ab.name.substring(0, 1), i, 3, ab.maxValue,
                            ab.maxPoint.x*640/width, ab.maxPoint.y*480/height,
                            ab.minValue,
                            ab.minPoint.x*640/width, ab.minPoint.y*480/height,
                            ab.avgValue,
                            startX,startY,Xn,Yn);
                }
            }

        }
        return analyseBeans;
    }
    public static AnalysisBeanSet tranPosFromDevice(AnalysisBeanSet analysisBeans,int srcWidth,int srcHeight,int width,int height){
        List<AnalysisBean> abl=analysisBeans.BeanList;
        for (int i = 0; i < abl.size(); i++) {
            AnalysisBean ab = abl.get(i);
            // An edge has no start and end to scale. Instead, each point from getPointList is
            // scaled in place, and the bean's updateSrc and createRect run only after all points
            // are done.
            if (ab.type == AnalysisBean.AnalysisType.Edge) {
                NewBeanPlus bean=analysisBeans.zgNB.getByName(ab.name);
                for (int j = 0; j < bean.getPointList().size(); j++) {
                    Point p =bean.getPointList().get(j);
                    // Integer scaling truncates: going from 100 to 250 wide, x=3 becomes 750/100 =
                    // 7.
                    p.x =p.x * width / srcWidth;
                    p.y = p.y * height / srcHeight;
                }
                bean.updateSrc(false);
                bean.createRect();
            }else {
                // Points are changed in place and the same set is returned. A zero srcWidth or
                // srcHeight throws ArithmeticException.
                ab.startPoint.x = ab.startPoint.x * width / srcWidth;
                ab.startPoint.y = ab.startPoint.y * height / srcHeight;

                ab.endPoint.x = ab.endPoint.x * width / srcWidth;
                ab.endPoint.y = ab.endPoint.y * height / srcHeight;
            }
        }
        return analysisBeans;
    }
    public static Point tranPosFromPoint(Point p,int srcWidth,int srcHeight,int width,int height){
        // Mutates and returns the same Point; with srcWidth 200 and width 100, x=15 becomes 7.
        p.x = p.x * width / srcWidth;
        p.y = p.y * height / srcHeight;
        return p;
    }

}
