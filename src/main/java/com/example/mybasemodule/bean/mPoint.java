/*
 * Holds integer x and y coordinates with a string tag, all public and mutable.
 */
package com.example.mybasemodule.bean;

public class mPoint {
    public int x;
    public int y;
    public String TAG;
    public mPoint(int x,int y,String TAG){
        this.x = x;
        this.y = y;
        this.TAG = TAG;
    }
}
