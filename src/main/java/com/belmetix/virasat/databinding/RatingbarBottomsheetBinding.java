/*
 * Wraps the rating bottom sheet: a LinearLayout root with a submit button, a comment field, a
 * ConstraintLayout around the rating, the RatingBar, a comment RecyclerView, a rating label and
 * one plain View. The inflate overloads hand the inflated root to bind. bind resolves the seven
 * children by id in the same order as the constructor's parameters. Any miss ends the labeled
 * block, and the code after it reports the resource name of the id that failed; only a complete
 * set reaches the constructor.
 */
package com.belmetix.virasat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmetix.virasat.R;

public final class RatingbarBottomsheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnSubmit;

  @NonNull
  public final EditText etComment;

  /**
   * Held separately from ratingbar even though both are looked up from the same root, so callers
   * can work with the container and the bar independently.
   */
  @NonNull
  public final ConstraintLayout ratingLayout;

  @NonNull
  public final RatingBar ratingbar;

  @NonNull
  public final RecyclerView rvComment;

  @NonNull
  public final TextView tvRating;

  /**
   * Typed only as View, so whatever widget carries this id satisfies the lookup.
   */
  @NonNull
  public final View view;

  /**
   * Private, so an instance exists only after every lookup in bind has returned a non-null view.
   */
  private RatingbarBottomsheetBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnSubmit, @NonNull EditText etComment,
      @NonNull ConstraintLayout ratingLayout, @NonNull RatingBar ratingbar,
      @NonNull RecyclerView rvComment, @NonNull TextView tvRating, @NonNull View view) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.etComment = etComment;
    this.ratingLayout = ratingLayout;
    this.ratingbar = ratingbar;
    this.rvComment = rvComment;
    this.tvRating = tvRating;
    this.view = view;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RatingbarBottomsheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RatingbarBottomsheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always refused here and done by hand below when requested; attachToParent true
    // with a null parent throws a NullPointerException.
    View root = inflater.inflate(R.layout.ratingbar_bottomsheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RatingbarBottomsheetBinding bind(@NonNull View rootView) {
    // On a missing child view, break out and report the id last looked up.
    int id;
    missingId: {
      // btn_submit, view and the others are looked up only below this root, so the same id names
      // used by other layouts cannot collide with these.
      id = R.id.btn_submit;
      AppCompatButton btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.et_comment;
      EditText etComment = ViewBindings.findChildViewById(rootView, id);
      if (etComment == null) {
        break missingId;
      }

      id = R.id.rating_layout;
      ConstraintLayout ratingLayout = ViewBindings.findChildViewById(rootView, id);
      if (ratingLayout == null) {
        break missingId;
      }

      // R.id.ratingbar differs from R.id.rating_layout checked just before, so a missing bar is
      // reported even when its container is found.
      id = R.id.ratingbar;
      RatingBar ratingbar = ViewBindings.findChildViewById(rootView, id);
      if (ratingbar == null) {
        break missingId;
      }

      id = R.id.rv_comment;
      RecyclerView rvComment = ViewBindings.findChildViewById(rootView, id);
      if (rvComment == null) {
        break missingId;
      }

      id = R.id.tv_rating;
      TextView tvRating = ViewBindings.findChildViewById(rootView, id);
      if (tvRating == null) {
        break missingId;
      }

      // Last lookup, so if all else resolves but this id is absent, the message names view.
      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root and throws ClassCastException otherwise.
      return new RatingbarBottomsheetBinding((LinearLayout) rootView, btnSubmit, etComment,
          ratingLayout, ratingbar, rvComment, tvRating, view);
    }
    // id is left at the failed lookup: if et_comment is missing, btn_submit is found first, id
    // becomes R.id.et_comment, and the exception names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
