/*
 * Binds the activity_act_focus_mode layout's three ImageButtons and its TitleBarView to final
 * fields. Callers inflate through one of the inflate overloads or hand an inflated view to bind.
 * bind resolves the four IDs in a fixed order beneath a ConstraintLayout root. It either builds an
 * instance with every field set or throws a NullPointerException naming the first view it could
 * not find.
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
 * Holds references only; it keeps no state beyond the views resolved by bind.
 */
public final class ActivityActFocusModeBinding implements ViewBinding {
    /**
     * Root view cast by bind, so the layout must use a ConstraintLayout as its root.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The public fields are non-null on any constructed instance because construction happens only
     * after every lookup succeeded.
     */
    @NonNull
    public final ImageButton ibFocusModeAuto;

    @NonNull
    public final ImageButton ibFocusModeContinuous;

    @NonNull
    public final ImageButton ibFocusModeTouch;

    @NonNull
    public final TitleBarView titleBarActFocusMode;

    /**
     * Private so that only bind, which has checked every argument, can create instances.
     */
    private ActivityActFocusModeBinding(@NonNull ConstraintLayout rootView,
                                        @NonNull ImageButton ibFocusModeAuto,
                                        @NonNull ImageButton ibFocusModeContinuous,
                                        @NonNull ImageButton ibFocusModeTouch,
                                        @NonNull TitleBarView titleBarActFocusMode) {
        this.rootView = rootView;
        this.ibFocusModeAuto = ibFocusModeAuto;
        this.ibFocusModeContinuous = ibFocusModeContinuous;
        this.ibFocusModeTouch = ibFocusModeTouch;
        this.titleBarActFocusMode = titleBarActFocusMode;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityActFocusModeBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to inflating with no parent and no attachment, for activities that call
        // setContentView with getRoot.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityActFocusModeBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false keeps the returned view as the layout root; a true
        // attachToParent then requires a non-null parent for the manual addView.
        View root = inflater.inflate(R.layout.activity_act_focus_mode, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityActFocusModeBinding bind(@NonNull View rootView) {
        // Kept outside the labeled block so its last value survives a break and names the missing
        // view.
        int id;
        // The first null lookup breaks out here and skips the constructor call; with several
        // missing views, only the earliest in this order is reported.
        missingId:
        {
            // findChildViewById looks only among descendants of rootView and returns null when
            // none has this ID.
            id = R.id.ib_FocusMode_Auto;
            ImageButton ibFocusModeAuto = ViewBindings.findChildViewById(rootView, id);
            if (ibFocusModeAuto == null) {
                break missingId;
            }

            id = R.id.ib_FocusMode_Continuous;
            ImageButton ibFocusModeContinuous = ViewBindings.findChildViewById(rootView, id);
            if (ibFocusModeContinuous == null) {
                break missingId;
            }

            id = R.id.ib_FocusMode_Touch;
            ImageButton ibFocusModeTouch = ViewBindings.findChildViewById(rootView, id);
            if (ibFocusModeTouch == null) {
                break missingId;
            }

            id = R.id.titleBar_ActFocusMode;
            TitleBarView titleBarActFocusMode = ViewBindings.findChildViewById(rootView, id);
            if (titleBarActFocusMode == null) {
                break missingId;
            }

            // Runs only after all four lookups returned views.
            return new ActivityActFocusModeBinding((ConstraintLayout) rootView, ibFocusModeAuto,
                    ibFocusModeContinuous, ibFocusModeTouch, titleBarActFocusMode);
        }
        // Example: if ib_FocusMode_Touch is absent, id holds R.id.ib_FocusMode_Touch and the
        // exception message ends with its resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
