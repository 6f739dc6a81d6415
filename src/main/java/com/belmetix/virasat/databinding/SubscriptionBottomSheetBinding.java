/*
 * Keeps direct references to the views of the subscription_bottom_sheet layout: a RecyclerView,
 * two TextViews and a plain View. inflate builds the layout and passes its root to bind, and bind
 * can also be called on an existing view. bind either returns an instance with all four views
 * found or throws naming the first one it could not find.
 */
package com.belmetix.virasat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmetix.virasat.R;

public final class SubscriptionBottomSheetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvSubcription;

  @NonNull
  public final TextView tvHelp;

  @NonNull
  public final TextView tvNote;

  @NonNull
  public final View view;

  private SubscriptionBottomSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvSubcription, @NonNull TextView tvHelp, @NonNull TextView tvNote,
      @NonNull View view) {
    this.rootView = rootView;
    this.rvSubcription = rvSubcription;
    this.tvHelp = tvHelp;
    this.tvNote = tvNote;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the inflated root gets no layout params from a parent, and nothing is
   * attached.
   */
  @NonNull
  public static SubscriptionBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubscriptionBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is never attached by the inflater itself; attachment happens only through addView
    // below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.subscription_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubscriptionBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order (rv_subcription, tv_help, tv_note, view), and id always holds
    // the one being searched, so a break reports exactly the first absent view.
    missingId: {
      id = R.id.rv_subcription;
      RecyclerView rvSubcription = ViewBindings.findChildViewById(rootView, id);
      if (rvSubcription == null) {
        break missingId;
      }

      id = R.id.tv_help;
      TextView tvHelp = ViewBindings.findChildViewById(rootView, id);
      if (tvHelp == null) {
        break missingId;
      }

      id = R.id.tv_note;
      TextView tvNote = ViewBindings.findChildViewById(rootView, id);
      if (tvNote == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // Throws ClassCastException instead of NullPointerException if the root is not a
      // ConstraintLayout.
      return new SubscriptionBottomSheetBinding((ConstraintLayout) rootView, rvSubcription, tvHelp,
          tvNote, view);
    }
    // getResourceName gives the full resource name for the id that failed, which makes the message
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
