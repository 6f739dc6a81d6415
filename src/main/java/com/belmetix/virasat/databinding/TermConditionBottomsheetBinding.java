/*
 * Keeps direct references to the views of the term_condition_bottomsheet layout: a Button, an
 * ImageView, a CheckBox, a LinearLayout and a WebView. Callers get an instance either from
 * inflate, which builds the layout and passes its root to bind, or by calling bind on a view they
 * already have. bind checks all five views in turn and throws on the first that is missing, so a
 * returned instance never holds a null field. The root must be a ConstraintLayout, which getRoot
 * then returns.
 */
package com.belmetix.virasat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmetix.virasat.R;

public final class TermConditionBottomsheetBinding implements ViewBinding {

  /**
   * The bound root; it is private so that callers go through getRoot, which exposes it as the
   * ViewBinding contract requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnAgrees;

  @NonNull
  public final ImageView btnCloseWebview;

  @NonNull
  public final CheckBox cbTerms;

  @NonNull
  public final LinearLayout mLlayoutBottomButtons;

  @NonNull
  public final WebView wvTermsConditions;

  private TermConditionBottomsheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnAgrees, @NonNull ImageView btnCloseWebview, @NonNull CheckBox cbTerms,
      @NonNull LinearLayout mLlayoutBottomButtons, @NonNull WebView wvTermsConditions) {
    this.rootView = rootView;
    this.btnAgrees = btnAgrees;
    this.btnCloseWebview = btnCloseWebview;
    this.cbTerms = cbTerms;
    this.mLlayoutBottomButtons = mLlayoutBottomButtons;
    this.wvTermsConditions = wvTermsConditions;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflating with no parent and attachToParent false; the caller must attach the
   * root returned by getRoot.
   */
  @NonNull
  public static TermConditionBottomsheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TermConditionBottomsheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, and the code below adds the root to parent only when
    // asked; if attachToParent is true while parent is null, addView throws.
    View root = inflater.inflate(R.layout.term_condition_bottomsheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TermConditionBottomsheetBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup first writes its id, so leaving the block early keeps the id of the first view
    // not found; if btnAgrees and btnCloseWebview exist but cbTerms does not, the error names
    // cbTerms and the last two ids are never checked.
    missingId: {
      id = R.id.btnAgrees;
      Button btnAgrees = ViewBindings.findChildViewById(rootView, id);
      if (btnAgrees == null) {
        break missingId;
      }

      id = R.id.btnCloseWebview;
      ImageView btnCloseWebview = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseWebview == null) {
        break missingId;
      }

      id = R.id.cbTerms;
      CheckBox cbTerms = ViewBindings.findChildViewById(rootView, id);
      if (cbTerms == null) {
        break missingId;
      }

      id = R.id.mLlayoutBottomButtons;
      LinearLayout mLlayoutBottomButtons = ViewBindings.findChildViewById(rootView, id);
      if (mLlayoutBottomButtons == null) {
        break missingId;
      }

      id = R.id.wvTermsConditions;
      WebView wvTermsConditions = ViewBindings.findChildViewById(rootView, id);
      if (wvTermsConditions == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed; the cast fails if the root is not a
      // ConstraintLayout.
      return new TermConditionBottomsheetBinding((ConstraintLayout) rootView, btnAgrees,
          btnCloseWebview, cbTerms, mLlayoutBottomButtons, wvTermsConditions);
    }
    // Turns the failing numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
