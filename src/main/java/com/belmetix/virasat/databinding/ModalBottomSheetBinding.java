/*
 * Wraps the modal bottom sheet layout, whose LinearLayout root holds a delete row and an edit row.
 * bind, which the inflate overloads also reach, looks up the two rows by id and throws with the
 * resource name of the first one missing. The third field names the root itself, so callers can
 * reach the same view either through getRoot or through fragmentHistoryMenuBottom.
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

public final class ModalBottomSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout fragmentHistoryBottomSheetDelete;

  @NonNull
  public final LinearLayout fragmentHistoryBottomSheetEdit;

  @NonNull
  public final LinearLayout fragmentHistoryMenuBottom;

  private ModalBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout fragmentHistoryBottomSheetDelete,
      @NonNull LinearLayout fragmentHistoryBottomSheetEdit,
      @NonNull LinearLayout fragmentHistoryMenuBottom) {
    this.rootView = rootView;
    this.fragmentHistoryBottomSheetDelete = fragmentHistoryBottomSheetDelete;
    this.fragmentHistoryBottomSheetEdit = fragmentHistoryBottomSheetEdit;
    this.fragmentHistoryMenuBottom = fragmentHistoryMenuBottom;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModalBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModalBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told never to attach; attachment happens in the next step instead, and only
    // when attachToParent is true, which also requires a non-null parent.
    View root = inflater.inflate(R.layout.modal_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModalBottomSheetBinding bind(@NonNull View rootView) {
    // On a missing child view, break out and report the id last looked up.
    int id;
    missingId: {
      // The delete row is checked first, so if both rows are missing the error names the delete
      // id.
      id = R.id.fragment_history_bottom_sheet_delete;
      LinearLayout fragmentHistoryBottomSheetDelete = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHistoryBottomSheetDelete == null) {
        break missingId;
      }

      id = R.id.fragment_history_bottom_sheet_edit;
      LinearLayout fragmentHistoryBottomSheetEdit = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHistoryBottomSheetEdit == null) {
        break missingId;
      }

      // The menu container is the root view itself.
      LinearLayout fragmentHistoryMenuBottom = (LinearLayout) rootView;

      // rootView is cast twice and ends up in two fields, so getRoot() and
      // fragmentHistoryMenuBottom refer to the same object; the casts fail with ClassCastException
      // if the root is not a LinearLayout.
      return new ModalBottomSheetBinding((LinearLayout) rootView, fragmentHistoryBottomSheetDelete,
          fragmentHistoryBottomSheetEdit, fragmentHistoryMenuBottom);
    }
    // Only reached after a break, so id holds one of the two row ids and never the root.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
