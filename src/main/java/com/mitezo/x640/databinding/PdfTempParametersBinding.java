/*
 * Gives typed access to the seven text views of the temperature-parameter layout, so callers use
 * fields rather than id lookups. An instance comes from inflate, which inflates the layout and
 * then hands the view to bind, or from bind on a view that is already inflated. bind looks up
 * every child in field order and stops at the first one that is absent, throwing a
 * NullPointerException that names that id. The root view must be a LinearLayout because bind casts
 * it.
 */
package com.mitezo.x640.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mitezo.x640.R;

public final class PdfTempParametersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvPdfAtmoTemp;

  @NonNull
  public final TextView tvPdfDew;

  @NonNull
  public final TextView tvPdfDistance;

  @NonNull
  public final TextView tvPdfEms;

  @NonNull
  public final TextView tvPdfEnvTemp;

  @NonNull
  public final TextView tvPdfHumidity;

  @NonNull
  public final TextView tvPdfRefTmp;

  /**
   * Private, so the only way to get an instance is through bind, which has already checked that
   * every view argument is non-null.
   */
  private PdfTempParametersBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvPdfAtmoTemp, @NonNull TextView tvPdfDew,
      @NonNull TextView tvPdfDistance, @NonNull TextView tvPdfEms, @NonNull TextView tvPdfEnvTemp,
      @NonNull TextView tvPdfHumidity, @NonNull TextView tvPdfRefTmp) {
    this.rootView = rootView;
    this.tvPdfAtmoTemp = tvPdfAtmoTemp;
    this.tvPdfDew = tvPdfDew;
    this.tvPdfDistance = tvPdfDistance;
    this.tvPdfEms = tvPdfEms;
    this.tvPdfEnvTemp = tvPdfEnvTemp;
    this.tvPdfHumidity = tvPdfHumidity;
    this.tvPdfRefTmp = tvPdfRefTmp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PdfTempParametersBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root tag's layout attributes have no parent to be resolved
    // against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PdfTempParametersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attach set to false and added afterwards, so the root
    // returned is the layout's own root rather than the parent. If attachToParent is true while
    // parent is null, the addView call throws NullPointerException.
    View root = inflater.inflate(R.layout.pdf_temp_parameters_, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PdfTempParametersBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A null lookup breaks out of this labeled block, which skips the constructor and leaves id
    // holding the id that failed. Because the checks run in field order, only the first missing
    // view is reported when several are absent.
    missingId: {
      id = R.id.tv_pdf_atmo_temp;
      TextView tvPdfAtmoTemp = ViewBindings.findChildViewById(rootView, id);
      if (tvPdfAtmoTemp == null) {
        break missingId;
      }

      id = R.id.tv_pdf_dew;
      TextView tvPdfDew = ViewBindings.findChildViewById(rootView, id);
      if (tvPdfDew == null) {
        break missingId;
      }

      id = R.id.tv_pdf_distance;
      TextView tvPdfDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvPdfDistance == null) {
        break missingId;
      }

      id = R.id.tv_pdf_ems;
      TextView tvPdfEms = ViewBindings.findChildViewById(rootView, id);
      if (tvPdfEms == null) {
        break missingId;
      }

      id = R.id.tv_pdf_env_temp;
      TextView tvPdfEnvTemp = ViewBindings.findChildViewById(rootView, id);
      if (tvPdfEnvTemp == null) {
        break missingId;
      }

      id = R.id.tv_pdf_humidity;
      TextView tvPdfHumidity = ViewBindings.findChildViewById(rootView, id);
      if (tvPdfHumidity == null) {
        break missingId;
      }

      id = R.id.tv_pdf_ref_tmp;
      TextView tvPdfRefTmp = ViewBindings.findChildViewById(rootView, id);
      if (tvPdfRefTmp == null) {
        break missingId;
      }

      // If the root is not a LinearLayout, this cast throws ClassCastException even though every
      // child was found.
      return new PdfTempParametersBinding((LinearLayout) rootView, tvPdfAtmoTemp, tvPdfDew,
          tvPdfDistance, tvPdfEms, tvPdfEnvTemp, tvPdfHumidity, tvPdfRefTmp);
    }
    // getResourceName turns the integer id into its package:type/name form, which makes the error
    // message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
