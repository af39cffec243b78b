/*
 * Inflates the activity_act_photo_manager layout, or wraps a view tree inflated from it, and
 * exposes typed references to its ConstraintLayout root, a RecyclerView, a TitleBarView and a
 * LinearLayout. Both inflate overloads end in bind, which calls the private constructor only once
 * all three children are found. Otherwise it throws a NullPointerException naming the missing
 * resource rather than leaving a null field.
 */
package com.mitezo.x640.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.mybasemodule.utils.widget.TitleBarView;
import com.mitezo.x640.R;

public final class ActivityActPhotoManagerBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView rvPhotoList;

    @NonNull
    public final TitleBarView titleBarActPhotoManager;

    @NonNull
    public final LinearLayout tvActPhotoManagerTopBar;

    private ActivityActPhotoManagerBinding(@NonNull ConstraintLayout rootView,
            @NonNull RecyclerView rvPhotoList, @NonNull TitleBarView titleBarActPhotoManager,
            @NonNull LinearLayout tvActPhotoManagerTopBar) {
        this.rootView = rootView;
        this.rvPhotoList = rvPhotoList;
        this.titleBarActPhotoManager = titleBarActPhotoManager;
        this.tvActPhotoManagerTopBar = tvActPhotoManagerTopBar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityActPhotoManagerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityActPhotoManagerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that a given parent only supplies layout parameters, and the
        // call returns the layout root rather than the parent.
        View root = inflater.inflate(R.layout.activity_act_photo_manager, parent, false);
        // A true attachToParent needs a non-null parent, since addView is then called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityActPhotoManagerBinding bind(@NonNull View rootView) {
        // Each lookup breaks out with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.rv_photoList;
            RecyclerView rvPhotoList = ViewBindings.findChildViewById(rootView, id);
            if (rvPhotoList == null) {
                break missingId;
            }

            id = R.id.titleBar_ActPhotoManager;
            TitleBarView titleBarActPhotoManager = ViewBindings.findChildViewById(rootView, id);
            if (titleBarActPhotoManager == null) {
                break missingId;
            }

            id = R.id.tv_ActPhotoManager_topBar;
            LinearLayout tvActPhotoManagerTopBar = ViewBindings.findChildViewById(rootView, id);
            if (tvActPhotoManagerTopBar == null) {
                break missingId;
            }

            // The root is cast only after all lookups pass, so a root that is not a
            // ConstraintLayout throws ClassCastException here.
            return new ActivityActPhotoManagerBinding((ConstraintLayout) rootView, rvPhotoList,
                    titleBarActPhotoManager, tvActPhotoManagerTopBar);
        }
        // id still holds the value set before the failed check; if only the title bar is absent,
        // the break comes at the second check and the message names titleBar_ActPhotoManager.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
