/*
 * Wraps the views of the music_player_all_data layout. The inflate overloads load that layout and
 * hand its root to bind. bind looks up each required child by id in a fixed order, then either
 * builds the binding or throws, naming the first id it could not find. The resulting object holds
 * final references to the root LinearLayout and to sixty child views, so callers reach views
 * through fields instead of repeated lookups. Nothing changes after construction, and the private
 * constructor is called only from bind, so every instance has passed the full set of lookups.
 */
package com.belmetix.virasat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmetix.virasat.R;

/**
 * Immutable holder of view references; it sets no listeners, adapters or text, so all behaviour is
 * attached by whoever obtains an instance.
 */
public final class MusicPlayerAllDataBinding implements ViewBinding {
  /**
   * Same object that was passed to bind, narrowed to LinearLayout by the cast in bind; getRoot
   * returns it unchanged.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field from here down is assigned exactly once in the constructor and is never
   * null, because bind returns an instance only after every lookup has succeeded.
   */
  @NonNull
  public final ImageView imgSpeedDecrease;

  @NonNull
  public final ImageView imgSpeedIncrease;

  @NonNull
  public final ImageView ivAddNotes;

  @NonNull
  public final ImageView ivChapter;

  @NonNull
  public final ImageView ivClosseChapter;

  /**
   * Declared as AppCompatImageView rather than ImageView, so the view with id iv_dowm in the
   * layout must be that class or a subclass, or the assignment in bind fails with
   * ClassCastException.
   */
  @NonNull
  public final AppCompatImageView ivDowm;

  @NonNull
  public final ImageView ivForward;

  @NonNull
  public final ImageView ivFullBookDownload;

  @NonNull
  public final ImageView ivNarrationClose;

  @NonNull
  public final ImageView ivNext;

  /**
   * Like ivDowm, this field requires an AppCompatImageView in the layout, while its neighbours
   * accept any ImageView.
   */
  @NonNull
  public final AppCompatImageView ivPoster;

  @NonNull
  public final ImageView ivPre;

  @NonNull
  public final ImageView ivRewind;

  @NonNull
  public final ImageView ivVolume;

  @NonNull
  public final ImageView ivWishList;

  @NonNull
  public final LinearLayout llAddNote;

  @NonNull
  public final LinearLayout llChapterListView;

  @NonNull
  public final LinearLayout llChapters;

  @NonNull
  public final LinearLayout llMusicView;

  @NonNull
  public final LinearLayout llNarationSpeed;

  /**
   * The ten llNarration layouts are separate fields with no array or list grouping them, so code
   * that treats them alike has to name each one.
   */
  @NonNull
  public final LinearLayout llNarrationEight;

  @NonNull
  public final LinearLayout llNarrationFirst;

  @NonNull
  public final LinearLayout llNarrationFive;

  @NonNull
  public final LinearLayout llNarrationFour;

  @NonNull
  public final LinearLayout llNarrationNine;

  @NonNull
  public final LinearLayout llNarrationSecond;

  @NonNull
  public final LinearLayout llNarrationSeven;

  @NonNull
  public final LinearLayout llNarrationSix;

  @NonNull
  public final LinearLayout llNarrationTen;

  @NonNull
  public final LinearLayout llNarrationThird;

  @NonNull
  public final LinearLayout llSpeed;

  @NonNull
  public final LinearLayout llWishList;

  /**
   * Typed as AppCompatSeekBar, while seekVol below is a plain SeekBar; each field's type fixes
   * which widget class the layout may use for that id.
   */
  @NonNull
  public final AppCompatSeekBar mSeekBar;

  @NonNull
  public final ImageView playPause;

  @NonNull
  public final ProgressBar progres;

  @NonNull
  public final RatingBar ratingBar;

  /**
   * Only the view is bound here; no adapter or layout manager is set, so the caller must supply
   * both before the list shows any items.
   */
  @NonNull
  public final RecyclerView rvPlaylist;

  @NonNull
  public final SeekBar seekVol;

  @NonNull
  public final LinearLayout sunder;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final TextView textView8;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvPlaytime;

  @NonNull
  public final TextView tvQueue;

  @NonNull
  public final TextView tvSongName;

  @NonNull
  public final TextView tvSpeed;

  @NonNull
  public final TextView txtNarationSpeed;

  /**
   * The txt fields from here to the end are independent TextViews; none of them is related to
   * another by code in this class.
   */
  @NonNull
  public final TextView txtNine;

  @NonNull
  public final TextView txtOnePointFive;

  @NonNull
  public final TextView txtOnePointFour;

  @NonNull
  public final TextView txtOnePointOne;

  @NonNull
  public final TextView txtOnePointThree;

  @NonNull
  public final TextView txtOnePointTwo;

  @NonNull
  public final TextView txtSpeed;

  @NonNull
  public final TextView txtThreePointFive;

  @NonNull
  public final TextView txtTwo;

  @NonNull
  public final TextView txtTwoPointFive;

  @NonNull
  public final TextView txtone;

  /**
   * Parameters follow the field order, and the call in bind passes locals in the same order; many
   * share a type, so swapping two same-typed arguments would still compile and silently bind the
   * wrong views.
   */
  private MusicPlayerAllDataBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgSpeedDecrease, @NonNull ImageView imgSpeedIncrease,
      @NonNull ImageView ivAddNotes, @NonNull ImageView ivChapter,
      @NonNull ImageView ivClosseChapter, @NonNull AppCompatImageView ivDowm,
      @NonNull ImageView ivForward, @NonNull ImageView ivFullBookDownload,
      @NonNull ImageView ivNarrationClose, @NonNull ImageView ivNext,
      @NonNull AppCompatImageView ivPoster, @NonNull ImageView ivPre, @NonNull ImageView ivRewind,
      @NonNull ImageView ivVolume, @NonNull ImageView ivWishList, @NonNull LinearLayout llAddNote,
      @NonNull LinearLayout llChapterListView, @NonNull LinearLayout llChapters,
      @NonNull LinearLayout llMusicView, @NonNull LinearLayout llNarationSpeed,
      @NonNull LinearLayout llNarrationEight, @NonNull LinearLayout llNarrationFirst,
      @NonNull LinearLayout llNarrationFive, @NonNull LinearLayout llNarrationFour,
      @NonNull LinearLayout llNarrationNine, @NonNull LinearLayout llNarrationSecond,
      @NonNull LinearLayout llNarrationSeven, @NonNull LinearLayout llNarrationSix,
      @NonNull LinearLayout llNarrationTen, @NonNull LinearLayout llNarrationThird,
      @NonNull LinearLayout llSpeed, @NonNull LinearLayout llWishList,
      @NonNull AppCompatSeekBar mSeekBar, @NonNull ImageView playPause,
      @NonNull ProgressBar progres, @NonNull RatingBar ratingBar,
      @NonNull RecyclerView rvPlaylist, @NonNull SeekBar seekVol, @NonNull LinearLayout sunder,
      @NonNull TextView textView5, @NonNull TextView textView6, @NonNull TextView textView7,
      @NonNull TextView textView8, @NonNull TextView tvDuration, @NonNull TextView tvPlaytime,
      @NonNull TextView tvQueue, @NonNull TextView tvSongName, @NonNull TextView tvSpeed,
      @NonNull TextView txtNarationSpeed, @NonNull TextView txtNine,
      @NonNull TextView txtOnePointFive, @NonNull TextView txtOnePointFour,
      @NonNull TextView txtOnePointOne, @NonNull TextView txtOnePointThree,
      @NonNull TextView txtOnePointTwo, @NonNull TextView txtSpeed,
      @NonNull TextView txtThreePointFive, @NonNull TextView txtTwo,
      @NonNull TextView txtTwoPointFive, @NonNull TextView txtone) {
    // Stores references without checks; the NonNull contract rests entirely on bind having
    // rejected every missing view first.
    this.rootView = rootView;
    this.imgSpeedDecrease = imgSpeedDecrease;
    this.imgSpeedIncrease = imgSpeedIncrease;
    this.ivAddNotes = ivAddNotes;
    this.ivChapter = ivChapter;
    this.ivClosseChapter = ivClosseChapter;
    this.ivDowm = ivDowm;
    this.ivForward = ivForward;
    this.ivFullBookDownload = ivFullBookDownload;
    this.ivNarrationClose = ivNarrationClose;
    this.ivNext = ivNext;
    this.ivPoster = ivPoster;
    this.ivPre = ivPre;
    this.ivRewind = ivRewind;
    this.ivVolume = ivVolume;
    this.ivWishList = ivWishList;
    this.llAddNote = llAddNote;
    this.llChapterListView = llChapterListView;
    this.llChapters = llChapters;
    this.llMusicView = llMusicView;
    this.llNarationSpeed = llNarationSpeed;
    this.llNarrationEight = llNarrationEight;
    this.llNarrationFirst = llNarrationFirst;
    this.llNarrationFive = llNarrationFive;
    this.llNarrationFour = llNarrationFour;
    this.llNarrationNine = llNarrationNine;
    this.llNarrationSecond = llNarrationSecond;
    this.llNarrationSeven = llNarrationSeven;
    this.llNarrationSix = llNarrationSix;
    this.llNarrationTen = llNarrationTen;
    this.llNarrationThird = llNarrationThird;
    this.llSpeed = llSpeed;
    this.llWishList = llWishList;
    this.mSeekBar = mSeekBar;
    this.playPause = playPause;
    this.progres = progres;
    this.ratingBar = ratingBar;
    this.rvPlaylist = rvPlaylist;
    this.seekVol = seekVol;
    this.sunder = sunder;
    this.textView5 = textView5;
    this.textView6 = textView6;
    this.textView7 = textView7;
    this.textView8 = textView8;
    this.tvDuration = tvDuration;
    this.tvPlaytime = tvPlaytime;
    this.tvQueue = tvQueue;
    this.tvSongName = tvSongName;
    this.tvSpeed = tvSpeed;
    this.txtNarationSpeed = txtNarationSpeed;
    this.txtNine = txtNine;
    this.txtOnePointFive = txtOnePointFive;
    this.txtOnePointFour = txtOnePointFour;
    this.txtOnePointOne = txtOnePointOne;
    this.txtOnePointThree = txtOnePointThree;
    this.txtOnePointTwo = txtOnePointTwo;
    this.txtSpeed = txtSpeed;
    this.txtThreePointFive = txtThreePointFive;
    this.txtTwo = txtTwo;
    this.txtTwoPointFive = txtTwoPointFive;
    this.txtone = txtone;
  }

  /**
   * Narrows the View return type of ViewBinding to LinearLayout, so callers get the root without
   * casting.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add getRoot() to the screen
   * itself. With a null parent, LayoutInflater also cannot apply the root's layout_ parameters.
   */
  @NonNull
  public static MusicPlayerAllDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes parent to the inflater only so the root's layout parameters can be generated, and
   * always passes false for attaching. With true, LayoutInflater would return the parent instead
   * of the inflated root, and bind would then search the wrong view.
   */
  @NonNull
  public static MusicPlayerAllDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.music_player_all_data, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException; a null parent is only workable together with false.
    if (attachToParent) {
      parent.addView(root);
    }
    // Validation happens after any attach, so a layout missing a required view is already added to
    // parent when bind throws.
    return bind(root);
  }

  /**
   * Looks up each id among the descendants of rootView with ViewBindings.findChildViewById,
   * returning the binding when all sixty are found and throwing NullPointerException otherwise.
   * The order of lookups decides which id is reported. If both ivChapter and llSpeed were absent,
   * the search stops at ivChapter, so only that name appears in the message.
   */
  @NonNull
  public static MusicPlayerAllDataBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Labelled block: the only normal exit is the return at its end, so control reaches the code
    // after it only through a break.
    missingId: {
      // The id is reassigned before every lookup, so at any break it holds the id of the search
      // that just failed.
      id = R.id.imgSpeedDecrease;
      ImageView imgSpeedDecrease = ViewBindings.findChildViewById(rootView, id);
      if (imgSpeedDecrease == null) {
        break missingId;
      }

      id = R.id.imgSpeedIncrease;
      ImageView imgSpeedIncrease = ViewBindings.findChildViewById(rootView, id);
      if (imgSpeedIncrease == null) {
        break missingId;
      }

      id = R.id.ivAddNotes;
      ImageView ivAddNotes = ViewBindings.findChildViewById(rootView, id);
      if (ivAddNotes == null) {
        break missingId;
      }

      id = R.id.ivChapter;
      ImageView ivChapter = ViewBindings.findChildViewById(rootView, id);
      if (ivChapter == null) {
        break missingId;
      }

      id = R.id.ivClosseChapter;
      ImageView ivClosseChapter = ViewBindings.findChildViewById(rootView, id);
      if (ivClosseChapter == null) {
        break missingId;
      }

      // Resource ids with underscores, such as iv_dowm, are paired with camel-case fields, so
      // searching the layout for a field name may not find the matching id.
      id = R.id.iv_dowm;
      AppCompatImageView ivDowm = ViewBindings.findChildViewById(rootView, id);
      if (ivDowm == null) {
        break missingId;
      }

      id = R.id.iv_forward;
      ImageView ivForward = ViewBindings.findChildViewById(rootView, id);
      if (ivForward == null) {
        break missingId;
      }

      id = R.id.ivFullBookDownload;
      ImageView ivFullBookDownload = ViewBindings.findChildViewById(rootView, id);
      if (ivFullBookDownload == null) {
        break missingId;
      }

      id = R.id.ivNarrationClose;
      ImageView ivNarrationClose = ViewBindings.findChildViewById(rootView, id);
      if (ivNarrationClose == null) {
        break missingId;
      }

      id = R.id.iv_next;
      ImageView ivNext = ViewBindings.findChildViewById(rootView, id);
      if (ivNext == null) {
        break missingId;
      }

      id = R.id.iv_poster;
      AppCompatImageView ivPoster = ViewBindings.findChildViewById(rootView, id);
      if (ivPoster == null) {
        break missingId;
      }

      id = R.id.iv_pre;
      ImageView ivPre = ViewBindings.findChildViewById(rootView, id);
      if (ivPre == null) {
        break missingId;
      }

      id = R.id.iv_rewind;
      ImageView ivRewind = ViewBindings.findChildViewById(rootView, id);
      if (ivRewind == null) {
        break missingId;
      }

      id = R.id.iv_volume;
      ImageView ivVolume = ViewBindings.findChildViewById(rootView, id);
      if (ivVolume == null) {
        break missingId;
      }

      id = R.id.ivWishList;
      ImageView ivWishList = ViewBindings.findChildViewById(rootView, id);
      if (ivWishList == null) {
        break missingId;
      }

      // LinearLayout containers are looked up exactly like leaf views; their own children are
      // reached through their own fields, not through the container.
      id = R.id.llAddNote;
      LinearLayout llAddNote = ViewBindings.findChildViewById(rootView, id);
      if (llAddNote == null) {
        break missingId;
      }

      id = R.id.llChapterListView;
      LinearLayout llChapterListView = ViewBindings.findChildViewById(rootView, id);
      if (llChapterListView == null) {
        break missingId;
      }

      id = R.id.llChapters;
      LinearLayout llChapters = ViewBindings.findChildViewById(rootView, id);
      if (llChapters == null) {
        break missingId;
      }

      id = R.id.llMusicView;
      LinearLayout llMusicView = ViewBindings.findChildViewById(rootView, id);
      if (llMusicView == null) {
        break missingId;
      }

      id = R.id.llNarationSpeed;
      LinearLayout llNarationSpeed = ViewBindings.findChildViewById(rootView, id);
      if (llNarationSpeed == null) {
        break missingId;
      }

      id = R.id.llNarrationEight;
      LinearLayout llNarrationEight = ViewBindings.findChildViewById(rootView, id);
      if (llNarrationEight == null) {
        break missingId;
      }

      id = R.id.llNarrationFirst;
      LinearLayout llNarrationFirst = ViewBindings.findChildViewById(rootView, id);
      if (llNarrationFirst == null) {
        break missingId;
      }

      id = R.id.llNarrationFive;
      LinearLayout llNarrationFive = ViewBindings.findChildViewById(rootView, id);
      if (llNarrationFive == null) {
        break missingId;
      }

      id = R.id.llNarrationFour;
      LinearLayout llNarrationFour = ViewBindings.findChildViewById(rootView, id);
      if (llNarrationFour == null) {
        break missingId;
      }

      id = R.id.llNarrationNine;
      LinearLayout llNarrationNine = ViewBindings.findChildViewById(rootView, id);
      if (llNarrationNine == null) {
        break missingId;
      }

      id = R.id.llNarrationSecond;
      LinearLayout llNarrationSecond = ViewBindings.findChildViewById(rootView, id);
      if (llNarrationSecond == null) {
        break missingId;
      }

      id = R.id.llNarrationSeven;
      LinearLayout llNarrationSeven = ViewBindings.findChildViewById(rootView, id);
      if (llNarrationSeven == null) {
        break missingId;
      }

      id = R.id.llNarrationSix;
      LinearLayout llNarrationSix = ViewBindings.findChildViewById(rootView, id);
      if (llNarrationSix == null) {
        break missingId;
      }

      id = R.id.llNarrationTen;
      LinearLayout llNarrationTen = ViewBindings.findChildViewById(rootView, id);
      if (llNarrationTen == null) {
        break missingId;
      }

      id = R.id.llNarrationThird;
      LinearLayout llNarrationThird = ViewBindings.findChildViewById(rootView, id);
      if (llNarrationThird == null) {
        break missingId;
      }

      id = R.id.llSpeed;
      LinearLayout llSpeed = ViewBindings.findChildViewById(rootView, id);
      if (llSpeed == null) {
        break missingId;
      }

      id = R.id.llWishList;
      LinearLayout llWishList = ViewBindings.findChildViewById(rootView, id);
      if (llWishList == null) {
        break missingId;
      }

      // findChildViewById returns a generic type, so the cast to AppCompatSeekBar happens at this
      // assignment and fails with ClassCastException if the layout holds a different widget.
      id = R.id.mSeekBar;
      AppCompatSeekBar mSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (mSeekBar == null) {
        break missingId;
      }

      id = R.id.play_pause;
      ImageView playPause = ViewBindings.findChildViewById(rootView, id);
      if (playPause == null) {
        break missingId;
      }

      id = R.id.progres;
      ProgressBar progres = ViewBindings.findChildViewById(rootView, id);
      if (progres == null) {
        break missingId;
      }

      id = R.id.ratingBar;
      RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      // A RecyclerView is required like every other view; a layout variant without rv_playlist
      // makes bind throw, even when no list would be shown.
      id = R.id.rv_playlist;
      RecyclerView rvPlaylist = ViewBindings.findChildViewById(rootView, id);
      if (rvPlaylist == null) {
        break missingId;
      }

      id = R.id.seek_vol;
      SeekBar seekVol = ViewBindings.findChildViewById(rootView, id);
      if (seekVol == null) {
        break missingId;
      }

      // Found by an id whose name matches the field exactly, unlike the underscored ids such as
      // play_pause and seek_vol.
      id = R.id.sunder;
      LinearLayout sunder = ViewBindings.findChildViewById(rootView, id);
      if (sunder == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.textView6;
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      id = R.id.textView7;
      TextView textView7 = ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      id = R.id.textView8;
      TextView textView8 = ViewBindings.findChildViewById(rootView, id);
      if (textView8 == null) {
        break missingId;
      }

      // The underscored ids from here to tv_speed map to the camel-case fields tvDuration through
      // tvSpeed, so editing either name in the layout means changing this lookup too.
      id = R.id.tv_duration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tv_playtime;
      TextView tvPlaytime = ViewBindings.findChildViewById(rootView, id);
      if (tvPlaytime == null) {
        break missingId;
      }

      id = R.id.tv_queue;
      TextView tvQueue = ViewBindings.findChildViewById(rootView, id);
      if (tvQueue == null) {
        break missingId;
      }

      id = R.id.tv_songName;
      TextView tvSongName = ViewBindings.findChildViewById(rootView, id);
      if (tvSongName == null) {
        break missingId;
      }

      id = R.id.tv_speed;
      TextView tvSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeed == null) {
        break missingId;
      }

      id = R.id.txtNarationSpeed;
      TextView txtNarationSpeed = ViewBindings.findChildViewById(rootView, id);
      if (txtNarationSpeed == null) {
        break missingId;
      }

      id = R.id.txtNine;
      TextView txtNine = ViewBindings.findChildViewById(rootView, id);
      if (txtNine == null) {
        break missingId;
      }

      id = R.id.txtOnePointFive;
      TextView txtOnePointFive = ViewBindings.findChildViewById(rootView, id);
      if (txtOnePointFive == null) {
        break missingId;
      }

      id = R.id.txtOnePointFour;
      TextView txtOnePointFour = ViewBindings.findChildViewById(rootView, id);
      if (txtOnePointFour == null) {
        break missingId;
      }

      id = R.id.txtOnePointOne;
      TextView txtOnePointOne = ViewBindings.findChildViewById(rootView, id);
      if (txtOnePointOne == null) {
        break missingId;
      }

      id = R.id.txtOnePointThree;
      TextView txtOnePointThree = ViewBindings.findChildViewById(rootView, id);
      if (txtOnePointThree == null) {
        break missingId;
      }

      id = R.id.txtOnePointTwo;
      TextView txtOnePointTwo = ViewBindings.findChildViewById(rootView, id);
      if (txtOnePointTwo == null) {
        break missingId;
      }

      id = R.id.txtSpeed;
      TextView txtSpeed = ViewBindings.findChildViewById(rootView, id);
      if (txtSpeed == null) {
        break missingId;
      }

      id = R.id.txtThreePointFive;
      TextView txtThreePointFive = ViewBindings.findChildViewById(rootView, id);
      if (txtThreePointFive == null) {
        break missingId;
      }

      id = R.id.txtTwo;
      TextView txtTwo = ViewBindings.findChildViewById(rootView, id);
      if (txtTwo == null) {
        break missingId;
      }

      id = R.id.txtTwoPointFive;
      TextView txtTwoPointFive = ViewBindings.findChildViewById(rootView, id);
      if (txtTwoPointFive == null) {
        break missingId;
      }

      // Last required lookup; once it passes, every local is non-null and the constructor call
      // below can go ahead.
      id = R.id.txtone;
      TextView txtone = ViewBindings.findChildViewById(rootView, id);
      if (txtone == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all children are found, so a layout whose top
      // element is another ViewGroup fails here with ClassCastException, not with the missing-view
      // message.
      return new MusicPlayerAllDataBinding((LinearLayout) rootView, imgSpeedDecrease,
          imgSpeedIncrease, ivAddNotes, ivChapter, ivClosseChapter, ivDowm, ivForward,
          ivFullBookDownload, ivNarrationClose, ivNext, ivPoster, ivPre, ivRewind, ivVolume,
          ivWishList, llAddNote, llChapterListView, llChapters, llMusicView, llNarationSpeed,
          llNarrationEight, llNarrationFirst, llNarrationFive, llNarrationFour, llNarrationNine,
          llNarrationSecond, llNarrationSeven, llNarrationSix, llNarrationTen, llNarrationThird,
          llSpeed, llWishList, mSeekBar, playPause, progres, ratingBar, rvPlaylist, seekVol, sunder,
          textView5, textView6, textView7, textView8, tvDuration, tvPlaytime, tvQueue, tvSongName,
          tvSpeed, txtNarationSpeed, txtNine, txtOnePointFive, txtOnePointFour, txtOnePointOne,
          txtOnePointThree, txtOnePointTwo, txtSpeed, txtThreePointFive, txtTwo, txtTwoPointFive,
          txtone);
    }
    // Turns the numeric id back into its full resource name, in package:id/entry form, so the
    // message names the missing view instead of an unreadable integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws NullPointerException rather than returning null, so the NonNull return of bind holds
    // on every path that returns.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
