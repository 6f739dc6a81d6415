/*
 * Wraps a layout that has nothing to bind except its LinearLayout root. bind, which both inflate
 * overloads reach, only checks the root for null and casts it, so it fails only on a null view or
 * a root of another type.
 */
package com.belmetix.virasat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belmetix.virasat.R;

public final class MostPopularPlaceholderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private MostPopularPlaceholderBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MostPopularPlaceholderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MostPopularPlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.most_popular_placeholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MostPopularPlaceholderBinding bind(@NonNull View rootView) {
    // The annotation does not stop a null argument at run time, so this check makes a null fail
    // with the message "rootView" instead of passing through the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast requires a LinearLayout root and throws ClassCastException otherwise.
    return new MostPopularPlaceholderBinding((LinearLayout) rootView);
  }
}
