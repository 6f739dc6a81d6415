/*
 * Binds the views of the fragment_profile layout to typed final fields so callers can reach them
 * without repeated lookups. An instance comes from one of the inflate overloads, which both end in
 * bind, or from bind on an already inflated root. bind looks up each required child id in a fixed
 * order. It either builds the binding with every view found or throws, naming the first id it
 * could not find, so no instance ever holds a missing view.
 */
package com.belmetix.virasat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.belmetix.virasat.R;

/**
 * Implements ViewBinding so generic code can reach the root through getRoot; instances are created
 * only through the private constructor, which only bind calls.
 */
public final class FragmentProfileBinding implements ViewBinding {
    public final Button btnAddCard;

    public final Button btnHelp;

    /**
     * The corresponding root element for this binding.
     */
    @NonNull
    private final LinearLayout rootView;

    public final ConstraintLayout constraintLayout;

    public final CardView cvProfile;

    public final TextView dummy;

    public final ImageButton ibCamera;

    public final AppCompatImageView ivBg;

    public final ImageView ivEdit;

    public final ImageView ivPoster;

    /**
     * Typed as the shimmer library's ShimmerFrameLayout, not a plain FrameLayout, so callers can
     * use that library's own methods on it directly.
     */
    public final ShimmerFrameLayout shimmerViewContainer;

    public final TextView tvAbout;

    public final TextView tvAddress;

    public final TextView tvAuthor;

    public final TextView tvChange;

    public final TextView tvChat;

    public final TextView tvCity;

    public final TextView tvCityhint;

    public final TextView tvCountry;

    public final TextView tvCountryhint;

    public final TextView tvEmail;

    public final TextView tvEmailhint;

    public final TextView tvExpire;

    public final TextView tvLogOut;

    public final TextView tvMobileno;

    public final TextView tvMyGift;

    public final TextView tvMyNote;

    public final TextView tvName;

    public final TextView tvNotification;

    public final TextView tvPaymentsHistory;

    public final TextView tvPlant;

    public final TextView tvPlantHint;

    public final TextView tvPolicy;

    public final TextView tvSub;

    /**
     * Declared as Button while the neighbouring tv fields are TextView; this type must match the
     * widget in fragment_profile, or the typed lookup in bind throws ClassCastException.
     */
    public final Button tvSubcription;

    public final TextView tvTerms;

    /**
     * Declared as EditText, so callers get the editable text API; the widget with this id in the
     * layout must be an EditText or a subclass.
     */
    public final EditText tvToken;

    public final TextView tvUnsubscribe;

    public final TextView tvUpgrade;

    public final TextView tvViewmobilenoHint;

    /**
     * These separator-style fields are held as plain View, so only View methods are available on
     * them without a cast, and any widget class satisfies their lookup.
     */
    public final View view;

    public final View view1;

    public final View view12;

    public final View view13;

    public final View view2;

    public final View view4;

    public final View view8;

    public final View viewChat;

    public final View viewCity;

    public final View viewCountry;

    public final View viewa;

    public final View viewb;

    public final View viewg;

    public final View viewmobileno;

    public final View viewnote;

    public final View viewp;

    public final View viewunsubscribe;

    /**
     * Private, so bind is the only way to create an instance; it stores each argument unchanged
     * and does no checks of its own, relying on bind to have rejected every null.
     */
    private FragmentProfileBinding(@NonNull LinearLayout rootView, @NonNull Button btnAddCard,
            @NonNull Button btnHelp, @NonNull ConstraintLayout constraintLayout,
            @NonNull CardView cvProfile, @NonNull TextView dummy, @NonNull ImageButton ibCamera,
            @NonNull AppCompatImageView ivBg, @NonNull ImageView ivEdit, @NonNull ImageView ivPoster,
            @NonNull ShimmerFrameLayout shimmerViewContainer, @NonNull TextView tvAbout,
            @NonNull TextView tvAddress, @NonNull TextView tvAuthor, @NonNull TextView tvChange,
            @NonNull TextView tvChat, @NonNull TextView tvCity, @NonNull TextView tvCityhint,
            @NonNull TextView tvCountry, @NonNull TextView tvCountryhint, @NonNull TextView tvEmail,
            @NonNull TextView tvEmailhint, @NonNull TextView tvExpire, @NonNull TextView tvLogOut,
            @NonNull TextView tvMobileno, @NonNull TextView tvMyGift, @NonNull TextView tvMyNote,
            @NonNull TextView tvName, @NonNull TextView tvNotification,
            @NonNull TextView tvPaymentsHistory, @NonNull TextView tvPlant,
            @NonNull TextView tvPlantHint, @NonNull TextView tvPolicy, @NonNull TextView tvSub,
            @NonNull Button tvSubcription, @NonNull TextView tvTerms, @NonNull EditText tvToken,
            @NonNull TextView tvUnsubscribe, @NonNull TextView tvUpgrade,
            @NonNull TextView tvViewmobilenoHint, @NonNull View view, @NonNull View view1,
            @NonNull View view12, @NonNull View view13, @NonNull View view2, @NonNull View view4,
            @NonNull View view8, @NonNull View viewChat, @NonNull View viewCity,
            @NonNull View viewCountry, @NonNull View viewa, @NonNull View viewb, @NonNull View viewg,
            @NonNull View viewmobileno, @NonNull View viewnote, @NonNull View viewp,
            @NonNull View viewunsubscribe) {
        this.rootView = rootView;
        this.btnAddCard = btnAddCard;
        this.btnHelp = btnHelp;
        this.constraintLayout = constraintLayout;
        this.cvProfile = cvProfile;
        this.dummy = dummy;
        this.ibCamera = ibCamera;
        this.ivBg = ivBg;
        this.ivEdit = ivEdit;
        this.ivPoster = ivPoster;
        this.shimmerViewContainer = shimmerViewContainer;
        this.tvAbout = tvAbout;
        this.tvAddress = tvAddress;
        this.tvAuthor = tvAuthor;
        this.tvChange = tvChange;
        this.tvChat = tvChat;
        this.tvCity = tvCity;
        this.tvCityhint = tvCityhint;
        this.tvCountry = tvCountry;
        this.tvCountryhint = tvCountryhint;
        this.tvEmail = tvEmail;
        this.tvEmailhint = tvEmailhint;
        this.tvExpire = tvExpire;
        this.tvLogOut = tvLogOut;
        this.tvMobileno = tvMobileno;
        this.tvMyGift = tvMyGift;
        this.tvMyNote = tvMyNote;
        this.tvName = tvName;
        this.tvNotification = tvNotification;
        this.tvPaymentsHistory = tvPaymentsHistory;
        this.tvPlant = tvPlant;
        this.tvPlantHint = tvPlantHint;
        this.tvPolicy = tvPolicy;
        this.tvSub = tvSub;
        this.tvSubcription = tvSubcription;
        this.tvTerms = tvTerms;
        this.tvToken = tvToken;
        this.tvUnsubscribe = tvUnsubscribe;
        this.tvUpgrade = tvUpgrade;
        this.tvViewmobilenoHint = tvViewmobilenoHint;
        this.view = view;
        this.view1 = view1;
        this.view12 = view12;
        this.view13 = view13;
        this.view2 = view2;
        this.view4 = view4;
        this.view8 = view8;
        this.viewChat = viewChat;
        this.viewCity = viewCity;
        this.viewCountry = viewCountry;
        this.viewa = viewa;
        this.viewb = viewb;
        this.viewg = viewg;
        this.viewmobileno = viewmobileno;
        this.viewnote = viewnote;
        this.viewp = viewp;
        this.viewunsubscribe = viewunsubscribe;
    }

    /**
     * Narrows ViewBinding's View return type to LinearLayout, the type bind casts the root to, so
     * callers can use LinearLayout methods without casting.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so no parent-generated LayoutParams are set on the root until some
     * caller adds it to a container.
     */
    @NonNull
    public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToRoot false and attaches by hand below, so root is the
        // layout's own root rather than parent; parent is still passed so LayoutInflater can
        // generate LayoutParams for the root.
        View root = inflater.inflate(R.layout.fragment_profile, parent, false);
        // When attachToParent is true, parent must be non-null, or addView throws
        // NullPointerException before any binding is made.
        if (attachToParent) {
            parent.addView(root);
        }
        // Goes through bind, so a layout missing a required id throws here, after root may already
        // have been added to parent.
        return bind(root);
    }

    /**
     * Accepts any view whose descendants include every required id, such as a root inflated
     * elsewhere; the root itself must also be a LinearLayout or the final cast throws
     * ClassCastException.
     */
    @NonNull
    public static FragmentProfileBinding bind(@NonNull View rootView) {
        // Holds the id currently being looked up; each step assigns it before its lookup, so after
        // a break it names exactly the view that was missing.
        int id;
        // Labeled block: a failed lookup breaks out of it to the error path below, while success
        // returns from inside it; the String local declared later shares this label's name, which
        // Java allows because labels have their own namespace.
        missingId: {
            id = R.id.btnAddCard;
            // findChildViewById searches the descendants of rootView, not rootView itself, and
            // returns null when the id is absent; the result is cast to the local's declared type,
            // so a widget of another class throws ClassCastException rather than yielding null.
            Button btnAddCard = ViewBindings.findChildViewById(rootView, id);
            if (btnAddCard == null) {
                break missingId;
            }

            // Lookups run in the same order as the field declarations; if several ids are missing,
            // only the first one in this order is reported.
            id = R.id.btn_help;
            Button btnHelp = ViewBindings.findChildViewById(rootView, id);
            if (btnHelp == null) {
                break missingId;
            }

            id = R.id.constraintLayout;
            ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
            if (constraintLayout == null) {
                break missingId;
            }

            id = R.id.cv_profile;
            CardView cvProfile = ViewBindings.findChildViewById(rootView, id);
            if (cvProfile == null) {
                break missingId;
            }

            id = R.id.dummy;
            TextView dummy = ViewBindings.findChildViewById(rootView, id);
            if (dummy == null) {
                break missingId;
            }

            id = R.id.ib_camera;
            ImageButton ibCamera = ViewBindings.findChildViewById(rootView, id);
            if (ibCamera == null) {
                break missingId;
            }

            id = R.id.iv_bg;
            AppCompatImageView ivBg = ViewBindings.findChildViewById(rootView, id);
            if (ivBg == null) {
                break missingId;
            }

            id = R.id.iv_edit;
            ImageView ivEdit = ViewBindings.findChildViewById(rootView, id);
            if (ivEdit == null) {
                break missingId;
            }

            id = R.id.iv_poster;
            ImageView ivPoster = ViewBindings.findChildViewById(rootView, id);
            if (ivPoster == null) {
                break missingId;
            }

            // Found and stored like any other child; nothing in this binding starts or stops the
            // shimmer effect.
            id = R.id.shimmer_view_container;
            ShimmerFrameLayout shimmerViewContainer = ViewBindings.findChildViewById(rootView, id);
            if (shimmerViewContainer == null) {
                break missingId;
            }

            id = R.id.tv_about;
            TextView tvAbout = ViewBindings.findChildViewById(rootView, id);
            if (tvAbout == null) {
                break missingId;
            }

            id = R.id.tv_address;
            TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
            if (tvAddress == null) {
                break missingId;
            }

            id = R.id.tv_author;
            TextView tvAuthor = ViewBindings.findChildViewById(rootView, id);
            if (tvAuthor == null) {
                break missingId;
            }

            id = R.id.tv_change;
            TextView tvChange = ViewBindings.findChildViewById(rootView, id);
            if (tvChange == null) {
                break missingId;
            }

            id = R.id.tv_chat;
            TextView tvChat = ViewBindings.findChildViewById(rootView, id);
            if (tvChat == null) {
                break missingId;
            }

            id = R.id.tv_city;
            TextView tvCity = ViewBindings.findChildViewById(rootView, id);
            if (tvCity == null) {
                break missingId;
            }

            id = R.id.tv_cityhint;
            TextView tvCityhint = ViewBindings.findChildViewById(rootView, id);
            if (tvCityhint == null) {
                break missingId;
            }

            id = R.id.tv_country;
            TextView tvCountry = ViewBindings.findChildViewById(rootView, id);
            if (tvCountry == null) {
                break missingId;
            }

            id = R.id.tv_countryhint;
            TextView tvCountryhint = ViewBindings.findChildViewById(rootView, id);
            if (tvCountryhint == null) {
                break missingId;
            }

            id = R.id.tv_email;
            TextView tvEmail = ViewBindings.findChildViewById(rootView, id);
            if (tvEmail == null) {
                break missingId;
            }

            id = R.id.tv_emailhint;
            TextView tvEmailhint = ViewBindings.findChildViewById(rootView, id);
            if (tvEmailhint == null) {
                break missingId;
            }

            id = R.id.tv_expire;
            TextView tvExpire = ViewBindings.findChildViewById(rootView, id);
            if (tvExpire == null) {
                break missingId;
            }

            id = R.id.tv_logOut;
            TextView tvLogOut = ViewBindings.findChildViewById(rootView, id);
            if (tvLogOut == null) {
                break missingId;
            }

            id = R.id.tv_mobileno;
            TextView tvMobileno = ViewBindings.findChildViewById(rootView, id);
            if (tvMobileno == null) {
                break missingId;
            }

            id = R.id.tv_my_gift;
            TextView tvMyGift = ViewBindings.findChildViewById(rootView, id);
            if (tvMyGift == null) {
                break missingId;
            }

            id = R.id.tv_my_note;
            TextView tvMyNote = ViewBindings.findChildViewById(rootView, id);
            if (tvMyNote == null) {
                break missingId;
            }

            id = R.id.tv_Name;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tv_notification;
            TextView tvNotification = ViewBindings.findChildViewById(rootView, id);
            if (tvNotification == null) {
                break missingId;
            }

            id = R.id.tv_paymentsHistory;
            TextView tvPaymentsHistory = ViewBindings.findChildViewById(rootView, id);
            if (tvPaymentsHistory == null) {
                break missingId;
            }

            id = R.id.tv_plant;
            TextView tvPlant = ViewBindings.findChildViewById(rootView, id);
            if (tvPlant == null) {
                break missingId;
            }

            id = R.id.tv_plant_hint;
            TextView tvPlantHint = ViewBindings.findChildViewById(rootView, id);
            if (tvPlantHint == null) {
                break missingId;
            }

            id = R.id.tv_policy;
            TextView tvPolicy = ViewBindings.findChildViewById(rootView, id);
            if (tvPolicy == null) {
                break missingId;
            }

            id = R.id.tv_sub;
            TextView tvSub = ViewBindings.findChildViewById(rootView, id);
            if (tvSub == null) {
                break missingId;
            }

            // Assigned to a Button local, so the widget with this id must be a Button or a
            // subclass, unlike the TextView locals around it.
            id = R.id.tv_subcription;
            Button tvSubcription = ViewBindings.findChildViewById(rootView, id);
            if (tvSubcription == null) {
                break missingId;
            }

            id = R.id.tv_terms;
            TextView tvTerms = ViewBindings.findChildViewById(rootView, id);
            if (tvTerms == null) {
                break missingId;
            }

            // The view with id tvToken must be an EditText; a plain TextView there would fail the
            // cast at this assignment.
            id = R.id.tvToken;
            EditText tvToken = ViewBindings.findChildViewById(rootView, id);
            if (tvToken == null) {
                break missingId;
            }

            id = R.id.tv_unsubscribe;
            TextView tvUnsubscribe = ViewBindings.findChildViewById(rootView, id);
            if (tvUnsubscribe == null) {
                break missingId;
            }

            id = R.id.tv_upgrade;
            TextView tvUpgrade = ViewBindings.findChildViewById(rootView, id);
            if (tvUpgrade == null) {
                break missingId;
            }

            id = R.id.tv_viewmobileno_hint;
            TextView tvViewmobilenoHint = ViewBindings.findChildViewById(rootView, id);
            if (tvViewmobilenoHint == null) {
                break missingId;
            }

            // The plain View lookups from here on can fail only on a missing id, never on the
            // widget's class.
            id = R.id.view;
            View view = ViewBindings.findChildViewById(rootView, id);
            if (view == null) {
                break missingId;
            }

            id = R.id.view1;
            View view1 = ViewBindings.findChildViewById(rootView, id);
            if (view1 == null) {
                break missingId;
            }

            id = R.id.view12;
            View view12 = ViewBindings.findChildViewById(rootView, id);
            if (view12 == null) {
                break missingId;
            }

            id = R.id.view13;
            View view13 = ViewBindings.findChildViewById(rootView, id);
            if (view13 == null) {
                break missingId;
            }

            id = R.id.view2;
            View view2 = ViewBindings.findChildViewById(rootView, id);
            if (view2 == null) {
                break missingId;
            }

            id = R.id.view4;
            View view4 = ViewBindings.findChildViewById(rootView, id);
            if (view4 == null) {
                break missingId;
            }

            id = R.id.view8;
            View view8 = ViewBindings.findChildViewById(rootView, id);
            if (view8 == null) {
                break missingId;
            }

            id = R.id.view_chat;
            View viewChat = ViewBindings.findChildViewById(rootView, id);
            if (viewChat == null) {
                break missingId;
            }

            id = R.id.viewCity;
            View viewCity = ViewBindings.findChildViewById(rootView, id);
            if (viewCity == null) {
                break missingId;
            }

            id = R.id.viewCountry;
            View viewCountry = ViewBindings.findChildViewById(rootView, id);
            if (viewCountry == null) {
                break missingId;
            }

            id = R.id.viewa;
            View viewa = ViewBindings.findChildViewById(rootView, id);
            if (viewa == null) {
                break missingId;
            }

            id = R.id.viewb;
            View viewb = ViewBindings.findChildViewById(rootView, id);
            if (viewb == null) {
                break missingId;
            }

            id = R.id.viewg;
            View viewg = ViewBindings.findChildViewById(rootView, id);
            if (viewg == null) {
                break missingId;
            }

            id = R.id.viewmobileno;
            View viewmobileno = ViewBindings.findChildViewById(rootView, id);
            if (viewmobileno == null) {
                break missingId;
            }

            id = R.id.viewnote;
            View viewnote = ViewBindings.findChildViewById(rootView, id);
            if (viewnote == null) {
                break missingId;
            }

            id = R.id.viewp;
            View viewp = ViewBindings.findChildViewById(rootView, id);
            if (viewp == null) {
                break missingId;
            }

            id = R.id.viewunsubscribe;
            View viewunsubscribe = ViewBindings.findChildViewById(rootView, id);
            if (viewunsubscribe == null) {
                break missingId;
            }

            // Reached only when every id was found; rootView is cast to LinearLayout here, after
            // all the lookups, so a wrong root type surfaces only once every child exists.
            return new FragmentProfileBinding((LinearLayout) rootView, btnAddCard, btnHelp,
                    constraintLayout, cvProfile, dummy, ibCamera, ivBg, ivEdit, ivPoster,
                    shimmerViewContainer, tvAbout, tvAddress, tvAuthor, tvChange, tvChat, tvCity,
                    tvCityhint, tvCountry, tvCountryhint, tvEmail, tvEmailhint, tvExpire, tvLogOut,
                    tvMobileno, tvMyGift, tvMyNote, tvName, tvNotification, tvPaymentsHistory,
                    tvPlant, tvPlantHint, tvPolicy, tvSub, tvSubcription, tvTerms, tvToken,
                    tvUnsubscribe, tvUpgrade, tvViewmobilenoHint, view, view1, view12, view13,
                    view2, view4, view8, viewChat, viewCity, viewCountry, viewa, viewb, viewg,
                    viewmobileno, viewnote, viewp, viewunsubscribe);
        }
        // Turns the failing numeric id into its full resource name, e.g. a missing btn_help leaves
        // id at R.id.btn_help and yields a name of the form <package>:id/btn_help; getResourceName
        // throws Resources.NotFoundException if the id has no entry.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here instead of returning null means callers of bind and of both inflate
        // overloads always get a complete binding or an exception.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
