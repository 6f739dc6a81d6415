/*
 * Keeps direct references to every required view of the activity_songs_deatails layout, so callers
 * use typed fields instead of repeated lookups. Both inflate overloads build the view tree and
 * pass its root to bind. bind looks up twenty-eight child views by id in a fixed order and passes
 * them, with the root cast to LinearLayout, to the private constructor. The fields are final and
 * set once, so a binding holds the views found at bind time and does not follow later replacements
 * in the tree.
 */
package com.belmetix.virasat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.blogc.android.views.ExpandableTextView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.belmetix.virasat.R;

/**
 * The class is final and its constructor private, so every instance is made by bind, either
 * directly or through inflate.
 */
public final class ActivitySongsDeatailsBinding implements ViewBinding {
  /**
   * The layout's top-level view, returned by getRoot. It is typed LinearLayout because bind casts
   * the root to that class before constructing.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnPlay;

  @NonNull
  public final Button buttonReadmore;

  @NonNull
  public final ExpandableTextView expandableTextView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final AppCompatImageView ivBg;

  @NonNull
  public final ImageView ivGift;

  @NonNull
  public final ImageView ivNote;

  @NonNull
  public final AppCompatImageView ivPoster;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final ImageView ivWhishlist;

  @NonNull
  public final RelativeLayout llRating;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final RecyclerView rvPlaylist;

  @NonNull
  public final RecyclerView rvRelated;

  @NonNull
  public final Button sampleBtnPlay;

  @NonNull
  public final ShimmerFrameLayout shimmerViewContainer;

  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final TextView tvAuthor;

  @NonNull
  public final TextView tvAuthorName;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvHeading;

  @NonNull
  public final TextView tvNarrator;

  @NonNull
  public final TextView tvNarratorHint;

  @NonNull
  public final TextView tvSongName;

  @NonNull
  public final TextView tvSynopsis;

  /**
   * These three are typed as plain View, so only View methods are available on them without a
   * further cast.
   */
  @NonNull
  public final View view1;

  @NonNull
  public final View view2;

  @NonNull
  public final View viewN;

  private ActivitySongsDeatailsBinding(@NonNull LinearLayout rootView, @NonNull Button btnPlay,
      @NonNull Button buttonReadmore, @NonNull ExpandableTextView expandableTextView,
      @NonNull ImageView ivBack, @NonNull AppCompatImageView ivBg, @NonNull ImageView ivGift,
      @NonNull ImageView ivNote, @NonNull AppCompatImageView ivPoster, @NonNull ImageView ivShare,
      @NonNull ImageView ivWhishlist, @NonNull RelativeLayout llRating, @NonNull RatingBar ratingBar,
      @NonNull RecyclerView rvPlaylist, @NonNull RecyclerView rvRelated, @NonNull Button sampleBtnPlay,
      @NonNull ShimmerFrameLayout shimmerViewContainer, @NonNull ConstraintLayout toolbar,
      @NonNull TextView tvAuthor, @NonNull TextView tvAuthorName, @NonNull TextView tvDuration,
      @NonNull TextView tvHeading, @NonNull TextView tvNarrator, @NonNull TextView tvNarratorHint,
      @NonNull TextView tvSongName, @NonNull TextView tvSynopsis, @NonNull View view1,
      @NonNull View view2, @NonNull View viewN) {
    this.rootView = rootView;
    this.btnPlay = btnPlay;
    this.buttonReadmore = buttonReadmore;
    this.expandableTextView = expandableTextView;
    this.ivBack = ivBack;
    this.ivBg = ivBg;
    this.ivGift = ivGift;
    this.ivNote = ivNote;
    this.ivPoster = ivPoster;
    this.ivShare = ivShare;
    this.ivWhishlist = ivWhishlist;
    this.llRating = llRating;
    this.ratingBar = ratingBar;
    this.rvPlaylist = rvPlaylist;
    this.rvRelated = rvRelated;
    this.sampleBtnPlay = sampleBtnPlay;
    this.shimmerViewContainer = shimmerViewContainer;
    this.toolbar = toolbar;
    this.tvAuthor = tvAuthor;
    this.tvAuthorName = tvAuthorName;
    this.tvDuration = tvDuration;
    this.tvHeading = tvHeading;
    this.tvNarrator = tvNarrator;
    this.tvNarratorHint = tvNarratorHint;
    this.tvSongName = tvSongName;
    this.tvSynopsis = tvSynopsis;
    this.view1 = view1;
    this.view2 = view2;
    this.viewN = viewN;
  }

  /**
   * Returns the same root object on every call, with the return type narrowed from View to
   * LinearLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout attributes are not resolved against any
   * container; use the three-argument form when a parent is available.
   */
  @NonNull
  public static ActivitySongsDeatailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySongsDeatailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attachToParent is true. The inflater then
    // returns the inflated root rather than the parent, which bind needs, while parent still
    // supplies the layout params.
    View root = inflater.inflate(R.layout.activity_songs_deatails, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose subtree holds all these ids, not only one made by inflate. The root
   * must be a LinearLayout, or the cast at the constructor call throws ClassCastException.
   */
  @NonNull
  public static ActivitySongsDeatailsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // A break leaves this block and skips the return, falling through to the exception below.
    // Completing every lookup returns from inside the block, so the code after it runs only when a
    // view is missing.
    missingId: {
      id = R.id.btn_play;
      // The result is generic and assigned to Button, so a view with this id but of another class
      // fails with ClassCastException here rather than returning null.
      Button btnPlay = ViewBindings.findChildViewById(rootView, id);
      if (btnPlay == null) {
        break missingId;
      }

      id = R.id.button_readmore;
      Button buttonReadmore = ViewBindings.findChildViewById(rootView, id);
      // Example: if btn_play is present and button_readmore is absent, id holds
      // R.id.button_readmore when the break runs. The lookups after it are never tried.
      if (buttonReadmore == null) {
        break missingId;
      }

      id = R.id.expandableTextView;
      ExpandableTextView expandableTextView = ViewBindings.findChildViewById(rootView, id);
      if (expandableTextView == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      AppCompatImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_gift;
      ImageView ivGift = ViewBindings.findChildViewById(rootView, id);
      if (ivGift == null) {
        break missingId;
      }

      id = R.id.iv_note;
      ImageView ivNote = ViewBindings.findChildViewById(rootView, id);
      if (ivNote == null) {
        break missingId;
      }

      id = R.id.iv_poster;
      AppCompatImageView ivPoster = ViewBindings.findChildViewById(rootView, id);
      if (ivPoster == null) {
        break missingId;
      }

      id = R.id.iv_share;
      ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.iv_whishlist;
      ImageView ivWhishlist = ViewBindings.findChildViewById(rootView, id);
      if (ivWhishlist == null) {
        break missingId;
      }

      id = R.id.llRating;
      RelativeLayout llRating = ViewBindings.findChildViewById(rootView, id);
      if (llRating == null) {
        break missingId;
      }

      id = R.id.ratingBar;
      RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.rv_playlist;
      RecyclerView rvPlaylist = ViewBindings.findChildViewById(rootView, id);
      if (rvPlaylist == null) {
        break missingId;
      }

      id = R.id.rv_related;
      RecyclerView rvRelated = ViewBindings.findChildViewById(rootView, id);
      if (rvRelated == null) {
        break missingId;
      }

      id = R.id.sample_btn_play;
      Button sampleBtnPlay = ViewBindings.findChildViewById(rootView, id);
      if (sampleBtnPlay == null) {
        break missingId;
      }

      id = R.id.shimmer_view_container;
      ShimmerFrameLayout shimmerViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (shimmerViewContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ConstraintLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_author;
      TextView tvAuthor = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthor == null) {
        break missingId;
      }

      id = R.id.tv_author_name;
      TextView tvAuthorName = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthorName == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tv_heading;
      TextView tvHeading = ViewBindings.findChildViewById(rootView, id);
      if (tvHeading == null) {
        break missingId;
      }

      id = R.id.tv_narrator;
      TextView tvNarrator = ViewBindings.findChildViewById(rootView, id);
      if (tvNarrator == null) {
        break missingId;
      }

      id = R.id.tv_narrator_hint;
      TextView tvNarratorHint = ViewBindings.findChildViewById(rootView, id);
      if (tvNarratorHint == null) {
        break missingId;
      }

      id = R.id.tv_songName;
      TextView tvSongName = ViewBindings.findChildViewById(rootView, id);
      if (tvSongName == null) {
        break missingId;
      }

      id = R.id.tv_synopsis;
      TextView tvSynopsis = ViewBindings.findChildViewById(rootView, id);
      if (tvSynopsis == null) {
        break missingId;
      }

      id = R.id.view1;
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      id = R.id.view2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      id = R.id.view_n;
      View viewN = ViewBindings.findChildViewById(rootView, id);
      if (viewN == null) {
        break missingId;
      }

      // Reached only when all twenty-eight lookups succeeded. The arguments go in constructor
      // parameter order.
      return new ActivitySongsDeatailsBinding((LinearLayout) rootView, btnPlay, buttonReadmore,
          expandableTextView, ivBack, ivBg, ivGift, ivNote, ivPoster, ivShare, ivWhishlist,
          llRating, ratingBar, rvPlaylist, rvRelated, sampleBtnPlay, shimmerViewContainer, toolbar,
          tvAuthor, tvAuthorName, tvDuration, tvHeading, tvNarrator, tvNarratorHint, tvSongName,
          tvSynopsis, view1, view2, viewN);
    }
    // id still holds the id of the lookup that failed. getResourceName turns it into the
    // package:type/entry form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // No partly filled binding is ever returned: the caller gets either a complete object or this
    // exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
