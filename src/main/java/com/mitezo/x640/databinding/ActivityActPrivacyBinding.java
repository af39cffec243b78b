/*
 * Inflates the activity_act_privacy layout, or wraps a view tree inflated from it, and exposes its
 * ConstraintLayout root twice, as getRoot and as main, along with a WebView. bind finds the
 * WebView by id and throws a NullPointerException naming its resource when it is absent.
 */
package com.mitezo.x640.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mitezo.x640.R;

public final class ActivityActPrivacyBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout main;

    @NonNull
    public final WebView wvPrivacy;

    private ActivityActPrivacyBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout main, @NonNull WebView wvPrivacy) {
        this.rootView = rootView;
        this.main = main;
        this.wvPrivacy = wvPrivacy;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityActPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityActPrivacyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the layout root rather than the parent is returned and handed
        // to bind; a true attachToParent then needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_act_privacy, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityActPrivacyBinding bind(@NonNull View rootView) {
        // Each lookup breaks out with the id of the first missing view.
        int id;
        missingId: {
            // main is the root itself rather than a looked-up child, and this cast runs before any
            // lookup, so a non-ConstraintLayout root throws ClassCastException before the WebView
            // is checked.
            ConstraintLayout main = (ConstraintLayout) rootView;

            id = R.id.wv_privacy_;
            WebView wvPrivacy = ViewBindings.findChildViewById(rootView, id);
            if (wvPrivacy == null) {
                break missingId;
            }

            return new ActivityActPrivacyBinding((ConstraintLayout) rootView, main, wvPrivacy);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
