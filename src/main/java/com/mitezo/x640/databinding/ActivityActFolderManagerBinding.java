/*
 * Binds the activity_act_folder_manager layout's RecyclerView and TitleBarView to final fields.
 * The inflate overloads build the view tree and pass it to bind. bind resolves both IDs under a
 * ConstraintLayout root and either constructs the binding or throws a NullPointerException naming
 * the missing resource.
 */
package com.mitezo.x640.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.mybasemodule.utils.widget.TitleBarView;
import com.mitezo.x640.R;

public final class ActivityActFolderManagerBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Set once by the constructor and non-null on every instance, because bind throws before
     * construction if the view is absent.
     */
    @NonNull
    public final RecyclerView rvFolderList;

    @NonNull
    public final TitleBarView titleBarActFolderManager;

    /**
     * Only bind calls this, after both lookups succeeded.
     */
    private ActivityActFolderManagerBinding(@NonNull ConstraintLayout rootView,
                                            @NonNull RecyclerView rvFolderList,
                                            @NonNull TitleBarView titleBarActFolderManager) {
        this.rootView = rootView;
        this.rvFolderList = rvFolderList;
        this.titleBarActFolderManager = titleBarActFolderManager;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityActFolderManagerBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so root layout attributes that need a container do not become
        // layout parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityActFolderManagerBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false still uses the parent for layout parameters and returns the
        // root, which bind expects; a true attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_act_folder_manager, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityActFolderManagerBinding bind(@NonNull View rootView) {
        // Holds the ID currently being resolved, so that it can be reported if that lookup fails.
        int id;
        missingId:
        {
            id = R.id.rv_folderList;
            RecyclerView rvFolderList = ViewBindings.findChildViewById(rootView, id);
            if (rvFolderList == null) {
                break missingId;
            }

            // The title bar is checked only after the list was found, so a layout lacking both
            // reports rv_folderList.
            id = R.id.titleBar_ActFolderManager;
            TitleBarView titleBarActFolderManager = ViewBindings.findChildViewById(rootView, id);
            if (titleBarActFolderManager == null) {
                break missingId;
            }

            // The cast throws a ClassCastException if the layout root is not a ConstraintLayout.
            return new ActivityActFolderManagerBinding((ConstraintLayout) rootView, rvFolderList,
                    titleBarActFolderManager);
        }
        // getResourceName converts the failing numeric ID into its readable resource name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
