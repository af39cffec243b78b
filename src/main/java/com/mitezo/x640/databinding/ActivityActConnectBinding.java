/*
 * Binds the eight required child views of the activity_act_connect layout to final fields: two
 * Buttons, two ImageButtons, a FrameLayout and three LinearLayouts. The inflate overloads create
 * the tree and delegate to bind. bind resolves each ID under the ConstraintLayout root and either
 * returns a fully populated instance or throws a NullPointerException carrying the first missing
 * resource name.
 */
package com.mitezo.x640.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mitezo.x640.R;

/**
 * Immutable holder; field names such as ConnectTextBt and SettingBt follow the view IDs in the
 * layout, so their capitalisation differs from the others.
 */
public final class ActivityActConnectBinding implements ViewBinding {
    /**
     * Cast from the view given to bind, so the layout root must be a ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button ConnectTextBt;

    @NonNull
    public final ImageButton SettingBt;

    @NonNull
    public final FrameLayout flToCamera;

    @NonNull
    public final ImageButton ibToCamera;

    @NonNull
    public final LinearLayout lyConnect;

    @NonNull
    public final LinearLayout lyToCamera;

    @NonNull
    public final LinearLayout lyToPhoto;

    @NonNull
    public final Button toWifiSettingBt;

    /**
     * Only bind calls this, after confirming that every argument is non-null.
     */
    private ActivityActConnectBinding(@NonNull ConstraintLayout rootView, @NonNull Button ConnectTextBt,
                                      @NonNull ImageButton SettingBt, @NonNull FrameLayout flToCamera,
                                      @NonNull ImageButton ibToCamera, @NonNull LinearLayout lyConnect,
                                      @NonNull LinearLayout lyToCamera, @NonNull LinearLayout lyToPhoto,
                                      @NonNull Button toWifiSettingBt) {
        this.rootView = rootView;
        this.ConnectTextBt = ConnectTextBt;
        this.SettingBt = SettingBt;
        this.flToCamera = flToCamera;
        this.ibToCamera = ibToCamera;
        this.lyConnect = lyConnect;
        this.lyToCamera = lyToCamera;
        this.lyToPhoto = lyToPhoto;
        this.toWifiSettingBt = toWifiSettingBt;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityActConnectBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so root layout attributes that need a container are dropped;
        // the result is meant to be given to setContentView through getRoot.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityActConnectBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false but a real parent gives the root matching layout parameters
        // and returns the root rather than the parent.
        View root = inflater.inflate(R.layout.activity_act_connect, parent, false);
        // A true attachToParent requires a non-null parent, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityActConnectBinding bind(@NonNull View rootView) {
        // Holds the ID being resolved, so that the code after the labeled block can name the view
        // that was not found.
        int id;
        missingId:
        {
            // Each ID is stored in id before its lookup; a null result breaks out with id still
            // pointing at the failing view.
            id = R.id.ConnectTextBt;
            Button ConnectTextBt = ViewBindings.findChildViewById(rootView, id);
            if (ConnectTextBt == null) {
                break missingId;
            }

            id = R.id.SettingBt;
            ImageButton SettingBt = ViewBindings.findChildViewById(rootView, id);
            if (SettingBt == null) {
                break missingId;
            }

            id = R.id.fl_toCamera;
            FrameLayout flToCamera = ViewBindings.findChildViewById(rootView, id);
            if (flToCamera == null) {
                break missingId;
            }

            id = R.id.ib_toCamera;
            ImageButton ibToCamera = ViewBindings.findChildViewById(rootView, id);
            if (ibToCamera == null) {
                break missingId;
            }

            id = R.id.ly_Connect;
            LinearLayout lyConnect = ViewBindings.findChildViewById(rootView, id);
            if (lyConnect == null) {
                break missingId;
            }

            id = R.id.ly_toCamera;
            LinearLayout lyToCamera = ViewBindings.findChildViewById(rootView, id);
            if (lyToCamera == null) {
                break missingId;
            }

            id = R.id.ly_toPhoto;
            LinearLayout lyToPhoto = ViewBindings.findChildViewById(rootView, id);
            if (lyToPhoto == null) {
                break missingId;
            }

            id = R.id.toWifiSettingBt;
            Button toWifiSettingBt = ViewBindings.findChildViewById(rootView, id);
            if (toWifiSettingBt == null) {
                break missingId;
            }

            // Reached only when all eight views resolved.
            return new ActivityActConnectBinding((ConstraintLayout) rootView, ConnectTextBt, SettingBt,
                    flToCamera, ibToCamera, lyConnect, lyToCamera, lyToPhoto, toWifiSettingBt);
        }
        // Example: if ly_toPhoto is missing, id equals R.id.ly_toPhoto and the message ends with
        // its resource name, id/ly_toPhoto.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
