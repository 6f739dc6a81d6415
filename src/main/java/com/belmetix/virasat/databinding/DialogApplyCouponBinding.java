/*
 * Gives typed access to the dialog_apply_coupon layout: an EditText for the coupon code and three
 * TextViews under a RelativeLayout root. bind looks the four children up in a fixed order and
 * builds the binding only when all of them are found. Callers can then use etCouponCode,
 * tvSubtitle, tvTitle and txtConfirm without null checks.
 */
package com.belmetix.virasat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmetix.virasat.R;

public final class DialogApplyCouponBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText etCouponCode;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView txtConfirm;

  private DialogApplyCouponBinding(@NonNull RelativeLayout rootView, @NonNull EditText etCouponCode,
      @NonNull TextView tvSubtitle, @NonNull TextView tvTitle, @NonNull TextView txtConfirm) {
    this.rootView = rootView;
    this.etCouponCode = etCouponCode;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
    this.txtConfirm = txtConfirm;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogApplyCouponBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogApplyCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root that parent's layout params. The
    // addView below then attaches it only when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_apply_coupon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogApplyCouponBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in the order etCouponCode, tvSubtitle, tvTitle, txtConfirm, and the first null
    // breaks out. With tvSubtitle and txtConfirm both absent, the exception names only tvSubtitle.
    missingId: {
      id = R.id.etCouponCode;
      EditText etCouponCode = ViewBindings.findChildViewById(rootView, id);
      if (etCouponCode == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.txtConfirm;
      TextView txtConfirm = ViewBindings.findChildViewById(rootView, id);
      if (txtConfirm == null) {
        break missingId;
      }

      return new DialogApplyCouponBinding((RelativeLayout) rootView, etCouponCode, tvSubtitle,
          tvTitle, txtConfirm);
    }
    // getResourceName turns the int id into a readable name of the form package:id/name, which the
    // message carries.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
