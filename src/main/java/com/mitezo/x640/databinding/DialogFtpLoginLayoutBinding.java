/*
 * Binds R.layout.dialog_ftp_login_layout, a ConstraintLayout holding two Buttons and two
 * EditTexts. Either inflate overload creates the tree and hands it to bind. bind resolves the four
 * views by ID in the order cancel, login, password, user and builds the binding only when all are
 * present. Otherwise it throws a NullPointerException naming the first missing ID.
 */
package com.mitezo.x640.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mitezo.x640.R;

public final class DialogFtpLoginLayoutBinding implements ViewBinding {
  /**
   * Kept so getRoot can return the whole inflated tree; it is the exact view given to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btFtpCancel;

  @NonNull
  public final Button btFtpLogin;

  @NonNull
  public final EditText etFtpPassword;

  @NonNull
  public final EditText etFtpUser;

  private DialogFtpLoginLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btFtpCancel, @NonNull Button btFtpLogin, @NonNull EditText etFtpPassword,
      @NonNull EditText etFtpUser) {
    this.rootView = rootView;
    this.btFtpCancel = btFtpCancel;
    this.btFtpLogin = btFtpLogin;
    this.etFtpPassword = etFtpPassword;
    this.etFtpUser = etFtpUser;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFtpLoginLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the root is neither attached nor given parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFtpLoginLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params only, and attaching happens in the next step; when
    // attachToParent is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.dialog_ftp_login_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFtpLoginLayoutBinding bind(@NonNull View rootView) {
    // The last ID looked up is kept so a missing view can be reported by name.
    int id;
    // id always holds the ID of the most recent lookup; if bt_ftp_login is absent, the loop of
    // checks stops there and the message names R.id.bt_ftp_login without looking up the two
    // EditTexts.
    missingId: {
      id = R.id.bt_ftp_cancel;
      Button btFtpCancel = ViewBindings.findChildViewById(rootView, id);
      if (btFtpCancel == null) {
        break missingId;
      }

      id = R.id.bt_ftp_login;
      Button btFtpLogin = ViewBindings.findChildViewById(rootView, id);
      if (btFtpLogin == null) {
        break missingId;
      }

      id = R.id.et_ftp_password;
      EditText etFtpPassword = ViewBindings.findChildViewById(rootView, id);
      if (etFtpPassword == null) {
        break missingId;
      }

      id = R.id.et_ftp_user;
      EditText etFtpUser = ViewBindings.findChildViewById(rootView, id);
      if (etFtpUser == null) {
        break missingId;
      }

      // The cast needs the layout root to be a ConstraintLayout.
      return new DialogFtpLoginLayoutBinding((ConstraintLayout) rootView, btFtpCancel, btFtpLogin,
          etFtpPassword, etFtpUser);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
