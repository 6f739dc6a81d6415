/*
 * Wraps the progress popup layout: a RelativeLayout root and a single text view. The inflate
 * overloads pass the inflated view to bind, which finds the text view by id. If that lookup fails,
 * bind throws with the resource name; otherwise it builds the binding.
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

public final class PopUpCustomProgressBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout, so getRoot hands callers that type directly.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvProgress;

  private PopUpCustomProgressBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tvProgress) {
    this.rootView = rootView;
    this.tvProgress = tvProgress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopUpCustomProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopUpCustomProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root; a true attachToParent adds it in the next step and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.pop_up_custom_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopUpCustomProgressBinding bind(@NonNull View rootView) {
    // On a missing child view, break out and report the id last looked up.
    int id;
    missingId: {
      // With only one lookup, id is always R.id.tvProgress whenever the exception path runs.
      id = R.id.tvProgress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root and throws ClassCastException otherwise.
      return new PopUpCustomProgressBinding((RelativeLayout) rootView, tvProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
