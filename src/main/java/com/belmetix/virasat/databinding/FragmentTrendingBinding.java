/*
 * Binds the fragment_trending layout's list, spinner and two labels to typed fields. The inflate
 * overloads inflate the layout and pass its root to bind. bind finds the four children in order
 * and either builds the binding or throws, naming the first absent id, so every field is non-null
 * in any instance.
 */
package com.belmetix.virasat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmetix.virasat.R;

public final class FragmentTrendingBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView rvTrending;

    @NonNull
    public final AppCompatSpinner spLanguages;

    @NonNull
    public final TextView tvLanguage;

    @NonNull
    public final TextView tvTitle;

    private FragmentTrendingBinding(@NonNull ConstraintLayout rootView,
            @NonNull RecyclerView rvTrending, @NonNull AppCompatSpinner spLanguages,
            @NonNull TextView tvLanguage, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.rvTrending = rvTrending;
        this.spLanguages = spLanguages;
        this.tvLanguage = tvLanguage;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentTrendingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentTrendingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates unattached and adds the root to parent only on request; parent must be non-null
        // when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_trending, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentTrendingBinding bind(@NonNull View rootView) {
        int id;
        // Each step sets id before its lookup, so a break leaves id on the absent view. For
        // example, if sp_languages is missing, rv_trending passes, id becomes R.id.sp_languages,
        // and the exception names that id.
        missingId: {
            id = R.id.rv_trending;
            RecyclerView rvTrending = ViewBindings.findChildViewById(rootView, id);
            if (rvTrending == null) {
                break missingId;
            }

            id = R.id.sp_languages;
            AppCompatSpinner spLanguages = ViewBindings.findChildViewById(rootView, id);
            if (spLanguages == null) {
                break missingId;
            }

            id = R.id.tv_language;
            TextView tvLanguage = ViewBindings.findChildViewById(rootView, id);
            if (tvLanguage == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout; any other root type throws ClassCastException
            // here even though every child was found.
            return new FragmentTrendingBinding((ConstraintLayout) rootView, rvTrending, spLanguages,
                    tvLanguage, tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
