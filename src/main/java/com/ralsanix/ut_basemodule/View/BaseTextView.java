/*
 * An AppCompatTextView subclass with no behaviour of its own; its three constructors forward
 * unchanged, the two-argument one being what layout inflation calls with the XML attributes.
 */
package com.ralsanix.ut_basemodule.View;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The module's TextView, usable in layouts.
 */
public class BaseTextView extends AppCompatTextView {
    public BaseTextView(Context context) {
        super(context);
    }

    public BaseTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
