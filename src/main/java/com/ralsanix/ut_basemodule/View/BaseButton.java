/*
 * An AppCompatButton subclass with no behaviour of its own; its three constructors forward
 * unchanged, the two-argument one being what layout inflation calls with the XML attributes.
 */
package com.ralsanix.ut_basemodule.View;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * The module's Button, usable in layouts.
 */
public class BaseButton extends AppCompatButton {
    public BaseButton(Context context) {
        super(context);
    }

    public BaseButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
