/*
 * Wraps a bottom sheet layout whose root is a ConstraintLayout holding a submit button, three
 * password inputs, three TextInputLayouts, four text views and one plain view, each as a final
 * field. Callers obtain it from either inflate method or by handing an existing root to bind. bind
 * performs twelve lookups in a fixed order and constructs the binding only when all succeed, so
 * every field is non-null once an instance exists. The lookup order matches the constructor's
 * parameter order.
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

import com.google.android.material.textfield.TextInputLayout;
import com.belmetix.virasat.R;

public final class ChangePasswordBottomsheetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final EditText edConPassword;

  @NonNull
  public final EditText edOldPassword;

  @NonNull
  public final EditText edPassword;

  /**
   * Three TextInputLayout fields sit alongside the three EditText fields, but the binding links no
   * EditText to any TextInputLayout; each is found by its own id.
   */
  @NonNull
  public final TextInputLayout etPasswordLayout;

  @NonNull
  public final TextInputLayout tiEdPassword;

  @NonNull
  public final TextInputLayout tiedConPassword;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvForgot;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPhone;

  /**
   * Typed as plain View, so any widget kind with this id satisfies the lookup and callers must
   * cast for subclass methods.
   */
  @NonNull
  public final View view;

  private ChangePasswordBottomsheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnSubmit, @NonNull EditText edConPassword, @NonNull EditText edOldPassword,
      @NonNull EditText edPassword, @NonNull TextInputLayout etPasswordLayout,
      @NonNull TextInputLayout tiEdPassword, @NonNull TextInputLayout tiedConPassword,
      @NonNull TextView tvAddress, @NonNull TextView tvForgot, @NonNull TextView tvName,
      @NonNull TextView tvPhone, @NonNull View view) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.edConPassword = edConPassword;
    this.edOldPassword = edOldPassword;
    this.edPassword = edPassword;
    this.etPasswordLayout = etPasswordLayout;
    this.tiEdPassword = tiEdPassword;
    this.tiedConPassword = tiedConPassword;
    this.tvAddress = tvAddress;
    this.tvForgot = tvForgot;
    this.tvName = tvName;
    this.tvPhone = tvPhone;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChangePasswordBottomsheetBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's own layout attributes get no LayoutParams until the caller
    // adds the root to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChangePasswordBottomsheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached during inflation; attachToParent true is handled below with
    // addView, which throws a NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.change_password_bottomsheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChangePasswordBottomsheetBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes id before searching, so leaving the block via break keeps the id of the
    // first absent view. If both tv_name and tv_phone were missing, only tv_name is reported,
    // since checking stops at the first failure.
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

      id = R.id.ed_old_password;
      EditText edOldPassword = ViewBindings.findChildViewById(rootView, id);
      if (edOldPassword == null) {
        break missingId;
      }

      id = R.id.ed_password;
      EditText edPassword = ViewBindings.findChildViewById(rootView, id);
      if (edPassword == null) {
        break missingId;
      }

      // The id names here mix camel case and underscores, and each must match its resource name
      // exactly for the lookup to find the view.
      id = R.id.etPasswordLayout;
      TextInputLayout etPasswordLayout = ViewBindings.findChildViewById(rootView, id);
      if (etPasswordLayout == null) {
        break missingId;
      }

      id = R.id.tiEdPassword;
      TextInputLayout tiEdPassword = ViewBindings.findChildViewById(rootView, id);
      if (tiEdPassword == null) {
        break missingId;
      }

      id = R.id.tied_con_password;
      TextInputLayout tiedConPassword = ViewBindings.findChildViewById(rootView, id);
      if (tiedConPassword == null) {
        break missingId;
      }

      id = R.id.tv_address;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tv_forgot;
      TextView tvForgot = ViewBindings.findChildViewById(rootView, id);
      if (tvForgot == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other root type fails this cast with a
      // ClassCastException.
      return new ChangePasswordBottomsheetBinding((ConstraintLayout) rootView, btnSubmit,
          edConPassword, edOldPassword, edPassword, etPasswordLayout, tiEdPassword, tiedConPassword,
          tvAddress, tvForgot, tvName, tvPhone, view);
    }
    // getResourceName turns the int left in id into a readable resource name for the message; the
    // label and this local share a name legally because labels have their own namespace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
