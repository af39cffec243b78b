/*
 * Holds palette stops as two parallel lists, where index i of each gives one position and its
 * color. add and clear keep both lists the same length; the setters replace each list separately,
 * and size() counts positions only.
 */
package com.mitezo.ut384e.bean;

import java.util.ArrayList;
import java.util.List;

public class CustomPaletteBean {
    private List<Float> posList = new ArrayList<>();
    private List<Integer> colorList = new ArrayList<>();

    public void add(float pos, int color) {
        posList.add(pos);
        colorList.add(color);
    }

    public void clear() {
        posList.clear();
        colorList.clear();
    }

    public int size() {
        return posList.size();
    }

    public List<Float> getPosList() {
        return posList;
    }

    public void setPosList(List<Float> posList) {
        this.posList = posList;
    }

    public List<Integer> getColorList() {
        return colorList;
    }

    public void setColorList(List<Integer> colorList) {
        this.colorList = colorList;
    }
}
