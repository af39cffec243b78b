/*
 * Plain mutable holder used to return a width and height together.
 */
package com.example.mybasemodule.utils.other;

/**
 * 将宽度、高度作为对象返回
 */
public class TempMath {
    public int width;
    public int height;
    public TempMath(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
