/*
 * Keeps direct references to the views of the setpassword_bottom_sheet layout so callers can reach
 * them without repeated lookups. A caller either uses inflate, which builds the layout and passes
 * the new root to bind, or calls bind on a view that is already inflated. bind looks up five
 * required children and throws if any is absent, so a returned instance always has every public
 * field filled. The root view must be a ConstraintLayout, because bind casts it to that type.
 */
package com.belmetix.virasat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmetix.virasat.R;

public final class SetpasswordBottomSheetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final EditText edConPassword;

  @NonNull
  public final EditText edPassword;

  @NonNull
  public final TextView tvForgot;

  @NonNull
  public final View view;

  private SetpasswordBottomSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnSubmit, @NonNull EditText edConPassword, @NonNull EditText edPassword,
      @NonNull TextView tvForgot, @NonNull View view) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.edConPassword = edConPassword;
    this.edPassword = edPassword;
    this.tvForgot = tvForgot;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the inflater has no parent to build layout
   * params from for the root.
   */
  @NonNull
  public static SetpasswordBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SetpasswordBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater and attaches by hand afterwards, while a non-null parent still
    // supplies the root's layout params; when attachToParent is true, parent must be non-null or
    // addView throws.
    View root = inflater.inflate(R.layout.setpassword_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SetpasswordBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so breaking out of this labeled block leaves id at
    // the first missing view; for example, with btn_submit found but ed_con_password absent, the
    // error names ed_con_password and the later views are never searched.
    missingId: {
      id = R.id.btn_submit;
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.ed_con_password;
      EditText edConPassword = ViewBindings.findChildViewById(rootView, id);
      if (edConPassword == null) {
        break missingId;
      }

      id = R.id.ed_password;
      EditText edPassword = ViewBindings.findChildViewById(rootView, id);
      if (edPassword == null) {
        break missingId;
      }

      id = R.id.tv_forgot;
      TextView tvForgot = ViewBindings.findChildViewById(rootView, id);
      if (tvForgot == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      return new SetpasswordBottomSheetBinding((ConstraintLayout) rootView, btnSubmit,
          edConPassword, edPassword, tvForgot, view);
    }
    // Converts the numeric id into its full resource name for the message, and reports the failure
    // as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
