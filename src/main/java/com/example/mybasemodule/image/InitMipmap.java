/*
 * Decodes one mipmap resource into a static Bitmap; init must run with a Context before
 * smartEdgeTouchIcon is read, or the field stays null.
 */
package com.example.mybasemodule.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.example.mybasemodule.R;

public class InitMipmap {
    public static Bitmap smartEdgeTouchIcon;
    public void init(Context context){
        smartEdgeTouchIcon = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_smart_edge_touch_, null);
    }
}
