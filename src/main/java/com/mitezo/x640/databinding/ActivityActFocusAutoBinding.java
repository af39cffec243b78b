/*
 * Binds the activity_act_focus_auto layout's two ImageButtons and its TitleBarView to final
 * fields. inflate creates the view tree and passes it to bind, which resolves the three IDs in
 * order under a ConstraintLayout root. The first absent view raises a NullPointerException naming
 * its resource; otherwise the private constructor stores all three.
 */
package com.mitezo.x640.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.mybasemodule.utils.widget.TitleBarView;
import com.mitezo.x640.R;

/**
 * Every public field is non-null and final once bind returns, so callers may use them without
 * checks.
 */
public final class ActivityActFocusAutoBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageButton ibFocusAuto1;

    @NonNull
    public final ImageButton ibFocusAuto2;

    @NonNull
    public final TitleBarView titleBarActFocusAuto;

    /**
     * Reachable only through bind, which has already rejected any null argument.
     */
    private ActivityActFocusAutoBinding(@NonNull ConstraintLayout rootView,
                                        @NonNull ImageButton ibFocusAuto1, @NonNull ImageButton ibFocusAuto2,
                                        @NonNull TitleBarView titleBarActFocusAuto) {
        this.rootView = rootView;
        this.ibFocusAuto1 = ibFocusAuto1;
        this.ibFocusAuto2 = ibFocusAuto2;
        this.titleBarActFocusAuto = titleBarActFocusAuto;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityActFocusAutoBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument overload with no parent, so no container-based layout
        // parameters are applied to the root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityActFocusAutoBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated against the parent but not attached, so the inflater returns the
        // root itself, which bind needs; with attachToParent true the parent must be non-null.
        View root = inflater.inflate(R.layout.activity_act_focus_auto, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityActFocusAutoBinding bind(@NonNull View rootView) {
        // id is assigned before each lookup, so after a break it identifies the view that was not
        // found.
        int id;
        missingId:
        {
            id = R.id.ib_FocusAuto_1;
            ImageButton ibFocusAuto1 = ViewBindings.findChildViewById(rootView, id);
            if (ibFocusAuto1 == null) {
                break missingId;
            }

            id = R.id.ib_FocusAuto_2;
            ImageButton ibFocusAuto2 = ViewBindings.findChildViewById(rootView, id);
            if (ibFocusAuto2 == null) {
                break missingId;
            }

            // A missing title bar is reported only after both image buttons were found, because
            // the lookups run in this order.
            id = R.id.titleBar_ActFocusAuto;
            TitleBarView titleBarActFocusAuto = ViewBindings.findChildViewById(rootView, id);
            if (titleBarActFocusAuto == null) {
                break missingId;
            }

            // The cast fails with a ClassCastException if the layout root is not a
            // ConstraintLayout.
            return new ActivityActFocusAutoBinding((ConstraintLayout) rootView, ibFocusAuto1,
                    ibFocusAuto2, titleBarActFocusAuto);
        }
        // getResourceName turns the numeric ID into a readable name such as one ending in
        // id/titleBar_ActFocusAuto.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
