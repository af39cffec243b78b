/*
 * Binds the views of the activity_act_capture_mode layout to typed final fields, so callers reach
 * them without repeated lookups. Either inflate overload builds the view tree and hands it to
 * bind. bind looks up fourteen child views by ID under a ConstraintLayout root and passes them to
 * the private constructor. If any of them is absent, binding stops with a NullPointerException
 * that names its resource. Instances never change once built, and getRoot returns the root that an
 * activity or container displays.
 */
package com.mitezo.x640.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.mybasemodule.utils.widget.TitleBarView;
import com.mitezo.x640.R;

/**
 * Implements ViewBinding so generic code can get the root through getRoot; every public field is
 * set once in the constructor and never reassigned.
 */
public final class ActivityActCaptureModeBinding implements ViewBinding {
    /**
     * Root of the inflated layout; bind casts the view it receives to ConstraintLayout, so a
     * layout with another root type fails there with a ClassCastException.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * This and the fields below are required children located by bind; none can be null on a
     * constructed instance, because bind throws before construction if any lookup fails.
     */
    @NonNull
    public final Button btCaptureCnt;

    @NonNull
    public final Button btCaptureInterval;

    @NonNull
    public final Button btRecordingDelay;

    @NonNull
    public final Button btRecordingTime;

    @NonNull
    public final Button btRecordingType;

    @NonNull
    public final ImageButton ibCaptureTimer;

    @NonNull
    public final ImageButton ibRecordingTimer;

    @NonNull
    public final LinearLayout llRecordingType;

    @NonNull
    public final TitleBarView titleBarActSettingCaptureMode;

    @NonNull
    public final TextView tvCaptureCnt;

    @NonNull
    public final TextView tvCaptureInterval;

    @NonNull
    public final TextView tvRecordingDelay;

    @NonNull
    public final TextView tvRecordingTime;

    @NonNull
    public final TextView tvRecordingType;

    /**
     * Private so that bind is the only way to build an instance, which guarantees each argument
     * was found; the parameters follow the same order in which bind resolves the views.
     */
    private ActivityActCaptureModeBinding(@NonNull ConstraintLayout rootView, @NonNull Button btCaptureCnt,
                                          @NonNull Button btCaptureInterval, @NonNull Button btRecordingDelay,
                                          @NonNull Button btRecordingTime, @NonNull Button btRecordingType,
                                          @NonNull ImageButton ibCaptureTimer, @NonNull ImageButton ibRecordingTimer,
                                          @NonNull LinearLayout llRecordingType,
                                          @NonNull TitleBarView titleBarActSettingCaptureMode,
                                          @NonNull TextView tvCaptureCnt, @NonNull TextView tvCaptureInterval,
                                          @NonNull TextView tvRecordingDelay, @NonNull TextView tvRecordingTime,
                                          @NonNull TextView tvRecordingType) {
        this.rootView = rootView;
        this.btCaptureCnt = btCaptureCnt;
        this.btCaptureInterval = btCaptureInterval;
        this.btRecordingDelay = btRecordingDelay;
        this.btRecordingTime = btRecordingTime;
        this.btRecordingType = btRecordingType;
        this.ibCaptureTimer = ibCaptureTimer;
        this.ibRecordingTimer = ibRecordingTimer;
        this.llRecordingType = llRecordingType;
        this.titleBarActSettingCaptureMode = titleBarActSettingCaptureMode;
        this.tvCaptureCnt = tvCaptureCnt;
        this.tvCaptureInterval = tvCaptureInterval;
        this.tvRecordingDelay = tvRecordingDelay;
        this.tvRecordingTime = tvRecordingTime;
        this.tvRecordingType = tvRecordingType;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Overload with no parent and no attachment; root layout attributes that depend on a parent
     * container are not turned into layout parameters, which suits an activity passing getRoot to
     * setContentView.
     */
    @NonNull
    public static ActivityActCaptureModeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityActCaptureModeBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach set to false lets the inflater build layout parameters for
        // the root from the parent, while still returning the root itself rather than the parent,
        // which bind requires.
        View root = inflater.inflate(R.layout.activity_act_capture_mode, parent, false);
        // Attaching is done by hand after inflation, so with attachToParent true the caller must
        // supply a non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Can be called on any view already inflated from this layout, not only one produced by
     * inflate; rootView must be that layout's ConstraintLayout root.
     */
    @NonNull
    public static ActivityActCaptureModeBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so that after a break it still holds the ID whose
        // lookup returned null.
        int id;
        // Lookups run in turn and the first null breaks out of this block, skipping the return;
        // their order therefore decides which ID is reported when several views are missing.
        missingId:
        {
            id = R.id.bt_CaptureCnt;
            // findChildViewById searches the descendants of rootView, not rootView itself, and
            // yields null when no descendant carries the ID.
            Button btCaptureCnt = ViewBindings.findChildViewById(rootView, id);
            if (btCaptureCnt == null) {
                break missingId;
            }

            id = R.id.bt_CaptureInterval;
            Button btCaptureInterval = ViewBindings.findChildViewById(rootView, id);
            if (btCaptureInterval == null) {
                break missingId;
            }

            id = R.id.bt_RecordingDelay;
            Button btRecordingDelay = ViewBindings.findChildViewById(rootView, id);
            if (btRecordingDelay == null) {
                break missingId;
            }

            id = R.id.bt_RecordingTime;
            Button btRecordingTime = ViewBindings.findChildViewById(rootView, id);
            if (btRecordingTime == null) {
                break missingId;
            }

            id = R.id.bt_RecordingType;
            Button btRecordingType = ViewBindings.findChildViewById(rootView, id);
            if (btRecordingType == null) {
                break missingId;
            }

            id = R.id.ib_CaptureTimer;
            ImageButton ibCaptureTimer = ViewBindings.findChildViewById(rootView, id);
            if (ibCaptureTimer == null) {
                break missingId;
            }

            id = R.id.ib_RecordingTimer;
            ImageButton ibRecordingTimer = ViewBindings.findChildViewById(rootView, id);
            if (ibRecordingTimer == null) {
                break missingId;
            }

            id = R.id.ll_RecordingType;
            LinearLayout llRecordingType = ViewBindings.findChildViewById(rootView, id);
            if (llRecordingType == null) {
                break missingId;
            }

            id = R.id.titleBar_ActSettingCaptureMode;
            TitleBarView titleBarActSettingCaptureMode = ViewBindings.findChildViewById(rootView, id);
            if (titleBarActSettingCaptureMode == null) {
                break missingId;
            }

            id = R.id.tv_CaptureCnt;
            TextView tvCaptureCnt = ViewBindings.findChildViewById(rootView, id);
            if (tvCaptureCnt == null) {
                break missingId;
            }

            id = R.id.tv_CaptureInterval;
            TextView tvCaptureInterval = ViewBindings.findChildViewById(rootView, id);
            if (tvCaptureInterval == null) {
                break missingId;
            }

            id = R.id.tv_RecordingDelay;
            TextView tvRecordingDelay = ViewBindings.findChildViewById(rootView, id);
            if (tvRecordingDelay == null) {
                break missingId;
            }

            id = R.id.tv_RecordingTime;
            TextView tvRecordingTime = ViewBindings.findChildViewById(rootView, id);
            if (tvRecordingTime == null) {
                break missingId;
            }

            id = R.id.tv_RecordingType;
            TextView tvRecordingType = ViewBindings.findChildViewById(rootView, id);
            if (tvRecordingType == null) {
                break missingId;
            }

            // Reached only when all fourteen lookups succeeded; the cast here is where a root of
            // another type would fail.
            return new ActivityActCaptureModeBinding((ConstraintLayout) rootView, btCaptureCnt,
                    btCaptureInterval, btRecordingDelay, btRecordingTime, btRecordingType, ibCaptureTimer,
                    ibRecordingTimer, llRecordingType, titleBarActSettingCaptureMode, tvCaptureCnt,
                    tvCaptureInterval, tvRecordingDelay, tvRecordingTime, tvRecordingType);
        }
        // Example: if tv_CaptureInterval is absent, id still holds R.id.tv_CaptureInterval, and
        // getResourceName turns it into the package-qualified name ending in id/tv_CaptureInterval
        // for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here, with the resource name, makes a mismatch between layout and binding fail
        // at bind time instead of later on a null field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
