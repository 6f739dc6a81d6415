/*
 * Shows the details screen for one audiobook, whose id comes from newInstance, and lets the user
 * play the book or its sample, gift it, rate it, keep notes on it and toggle its wishlist state.
 * onViewCreated builds the views and then starts two independent asynchronous requests. The
 * profile request fills profileData and subscription_status, and the book request fills
 * audiobook_data, the playlist adapter and several static fields on MainActivity. The play and
 * sample clicks check the subscription and in-app purchase status before handing a track list to
 * the host activity through OnDataPass. The gift, note and wishlist actions each call one Retrofit
 * endpoint and update the UI only when it succeeds; most of them need audiobook_data or
 * audio_book_id, which exist only after the book request has succeeded.
 */
package com.belmetix.virasat.fragments

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import at.blogc.android.views.ExpandableTextView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.deishelon.roundedbottomsheet.RoundedBottomSheetDialog
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.JsonObject
import com.orfium.rx.musicplayer.media.Media
import com.belmetix.virasat.R
import com.belmetix.virasat.activities.MainActivity
import com.belmetix.virasat.activities.MyGiftActivity
import com.belmetix.virasat.activities.StripeActivity
import com.belmetix.virasat.activities.SubscriptionPlanActivity
import com.belmetix.virasat.adapter.NoteAddedAdapter
import com.belmetix.virasat.adapter.PlayListAdapter
import com.belmetix.virasat.adapter.RelatedBooksSongDetailAdapter
import com.belmetix.virasat.adapter.SubscriptionAdapter
import com.belmetix.virasat.models.CommonResponse
import com.belmetix.virasat.models.NoteAudioBook
import com.belmetix.virasat.models.NotesResponse
import com.belmetix.virasat.models.PlaylistFiles
import com.belmetix.virasat.models.PopularAudioBook
import com.belmetix.virasat.models.ProfileResponse
import com.belmetix.virasat.models.User
import com.belmetix.virasat.models.audiodetaiNewlResponse.AudioDetailFinalResponseNew
import com.belmetix.virasat.models.audiodetaiNewlResponse.BookDataNew
import com.belmetix.virasat.utils.ApiInterface
import com.belmetix.virasat.utils.EncryptionUtils
import com.belmetix.virasat.utils.GlobalTimer
import com.belmetix.virasat.utils.NoViewProgressManager
import com.belmetix.virasat.utils.OnDataPass
import com.belmetix.virasat.utils.OnItemClickEvent
import com.belmetix.virasat.utils.PreferenceManager
import com.belmetix.virasat.utils.ProgressManager
import com.belmetix.virasat.utils.RetrofitManager
import com.belmetix.virasat.utils.ToastUtil
import com.belmetix.virasat.utils.UtilsManager

import java.util.ArrayList
import java.util.TimeZone

import kotlin.jvm.JvmStatic

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Argument key under which newInstance stores the book id; onCreate reads it back into album_id.
 */
private const val ARG_PARAM1 = "param1"

/**
 * Handles clicks on its own views and, through OnItemClickEvent, clicks on rows of the
 * related-books grid and the notes list. Its state lives in fields that asynchronous callbacks
 * fill, so what each handler can do depends on which requests have already returned.
 */
class SongDetailsFragment : Fragment(), View.OnClickListener, OnItemClickEvent,
    SubscriptionAdapter.ItemClickListener {

    /**
     * Book id taken from the fragment arguments and null when there are none. It goes out as
     * bookId in the detail request, is encrypted into the share link and is passed with !! to this
     * book's wishlist calls.
     */
    private var album_id: String? = null
    /**
     * Copied from the loaded book in setData. It is shown in the gift sheet and sent to
     * StripeActivity as the amount, so it is null until the book has loaded.
     */
    private var gift_price: String? = null
    /**
     * Recipient address entered in the gift sheet. It is kept here across the StripeActivity round
     * trip so that apiCallSendGift can send it once the payment token arrives.
     */
    private var email_id: String? = null
    /**
     * String form of the loaded book's id, set in setData. The note icon checks it for null, so
     * the notes sheet cannot be requested before the book has loaded. The note calls pass it with
     * !!.
     */
    private var audio_book_id: String? = null
    /**
     * Recomputed on every apiAddNotes call. It holds the matching chapter id, or an empty string
     * when no playlist entry matches MainActivity.chapter_id or the match is 0.
     */
    private var audio_chapter_id: String? = null

    private lateinit var tv_author_name: TextView
    private lateinit var tv_narrator: TextView
    private lateinit var expandableTextView: ExpandableTextView
    private lateinit var button_readmore: Button
    private lateinit var iv_back: ImageView
    private lateinit var rv_related: RecyclerView
    private lateinit var rv_playlist: RecyclerView
    private lateinit var rv_subcription: RecyclerView
    private lateinit var btn_play: Button
    private lateinit var sample_btn_play: Button
    private lateinit var iv_whishlist: ImageView
    private lateinit var iv_share: ImageView
    private lateinit var iv_poster: ImageView
    private lateinit var tv_songName: TextView
    private lateinit var ratingBar: RatingBar
    private lateinit var tv_heading: TextView
    private lateinit var tv_duration: TextView
    private lateinit var iv_gift: ImageView
    private lateinit var llRating: RelativeLayout
    private lateinit var mShimmerViewContainer: ShimmerFrameLayout
    private var device_id: String? = null

    private lateinit var btn_submit: AppCompatButton
    private lateinit var btn_add_note: AppCompatButton
    /**
     * Created only by showNoteBottomSheet. apiCallgetNotesDetails reads it inside a try block, so
     * on the first notes fetch the uninitialized access throws and the catch creates the sheet.
     */
    private lateinit var noteBottomSheetDialog: BottomSheetDialog
    private lateinit var llNotes: LinearLayout
    private lateinit var llAddNotes: LinearLayout
    private lateinit var llNotesList: LinearLayout
    private lateinit var ed_note: AppCompatEditText
    private lateinit var iv_note: ImageView
    private lateinit var recyclerNote: RecyclerView
    private lateinit var noteAddedAdapter: NoteAddedAdapter
    private lateinit var iv_new_add_note: AppCompatImageView

    private lateinit var playListAdapter: PlayListAdapter
    /**
     * Reloaded from preferences each time the comments screen opens, so a changed login address is
     * picked up there.
     */
    private lateinit var email: String
    private lateinit var recentlyAdapter: RelatedBooksSongDetailAdapter
    private lateinit var subscriptionAdapter: SubscriptionAdapter

    /**
     * Authorization value sent as the first argument of every authenticated call. For example,
     * token_type "Bearer" and token "abc" give "Bearer abc".
     */
    private lateinit var mToken: String
    private lateinit var preferenceManager: PreferenceManager
    private lateinit var utilsManager: UtilsManager
    private lateinit var progressManager: ProgressManager

    private var purchaseToken: String? = null
    /**
     * Both payment sheets are created empty in initClass so that the delayed check in onResume can
     * dismiss them without touching an uninitialized lateinit.
     */
    private lateinit var mBottomSheetDialogSubscription: RoundedBottomSheetDialog
    private lateinit var mBottomSheetDialogPaymentType: RoundedBottomSheetDialog

    /**
     * Assigned only after a successful book response. The play, sample, note and wishlist paths
     * read it, and reading it earlier throws UninitializedPropertyAccessException. Only the
     * wishlist click wraps that read in try/catch.
     */
    lateinit var audiobook_data: BookDataNew
    /**
     * Backing list of the related-books adapter. Positions reported by onItemClicked for the
     * wishlist icon index into it, and setData hides the heading when it is empty.
     */
    private lateinit var relatedList: ArrayList<PopularAudioBook>
    /**
     * Shared by reference with NoteAddedAdapter. apiCallgetNotesDetails replaces its contents in
     * place so that the adapter sees the change, and apiDeleteNote looks up note ids in it by
     * position.
     */
    private lateinit var noteList: ArrayList<NoteAudioBook>
    private lateinit var playlist_files: ArrayList<PlaylistFiles>
    lateinit var mDataPass: OnDataPass
    /**
     * Backing list of playListAdapter. setData rebuilds it in place from the playlist files and
     * then notifies the adapter.
     */
    private lateinit var media_list: ArrayList<Media>
    /**
     * A new dialog is built every time showAdsConfirmDialog runs; this field only holds the latest
     * one so its buttons can dismiss it.
     */
    private lateinit var dialogRewardAds: Dialog

    /**
     * Holds the rewarded ad after it loads and is reset to null when loading fails. It is
     * internal, like audioFromSample.
     */
    internal var mRewardedAd: RewardedAd? = null
    /**
     * Set to true by the sample button and to false by the play button before the access check, so
     * it records which button started the current ad flow.
     */
    internal var audioFromSample = false
    private lateinit var adRequest: AdRequest

    /**
     * Assigned in onAttach from requireActivity(). Inside this class the name `activity` refers to
     * this property rather than to Fragment.getActivity(), which is why onClick calls
     * getActivity() explicitly.
     */
    lateinit var activity: Activity
    /**
     * Null until the profile request succeeds. The play and sample clicks read it with !! whenever
     * subscription_status is not "valid".
     */
    private var profileData: User? = null
    /**
     * Starts as "not_subscribed" and is replaced by the profile's value, or by "" when the profile
     * has none. The access check compares it with "valid" ignoring case. The post-play checks
     * compare it with "not_subscribed" case-sensitively, so "" does not match there.
     */
    private var subscription_status = "not_subscribed"
    private var product_name: String? = null
    /**
     * Dismissed only when the profile request fails; the profile request never shows a dialog of
     * its own.
     */
    private lateinit var noViewProgressManager: NoViewProgressManager

    companion object {
        /**
         * Ad unit id passed to RewardedAd.load in loadAdd.
         */
        private const val REWARDED_AD = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX"
        private val skuList = listOf(
            "virasat_au_sub",
            "virast_au_sub_annual"
        )
        private const val INTERSTITIAL_AD = "ca-app-pub-3940256099942544/1033173712"
        /**
         * Request code used to start StripeActivity in the gift flow; onActivityResult matches it
         * before it reads the payment token.
         */
        var STRIPE_REQUEST_CODE = 100

        /**
         * Stores param1 under ARG_PARAM1, which onCreate reads back into album_id. Fragment
         * arguments are restored when the system recreates the fragment, so the id survives that
         * too.
         */
        @JvmStatic
        fun newInstance(param1: String) =
            SongDetailsFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                }
            }

        /**
         * String form of the loaded book's in_wishlist flag, for example "1", written after each
         * successful book load and shared through the companion object.
         */
        var wishListType = ""

        var playFromDetailScreen = false
        /**
         * Checked by the delayed task in onResume. When it is true, that task resets it, closes
         * both payment sheets and fetches the profile again.
         */
        var isRazorPaySongDetail = false
    }


    /**
     * The cast comes first, so if the host does not implement OnDataPass the ClassCastException is
     * swallowed and neither mDataPass nor activity is assigned. Any later read of either then
     * throws.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            mDataPass = context as OnDataPass
            activity = requireActivity()
        } catch (e: ClassCastException) {
        }
    }

    /**
     * album_id stays null when the fragment was created without arguments.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            album_id = it.getString(ARG_PARAM1)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.activity_songs_deatails, container, false)
    }

    /**
     * All setup runs here rather than in onCreateView, so that the inflated view exists before
     * initViews looks up its children.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initClass(view)
    }


    /**
     * Creates the managers, the token and the backing lists before initViews runs. The order
     * matters because initViews binds adapters to relatedList and media_list and starts requests
     * that use utilsManager, preferenceManager and mToken.
     */
    private fun initClass(view: View) {
        adRequest = AdRequest.Builder().build()

        utilsManager = UtilsManager(requireContext())
        progressManager = ProgressManager(requireContext())
        noViewProgressManager = NoViewProgressManager(requireContext())

        preferenceManager = PreferenceManager(requireContext())
        // Both parts are read once per view creation, so a token refreshed while this screen is
        // open is not picked up.
        mToken = preferenceManager.getString("token_type") + " " + preferenceManager.getString("token")
        email = preferenceManager.getString("email_id").toString()

        relatedList = arrayListOf()
        playlist_files = arrayListOf()
        media_list = arrayListOf()
        // Created here so that onResume can always call dismiss on them, even when no payment flow
        // ever showed them.
        mBottomSheetDialogSubscription = RoundedBottomSheetDialog(requireContext())
        mBottomSheetDialogPaymentType = RoundedBottomSheetDialog(requireContext())

        device_id = Settings.Secure.getString(requireActivity().contentResolver, Settings.Secure.ANDROID_ID)

        initViews(view)
    }

    /**
     * Binds the views, attaches the two adapters to lists that are later changed in place, routes
     * every click to onClick and then starts both network requests.
     */
    private fun initViews(view: View) {

        mShimmerViewContainer = view.findViewById(R.id.shimmer_view_container)
        expandableTextView = view.findViewById(R.id.expandableTextView)
        // Expanding and collapsing the synopsis animates over 550 ms.
        expandableTextView.setAnimationDuration(550L)

        button_readmore = view.findViewById(R.id.button_readmore)
        iv_back = view.findViewById(R.id.iv_back)
        rv_related = view.findViewById(R.id.rv_related)
        btn_play = view.findViewById(R.id.btn_play)
        sample_btn_play = view.findViewById(R.id.sample_btn_play)
        iv_whishlist = view.findViewById(R.id.iv_whishlist)
        iv_poster = view.findViewById(R.id.iv_poster)
        tv_songName = view.findViewById(R.id.tv_songName)
        ratingBar = view.findViewById(R.id.ratingBar)
        llRating = view.findViewById(R.id.llRating)
        tv_author_name = view.findViewById(R.id.tv_author_name)
        tv_duration = view.findViewById(R.id.tv_duration)
        rv_playlist = view.findViewById(R.id.rv_playlist)
        tv_heading = view.findViewById(R.id.tv_heading)
        iv_gift = view.findViewById(R.id.iv_gift)
        tv_narrator = view.findViewById(R.id.tv_narrator)
        iv_share = view.findViewById(R.id.iv_share)
        iv_note = view.findViewById(R.id.iv_note)

        // Nested scrolling is turned off on both lists so that their parent does the scrolling and
        // each list scrolls with the page.
        rv_playlist.isNestedScrollingEnabled = false
        rv_playlist.layoutManager = LinearLayoutManager(requireContext())

        rv_related.isNestedScrollingEnabled = false
        // Related books are laid out in a two-column grid.
        rv_related.layoutManager = GridLayoutManager(requireContext(), 2)

        // Each adapter keeps a reference to its list. Later updates therefore change the list in
        // place and call notifyDataSetChanged instead of creating a new adapter.
        recentlyAdapter = RelatedBooksSongDetailAdapter(requireContext(), relatedList)
        rv_related.adapter = recentlyAdapter

        playListAdapter = PlayListAdapter(requireContext(), media_list)
        rv_playlist.adapter = playListAdapter

        // Every click on these views goes to onClick, which tells them apart by view id.
        iv_back.setOnClickListener(this)
        button_readmore.setOnClickListener(this)
        btn_play.setOnClickListener(this)
        sample_btn_play.setOnClickListener(this)
        ratingBar.setOnClickListener(this)
        llRating.setOnClickListener(this)
        tv_songName.setOnClickListener(this)
        iv_gift.setOnClickListener(this)
        iv_share.setOnClickListener(this)
        iv_note.setOnClickListener(this)
        iv_whishlist.setOnClickListener(this)


        // Both requests run concurrently and may answer in either order, so the book can be shown
        // before profileData and subscription_status are known.
        apiCallgetProfile()
        apiCallgetSongsData()

        // Created after the requests are started. Retrofit on Android delivers callbacks later on
        // the main thread, so the list exists before any response can use it.
        noteList = arrayListOf()

    }


    /**
     * Posts a JSON body to the audio-detail Retrofit instance. A successful result hides the
     * shimmer, normalizes the playlist, fills the views and saves the book id and wishlist flag.
     * Error statuses show a toast, and a 401 hands over to the invalid-token handler.
     */
    private fun apiCallgetSongsData() {
        if (utilsManager.isNetworkConnected()) {
            progressManager.showProgressDialog("")
            val apiInterface =
                RetrofitManager.getInstanceAudioDetailPage()!!.create(ApiInterface::class.java)

            // For example, album_id "42" produces
            // {"type":"get-book-by-id","bookId":"42","userId":...} with the stored user id.
            val json = JsonObject()
            json.addProperty("type", "get-book-by-id")
            json.addProperty("bookId", album_id)
            json.addProperty("userId", preferenceManager.getString("userId"))

            val call = apiInterface.getaudio_book_aws(json)
            call.enqueue(object : Callback<AudioDetailFinalResponseNew> {
                override fun onResponse(
                    call: Call<AudioDetailFinalResponseNew>,
                    response: Response<AudioDetailFinalResponseNew>
                ) {
                    // The progress dialog is dismissed first, so every response branch below
                    // leaves it closed.
                    progressManager.dismissDialog()
                    if (response.isSuccessful) {

                        val body = response.body()
                        if (body != null) {
                            // The shimmer is hidden only when a body arrives. On HTTP errors it
                            // keeps animating over the empty layout.
                            mShimmerViewContainer.stopShimmerAnimation()
                            mShimmerViewContainer.visibility = View.GONE

                            // A false status in the result shows body.message; prefixing "" turns
                            // a null message into the text "null".
                            if (body.result.status) {

                                // distinctBy keeps the first file for each id and drops later
                                // duplicates.
                                val data = body.result.data
                                // Drop duplicate tracks and turn the file names into full audio URLs
                                data.playlist_files =
                                    data.playlist_files?.distinctBy { it.id }?.map { files ->
                                        val parsedUri = Uri.parse(RetrofitManager.mediaBase() + "audio/")
                                            .buildUpon()
                                            .appendPath(files.audio_file.trimStart('/'))
                                            .build()
                                        files.copy(
                                            audio_file = parsedUri.toString(),
                                            resumeTime = files.resumeTime ?: "0"
                                        )
                                    } as ArrayList<PlaylistFiles>

                                if (data != null) {
                                    setData(data)
                                    audiobook_data = data
                                    // Published as a static field on MainActivity and saved as
                                    // "bookId", which openRatingBottomsheet reads later.
                                    MainActivity.book_id = audiobook_data.id
                                    preferenceManager.saveString(
                                        "bookId",
                                        MainActivity.book_id.toString()
                                    )

                                    // The flag is stored both in the companion field and in
                                    // preferences under "wishlistValue", both as its string form.
                                    wishListType = audiobook_data.in_wishlist.toString()
                                    preferenceManager.saveString(
                                        "wishlistValue",
                                        audiobook_data.in_wishlist.toString()
                                    )
                                }

                            } else {
                                Toast.makeText(context, "" + body.message, Toast.LENGTH_SHORT)
                                    .show()
                            }
                        } else {
                            Toast.makeText(
                                context,
                                response.message() + response.errorBody(),
                                Toast.LENGTH_SHORT
                            ).show()
                        }

                    } else if (response.code() == 401) {
                        // The activity property is not nullable, so let always runs once it has
                        // been assigned; if onAttach never assigned it, this read throws.
                        activity?.let { utilsManager.showInvalidTokenError(it) }
                    } else {
                        Toast.makeText(context, "" + response.message(), Toast.LENGTH_SHORT).show()
                    }
                }

                // Network and parsing failures only close the dialog and show a generic toast; the
                // shimmer keeps running.
                override fun onFailure(call: Call<AudioDetailFinalResponseNew>, t: Throwable) {
                    progressManager.dismissDialog()
                    Toast.makeText(context, "Oops! Something went wrong", Toast.LENGTH_SHORT).show()
                }
            })
        } else {
            // When offline nothing is requested, and the screen stays in its shimmer state until
            // the fragment's view is created again.
            utilsManager.showAlertConnectionError()
        }
    }


    /**
     * Fills the header views, chooses between Play and Resume from the saved resume time of the
     * last played track, rebuilds the playlist and loads the cover.
     */
    private fun setData(data: BookDataNew) {
        if (data.in_wishlist == 1) {
            iv_whishlist.setImageResource(R.drawable.heart_active)
        } else {
            iv_whishlist.setImageResource(R.drawable.heart_inactive)
        }

        tv_author_name.text = data.author_name
        tv_songName.text = data.title
        tv_duration.text = data.length
        tv_narrator.text = data.narrator_name
        expandableTextView.text = data.synopsis
        gift_price = data.gift_price
        audio_book_id = "" + data.id

        // last_track_id is checked with `is Number`, so when it is a string or null nothing
        // matches and lastPlayPos stays 0.
        val last_track_id = data.last_track_id
        Log.d("last_track_id ", "------$last_track_id")
        var lastPlayPos = 0
        // For example, track ids [7, 9, 12] with last_track_id 9 give lastPlayPos 1. The break
        // keeps the first match.
        for ((index, item) in data.playlist_files.withIndex()) {
            if (last_track_id is Number && item.id == last_track_id.toInt()) {
                Log.d("if $index", "------" + item.id)
                lastPlayPos = index
                break
            }
        }

        // The resume time is parsed as a float and truncated. For example, "12.7" gives 12, so the
        // button says Resume, while "0.4" gives 0, so it says Play. Text that is not a number
        // throws NumberFormatException here.
        if (data.playlist_files.size > 0 && data.playlist_files[lastPlayPos].resumeTime != null && data.playlist_files[lastPlayPos].resumeTime?.toFloat()?.toLong() as Long > 0) {
            btn_play.text = "Resume"
        } else {
            btn_play.text = "Play"
        }

        media_list.clear()
        // Each Media takes the book's cover and author plus the track's id, title, URL, resume
        // time, trackId and audioId. The length is truncated, so "305.9" becomes 305.
        data.playlist_files.forEach { media_list.add(Media(it.id, data.cover, it.title, data.author_name, it.audio_file, it.length.toFloat().toInt(), it.resumeTime, it.trackId, it.audioId)) }
        playListAdapter.notifyDataSetChanged()

        iv_gift.visibility = View.VISIBLE

        sample_btn_play.text = "Sample"

        // The rating comes from the static HomeFragment.rating rather than from this response, and
        // an empty value leaves the bar unchanged.
        if (HomeFragment.rating.isNotEmpty()) {
            ratingBar.rating = HomeFragment.rating.toFloat()
        }

        // The cover URL is the media base plus "covers/" plus the file name. Corners are rounded
        // by 5 pixels, and the placeholder shows while loading and on error.
        Glide.with(this).load(RetrofitManager.mediaBase() + "covers/" + data.cover)
            .apply(
                RequestOptions.bitmapTransform(RoundedCorners(5))
                    .placeholder(R.drawable.placeholder)
                    .error(R.drawable.placeholder)
            ).into(iv_poster)


        // Once hidden, the heading is not made visible again anywhere in this class.
        if (relatedList.size == 0) {
            tv_heading.visibility = View.GONE
        }
    }


    /**
     * v is dereferenced with !!, so a null view throws. Each branch is chosen by the clicked
     * view's id.
     */
    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.ivDownloading -> {
                val request = DownloadManager.Request(Uri.parse("your url here"))
                request.setDescription("Downloading")
                request.setMimeType("audio/MP3")
                request.setTitle("File :")
                request.allowScanningByMediaScanner()
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "audio.mp3")
                val downloadmanager = getActivity()?.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
                downloadmanager.enqueue(request)
            }

            R.id.iv_back -> {
                // The FCM flag is cleared before the pop, so the home screen does not treat the
                // return as coming from a notification.
                HomeFragment.isFromFcm = false
                (context as FragmentActivity).supportFragmentManager.popBackStack()
            }

            R.id.iv_share -> {
                // The book id is encrypted before it goes into the link. Prefixing "" turns a null
                // album_id into the text "null" before encryption.
                val link = "https://www.share-site.example/bookId/" + EncryptionUtils.encrypt(
                    "" + album_id
                )

                val sendIntent = Intent()
                sendIntent.action = Intent.ACTION_SEND
                sendIntent.putExtra(Intent.EXTRA_TEXT, link)
                sendIntent.putExtra(Intent.EXTRA_TEXT, link)
                sendIntent.type = "text/plain"
                startActivity(sendIntent)
                Log.d("sendIntent", "-----" + sendIntent.data)
            }

            // The gate passes when either the subscription or the in-app purchase status equals
            // "valid", ignoring case. Otherwise the ad dialog opens and nothing plays yet.
            R.id.sample_btn_play -> {
                audioFromSample = true

                // profileData is read with !! only when the subscription check fails, so
                // subscribed users pass without the profile being read.
                if (!subscription_status.equals("valid", true)) {
                    if (!profileData!!.in_app_purchase.status.equals("valid", true)){
                        showAdsConfirmDialog()
                        return
                    }
                }
                if (audioFromSample) {
                    playSampleAudio()
                } else {
                    btnPlayAudioClick()
                }
            }

            // Uses the same two-step access check as the sample button, then starts full playback.
            R.id.btn_play -> {
                audioFromSample = false

                if (!subscription_status.equals("valid", true)) {
                    if (!profileData!!.in_app_purchase.status.equals("valid", true)) {
                        showAdsConfirmDialog()
                        return
                    }
                }
                btnPlayAudioClick()
            }

            R.id.button_readmore -> {
                // The label is chosen from the state before the toggle. For example, while
                // expanded it switches to "read more", because the toggle that follows collapses
                // the text.
                button_readmore.setText(if (expandableTextView.isExpanded) R.string.readMore else R.string.readless)
                expandableTextView.toggle()
            }

            // The rating bar, the rating row and the title all open the same comments screen.
            R.id.ratingBar -> {
                openRatingBottomsheet()
            }

            R.id.llRating -> {
                openRatingBottomsheet()
            }

            R.id.tv_songName -> {
                openRatingBottomsheet()
            }

            R.id.iv_gift -> {
                showGiftBottomSheet()
            }

            // audio_book_id is set only in setData, so the notes sheet cannot be requested before
            // the book has loaded.
            R.id.iv_note -> {
                if (audio_book_id != null) apiCallgetNotesDetails()
            }

            R.id.iv_whishlist -> {
                try {
                    // The try block absorbs both the UninitializedPropertyAccessException raised
                    // before the book loads and the NullPointerException from album_id!! when
                    // there is no argument.
                    if (audiobook_data.in_wishlist == 0) {
                        apiCallAddtoWhislist(album_id!!)
                    } else {
                        apicallRemoveFromWhislist(album_id!!)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Records the book id and clears the sample and shared-preference flags. If the user may play
     * the book, it hands the full playlist with its resume position to the host. Otherwise it
     * hands over the sample as a one-track list, flagged false. Either way it ends by publishing
     * can_play_audio.
     */
    internal fun btnPlayAudioClick() {

        MainActivity.book_id = audiobook_data.id
        preferenceManager.saveString("bookId", MainActivity.book_id.toString())

        MainActivity.isSample = false
        MainActivity.isPlayfromSharePre = false

        // can_play_audio comes from the server response, so the access check in onClick does not
        // by itself decide whether the full book plays.
        if (audiobook_data.can_play_audio) {
            if (audiobook_data.playlist_files.size > 0) {
                Log.d("resume btn_play", "if ------")

                // Repeats the search from setData. For example, ids [7, 9, 12] with last_track_id
                // 12 start playback at index 2.
                val last_track_id = audiobook_data.last_track_id
                Log.d("last_track_id ", "------$last_track_id")
                var lastPlayPos = 0
                for ((index, item) in audiobook_data.playlist_files.withIndex()) {
                    if (last_track_id is Number && item.id == last_track_id.toInt()) {
                        Log.d("if $index", "------" + item.id)
                        lastPlayPos = index
                        break
                    }
                }

                // Both branches yield text, so the resumeTime!! below does not meet a null from
                // this expression.
                val resumeTime = if (audiobook_data.playlist_files.size > 0 && audiobook_data.playlist_files[lastPlayPos].resumeTime != null) {
                    audiobook_data.playlist_files[lastPlayPos].resumeTime
                } else {
                    "0"
                }

                // The host receives the start index, a true flag for full playback, the cover URL,
                // the author, the resume time and the whole playlist, with URLs already built in
                // apiCallgetSongsData.
                mDataPass.onDataPass(
                    lastPlayPos, true, RetrofitManager.mediaBase() + "covers/" + audiobook_data.cover,
                    audiobook_data.author_name, resumeTime!!, audiobook_data.playlist_files
                )
            } else {
                Toast.makeText(context, "No playlist found.", Toast.LENGTH_SHORT).show()
            }

        } else {
            Log.d("resume btn_play", "else ------")
            // The sample becomes a single entry built from the sample file, its length and the
            // book title, starting at resume time "0".
            val models = arrayListOf<PlaylistFiles>()
            models.add(
                PlaylistFiles(
                    0,
                    audiobook_data.sample_audio_file,
                    audiobook_data.sample_audio_file_length,
                    audiobook_data.title,
                    "0",
                    0,
                    0
                )
            )
            mDataPass.onDataPass(
                0, false, RetrofitManager.mediaBase() + "covers/" + audiobook_data.cover,
                audiobook_data.author_name, "0", models
            )
        }

        if (subscription_status.equals("not_subscribed", false) && audiobook_data.free != 1) {
            Handler().postDelayed({
            }, 3000)
        }


        // Published after the hand-off, so the host sees the previous isCanPlay value while
        // onDataPass runs.
        MainActivity.isCanPlay = audiobook_data.can_play_audio
    }

    /**
     * Always plays the sample, whatever can_play_audio says. It clears the saved chapter id and
     * sets isSample before handing a one-track list to the host.
     */
    internal fun playSampleAudio() {

        MainActivity.isPlayfromSharePre = false
        MainActivity.book_id = audiobook_data.id
        preferenceManager.saveString("bookId", "" + MainActivity.book_id)
        // An empty chapter id is saved because sample playback has no chapter.
        preferenceManager.saveString("chapterId", "")
        MainActivity.isSample = true
        val models = arrayListOf<PlaylistFiles>()
        models.add(
            PlaylistFiles(
                0,
                audiobook_data.sample_audio_file,
                audiobook_data.sample_audio_file_length,
                audiobook_data.title,
                "0",
                0,
                0
            )
        )
        mDataPass.onDataPass(
            0, false, RetrofitManager.mediaBase() + "covers/" + audiobook_data.cover,
            audiobook_data.author_name, "0", models
        )


        if (subscription_status.equals("not_subscribed", false) && audiobook_data.free != 1) {
            Handler().postDelayed({
            }, 2000)
        }

        MainActivity.isCanPlay = audiobook_data.can_play_audio

    }

    /**
     * Offers a choice: Yes loads and shows a rewarded ad, and No opens the subscription plan
     * screen. Cancelling the dialog does neither.
     */
    private fun showAdsConfirmDialog() {
        dialogRewardAds = Dialog(activity)
        dialogRewardAds.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // The window background is made transparent so that only the layout's own background is
        // drawn.
        dialogRewardAds.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialogRewardAds.setCancelable(true)
        dialogRewardAds.setContentView(R.layout.dialog_reward_ads_confirm)

        val btnYes = dialogRewardAds.findViewById<TextView>(R.id.btnYes)
        val btnNo = dialogRewardAds.findViewById<TextView>(R.id.btnNo)

        // The dialog is dismissed before the ad starts loading, so the progress dialog from
        // loadAdd is the only one visible.
        btnYes.setOnClickListener {
            dialogRewardAds.dismiss()
            loadAdd()
        }

        btnNo.setOnClickListener {
            dialogRewardAds.dismiss()
            val intent = Intent(requireContext(), SubscriptionPlanActivity::class.java)
            startActivity(intent)
        }

        dialogRewardAds.show()
    }


    /**
     * Shows a progress dialog while the rewarded ad loads, then either shows the ad at once or,
     * when loading fails, sends the user to the subscription plan screen.
     */
    private fun loadAdd() {
        progressManager.showProgressDialog("")
        RewardedAd.load(
            activity, REWARDED_AD,
            adRequest, object : RewardedAdLoadCallback() {
                // A failed load opens the plan screen right away, without telling the user that
                // the ad failed.
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    progressManager.dismissDialog()
                    val intent = Intent(requireContext(), SubscriptionPlanActivity::class.java)
                    startActivity(intent)
                    mRewardedAd = null
                }

                // The full-screen callback is attached before show, so it is in place for every
                // event of this ad. It receives this fragment.
                override fun onAdLoaded(rewardedAd: RewardedAd) {
                    progressManager.dismissDialog()
                    mRewardedAd = rewardedAd
                    if (mRewardedAd != null) {
                        mRewardedAd?.fullScreenContentCallback = RewardedAdContentCallback(this@SongDetailsFragment)
                    }
                    if (mRewardedAd != null) {
                        mRewardedAd?.show(
                            activity
                        ) { rewardItem: RewardItem -> }
                    }
                }
            })
    }


    /**
     * Collects a recipient address, checks it, and starts StripeActivity with the gift price. The
     * actual gift request waits for onActivityResult.
     */
    private fun showGiftBottomSheet() {
        val context = requireContext()
        val mBottomSheetDialog = RoundedBottomSheetDialog(context)
        val myInflater = layoutInflater
        @SuppressLint("InflateParams") val view = myInflater.inflate(R.layout.gift_bottm_sheet, null)
        mBottomSheetDialog.setContentView(view)
        mBottomSheetDialog.show()

        val ed_email = view.findViewById<EditText>(R.id.ed_email)
        val tv_plan = view.findViewById<TextView>(R.id.tv_plan)
        val tv_upgrade = view.findViewById<TextView>(R.id.tv_upgrade)

        // "A$" is literal text followed by the template for gift_price, so a price of 9.99 shows
        // as "A$9.99" and a missing price as "A$null".
        tv_plan.text = "A$$gift_price"

        // A blank address and an address rejected by isValidEmailId each show a toast and keep the
        // sheet open. Only a valid address closes it and starts the payment.
        tv_upgrade.setOnClickListener {
            val email = ed_email.text.toString()
            if (email.isBlank()) {
                Toast.makeText(requireContext(), "Enter Email", Toast.LENGTH_SHORT).show()
            } else if (!utilsManager.isValidEmailId(email)) {
                Toast.makeText(requireContext(), "Enter valid Email", Toast.LENGTH_SHORT).show()
            } else {
                mBottomSheetDialog.dismiss()
                email_id = email


                val intent = Intent(requireContext(), StripeActivity::class.java)
                intent.putExtra("amount", gift_price)
                // The address is stored in email_id before the payment screen opens, because the
                // result callback has no other access to it.
                startActivityForResult(intent, STRIPE_REQUEST_CODE)

            }
        }
    }

    /**
     * Replaces the main container with CommentFragment instead of showing a bottom sheet. It uses
     * the book id saved in preferences, which is written when the book loads and when playback
     * starts.
     */
    private fun openRatingBottomsheet() {
        email = preferenceManager.getString("email_id").toString()
        val bookId = preferenceManager.getString("bookId").toString()
        val fragment = CommentFragment.newInstance(bookId, email)
        val fragmentTransaction =
            (context as FragmentActivity).supportFragmentManager.beginTransaction()
        // Adding the transaction to the back stack lets Back return to this details screen.
        fragmentTransaction.replace(R.id.nav_host_fragment, fragment)
        fragmentTransaction.addToBackStack("SongDetailsFragment")
        fragmentTransaction.commit()

    }


    /**
     * Receives clicks from both the related-books adapter and the notes adapter. The view id tells
     * which list the position indexes: relatedList for the wishlist icon, noteList for the delete
     * icon.
     */
    override fun onItemClicked(view: View?, position: Int) {

        when (view?.id) {
            R.id.iv_whishlist -> {
                if (relatedList[position].in_wishlist == 0) {
                    apiCallAddtoWhislist(position)
                } else {
                    apicallRemoveFromWhislist(position)
                }
            }

            R.id.imgDelete -> {
                apiDeleteNote(position)
            }
        }
    }


    /**
     * Overloaded on Int: it adds the related book at this position to the wishlist. On success it
     * sets that row's flag and redraws the whole grid.
     */
    private fun apiCallAddtoWhislist(position: Int) {
        if (utilsManager.isNetworkConnected()) {
            progressManager.showProgressDialog("")
            val apiInterface = RetrofitManager.getInstance()!!.create(ApiInterface::class.java)
            val call = apiInterface.add_whislist(
                mToken,
                "" + relatedList[position].id
            )
            call.enqueue(object : Callback<CommonResponse> {
                override fun onResponse(
                    call: Call<CommonResponse>,
                    response: Response<CommonResponse>
                ) {
                    progressManager.dismissDialog()
                    if (response.isSuccessful) {
                        val body = response.body()
                        if (body != null) {
                            if (body.status) {
                                relatedList[position].in_wishlist = 1
                                rv_related.adapter!!.notifyDataSetChanged()
                                // The server's message is shown through ToastUtil.showError on
                                // success as well as on failure.
                                ToastUtil.showError(body.message, activity)
                            } else {
                                ToastUtil.showError(body.message, activity)
                            }
                        } else {
                            ToastUtil.showError(response.message(), activity)
                        }
                    } else {
                        ToastUtil.showError(response.message(), activity)
                    }
                }

                override fun onFailure(call: Call<CommonResponse>, t: Throwable) {
                    progressManager.dismissDialog()
                    ToastUtil.showError("Oops! Something went wrong", activity)
                }
            })
        } else {
            utilsManager.showAlertConnectionError()
        }
    }

    /**
     * Removes the related book at this position from the wishlist. Only a successful status
     * changes the row; every failure is silent apart from closing the dialog.
     */
    private fun apicallRemoveFromWhislist(position: Int) {
        if (utilsManager.isNetworkConnected()) {
            progressManager.showProgressDialog("")
            val apiInterface = RetrofitManager.getInstance()!!.create(ApiInterface::class.java)
            val call = apiInterface.remove_whislist(
                mToken,
                "" + relatedList[position].id
            )
            call.enqueue(object : Callback<CommonResponse> {
                override fun onResponse(
                    call: Call<CommonResponse>,
                    response: Response<CommonResponse>
                ) {
                    progressManager.dismissDialog()
                    if (response.isSuccessful) {
                        val body = response.body()
                        if (body != null) {
                            if (body.status) {
                                relatedList[position].in_wishlist = 0
                                rv_related.adapter!!.notifyDataSetChanged()
                            }
                        }
                    }
                }

                override fun onFailure(call: Call<CommonResponse>, t: Throwable) {
                    progressManager.dismissDialog()
                }
            })
        } else {
            utilsManager.showAlertConnectionError()
        }
    }


    /**
     * Overloaded on String: it adds this screen's book. On success it updates the in-memory flag,
     * the "wishlistValue" preference and the heart icon together, so the three stay in step.
     */
    private fun apiCallAddtoWhislist(bookId: String) {
        if (utilsManager.isNetworkConnected()) {
            progressManager.showProgressDialog("")
            val apiInterface = RetrofitManager.getInstance()!!.create(ApiInterface::class.java)
            val call = apiInterface.add_whislist(
                mToken,
                bookId
            )
            call.enqueue(object : Callback<CommonResponse> {
                override fun onResponse(
                    call: Call<CommonResponse>,
                    response: Response<CommonResponse>
                ) {
                    progressManager.dismissDialog()
                    if (response.isSuccessful) {
                        val body = response.body()
                        if (body != null) {
                            if (body.status) {
                                audiobook_data.in_wishlist = 1
                                // Only a true status changes the flag; HTTP errors and false
                                // statuses leave the icon as it was.
                                preferenceManager.saveString(
                                    "wishlistValue",
                                    audiobook_data.in_wishlist.toString()
                                )
                                iv_whishlist.setImageResource(R.drawable.heart_active)
                            }
                        }
                    }
                }

                override fun onFailure(call: Call<CommonResponse>, t: Throwable) {
                    progressManager.dismissDialog()
                }
            })
        } else {
            utilsManager.showAlertConnectionError()
        }
    }


    /**
     * Logs the screen view, restarts the shimmer and registers this fragment as the related
     * adapter's click handler on every resume.
     */
    override fun onResume() {
        super.onResume()
        val context = requireContext()
        GlobalTimer.FirebaseLogger.logScreenView(
            context,
            "SongDetailFragment",
            "MainActivity"
        )
        mShimmerViewContainer.startShimmerAnimation()
        recentlyAdapter.setOnItemClickEvent(this)

        // After 2 seconds it checks the payment flag. If the flag is set, it closes both payment
        // sheets and fetches the profile again, so that subscription_status reflects the purchase.
        Handler().postDelayed({
            if (isRazorPaySongDetail) {
                isRazorPaySongDetail = false
                mBottomSheetDialogPaymentType.dismiss()
                mBottomSheetDialogSubscription.dismiss()
                apiCallgetProfile()
            }
        }, 2000)

    }

    override fun onPause() {
        super.onPause()
        mShimmerViewContainer.stopShimmerAnimation()
    }


    /**
     * Only a successful Stripe result is handled. data is read with !!, and a missing
     * "stripe_token" extra reaches the server as the text "null".
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == STRIPE_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            val stripeToken = data!!.getStringExtra("stripe_token")

            apiCallSendGift(stripeToken.toString())

        }
    }


    /**
     * Sends the book id, the recipient address and the payment token. Only a true status shows the
     * confirmation sheet; every failure just closes the progress dialog.
     */
    private fun apiCallSendGift(stripeToken: String) {
        if (utilsManager.isNetworkConnected()) {
            progressManager.showProgressDialog("")
            val apiInterface = RetrofitManager.getInstance()!!.create(ApiInterface::class.java)
            val call = apiInterface.share_audio(
                mToken,
                audio_book_id!!,
                email_id!!, stripeToken
            )
            call.enqueue(object : Callback<CommonResponse> {
                override fun onResponse(
                    call: Call<CommonResponse>,
                    response: Response<CommonResponse>
                ) {
                    progressManager.dismissDialog()
                    if (response.isSuccessful) {
                        val body = response.body()
                        if (body != null) {
                            if (body.status) {
                                showSendSuccesfullyGiftBottomSheet()
                            }
                        }
                    }
                }

                override fun onFailure(call: Call<CommonResponse>, t: Throwable) {
                    progressManager.dismissDialog()
                }
            })
        } else {
            utilsManager.showAlertConnectionError()
        }
    }


    /**
     * Shows the confirmation sheet. Its button replaces the main container with the gifts screen
     * and adds the change to the back stack under "Gift".
     */
    private fun showSendSuccesfullyGiftBottomSheet() {
        val mBottomSheetDialog = RoundedBottomSheetDialog(requireContext())
        val myInflater = layoutInflater
        @SuppressLint("InflateParams") val view =
            myInflater.inflate(R.layout.bottom_gift_sent, null)
        mBottomSheetDialog.setContentView(view)
        mBottomSheetDialog.show()

        val btn_myGift = view.findViewById<AppCompatButton>(R.id.btn_myGift)

        btn_myGift.setOnClickListener {
            mBottomSheetDialog.dismiss()
            // MyGiftActivity is assigned to a Fragment-typed value here, so it is a Fragment
            // subclass despite its name.
            val fragment: Fragment = MyGiftActivity()
            val fragmentTransaction =
                (context as FragmentActivity).supportFragmentManager.beginTransaction()
            fragmentTransaction.replace(R.id.nav_host_fragment, fragment)
            fragmentTransaction.addToBackStack("Gift")
            fragmentTransaction.commit()
        }
    }

    /**
     * Builds a new notes sheet on each call and stores its views in fields. Later notes fetches
     * therefore update whichever sheet was created last.
     */
    private fun showNoteBottomSheet() {
        val context = requireContext()
        noteBottomSheetDialog = RoundedBottomSheetDialog(context)
        val myInflater = layoutInflater
        @SuppressLint("InflateParams")
        val view = myInflater.inflate(R.layout.note_bottm_sheet, null)

        // With adjust-resize, the sheet shrinks to make room for the keyboard, which keeps the
        // note field visible while typing.
        noteBottomSheetDialog.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        noteBottomSheetDialog.setContentView(view)
        noteBottomSheetDialog.show()

        llNotes = view.findViewById(R.id.llNotes)
        llAddNotes = view.findViewById(R.id.llAddNotes)
        llNotesList = view.findViewById(R.id.llNotesList)
        // Of the three panels (empty state, editor, list), only the empty state is shown at first.
        // apiCallgetNotesDetails then switches panels by the number of notes.
        llNotes.visibility = View.VISIBLE
        llAddNotes.visibility = View.GONE
        llNotesList.visibility = View.GONE

        iv_new_add_note = view.findViewById(R.id.iv_new_add_note)
        ed_note = view.findViewById(R.id.ed_note)
        ed_note.setText("")

        recyclerNote = view.findViewById(R.id.recyclerNote)
        recyclerNote.isNestedScrollingEnabled = false
        recyclerNote.layoutManager = LinearLayoutManager(requireContext())
        noteAddedAdapter = NoteAddedAdapter(requireContext(), noteList)
        recyclerNote.adapter = noteAddedAdapter
        noteAddedAdapter.setOnItemClickEvent(this)

        btn_add_note = view.findViewById(R.id.btn_add_note)
        // The empty-state button and the add icon in the list panel both open the editor panel.
        btn_add_note.setOnClickListener {
            llNotes.visibility = View.GONE
            llAddNotes.visibility = View.VISIBLE
            llNotesList.visibility = View.GONE
        }

        iv_new_add_note.setOnClickListener {
            llNotes.visibility = View.GONE
            llAddNotes.visibility = View.VISIBLE
            llNotesList.visibility = View.GONE
        }

        btn_submit = view.findViewById(R.id.btn_submit)
        btn_submit.setOnClickListener {
            val note = ed_note.text.toString()

            // An empty note is ignored without a message. Whitespace-only text passes this check
            // and is sent.
            if (note.isNotEmpty()) {
                apiAddNotes(note)
            }
        }


    }

    /**
     * Attaches the note to the currently playing chapter when that chapter belongs to this book.
     * For example, chapter_id 12 with playlist ids [7, 12] sends "12", and no match sends "".
     */
    private fun apiAddNotes(note: String) {
        audio_chapter_id = ""
        // The loop reads audiobook_data, which the iv_note check guarantees only indirectly,
        // through audio_book_id being set in the same setData call.
        for (item in audiobook_data.playlist_files) {

            if (item.id == MainActivity.chapter_id) {
                audio_chapter_id = "" + item.id
                break
            }
        }

        // A chapter id of "0", which the sample entries use, is sent as an empty string as well.
        if (audio_chapter_id.equals("0", false)) {
            audio_chapter_id = ""
        }

        if (utilsManager.isNetworkConnected()) {
            progressManager.showProgressDialog("")
            val apiInterface = RetrofitManager.getInstance()!!.create(ApiInterface::class.java)
            // The device's time zone id, for example "Australia/Sydney", is sent with the note.
            val call = apiInterface.setNotes(
                mToken,
                audio_book_id!!,
                audio_chapter_id!!,
                note,
                TimeZone.getDefault().id
            )
            call.enqueue(object : Callback<CommonResponse> {
                override fun onResponse(
                    call: Call<CommonResponse>,
                    response: Response<CommonResponse>
                ) {
                    progressManager.dismissDialog()
                    if (response.isSuccessful) {
                        val body = response.body()
                        if (body != null) {
                            if (body.status) {
                                // After a successful save the notes are fetched again. That fetch
                                // clears the editor and switches the sheet to the list panel.
                                apiCallgetNotesDetails()
                            }
                        }
                    }
                }

                override fun onFailure(call: Call<CommonResponse>, t: Throwable) {
                    progressManager.dismissDialog()
                }
            })
        } else {
            utilsManager.showAlertConnectionError()
        }
    }

    /**
     * Deletes the note at this position in noteList and then fetches the list again, which redraws
     * the sheet.
     */
    private fun apiDeleteNote(position: Int) {
        if (utilsManager.isNetworkConnected()) {
            progressManager.showProgressDialog("")
            val apiInterface = RetrofitManager.getInstance()!!.create(ApiInterface::class.java)
            val call = apiInterface.deleteNote(
                mToken,
                "" + noteList[position].id
            )
            call.enqueue(object : Callback<CommonResponse> {
                override fun onResponse(
                    call: Call<CommonResponse>,
                    response: Response<CommonResponse>
                ) {
                    progressManager.dismissDialog()
                    if (response.isSuccessful) {
                        val body = response.body()
                        if (body != null) {
                            if (body.status) {
                                apiCallgetNotesDetails()

                            }
                        }
                    }
                }

                override fun onFailure(call: Call<CommonResponse>, t: Throwable) {
                    progressManager.dismissDialog()
                }
            })
        } else {
            utilsManager.showAlertConnectionError()
        }
    }


    /**
     * Fetches all notes for this book. It clears the editor, makes sure a sheet is showing,
     * replaces noteList in place and picks the panel. For example, 0 notes show the empty state
     * and 3 notes show the list.
     */
    private fun apiCallgetNotesDetails() {
        if (utilsManager.isNetworkConnected()) {
            progressManager.showProgressDialog("")
            val apiInterface = RetrofitManager.getInstance()!!.create(ApiInterface::class.java)
            val call = apiInterface.getNotes(
                mToken,
                audio_book_id!!
            )
            call.enqueue(object : Callback<NotesResponse> {
                override fun onResponse(
                    call: Call<NotesResponse>,
                    response: Response<NotesResponse>
                ) {
                    progressManager.dismissDialog()
                    if (response.isSuccessful) {
                        val body = response.body()
                        if (body != null) {
                            if (body.status) {
                                // The note sheet may not exist yet; then it is created here
                                try {
                                    ed_note.setText("")
                                    // A sheet that the user has dismissed reports isShowing false,
                                    // so a fresh sheet is built and bound to the same noteList.
                                    if (!noteBottomSheetDialog.isShowing) {
                                        showNoteBottomSheet()
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                    showNoteBottomSheet()
                                }
                                // The list is filled after the sheet exists, so the notify call
                                // below reaches the adapter of the newest sheet.
                                noteList.clear()
                                noteList.addAll(body.data)
                                recyclerNote.adapter!!.notifyDataSetChanged()

                                // The list size decides the panel, so deleting the last note
                                // returns the sheet to its empty state.
                                if (noteList.size > 0) {
                                    llNotes.visibility = View.GONE
                                    llAddNotes.visibility = View.GONE
                                    llNotesList.visibility = View.VISIBLE
                                } else {
                                    llNotes.visibility = View.VISIBLE
                                    llAddNotes.visibility = View.GONE
                                    llNotesList.visibility = View.GONE
                                }
                            }
                        }
                    }
                }

                override fun onFailure(call: Call<NotesResponse>, t: Throwable) {
                    progressManager.dismissDialog()
                }
            })
        } else {
            utilsManager.showAlertConnectionError()
        }
    }

    /**
     * Removes this screen's book from the wishlist. On success it resets the in-memory flag,
     * stores "0" in "wishlistValue" and shows the inactive heart.
     */
    private fun apicallRemoveFromWhislist(bookId: String) {
        if (utilsManager.isNetworkConnected()) {
            progressManager.showProgressDialog("")
            val apiInterface = RetrofitManager.getInstance()!!.create(ApiInterface::class.java)
            val call = apiInterface.remove_whislist(
                mToken,
                bookId
            )
            call.enqueue(object : Callback<CommonResponse> {
                override fun onResponse(
                    call: Call<CommonResponse>,
                    response: Response<CommonResponse>
                ) {
                    progressManager.dismissDialog()
                    if (response.isSuccessful) {
                        val body = response.body()
                        if (body != null) {
                            if (body.status) {
                                audiobook_data.in_wishlist = 0
                                preferenceManager.saveString("wishlistValue", "" + 0)
                                iv_whishlist.setImageResource(R.drawable.heart_inactive)
                            }
                        }
                    }
                }

                override fun onFailure(call: Call<CommonResponse>, t: Throwable) {
                    progressManager.dismissDialog()
                }
            })
        } else {
            utilsManager.showAlertConnectionError()
        }
    }



    /**
     * Fetches the user's profile without a progress dialog. On success it sets profileData and
     * subscription_status, which the play and sample gate in onClick reads.
     */
    private fun apiCallgetProfile() {
        if (utilsManager.isNetworkConnected()) {
            val apiInterface = RetrofitManager.getInstance()!!.create(ApiInterface::class.java)
            val call = apiInterface.getProfile(mToken)
            call.enqueue(object : Callback<ProfileResponse> {
                override fun onResponse(
                    call: Call<ProfileResponse>,
                    response: Response<ProfileResponse>
                ) {
                    if (response.isSuccessful) {
                        val body = response.body()
                        if (body != null) {
                            if (body.status) {
                                val data = body.data
                                if (data != null) {
                                    profileData = data
                                    // A missing subscription status becomes "", which fails the
                                    // "valid" check, so the in-app purchase status decides access.
                                    subscription_status = data.subscription_status ?: ""

                                }
                            }
                        }
                    } else if (response.code() == 401) {
                        activity?.let { utilsManager.showInvalidTokenError(it) }
                    }
                }

                override fun onFailure(call: Call<ProfileResponse>, t: Throwable) {
                    // Failures only call dismiss on the no-view progress manager. profileData
                    // stays null and subscription_status keeps its previous value.
                    noViewProgressManager.dismissDialog()

                }
            })
        } else {
            utilsManager.showAlertConnectionError()
        }
    }
}
