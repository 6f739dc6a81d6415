/*
 * Wraps the mini player layout so callers get typed references to its LinearLayout root, close
 * icon, song image, play/pause icon, toolbar container and the two toolbar text views. Both
 * inflate overloads end in bind, and bind can also be called directly on a view that was inflated
 * elsewhere. bind resolves the six children in a fixed order and builds the object only when every
 * lookup succeeds. The references are final and set once in the private constructor, so each
 * binding stays tied to the one view tree it was made from.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmetix.virasat.R;

public final class MiniPlayerLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView icClose;

  @NonNull
  public final ImageView ivSong;

  @NonNull
  public final AppCompatImageView ivToolbarPlaypause;

  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final TextView tvToolbarAuthorName;

  @NonNull
  public final TextView tvToolbarSongName;

  /**
   * Private, so bind is the only way to create an instance and every argument has already passed
   * its null check.
   */
  private MiniPlayerLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView icClose, @NonNull ImageView ivSong,
      @NonNull AppCompatImageView ivToolbarPlaypause, @NonNull ConstraintLayout toolbar,
      @NonNull TextView tvToolbarAuthorName, @NonNull TextView tvToolbarSongName) {
    this.rootView = rootView;
    this.icClose = icClose;
    this.ivSong = ivSong;
    this.ivToolbarPlaypause = ivToolbarPlaypause;
    this.toolbar = toolbar;
    this.tvToolbarAuthorName = tvToolbarAuthorName;
    this.tvToolbarSongName = tvToolbarSongName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MiniPlayerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the inflated root gets no layout params from a container and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MiniPlayerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always refused here and done by hand in the next step when asked; with
    // attachToParent true, parent must be non-null or the addView call throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.mini_player_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Inflation and binding share one path, so a layout that lacks a required id fails the same
    // way whether it was inflated here or passed to bind directly.
    return bind(root);
  }

  @NonNull
  public static MiniPlayerLayoutBinding bind(@NonNull View rootView) {
    // On a missing child view, break out and report the id last looked up.
    int id;
    missingId: {
      id = R.id.ic_close;
      AppCompatImageView icClose = ViewBindings.findChildViewById(rootView, id);
      if (icClose == null) {
        break missingId;
      }

      id = R.id.iv_song;
      ImageView ivSong = ViewBindings.findChildViewById(rootView, id);
      if (ivSong == null) {
        break missingId;
      }

      id = R.id.iv_toolbar_playpause;
      AppCompatImageView ivToolbarPlaypause = ViewBindings.findChildViewById(rootView, id);
      if (ivToolbarPlaypause == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ConstraintLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_toolbar_author_name;
      TextView tvToolbarAuthorName = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarAuthorName == null) {
        break missingId;
      }

      id = R.id.tv_toolbar_song_name;
      TextView tvToolbarSongName = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarSongName == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other view type fails here with
      // ClassCastException, even after all six children were found.
      return new MiniPlayerLayoutBinding((LinearLayout) rootView, icClose, ivSong,
          ivToolbarPlaypause, toolbar, tvToolbarAuthorName, tvToolbarSongName);
    }
    // id still holds the lookup that failed: if only iv_song is absent, ic_close is found, id
    // becomes R.id.iv_song, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
