package com.mitezo.ut384e.bean.json.uit640h;

/**
 * Analysis entry in the H-series format, on a 640x480 grid. flag is the first letter of the name
 * (P, L, R, C), nType 0 point, 1 line, 2 rect, 3 circle; the shape is stored as x, y, width,
 * height.
 */
public class AnalyseBean_UTi640H {
    private String flag;
    private int id;
    private int nType;
    private float max;
    private int maxx;
    private int maxy;
    private float min;
    private int minx;
    private int miny;
    private float avg;
    private int rectx;
    private int recty;
    private int rectw;
    private int recth;

    public AnalyseBean_UTi640H(String flag, int id, int nType, float max, int maxx, int maxy,
                               float min, int minx, int miny, float avg,
                               int rectx, int recty, int rectw, int recth) {
        this.flag = flag;
        this.id = id;
        this.nType = nType;
        this.max = max;
        this.maxx = maxx;
        this.maxy = maxy;
        this.min = min;
        this.minx = minx;
        this.miny = miny;
        this.avg = avg;
        this.rectx = rectx;
        this.recty = recty;
        this.rectw = rectw;
        this.recth = recth;
    }

    public String getFlag() {
        return flag;
    }

    public int getnType() {
        return nType;
    }

    public float getMax() {
        return max;
    }

    public float getMin() {
        return min;
    }

    public float getAvg() {
        return avg;
    }

    public int getRectx() {
        return rectx;
    }

    public int getRecty() {
        return recty;
    }

    public int getRectw() {
        return rectw;
    }

    public int getRecth() {
        return recth;
    }
}
