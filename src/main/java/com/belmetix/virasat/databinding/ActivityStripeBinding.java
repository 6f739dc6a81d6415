/*
 * Binds the activity_stripe layout, whose ConstraintLayout root contains a Stripe
 * CardMultilineWidget, a header ConstraintLayout, an ImageButton, a submit Button and a title
 * TextView. The inflate overloads inflate the layout without attaching it, add it to the parent if
 * asked, and then call bind. bind looks up the five children by id and throws with the name of the
 * first one missing. Callers then work through the final fields, with getRoot giving the
 * container.
 */
package com.belmetix.virasat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmetix.virasat.R;
import com.stripe.android.view.CardMultilineWidget;

public final class ActivityStripeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A view from the Stripe Android library. This class only holds the reference, so reading card
   * input goes through that widget's own API.
   */
  @NonNull
  public final CardMultilineWidget cardInputWidget;

  @NonNull
  public final ConstraintLayout constrantHeader;

  /**
   * Declared as ImageButton, so the view with this id must be an ImageButton or a subclass, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ImageButton imageback;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final TextView textCarttitle;

  private ActivityStripeBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardMultilineWidget cardInputWidget, @NonNull ConstraintLayout constrantHeader,
      @NonNull ImageButton imageback, @NonNull Button submitButton,
      @NonNull TextView textCarttitle) {
    this.rootView = rootView;
    this.cardInputWidget = cardInputWidget;
    this.constrantHeader = constrantHeader;
    this.imageback = imageback;
    this.submitButton = submitButton;
    this.textCarttitle = textCarttitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStripeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStripeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_stripe, parent, false);
    // With attachToParent true and a null parent, this line throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStripeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.card_input_widget;
      // card_input_widget is looked up first, so it is the one reported when it and any later view
      // are all absent.
      CardMultilineWidget cardInputWidget = ViewBindings.findChildViewById(rootView, id);
      if (cardInputWidget == null) {
        break missingId;
      }

      id = R.id.constrantHeader;
      ConstraintLayout constrantHeader = ViewBindings.findChildViewById(rootView, id);
      if (constrantHeader == null) {
        break missingId;
      }

      id = R.id.imageback;
      ImageButton imageback = ViewBindings.findChildViewById(rootView, id);
      if (imageback == null) {
        break missingId;
      }

      id = R.id.submitButton;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.textCarttitle;
      TextView textCarttitle = ViewBindings.findChildViewById(rootView, id);
      if (textCarttitle == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the root must be a ConstraintLayout for this
      // cast.
      return new ActivityStripeBinding((ConstraintLayout) rootView, cardInputWidget,
          constrantHeader, imageback, submitButton, textCarttitle);
    }
    // id holds the last id tried, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
