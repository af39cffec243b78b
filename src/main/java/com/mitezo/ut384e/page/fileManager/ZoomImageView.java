/*
 * Adds nothing to MyImageView; only the two-argument constructor exists, so it can be inflated
 * from layout XML but not built from a Context alone.
 */
package com.mitezo.ut384e.page.fileManager;

import android.content.Context;
import android.util.AttributeSet;

import com.example.mybasemodule.mView.MyImageView;

//预览页的图片控件
public class ZoomImageView extends MyImageView {

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
