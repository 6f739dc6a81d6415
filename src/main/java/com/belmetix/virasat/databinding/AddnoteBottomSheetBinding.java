/*
 * Wraps a bottom sheet layout whose root is a LinearLayout holding a submit button, two
 * ConstraintLayout sections, subject and message inputs, four text views and two plain views.
 * Callers get it from either inflate method or by passing an existing root to bind. bind looks up
 * all eleven children in a fixed order and builds the binding only when every one is found, so
 * callers can use any field without a null check.
 */
package com.belmetix.virasat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmetix.virasat.R;

public final class AddnoteBottomSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final ConstraintLayout clHelp;

  @NonNull
  public final ConstraintLayout clWhatsApp;

  @NonNull
  public final EditText edMessage;

  @NonNull
  public final EditText edSubject;

  @NonNull
  public final TextView idBtnDismiss;

  @NonNull
  public final TextView tvChange;

  @NonNull
  public final TextView tvInsHelp;

  @NonNull
  public final TextView tvTellUs;

  /**
   * Typed as plain View, so callers need a cast to reach methods of a subclass.
   */
  @NonNull
  public final View view;

  @NonNull
  public final View view1;

  private AddnoteBottomSheetBinding(@NonNull LinearLayout rootView, @NonNull Button btnSubmit,
      @NonNull ConstraintLayout clHelp, @NonNull ConstraintLayout clWhatsApp,
      @NonNull EditText edMessage, @NonNull EditText edSubject, @NonNull TextView idBtnDismiss,
      @NonNull TextView tvChange, @NonNull TextView tvInsHelp, @NonNull TextView tvTellUs,
      @NonNull View view, @NonNull View view1) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.clHelp = clHelp;
    this.clWhatsApp = clWhatsApp;
    this.edMessage = edMessage;
    this.edSubject = edSubject;
    this.idBtnDismiss = idBtnDismiss;
    this.tvChange = tvChange;
    this.tvInsHelp = tvInsHelp;
    this.tvTellUs = tvTellUs;
    this.view = view;
    this.view1 = view1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddnoteBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to build LayoutParams from, so the layout
    // attributes on the root tag are not applied until the caller adds the root somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddnoteBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; attachment is done by hand below, and attachToParent true with a
    // null parent throws a NullPointerException from addView.
    View root = inflater.inflate(R.layout.addnote_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddnoteBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before every lookup, so a break leaves it on the first absent view. If
    // ed_message and tv_change were both missing, only ed_message would be reported, because the
    // lookups stop there.
    missingId: {
      id = R.id.btn_submit;
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.cl_help;
      ConstraintLayout clHelp = ViewBindings.findChildViewById(rootView, id);
      if (clHelp == null) {
        break missingId;
      }

      id = R.id.cl_whatsApp;
      ConstraintLayout clWhatsApp = ViewBindings.findChildViewById(rootView, id);
      if (clWhatsApp == null) {
        break missingId;
      }

      id = R.id.ed_message;
      EditText edMessage = ViewBindings.findChildViewById(rootView, id);
      if (edMessage == null) {
        break missingId;
      }

      id = R.id.ed_subject;
      EditText edSubject = ViewBindings.findChildViewById(rootView, id);
      if (edSubject == null) {
        break missingId;
      }

      id = R.id.idBtnDismiss;
      TextView idBtnDismiss = ViewBindings.findChildViewById(rootView, id);
      if (idBtnDismiss == null) {
        break missingId;
      }

      id = R.id.tv_change;
      TextView tvChange = ViewBindings.findChildViewById(rootView, id);
      if (tvChange == null) {
        break missingId;
      }

      id = R.id.tv_ins_help;
      TextView tvInsHelp = ViewBindings.findChildViewById(rootView, id);
      if (tvInsHelp == null) {
        break missingId;
      }

      id = R.id.tv_tell_us;
      TextView tvTellUs = ViewBindings.findChildViewById(rootView, id);
      if (tvTellUs == null) {
        break missingId;
      }

      // view and view1 are looked up as base View, so any widget kind with these ids satisfies the
      // check.
      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = R.id.view1;
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      // The root must be a LinearLayout; another root type fails this cast with a
      // ClassCastException.
      return new AddnoteBottomSheetBinding((LinearLayout) rootView, btnSubmit, clHelp, clWhatsApp,
          edMessage, edSubject, idBtnDismiss, tvChange, tvInsHelp, tvTellUs, view, view1);
    }
    // The label and this local share the name missingId, which Java allows because labels live in
    // their own namespace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
