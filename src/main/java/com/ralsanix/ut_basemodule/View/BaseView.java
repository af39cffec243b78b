/*
 * A plain View subclass with no drawing or measuring of its own; each of its four constructors
 * forwards unchanged, so subclasses can be inflated from XML with any style attribute or default
 * style resource.
 */
package com.ralsanix.ut_basemodule.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Common parent of the module's custom views.
 */
public class BaseView extends View {
    public BaseView(Context context) {
        super(context);
    }

    public BaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BaseView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
