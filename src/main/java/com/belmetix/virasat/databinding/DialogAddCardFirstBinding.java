/*
 * Builds a typed handle on the dialog_add_card_first layout: a RelativeLayout root plus the txtMsg
 * and txtOk text views. Callers inflate through either inflate overload or hand an already
 * inflated view to bind. Both routes go through bind's checks, so the two TextView fields are set
 * once and are non-null.
 */
package com.belmetix.virasat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmetix.virasat.R;

public final class DialogAddCardFirstBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView txtMsg;

  @NonNull
  public final TextView txtOk;

  private DialogAddCardFirstBinding(@NonNull RelativeLayout rootView, @NonNull TextView txtMsg,
      @NonNull TextView txtOk) {
    this.rootView = rootView;
    this.txtMsg = txtMsg;
    this.txtOk = txtOk;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddCardFirstBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates the view detached, with no parent to size against. The caller
    // must add getRoot() to a hierarchy or dialog itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddCardFirstBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_add_card_first, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddCardFirstBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id is set before each lookup so that, after a break, it still names the view that was not
      // found. If txtMsg is missing, txtOk is never searched.
      id = R.id.txtMsg;
      TextView txtMsg = ViewBindings.findChildViewById(rootView, id);
      if (txtMsg == null) {
        break missingId;
      }

      id = R.id.txtOk;
      TextView txtOk = ViewBindings.findChildViewById(rootView, id);
      if (txtOk == null) {
        break missingId;
      }

      return new DialogAddCardFirstBinding((RelativeLayout) rootView, txtMsg, txtOk);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
