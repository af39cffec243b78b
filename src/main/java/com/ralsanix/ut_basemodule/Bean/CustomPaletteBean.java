/*
 * Holds a colour gradient as two parallel lists, where the position at index i pairs with the
 * colour at index i. add and clear keep the two lists aligned, and size counts the positions.
 */
package com.ralsanix.ut_basemodule.Bean;

import java.util.ArrayList;
import java.util.List;

public class CustomPaletteBean {

    private List<Float> posList = new ArrayList<>();
    private List<Integer> colorList = new ArrayList<>();

    public void add(float position, int color){
        posList.add(position);
        colorList.add(color);
    }

    public void clear(){
        posList.clear();
        colorList.clear();
    }

    public int size(){
        return posList.size();
    }

    public List<Float> getPosList() {
        return posList;
    }

    /**
     * Replacing one list alone can leave the lists with different lengths, and size() follows only
     * the position list. The getters hand out the live lists, so outside edits change this bean.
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
