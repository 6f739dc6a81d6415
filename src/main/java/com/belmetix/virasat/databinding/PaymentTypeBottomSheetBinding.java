/*
 * Wraps the payment type bottom sheet: a LinearLayout root with four text views, one help entry
 * and three payment choices. The two inflate overloads route the inflated view through bind. bind
 * looks up all four in a fixed order, throws with the resource name of the first one missing, and
 * otherwise passes them to the private constructor.
 */
package com.belmetix.virasat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmetix.virasat.R;

public final class PaymentTypeBottomSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvHelp;

  @NonNull
  public final TextView tvInappPurchase;

  @NonNull
  public final TextView tvOtherType;

  @NonNull
  public final TextView tvStripe;

  /**
   * Parameters follow the lookup order in bind, which is also the field order, so the two lists
   * have to change together.
   */
  private PaymentTypeBottomSheetBinding(@NonNull LinearLayout rootView, @NonNull TextView tvHelp,
      @NonNull TextView tvInappPurchase, @NonNull TextView tvOtherType,
      @NonNull TextView tvStripe) {
    this.rootView = rootView;
    this.tvHelp = tvHelp;
    this.tvInappPurchase = tvInappPurchase;
    this.tvOtherType = tvOtherType;
    this.tvStripe = tvStripe;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentTypeBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentTypeBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached by the inflater; only a true attachToParent adds it, and that
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.payment_type_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentTypeBottomSheetBinding bind(@NonNull View rootView) {
    // On a missing child view, break out and report the id last looked up.
    int id;
    missingId: {
      // tv_help is snake_case while the three ids after it are camelCase, so each R.id name has to
      // match the layout's spelling exactly.
      id = R.id.tv_help;
      TextView tvHelp = ViewBindings.findChildViewById(rootView, id);
      if (tvHelp == null) {
        break missingId;
      }

      id = R.id.tvInappPurchase;
      TextView tvInappPurchase = ViewBindings.findChildViewById(rootView, id);
      if (tvInappPurchase == null) {
        break missingId;
      }

      id = R.id.tvOtherType;
      TextView tvOtherType = ViewBindings.findChildViewById(rootView, id);
      if (tvOtherType == null) {
        break missingId;
      }

      id = R.id.tvStripe;
      TextView tvStripe = ViewBindings.findChildViewById(rootView, id);
      if (tvStripe == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root and throws ClassCastException otherwise.
      return new PaymentTypeBottomSheetBinding((LinearLayout) rootView, tvHelp, tvInappPurchase,
          tvOtherType, tvStripe);
    }
    // Because the lookups stop at the first miss, a layout without tvStripe reports tvStripe only
    // after the first three ids resolve.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
