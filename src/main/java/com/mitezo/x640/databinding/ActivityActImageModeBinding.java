/*
 * Binds the activity_act_image_mode layout's two ImageButtons, its TitleBarView and its
 * ConstraintLayout root to final fields. inflate builds the view tree and delegates to bind. bind
 * resolves the image buttons and the title bar by ID and takes main directly from the root. It
 * then either constructs the binding or throws a NullPointerException naming the first view it
 * could not find.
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

public final class ActivityActImageModeBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The public fields are non-null on every instance, because the constructor runs only after
     * bind has found them.
     */
    @NonNull
    public final ImageButton ibImageModeIREDGE;

    @NonNull
    public final ImageButton ibImageModeTWB;

    /**
     * Refers to the same object that getRoot returns.
     */
    @NonNull
    public final ConstraintLayout main;

    @NonNull
    public final TitleBarView titleBarActImageMode;

    /**
     * Private so that instances come only from bind, which has checked the looked-up arguments.
     */
    private ActivityActImageModeBinding(@NonNull ConstraintLayout rootView,
                                        @NonNull ImageButton ibImageModeIREDGE,
                                        @NonNull ImageButton ibImageModeTWB,
                                        @NonNull ConstraintLayout main,
                                        @NonNull TitleBarView titleBarActImageMode) {
        this.rootView = rootView;
        this.ibImageModeIREDGE = ibImageModeIREDGE;
        this.ibImageModeTWB = ibImageModeTWB;
        this.main = main;
        this.titleBarActImageMode = titleBarActImageMode;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityActImageModeBinding inflate(@NonNull LayoutInflater inflater) {
        // No-parent overload, for callers that pass getRoot to setContentView.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityActImageModeBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against the parent without attaching returns the root itself; a true
        // attachToParent requires a non-null parent for the manual addView.
        View root = inflater.inflate(R.layout.activity_act_image_mode, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityActImageModeBinding bind(@NonNull View rootView) {
        // After a break it still holds the ID of the lookup that failed.
        int id;
        missingId:
        {
            // Lookups run in this order and the first null result breaks out of the block.
            id = R.id.ib_ImageMode_IREDGE;
            ImageButton ibImageModeIREDGE = ViewBindings.findChildViewById(rootView, id);
            if (ibImageModeIREDGE == null) {
                break missingId;
            }

            id = R.id.ib_ImageMode_TWB;
            ImageButton ibImageModeTWB = ViewBindings.findChildViewById(rootView, id);
            if (ibImageModeTWB == null) {
                break missingId;
            }

            // The root view itself is the "main" layout
            ConstraintLayout main = (ConstraintLayout) rootView;

            // main needs no lookup, so it never triggers the missing-ID branch; id is reassigned
            // here so that a missing title bar reports its own ID.
            id = R.id.titleBar_ActImageMode;
            TitleBarView titleBarActImageMode = ViewBindings.findChildViewById(rootView, id);
            if (titleBarActImageMode == null) {
                break missingId;
            }

            // rootView is passed twice, as the root and as main, and the cast fails with a
            // ClassCastException if the root is not a ConstraintLayout.
            return new ActivityActImageModeBinding((ConstraintLayout) rootView, ibImageModeIREDGE,
                    ibImageModeTWB, main, titleBarActImageMode);
        }
        // Example: if ib_ImageMode_TWB is absent, id holds R.id.ib_ImageMode_TWB and the message
        // ends with its resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
