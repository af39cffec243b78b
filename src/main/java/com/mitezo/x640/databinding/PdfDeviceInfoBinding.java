/*
 * Binds R.layout.pdf_device_info_, a LinearLayout root with seven required TextViews. Both inflate
 * overloads pass the new root to bind. bind looks the views up one by one in field order and
 * builds the binding only when all seven are found. A missing view stops the sequence and is
 * reported by resource name in a NullPointerException.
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

public final class PdfDeviceInfoBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same view passed into bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView tvPdfCapTime;

  @NonNull
  public final TextView tvPdfDevice;

  @NonNull
  public final TextView tvPdfImgSize;

  @NonNull
  public final TextView tvPdfPdfTime;

  @NonNull
  public final TextView tvPdfRes;

  @NonNull
  public final TextView tvPdfSn;

  private PdfDeviceInfoBinding(@NonNull LinearLayout rootView, @NonNull TextView textView5,
      @NonNull TextView tvPdfCapTime, @NonNull TextView tvPdfDevice,
      @NonNull TextView tvPdfImgSize, @NonNull TextView tvPdfPdfTime, @NonNull TextView tvPdfRes,
      @NonNull TextView tvPdfSn) {
    this.rootView = rootView;
    this.textView5 = textView5;
    this.tvPdfCapTime = tvPdfCapTime;
    this.tvPdfDevice = tvPdfDevice;
    this.tvPdfImgSize = tvPdfImgSize;
    this.tvPdfPdfTime = tvPdfPdfTime;
    this.tvPdfRes = tvPdfRes;
    this.tvPdfSn = tvPdfSn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PdfDeviceInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and leaves the root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PdfDeviceInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params here, and attaching is done below when requested, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.pdf_device_info_, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PdfDeviceInfoBinding bind(@NonNull View rootView) {
    // The last ID looked up is kept so a missing view can be reported by name.
    int id;
    // Seven lookups share one id variable; if the third, tv_pdf_device, is missing, the two
    // earlier views were found, id equals R.id.tv_pdf_device at the break, and the remaining four
    // are skipped.
    missingId: {
      id = R.id.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.tv_pdf_cap_time;
      TextView tvPdfCapTime = ViewBindings.findChildViewById(rootView, id);
      if (tvPdfCapTime == null) {
        break missingId;
      }

      id = R.id.tv_pdf_device;
      TextView tvPdfDevice = ViewBindings.findChildViewById(rootView, id);
      if (tvPdfDevice == null) {
        break missingId;
      }

      id = R.id.tv_pdf_img_size;
      TextView tvPdfImgSize = ViewBindings.findChildViewById(rootView, id);
      if (tvPdfImgSize == null) {
        break missingId;
      }

      id = R.id.tv_pdf_pdf_time;
      TextView tvPdfPdfTime = ViewBindings.findChildViewById(rootView, id);
      if (tvPdfPdfTime == null) {
        break missingId;
      }

      id = R.id.tv_pdf_res;
      TextView tvPdfRes = ViewBindings.findChildViewById(rootView, id);
      if (tvPdfRes == null) {
        break missingId;
      }

      id = R.id.tv_pdf_sn;
      TextView tvPdfSn = ViewBindings.findChildViewById(rootView, id);
      if (tvPdfSn == null) {
        break missingId;
      }

      // The layout root must be a LinearLayout, or this cast throws ClassCastException.
      return new PdfDeviceInfoBinding((LinearLayout) rootView, textView5, tvPdfCapTime, tvPdfDevice,
          tvPdfImgSize, tvPdfPdfTime, tvPdfRes, tvPdfSn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
