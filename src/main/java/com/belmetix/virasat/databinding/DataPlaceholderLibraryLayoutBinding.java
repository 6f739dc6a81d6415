/*
 * Wraps a layout whose root is a LinearLayout with one required child, thumbnail, exposed as a
 * plain View. Either inflate method leads to bind, which throws a NullPointerException if the
 * thumbnail view is missing.
 */
package com.belmetix.virasat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmetix.virasat.R;

public final class DataPlaceholderLibraryLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View thumbnail;

  private DataPlaceholderLibraryLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull View thumbnail) {
    this.rootView = rootView;
    this.thumbnail = thumbnail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DataPlaceholderLibraryLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no LayoutParams from its layout attributes until a caller
    // adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DataPlaceholderLibraryLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; attachToParent true triggers addView below, which throws a
    // NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.data_placeholder_library_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DataPlaceholderLibraryLayoutBinding bind(@NonNull View rootView) {
    // The search is limited to rootView's children, so the same thumbnail id used in other layouts
    // does not affect which view is found.
    int id = R.id.thumbnail;
    View thumbnail = ViewBindings.findChildViewById(rootView, id);
    if (thumbnail == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new DataPlaceholderLibraryLayoutBinding((LinearLayout) rootView, thumbnail);
  }
}
