/*
 * Binds the views of the fragment_library layout to typed final fields along the same path as
 * FragmentHomeBinding. An inflate overload inflates the layout, and bind looks up each of the 15
 * required views under the root before calling the private constructor. The first view not found
 * stops the lookups and bind throws with that id's resource name, so a returned binding has every
 * field set.
 */
package com.belmetix.virasat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.belmetix.virasat.R;

public final class FragmentLibraryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final RecyclerView rvHistory;

  @NonNull
  public final RecyclerView rvWishlist;

  @NonNull
  public final ShimmerFrameLayout shimmerViewContainer;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView txtDownload;

  @NonNull
  public final TextView txtHistory;

  @NonNull
  public final TextView txtNoDataRecentList;

  @NonNull
  public final TextView txtNoDataWishlist;

  @NonNull
  public final TextView txtWishlist;

  /**
   * Typed as plain View, so a view of any class with this id satisfies the lookup; callers get
   * only the View API.
   */
  @NonNull
  public final View view3;

  @NonNull
  public final View view5;

  /**
   * Private; bind is the only caller and passes only views it has already checked for null.
   */
  private FragmentLibraryBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageView,
      @NonNull ImageView imageView2, @NonNull ImageView imageView3, @NonNull RecyclerView rvHistory,
      @NonNull RecyclerView rvWishlist, @NonNull ShimmerFrameLayout shimmerViewContainer,
      @NonNull TextView textView4, @NonNull TextView textView5, @NonNull TextView txtDownload,
      @NonNull TextView txtHistory, @NonNull TextView txtNoDataRecentList,
      @NonNull TextView txtNoDataWishlist, @NonNull TextView txtWishlist, @NonNull View view3,
      @NonNull View view5) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.imageView2 = imageView2;
    this.imageView3 = imageView3;
    this.rvHistory = rvHistory;
    this.rvWishlist = rvWishlist;
    this.shimmerViewContainer = shimmerViewContainer;
    this.textView4 = textView4;
    this.textView5 = textView5;
    this.txtDownload = txtDownload;
    this.txtHistory = txtHistory;
    this.txtNoDataRecentList = txtNoDataRecentList;
    this.txtNoDataWishlist = txtNoDataWishlist;
    this.txtWishlist = txtWishlist;
    this.view3 = view3;
    this.view5 = view5;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLibraryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLibraryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns this layout's own root, which bind needs.
    // Attaching is done by addView when requested, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_library, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLibraryBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // Lookups run in alphabetical order of field name, which decides the reported id: if
    // txtHistory and view5 are both missing, the block breaks at R.id.txtHistory and view5 is
    // never searched.
    missingId: {
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.imageView3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.rv_history;
      RecyclerView rvHistory = ViewBindings.findChildViewById(rootView, id);
      if (rvHistory == null) {
        break missingId;
      }

      id = R.id.rv_wishlist;
      RecyclerView rvWishlist = ViewBindings.findChildViewById(rootView, id);
      if (rvWishlist == null) {
        break missingId;
      }

      id = R.id.shimmer_view_container;
      ShimmerFrameLayout shimmerViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (shimmerViewContainer == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.txtDownload;
      TextView txtDownload = ViewBindings.findChildViewById(rootView, id);
      if (txtDownload == null) {
        break missingId;
      }

      id = R.id.txtHistory;
      TextView txtHistory = ViewBindings.findChildViewById(rootView, id);
      if (txtHistory == null) {
        break missingId;
      }

      id = R.id.txtNoDataRecentList;
      TextView txtNoDataRecentList = ViewBindings.findChildViewById(rootView, id);
      if (txtNoDataRecentList == null) {
        break missingId;
      }

      id = R.id.txtNoDataWishlist;
      TextView txtNoDataWishlist = ViewBindings.findChildViewById(rootView, id);
      if (txtNoDataWishlist == null) {
        break missingId;
      }

      id = R.id.txtWishlist;
      TextView txtWishlist = ViewBindings.findChildViewById(rootView, id);
      if (txtWishlist == null) {
        break missingId;
      }

      // Because the target type is View, a view of any class passes this lookup, and only its
      // absence breaks out.
      id = R.id.view3;
      View view3 = ViewBindings.findChildViewById(rootView, id);
      if (view3 == null) {
        break missingId;
      }

      id = R.id.view5;
      View view5 = ViewBindings.findChildViewById(rootView, id);
      if (view5 == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; another root type throws
      // ClassCastException after all lookups have succeeded.
      return new FragmentLibraryBinding((LinearLayout) rootView, imageView, imageView2, imageView3,
          rvHistory, rvWishlist, shimmerViewContainer, textView4, textView5, txtDownload, txtHistory,
          txtNoDataRecentList, txtNoDataWishlist, txtWishlist, view3, view5);
    }
    // Converts the numeric id into its "package:id/name" resource name so the exception names the
    // missing view, for example one ending in id/txtHistory.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
