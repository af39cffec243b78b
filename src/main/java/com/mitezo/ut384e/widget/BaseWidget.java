package com.mitezo.ut384e.widget;

import android.app.Activity;
import android.content.Context;
import android.view.View;

/**
 * A page built from one layout, owned by an Activity. The root view is created by initView while
 * this constructor runs, so subclasses must not rely on their own field initializers there.
 */
public abstract class BaseWidget {
    protected Context mContext;
    protected Activity mActivity;
    protected View root;

    public BaseWidget(Context mContext, Activity mActivity) {
        this.mContext = mContext;
        this.mActivity = mActivity;
        root = initView();
    }

    protected abstract View initView();

    public abstract boolean updateTheme();

    public View getRoot() {
        return root;
    }
}
