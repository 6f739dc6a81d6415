/*
 * Keeps direct references to the views of the verifypassword_bottmsheet layout: a Button, an
 * EditText, two TextViews and a plain View. inflate builds the layout and passes its root to bind,
 * and bind may also be called on a view inflated elsewhere. bind checks each required child in a
 * fixed order and throws on the first one missing, so any instance it returns has every field set.
 * The root view has to be a ConstraintLayout, because bind casts it and getRoot returns that type.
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

public final class VerifypasswordBottmsheetBinding implements ViewBinding {
  /**
   * Private so that the root is reached only through getRoot, typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final EditText edEmail;

  @NonNull
  public final TextView tvForgot;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View view;

  private VerifypasswordBottmsheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnSubmit, @NonNull EditText edEmail, @NonNull TextView tvForgot,
      @NonNull TextView tvTitle, @NonNull View view) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.edEmail = edEmail;
    this.tvForgot = tvForgot;
    this.tvTitle = tvTitle;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attachment, so the root is returned detached and the
   * caller must place it.
   */
  @NonNull
  public static VerifypasswordBottmsheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VerifypasswordBottmsheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the explicit addView below; a non-null parent still gives the root its
    // layout params even when attachToParent is false.
    View root = inflater.inflate(R.layout.verifypassword_bottmsheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VerifypasswordBottmsheetBinding bind(@NonNull View rootView) {
    int id;
    // The id is updated before each search, so breaking out leaves it pointing at the first view
    // not found; for example, with btn_submit and ed_email present but tv_forgot absent, the error
    // names tv_forgot, and tv_title and view are not checked.
    missingId: {
      id = R.id.btn_submit;
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.ed_email;
      EditText edEmail = ViewBindings.findChildViewById(rootView, id);
      if (edEmail == null) {
        break missingId;
      }

      id = R.id.tv_forgot;
      TextView tvForgot = ViewBindings.findChildViewById(rootView, id);
      if (tvForgot == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; a root that is not a ConstraintLayout makes
      // the cast throw.
      return new VerifypasswordBottmsheetBinding((ConstraintLayout) rootView, btnSubmit, edEmail,
          tvForgot, tvTitle, view);
    }
    // Looks up the full resource name of the failing id so the exception message names the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
