/*
 * Holds typed references to the leaderboard screen's views under a FrameLayout root: a confetti
 * container, left, top and right player images, first, second and third player names, the user's
 * own picture, name and hours, a back icon, a title and the RecyclerView for the ranking list.
 * inflate builds activity_leadership_board and hands it to bind, which looks up all thirteen views
 * by id and throws at the first one missing. Callers use getRoot() as the content view and read
 * the public fields directly.
 */
package com.belmetix.virasat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmetix.virasat.R;

public final class ActivityLeadershipBoardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout confettiContainer;

  @NonNull
  public final ImageView imgLeftPlayer;

  @NonNull
  public final ImageView imgOwnUser;

  @NonNull
  public final ImageView imgRightPlayer;

  @NonNull
  public final ImageView imgTopPlayer;

  @NonNull
  public final ImageView ivBack;

  /**
   * The binding sets no adapter or layout manager on this list.
   */
  @NonNull
  public final RecyclerView recyclerLeaderboard;

  @NonNull
  public final TextView tvFirstPlayer;

  @NonNull
  public final TextView tvOwnUserHours;

  @NonNull
  public final TextView tvOwnUserName;

  @NonNull
  public final TextView tvSecondPlayer;

  @NonNull
  public final TextView tvThirdPlayer;

  @NonNull
  public final TextView tvTitle;

  private ActivityLeadershipBoardBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout confettiContainer,
      @NonNull ImageView imgLeftPlayer,
      @NonNull ImageView imgOwnUser,
      @NonNull ImageView imgRightPlayer,
      @NonNull ImageView imgTopPlayer,
      @NonNull ImageView ivBack,
      @NonNull RecyclerView recyclerLeaderboard,
      @NonNull TextView tvFirstPlayer,
      @NonNull TextView tvOwnUserHours,
      @NonNull TextView tvOwnUserName,
      @NonNull TextView tvSecondPlayer,
      @NonNull TextView tvThirdPlayer,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.confettiContainer = confettiContainer;
    this.imgLeftPlayer = imgLeftPlayer;
    this.imgOwnUser = imgOwnUser;
    this.imgRightPlayer = imgRightPlayer;
    this.imgTopPlayer = imgTopPlayer;
    this.ivBack = ivBack;
    this.recyclerLeaderboard = recyclerLeaderboard;
    this.tvFirstPlayer = tvFirstPlayer;
    this.tvOwnUserHours = tvOwnUserHours;
    this.tvOwnUserName = tvOwnUserName;
    this.tvSecondPlayer = tvSecondPlayer;
    this.tvThirdPlayer = tvThirdPlayer;
    this.tvTitle = tvTitle;
  }

  /**
   * Returns FrameLayout, narrowing ViewBinding's View, so callers get the root type without a
   * cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no container to build layout params from, so the root's
   * layout_ attributes from the XML are dropped.
   */
  @NonNull
  public static ActivityLeadershipBoardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLeadershipBoardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the root's layout_ attributes apply; the view is added
    // only when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_leadership_board, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also usable on a view inflated elsewhere, as long as it is this layout's FrameLayout root.
   */
  @NonNull
  public static ActivityLeadershipBoardBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Labeled block: each lookup sets id before its null check, so a break leaves id naming the
    // missing view for the exception below.
    missingId: {
      // Lookups run in this order, so when several views are missing the error names the earliest,
      // e.g. confettiContainer before img_left_player.
      id = R.id.confettiContainer;
      FrameLayout confettiContainer = ViewBindings.findChildViewById(rootView, id);
      if (confettiContainer == null) {
        break missingId;
      }

      id = R.id.img_left_player;
      ImageView imgLeftPlayer = ViewBindings.findChildViewById(rootView, id);
      if (imgLeftPlayer == null) {
        break missingId;
      }

      id = R.id.img_own_user;
      ImageView imgOwnUser = ViewBindings.findChildViewById(rootView, id);
      if (imgOwnUser == null) {
        break missingId;
      }

      id = R.id.img_right_player;
      ImageView imgRightPlayer = ViewBindings.findChildViewById(rootView, id);
      if (imgRightPlayer == null) {
        break missingId;
      }

      id = R.id.img_top_player;
      ImageView imgTopPlayer = ViewBindings.findChildViewById(rootView, id);
      if (imgTopPlayer == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.recycler_leaderboard;
      RecyclerView recyclerLeaderboard = ViewBindings.findChildViewById(rootView, id);
      if (recyclerLeaderboard == null) {
        break missingId;
      }

      id = R.id.tvFirstPlayer;
      TextView tvFirstPlayer = ViewBindings.findChildViewById(rootView, id);
      if (tvFirstPlayer == null) {
        break missingId;
      }

      id = R.id.tv_own_user_hours;
      TextView tvOwnUserHours = ViewBindings.findChildViewById(rootView, id);
      if (tvOwnUserHours == null) {
        break missingId;
      }

      id = R.id.tv_own_user_name;
      TextView tvOwnUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvOwnUserName == null) {
        break missingId;
      }

      id = R.id.tvSecondPlayer;
      TextView tvSecondPlayer = ViewBindings.findChildViewById(rootView, id);
      if (tvSecondPlayer == null) {
        break missingId;
      }

      id = R.id.tvThirdPlayer;
      TextView tvThirdPlayer = ViewBindings.findChildViewById(rootView, id);
      if (tvThirdPlayer == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a FrameLayout; any other root type throws
      // ClassCastException here.
      return new ActivityLeadershipBoardBinding((FrameLayout) rootView, confettiContainer, imgLeftPlayer, imgOwnUser, imgRightPlayer, imgTopPlayer, ivBack, recyclerLeaderboard, tvFirstPlayer, tvOwnUserHours, tvOwnUserName, tvSecondPlayer, tvThirdPlayer, tvTitle);
    }
    // getResourceName gives the full name in package:type/entry form, such as
    // com.belmetix.virasat:id/tvTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
