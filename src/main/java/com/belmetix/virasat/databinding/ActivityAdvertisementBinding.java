/*
 * Holds typed references to the advertisement screen's views: a banner AdView and two buttons
 * under a LinearLayout root. inflate builds activity_advertisement and hands it to bind, which
 * looks up each required view by id and throws with the missing id's resource name if one is
 * absent. Callers use getRoot() as the content view and the public fields instead of repeated
 * lookups.
 */
package com.belmetix.virasat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmetix.virasat.R;
import com.google.android.gms.ads.AdView;

public final class ActivityAdvertisementBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AdView avBannerId;

  @NonNull
  public final Button btnInterstitialAd;

  @NonNull
  public final Button btnRewardedAd;

  private ActivityAdvertisementBinding(@NonNull LinearLayout rootView,
      @NonNull AdView avBannerId,
      @NonNull Button btnInterstitialAd,
      @NonNull Button btnRewardedAd) {
    this.rootView = rootView;
    this.avBannerId = avBannerId;
    this.btnInterstitialAd = btnInterstitialAd;
    this.btnRewardedAd = btnRewardedAd;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAdvertisementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAdvertisementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and then adding by hand keeps the returned binding rooted at the
    // inflated view; with attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.activity_advertisement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAdvertisementBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup sets id before its check, so a break leaves id naming the first missing view for
    // the error after the block.
    missingId: {
      id = R.id.avBannerId;
      AdView avBannerId = ViewBindings.findChildViewById(rootView, id);
      if (avBannerId == null) {
        break missingId;
      }

      id = R.id.btnInterstitialAd;
      Button btnInterstitialAd = ViewBindings.findChildViewById(rootView, id);
      if (btnInterstitialAd == null) {
        break missingId;
      }

      id = R.id.btnRewardedAd;
      Button btnRewardedAd = ViewBindings.findChildViewById(rootView, id);
      if (btnRewardedAd == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ActivityAdvertisementBinding((LinearLayout) rootView, avBannerId, btnInterstitialAd, btnRewardedAd);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
