/*
 * Inflates the activity_act_pre_view layout, or wraps a view tree inflated from it, and exposes
 * its ConstraintLayout root, a TitleBarView and a ViewPager2. Every path goes through bind, which
 * builds an instance only when both children are found by id and otherwise throws a
 * NullPointerException naming the first missing one.
 */
package com.mitezo.x640.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.example.mybasemodule.utils.widget.TitleBarView;
import com.mitezo.x640.R;

public final class ActivityActPreViewBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TitleBarView titleBarActPreView;

    @NonNull
    public final ViewPager2 vp2PreView;

    private ActivityActPreViewBinding(@NonNull ConstraintLayout rootView,
            @NonNull TitleBarView titleBarActPreView, @NonNull ViewPager2 vp2PreView) {
        this.rootView = rootView;
        this.titleBarActPreView = titleBarActPreView;
        this.vp2PreView = vp2PreView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityActPreViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityActPreViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false the call returns the layout root itself, and a non-null parent
        // only supplies layout parameters.
        View root = inflater.inflate(R.layout.activity_act_pre_view, parent, false);
        // attachToParent true requires a non-null parent, because addView is called on it here.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityActPreViewBinding bind(@NonNull View rootView) {
        // Each lookup breaks out with the id of the first missing view.
        int id;
        missingId: {
            // The title bar is checked first, so if both children are absent the message names
            // titleBar_ActPreView, not vp2_preView.
            id = R.id.titleBar_ActPreView;
            TitleBarView titleBarActPreView = ViewBindings.findChildViewById(rootView, id);
            if (titleBarActPreView == null) {
                break missingId;
            }

            id = R.id.vp2_preView;
            ViewPager2 vp2PreView = ViewBindings.findChildViewById(rootView, id);
            if (vp2PreView == null) {
                break missingId;
            }

            // A root that is not a ConstraintLayout fails here with ClassCastException, after both
            // lookups have passed.
            return new ActivityActPreViewBinding((ConstraintLayout) rootView, titleBarActPreView,
                    vp2PreView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
