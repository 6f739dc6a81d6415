/*
 * Wraps a layout whose root is a ConstraintLayout holding a button, a tick image and two message
 * texts, exposing each as a final field. Both inflate methods end in bind, which resolves the four
 * views in order and throws on the first one absent, so a binding that exists always has all four
 * views.
 */
package com.belmetix.virasat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmetix.virasat.R;

public final class BottomGiftSentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnMyGift;

  @NonNull
  public final ImageView ivTick;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvMessageText;

  private BottomGiftSentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnMyGift, @NonNull ImageView ivTick, @NonNull TextView tvMessage,
      @NonNull TextView tvMessageText) {
    this.rootView = rootView;
    this.btnMyGift = btnMyGift;
    this.ivTick = ivTick;
    this.tvMessage = tvMessage;
    this.tvMessageText = tvMessageText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomGiftSentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomGiftSentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the parent only provides layout params; attaching happens below
    // and requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.bottom_gift_sent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomGiftSentBinding bind(@NonNull View rootView) {
    int id;
    // Because id is set just before each lookup, breaking out reports the first absent view. With
    // btn_myGift and iv_tick present but tv_message missing, the message names tv_message and
    // tv_message_text is never checked.
    missingId: {
      id = R.id.btn_myGift;
      AppCompatButton btnMyGift = ViewBindings.findChildViewById(rootView, id);
      if (btnMyGift == null) {
        break missingId;
      }

      id = R.id.iv_tick;
      ImageView ivTick = ViewBindings.findChildViewById(rootView, id);
      if (ivTick == null) {
        break missingId;
      }

      id = R.id.tv_message;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tv_message_text;
      TextView tvMessageText = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageText == null) {
        break missingId;
      }

      // Casting the root assumes it is a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new BottomGiftSentBinding((ConstraintLayout) rootView, btnMyGift, ivTick, tvMessage,
          tvMessageText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
