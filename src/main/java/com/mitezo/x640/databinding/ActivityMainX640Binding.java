/*
 * Binds R.layout.activity_main_x640, whose only required child is the TextView textID. inflate
 * builds the tree and passes it to bind, which resolves textID under the root and fails with a
 * NullPointerException carrying the resource name if that view is absent.
 */
package com.mitezo.x640.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mitezo.x640.R;

public final class ActivityMainX640Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView textID;

  private ActivityMainX640Binding(@NonNull ConstraintLayout rootView, @NonNull TextView textID) {
    this.rootView = rootView;
    this.textID = textID;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainX640Binding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false means no parent layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainX640Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done separately below, so parent must not be null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_main_x640, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainX640Binding bind(@NonNull View rootView) {
    // The last ID looked up is kept so a missing view can be reported by name.
    int id;
    // With only one lookup, a break here always leaves id at R.id.textID for the error message.
    missingId: {
      id = R.id.textID;
      TextView textID = ViewBindings.findChildViewById(rootView, id);
      if (textID == null) {
        break missingId;
      }

      // Requires the layout's root to be a ConstraintLayout.
      return new ActivityMainX640Binding((ConstraintLayout) rootView, textID);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
