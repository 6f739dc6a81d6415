/*
 * Binds the views of the fragment_home layout to typed final fields so callers reach them without
 * doing their own id lookups. Either inflate overload inflates the layout and passes its root to
 * bind. Bind looks up every required view under that root in a fixed order and only then calls the
 * private constructor, so an instance exists only once all 36 child views were found. The first
 * lookup that returns null ends the search, and bind throws with that id's resource name instead
 * of building a half-filled binding.
 */
package com.belmetix.virasat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.belmetix.virasat.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class FragmentHomeBinding implements ViewBinding {
  /**
   * Root of the inflated hierarchy, kept private and exposed only through getRoot; every public
   * field below is a view found under it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clCategory;

  @NonNull
  public final FloatingActionButton fabShare;

  @NonNull
  public final ImageButton ibMore;

  @NonNull
  public final ImageView ivAddFree;

  @NonNull
  public final ImageView ivLeaderShipBoard;

  /**
   * The view with this id in the layout must be a CircleImageView or a subclass, because bind
   * assigns the lookup result to this type and a different class fails with a ClassCastException.
   */
  @NonNull
  public final CircleImageView ivLipiAd;

  @NonNull
  public final ImageView ivTopBanner;

  @NonNull
  public final LinearLayout llRemoveAds;

  @NonNull
  public final RelativeLayout rlExploreCategory;

  @NonNull
  public final RelativeLayout rlJust30;

  @NonNull
  public final RelativeLayout rlSelf;

  @NonNull
  public final RecyclerView rvExploreCategories;

  @NonNull
  public final RecyclerView rvFree;

  @NonNull
  public final RecyclerView rvJust30;

  @NonNull
  public final RecyclerView rvLanguage;

  @NonNull
  public final RecyclerView rvPopular;

  @NonNull
  public final RecyclerView rvRecently;

  @NonNull
  public final RecyclerView rvSelfHelp;

  /**
   * FragmentLibraryBinding also binds R.id.shimmer_view_container; the two never clash because
   * each bind searches only under its own root.
   */
  @NonNull
  public final ShimmerFrameLayout shimmerViewContainer;

  @NonNull
  public final TextView tvExploreCategories;

  @NonNull
  public final TextView tvExploreCategoriesViewmore;

  @NonNull
  public final TextView tvFirst;

  @NonNull
  public final TextView tvFree;

  @NonNull
  public final TextView tvFreeViewmore;

  @NonNull
  public final TextView tvJust30;

  @NonNull
  public final TextView tvJust30ViewMore;

  @NonNull
  public final TextView tvPopular;

  @NonNull
  public final TextView tvPopularViewmore;

  @NonNull
  public final TextView tvRecently;

  @NonNull
  public final TextView tvRecentlyViewmore;

  @NonNull
  public final TextView tvSecond;

  @NonNull
  public final TextView tvSelf;

  @NonNull
  public final TextView tvSelfViewmore;

  @NonNull
  public final TextView tvThird;

  /**
   * Typed as AppCompatEditText rather than TextView, so callers get the editable-text API for the
   * search field.
   */
  @NonNull
  public final AppCompatEditText txtSearch;

  @NonNull
  public final TextView txtTimer;

  private FragmentHomeBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clCategory, @NonNull FloatingActionButton fabShare,
      @NonNull ImageButton ibMore, @NonNull ImageView ivAddFree, @NonNull ImageView ivLeaderShipBoard,
      @NonNull CircleImageView ivLipiAd, @NonNull ImageView ivTopBanner,
      @NonNull LinearLayout llRemoveAds, @NonNull RelativeLayout rlExploreCategory,
      @NonNull RelativeLayout rlJust30, @NonNull RelativeLayout rlSelf,
      @NonNull RecyclerView rvExploreCategories, @NonNull RecyclerView rvFree,
      @NonNull RecyclerView rvJust30, @NonNull RecyclerView rvLanguage,
      @NonNull RecyclerView rvPopular, @NonNull RecyclerView rvRecently,
      @NonNull RecyclerView rvSelfHelp, @NonNull ShimmerFrameLayout shimmerViewContainer,
      @NonNull TextView tvExploreCategories, @NonNull TextView tvExploreCategoriesViewmore,
      @NonNull TextView tvFirst, @NonNull TextView tvFree, @NonNull TextView tvFreeViewmore,
      @NonNull TextView tvJust30, @NonNull TextView tvJust30ViewMore, @NonNull TextView tvPopular,
      @NonNull TextView tvPopularViewmore, @NonNull TextView tvRecently,
      @NonNull TextView tvRecentlyViewmore, @NonNull TextView tvSecond, @NonNull TextView tvSelf,
      @NonNull TextView tvSelfViewmore, @NonNull TextView tvThird,
      @NonNull AppCompatEditText txtSearch, @NonNull TextView txtTimer) {
    this.rootView = rootView;
    this.clCategory = clCategory;
    this.fabShare = fabShare;
    this.ibMore = ibMore;
    this.ivAddFree = ivAddFree;
    this.ivLeaderShipBoard = ivLeaderShipBoard;
    this.ivLipiAd = ivLipiAd;
    this.ivTopBanner = ivTopBanner;
    this.llRemoveAds = llRemoveAds;
    this.rlExploreCategory = rlExploreCategory;
    this.rlJust30 = rlJust30;
    this.rlSelf = rlSelf;
    this.rvExploreCategories = rvExploreCategories;
    this.rvFree = rvFree;
    this.rvJust30 = rvJust30;
    this.rvLanguage = rvLanguage;
    this.rvPopular = rvPopular;
    this.rvRecently = rvRecently;
    this.rvSelfHelp = rvSelfHelp;
    this.shimmerViewContainer = shimmerViewContainer;
    this.tvExploreCategories = tvExploreCategories;
    this.tvExploreCategoriesViewmore = tvExploreCategoriesViewmore;
    this.tvFirst = tvFirst;
    this.tvFree = tvFree;
    this.tvFreeViewmore = tvFreeViewmore;
    this.tvJust30 = tvJust30;
    this.tvJust30ViewMore = tvJust30ViewMore;
    this.tvPopular = tvPopular;
    this.tvPopularViewmore = tvPopularViewmore;
    this.tvRecently = tvRecently;
    this.tvRecentlyViewmore = tvRecentlyViewmore;
    this.tvSecond = tvSecond;
    this.tvSelf = tvSelf;
    this.tvSelfViewmore = tvSelfViewmore;
    this.tvThird = tvThird;
    this.txtSearch = txtSearch;
    this.txtTimer = txtTimer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflater has no container to build the root's layout params from
    // and nothing is attached; the caller adds the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. With false the inflater returns the layout's own root,
    // still using parent to build its layout params; with true it would return parent itself, and
    // bind would then cast and search the wrong view. Attaching, when asked for, is done by
    // addView below.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    // Parent is dereferenced when attachToParent is true, so callers passing true must supply a
    // non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so a missing view throws while the root is already a child of
    // parent.
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // Every null check breaks out of this labeled block and only the final return lies inside it,
    // so reaching the code after the block means id holds a view that was not found.
    missingId: {
      // Lookups run in alphabetical order of field name, and that order decides which id is
      // reported when several views are missing. Example: if fab_share and tv_third are both
      // absent, cl_category is found, fab_share comes back null, the block is left with id =
      // R.id.fab_share, and tv_third is never looked up.
      id = R.id.cl_category;
      // findChildViewById searches under rootView and returns null when no view has the id; the
      // assignment casts the result to the declared type, so a view of the wrong class throws
      // ClassCastException here instead of breaking out.
      ConstraintLayout clCategory = ViewBindings.findChildViewById(rootView, id);
      if (clCategory == null) {
        break missingId;
      }

      id = R.id.fab_share;
      FloatingActionButton fabShare = ViewBindings.findChildViewById(rootView, id);
      if (fabShare == null) {
        break missingId;
      }

      id = R.id.ib_more;
      ImageButton ibMore = ViewBindings.findChildViewById(rootView, id);
      if (ibMore == null) {
        break missingId;
      }

      id = R.id.ivAddFree;
      ImageView ivAddFree = ViewBindings.findChildViewById(rootView, id);
      if (ivAddFree == null) {
        break missingId;
      }

      id = R.id.ivLeaderShipBoard;
      ImageView ivLeaderShipBoard = ViewBindings.findChildViewById(rootView, id);
      if (ivLeaderShipBoard == null) {
        break missingId;
      }

      id = R.id.ivLipiAd;
      CircleImageView ivLipiAd = ViewBindings.findChildViewById(rootView, id);
      if (ivLipiAd == null) {
        break missingId;
      }

      id = R.id.ivTopBanner;
      ImageView ivTopBanner = ViewBindings.findChildViewById(rootView, id);
      if (ivTopBanner == null) {
        break missingId;
      }

      id = R.id.llRemoveAds;
      LinearLayout llRemoveAds = ViewBindings.findChildViewById(rootView, id);
      if (llRemoveAds == null) {
        break missingId;
      }

      id = R.id.rl_explore_category;
      RelativeLayout rlExploreCategory = ViewBindings.findChildViewById(rootView, id);
      if (rlExploreCategory == null) {
        break missingId;
      }

      id = R.id.rl_just_30;
      RelativeLayout rlJust30 = ViewBindings.findChildViewById(rootView, id);
      if (rlJust30 == null) {
        break missingId;
      }

      id = R.id.rl_self;
      RelativeLayout rlSelf = ViewBindings.findChildViewById(rootView, id);
      if (rlSelf == null) {
        break missingId;
      }

      id = R.id.rv_explore_categories;
      RecyclerView rvExploreCategories = ViewBindings.findChildViewById(rootView, id);
      if (rvExploreCategories == null) {
        break missingId;
      }

      id = R.id.rv_free;
      RecyclerView rvFree = ViewBindings.findChildViewById(rootView, id);
      if (rvFree == null) {
        break missingId;
      }

      // Id names mix styles, so each lookup must use exactly the name declared in the layout: the
      // container is R.id.rl_just_30 but this list is R.id.rvJust30.
      id = R.id.rvJust30;
      RecyclerView rvJust30 = ViewBindings.findChildViewById(rootView, id);
      if (rvJust30 == null) {
        break missingId;
      }

      id = R.id.rv_language;
      RecyclerView rvLanguage = ViewBindings.findChildViewById(rootView, id);
      if (rvLanguage == null) {
        break missingId;
      }

      id = R.id.rv_popular;
      RecyclerView rvPopular = ViewBindings.findChildViewById(rootView, id);
      if (rvPopular == null) {
        break missingId;
      }

      id = R.id.rv_recently;
      RecyclerView rvRecently = ViewBindings.findChildViewById(rootView, id);
      if (rvRecently == null) {
        break missingId;
      }

      id = R.id.rvSelfHelp;
      RecyclerView rvSelfHelp = ViewBindings.findChildViewById(rootView, id);
      if (rvSelfHelp == null) {
        break missingId;
      }

      id = R.id.shimmer_view_container;
      ShimmerFrameLayout shimmerViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (shimmerViewContainer == null) {
        break missingId;
      }

      id = R.id.tv_explore_categories;
      TextView tvExploreCategories = ViewBindings.findChildViewById(rootView, id);
      if (tvExploreCategories == null) {
        break missingId;
      }

      id = R.id.tv_explore_categories_viewmore;
      TextView tvExploreCategoriesViewmore = ViewBindings.findChildViewById(rootView, id);
      if (tvExploreCategoriesViewmore == null) {
        break missingId;
      }

      id = R.id.tv_first;
      TextView tvFirst = ViewBindings.findChildViewById(rootView, id);
      if (tvFirst == null) {
        break missingId;
      }

      id = R.id.tv_free;
      TextView tvFree = ViewBindings.findChildViewById(rootView, id);
      if (tvFree == null) {
        break missingId;
      }

      id = R.id.tv_free_viewmore;
      TextView tvFreeViewmore = ViewBindings.findChildViewById(rootView, id);
      if (tvFreeViewmore == null) {
        break missingId;
      }

      id = R.id.tvJust30;
      TextView tvJust30 = ViewBindings.findChildViewById(rootView, id);
      if (tvJust30 == null) {
        break missingId;
      }

      id = R.id.tvJust30ViewMore;
      TextView tvJust30ViewMore = ViewBindings.findChildViewById(rootView, id);
      if (tvJust30ViewMore == null) {
        break missingId;
      }

      id = R.id.tv_popular;
      TextView tvPopular = ViewBindings.findChildViewById(rootView, id);
      if (tvPopular == null) {
        break missingId;
      }

      id = R.id.tv_popular_viewmore;
      TextView tvPopularViewmore = ViewBindings.findChildViewById(rootView, id);
      if (tvPopularViewmore == null) {
        break missingId;
      }

      id = R.id.tv_recently;
      TextView tvRecently = ViewBindings.findChildViewById(rootView, id);
      if (tvRecently == null) {
        break missingId;
      }

      id = R.id.tv_recently_viewmore;
      TextView tvRecentlyViewmore = ViewBindings.findChildViewById(rootView, id);
      if (tvRecentlyViewmore == null) {
        break missingId;
      }

      id = R.id.tv_second;
      TextView tvSecond = ViewBindings.findChildViewById(rootView, id);
      if (tvSecond == null) {
        break missingId;
      }

      id = R.id.tvSelf;
      TextView tvSelf = ViewBindings.findChildViewById(rootView, id);
      if (tvSelf == null) {
        break missingId;
      }

      id = R.id.tvSelfViewmore;
      TextView tvSelfViewmore = ViewBindings.findChildViewById(rootView, id);
      if (tvSelfViewmore == null) {
        break missingId;
      }

      id = R.id.tv_third;
      TextView tvThird = ViewBindings.findChildViewById(rootView, id);
      if (tvThird == null) {
        break missingId;
      }

      id = R.id.txtSearch;
      AppCompatEditText txtSearch = ViewBindings.findChildViewById(rootView, id);
      if (txtSearch == null) {
        break missingId;
      }

      id = R.id.txtTimer;
      TextView txtTimer = ViewBindings.findChildViewById(rootView, id);
      if (txtTimer == null) {
        break missingId;
      }

      // The cast requires the root passed to bind to be a LinearLayout; any other root type throws
      // ClassCastException even when all 36 children are present.
      return new FragmentHomeBinding((LinearLayout) rootView, clCategory, fabShare, ibMore,
          ivAddFree, ivLeaderShipBoard, ivLipiAd, ivTopBanner, llRemoveAds, rlExploreCategory,
          rlJust30, rlSelf, rvExploreCategories, rvFree, rvJust30, rvLanguage, rvPopular,
          rvRecently, rvSelfHelp, shimmerViewContainer, tvExploreCategories,
          tvExploreCategoriesViewmore, tvFirst, tvFree, tvFreeViewmore, tvJust30,
          tvJust30ViewMore, tvPopular, tvPopularViewmore, tvRecently, tvRecentlyViewmore, tvSecond,
          tvSelf, tvSelfViewmore, tvThird, txtSearch, txtTimer);
    }
    // getResourceName turns the numeric id back into its "package:id/name" form, so a missing
    // fab_share is reported by a name ending in id/fab_share.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps bind's @NonNull result valid; callers see the
    // failure at bind time, not at a later field access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
