/*
 * Gives typed access to the root of the fragment_song_details layout and looks up no child views.
 * The inflate overloads and bind all yield a binding that holds just that root, cast to
 * FrameLayout.
 */
package com.belmetix.virasat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belmetix.virasat.R;

public final class FragmentSongDetailsBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    private FragmentSongDetailsBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSongDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSongDetailsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_song_details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSongDetailsBinding bind(@NonNull View rootView) {
        // With no child lookups to fail first, this is the only guard against a null root; casting
        // null to FrameLayout would not throw on its own.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new FragmentSongDetailsBinding((FrameLayout) rootView);
    }
}
