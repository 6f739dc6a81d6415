/*
 * Wraps a bottom sheet layout whose root is a LinearLayout holding a submit button, a Stripe
 * multiline card entry widget and a name field. Both inflate methods route through bind, which
 * resolves the three views in order and stops at the first one absent, so a returned binding
 * always holds non-null views.
 */
package com.belmetix.virasat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.belmetix.virasat.R;
import com.stripe.android.view.CardMultilineWidget;

public final class AddCardBottomsheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final CardMultilineWidget cardInputWidget;

  @NonNull
  public final TextInputEditText etName;

  private AddCardBottomsheetBinding(@NonNull LinearLayout rootView, @NonNull Button btnSubmit,
      @NonNull CardMultilineWidget cardInputWidget, @NonNull TextInputEditText etName) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.cardInputWidget = cardInputWidget;
    this.etName = etName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddCardBottomsheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddCardBottomsheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the root's layout params; adding the root to it happens
    // separately and needs a non-null parent.
    View root = inflater.inflate(R.layout.add_card_bottomsheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddCardBottomsheetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_submit;
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.card_input_widget;
      CardMultilineWidget cardInputWidget = ViewBindings.findChildViewById(rootView, id);
      if (cardInputWidget == null) {
        break missingId;
      }

      id = R.id.etName;
      TextInputEditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      return new AddCardBottomsheetBinding((LinearLayout) rootView, btnSubmit, cardInputWidget,
          etName);
    }
    // id still holds the lookup that failed, e.g. card_input_widget when the button was found but
    // the card widget was not. getResourceName turns that int into a readable resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
