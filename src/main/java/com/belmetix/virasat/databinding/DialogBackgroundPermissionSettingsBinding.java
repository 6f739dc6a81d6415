/*
 * Wraps the dialog_background_permission_settings layout, a RelativeLayout root holding an
 * ImageView and a TextView, and hands out typed references to both. Instances come only from bind,
 * reached directly or through the inflate overloads. Both fields are therefore checked non-null
 * before construction.
 */
package com.belmetix.virasat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmetix.virasat.R;

public final class DialogBackgroundPermissionSettingsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as ImageView and found under R.id.tv_pass; the id uses that underscore spelling, not the
   * field's spelling.
   */
  @NonNull
  public final ImageView tvPass;

  @NonNull
  public final TextView txtPermissionSettings;

  private DialogBackgroundPermissionSettingsBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView tvPass, @NonNull TextView txtPermissionSettings) {
    this.rootView = rootView;
    this.tvPass = tvPass;
    this.txtPermissionSettings = txtPermissionSettings;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBackgroundPermissionSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBackgroundPermissionSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_background_permission_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBackgroundPermissionSettingsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // If no view with this id exists, the thrown message names tv_pass and txtPermissionSettings
      // is never looked up.
      id = R.id.tv_pass;
      ImageView tvPass = ViewBindings.findChildViewById(rootView, id);
      if (tvPass == null) {
        break missingId;
      }

      id = R.id.txtPermissionSettings;
      TextView txtPermissionSettings = ViewBindings.findChildViewById(rootView, id);
      if (txtPermissionSettings == null) {
        break missingId;
      }

      // The RelativeLayout cast holds only if the layout root is that type. Otherwise
      // ClassCastException is thrown rather than the missing-view exception.
      return new DialogBackgroundPermissionSettingsBinding((RelativeLayout) rootView, tvPass,
          txtPermissionSettings);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
