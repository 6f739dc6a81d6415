/*
 * Wraps a progress popup layout whose only bound view is its RelativeLayout root, since it has no
 * children with ids to look up. Both inflate overloads end in bind, which only rejects a null view
 * and casts the root.
 */
package com.belmetix.virasat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belmetix.virasat.R;

public final class PopUpNoViewCustomProgressBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private PopUpNoViewCustomProgressBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopUpNoViewCustomProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopUpNoViewCustomProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root; attachToParent true adds it in the next step and needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.pop_up_no_view_custom_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopUpNoViewCustomProgressBinding bind(@NonNull View rootView) {
    // The null check runs before the cast, so a null argument fails with the message "rootView"
    // instead of being wrapped.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException unless the root is a RelativeLayout.
    return new PopUpNoViewCustomProgressBinding((RelativeLayout) rootView);
  }
}
