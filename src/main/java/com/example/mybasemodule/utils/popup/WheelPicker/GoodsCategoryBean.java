package com.example.mybasemodule.utils.popup.WheelPicker;

/**
 * One wheel item: key is the stored value, value is the text shown.
 */
public class GoodsCategoryBean {
    private final int key;
    private final String value;

    public GoodsCategoryBean(int key, String value) {
        this.key = key;
        this.value = value;
    }

    public int getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    // WheelView shows each item's toString()
    @Override
    public String toString() {
        return value;
    }
}
