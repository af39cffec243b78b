/*
 * Holds the stops of a user palette as two parallel lists, where entry i of the positions goes
 * with entry i of the colours.
 */
package com.mitezo.x640.baen;

import java.util.ArrayList;
import java.util.List;

public class CustomPaletteBean {
    /**
     * Appends to both lists together so their indices stay paired.
     */
    public void add(float pos, int color){
        posList.add(pos);
        colorList.add(color);
    }
    private List<Float> posList = new ArrayList<>();
    private List<Integer>colorList = new ArrayList<>();

    public void clear() {
        posList.clear();
        colorList.clear();
    }

    /**
     * Counts positions only; it matches the colour count only while both lists are changed through
     * add and clear.
     */
    public int size() {
        return posList.size();
    }

    public List<Float> getPosList() {
        return posList;
    }

    /**
     * Replaces only the position list, so the caller must supply a colour list of the same length.
     */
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
