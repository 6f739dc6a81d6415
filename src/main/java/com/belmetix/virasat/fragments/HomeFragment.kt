/*
 * Builds the home screen of an audiobook catalogue. It shows horizontal rows (most popular, free,
 * recently added, "just 30" and "Personal Growth"), a language row and a two-column category grid,
 * plus search, share, leaderboard, notice and promo entry points. Startup runs onViewCreated, then
 * initClass, then initViews. initViews renders a home response cached as JSON in preferences when
 * one exists and otherwise requests the home page from the server. Each row's adapter is built
 * over one of the fragment's lists, which are only cleared, appended and re-notified, never
 * reassigned. Scrolling a row runs its paging method, which calls apiCallOpenPage by section name;
 * that call appends the page and then drops duplicate ids.
 */
package com.belmetix.virasat.fragments

import android.app.Dialog
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.belmetix.virasat.R
import com.belmetix.virasat.activities.SubscriptionPlanActivity
import com.belmetix.virasat.adapter.ExploreCategoriesAdapter
import com.belmetix.virasat.adapter.LanguageAdapter
import com.belmetix.virasat.adapter.MostPopularAdapter
import com.belmetix.virasat.adapter.RecentlyAddedAdapter
import com.belmetix.virasat.models.CategoriesAudioBook
import com.belmetix.virasat.models.CategoryData
import com.belmetix.virasat.models.CommonResponse
import com.belmetix.virasat.models.Language
import com.belmetix.virasat.models.ProfileResponse
import com.belmetix.virasat.models.RecentlyPageData
import com.belmetix.virasat.models.lipiadsModel.LipiAdsFinalResponse
import com.belmetix.virasat.models.newHomeDataResponse.Audio
import com.belmetix.virasat.models.newHomeDataResponse.NewHomeDataFinalResponse
import com.belmetix.virasat.models.noticeBoardFinalResponse.NoticeBoardFinalResponse
import com.belmetix.virasat.utils.ApiInterface
import com.belmetix.virasat.utils.GlobalTimer
import com.belmetix.virasat.utils.LoadAdsFromBookDetail
import com.belmetix.virasat.utils.NoViewProgressManager
import com.belmetix.virasat.utils.OnDataPass
import com.belmetix.virasat.utils.OnItemClickEvent
import com.belmetix.virasat.utils.PreferenceManager
import com.belmetix.virasat.utils.ProgressManager
import com.belmetix.virasat.utils.RetrofitManager
import com.belmetix.virasat.utils.UtilsManager

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit

/**
 * Implements View.OnClickListener for the view-more links, the category shortcuts and the more
 * button. It implements OnItemClickEvent for taps that the recent and language adapters report
 * back. The LoadAdsFromBookDetail callback is also implemented, but here it only logs the screen
 * name.
 */
class HomeFragment : Fragment(), View.OnClickListener, OnItemClickEvent,LoadAdsFromBookDetail {
    /**
     * Held in a field so that btnNotify can build the notification; it is rebuilt on every call
     * that has a non-empty message.
     */
    lateinit var builder: Notification.Builder
    private lateinit var preferenceManager: PreferenceManager
    internal lateinit var utilsManager: UtilsManager
    internal lateinit var noViewProgressManager: NoViewProgressManager
    internal lateinit var progressManager: ProgressManager
    /**
     * Id of the language last tapped in the language row, kept as a string. It stays null until
     * the first tap, and the three category shortcuts in onClick need it set.
     */
    private var language: String? = null
    /**
     * Host activity callback, assigned in onAttach. initViews calls onHomeNavigation on it each
     * time the view is created, so the host must implement OnDataPass.
     */
    lateinit var mDataPass: OnDataPass

    /**
     * Number of items past the first visible position within which a row's paging check asks for
     * the next page. It is shared by all five rows.
     */
    private val visibleThreshold = 10
    /**
     * Authorization value that initClass builds as the token type, a space and the token. For
     * example, type "Bearer" and token "abc" give "Bearer abc". It is sent with the home, profile,
     * paging, recent and wishlist requests.
     */
    private lateinit var mToken: String
    /**
     * Items of the most-popular row. Its adapter is built over this list object, so updates clear
     * and refill it in place rather than assign a new list.
     */
    internal lateinit var popular_audio_list: ArrayList<Audio>
    private lateinit var languagesList: ArrayList<Language>
    private lateinit var categoryDataList: ArrayList<CategoryData>
    /**
     * Items of the recently-added row. Home data and paging append to it, a language tap replaces
     * its contents, and the wishlist calls index into it by adapter position.
     */
    internal lateinit var recentilyList: ArrayList<Audio>
    internal lateinit var free_audio_list: ArrayList<Audio>
    private lateinit var mostPopularAdapter: MostPopularAdapter
    private lateinit var languageAdapter: LanguageAdapter
    private lateinit var recentlyAdapter: RecentlyAddedAdapter
    private lateinit var freeAdapter: MostPopularAdapter
    private lateinit var exploreCategoryList: ArrayList<CategoriesAudioBook>
    private lateinit var exploreCategoriesAdapter: ExploreCategoriesAdapter
    internal lateinit var rv_popular: RecyclerView
    private lateinit var rv_language: RecyclerView
    private lateinit var fab_share:FloatingActionButton
    private lateinit var rl_explore_categry: RelativeLayout
    private lateinit var rv_explore_categories: RecyclerView
    private lateinit var tv_explore_categories_viewmore: TextView
    internal lateinit var mShimmerViewContainer: ShimmerFrameLayout
    private lateinit var tv_first: TextView
    private lateinit var tv_second: TextView
    private lateinit var tv_third: TextView
    private lateinit var ivAddFree: ImageView
    private lateinit var ivLeaderShipBoard: ImageView
    private lateinit var ivLipiAd: ImageView
    private lateinit var llRemoveAds: LinearLayout
    internal lateinit var tv_recently: TextView
    internal lateinit var rv_free: RecyclerView
    internal lateinit var rv_recently: RecyclerView
    private lateinit var ib_more: ImageButton
    internal lateinit var tv_free: TextView
    internal lateinit var tv_popular: TextView
    private lateinit var tv_popular_viewMore: TextView
    private lateinit var tv_recently_viewMore: TextView
    private lateinit var tv_free_viewMore: TextView
    private lateinit var tvJust30ViewMore: TextView
    private lateinit var tvSelfViewmore: TextView
    lateinit var notificationChannel: NotificationChannel
    private lateinit var mostPopularAdapterJust30:MostPopularAdapter
    lateinit var notificationManager: NotificationManager
    private lateinit var txtSearch: AppCompatEditText

    /**
     * Section name from the last paging check or view-more tap. changeFragment also uses it as the
     * back-stack name, so onClick sets it before calling changeFragment.
     */
    private lateinit var pageName: String
    /**
     * Last page number requested for each row (popular, Just, Self, Free, Recently). Each starts
     * at 0 and is incremented before the request, so the first request for a row asks for page 1.
     */
    var pageCount: Int = 0
    var pageCountJust: Int = 0
    var pageCountSelf: Int = 0
    var pageCountFree: Int = 0
    var pageCountRecently: Int = 0
    /**
     * Total audio count that the server reports for each section, stored by apiCallOpenPage every
     * time a page of that section arrives.
     */
    var totalItems: Int = 0
    var totalItemsJust: Int = 0
    var totalItemsSelf: Int = 0
    var totalItemsFree: Int = 0
    var totalItemsRecently: Int = 0

    /**
     * Scratch values that each paging method refreshes from its RecyclerView; this group holds the
     * number of child views currently laid out.
     */
    var visibleItemCount: Int = 0
    var visibleItemCountJust: Int = 0
    var visibleItemCountSelf: Int = 0
    var visibleItemCountFree: Int = 0
    var visibleItemCountRecently: Int = 0

    /**
     * Adapter item count of each row, read from its LinearLayoutManager on every paging check.
     */
    var totalItemCount: Int = 0
    var totalItemCountJust: Int = 0
    var totalItemCountSelf: Int = 0
    var totalItemCountFree: Int = 0
    var totalItemCountRecently: Int = 0

    /**
     * Position of the first visible item in each row, as reported by findFirstVisibleItemPosition.
     */
    var firstVisibleItem: Int = 0
    var firstVisibleItemJust: Int = 0
    var firstVisibleItemSelf: Int = 0
    var firstVisibleItemFree: Int = 0
    var firstVisibleItemRecently: Int = 0

    /**
     * Item count recorded when a row's pending page was seen to arrive. A count larger than this
     * means new items landed and the row may page again.
     */
    var previousTotal: Int = 0
    var previousTotalJust: Int = 0
    var previousTotalSelf: Int = 0
    var previousTotalFree: Int = 0
    var previousTotalRecently: Int = 0

    /**
     * True while a row's page request is treated as in flight. Each flag starts true, so the first
     * check only records the initial count and sends nothing.
     */
    var loading = true
    var loadingSelf = true
    var loadingJust = true
    var loadingFree = true
    var loadingRecently = true

    /**
     * Static state shared by every instance and readable from other screens.
     */
    companion object {
        var isFromFcm = true
        var rating = ""
        /**
         * Base URL for cover images, taken from the home response. It is lateinit, so reading it
         * before any home data has been applied throws.
         */
        lateinit var coverPageBaseUrl: String
        /**
         * Heading text of the row whose view-more link was tapped last. It is set just before
         * PageFragment opens.
         */
        var currentBookTitle = ""
    }

    private lateinit var mostPopularAdapterSelf: MostPopularAdapter

    /**
     * Lists and views for the "just 30" and "Personal Growth" rows, wired the same way as the
     * other rows.
     */
    internal lateinit var just30_audio_list: ArrayList<Audio>
    internal lateinit var selfHelp_audio_list: ArrayList<Audio>
    internal lateinit var rvJust30: RecyclerView
    internal lateinit var rvSelfHelp: RecyclerView
    internal lateinit var tvJust30: TextView
    internal lateinit var tvSelf: TextView

    /**
     * Id of the channel that btnNotify creates on Android 8 and later; description is passed as
     * that channel's visible name.
     */
    private val channelId = "12345"
    private val description = "Test Notification"


    /**
     * Only inflates the layout. All lookups and wiring wait for onViewCreated, when the view tree
     * exists.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_home, container, false)
    }

    /**
     * The host must implement OnDataPass. If it does not, the cast failure is swallowed here,
     * mDataPass stays unset, and the call to it in initViews throws because the lateinit field was
     * never assigned.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            mDataPass = context as OnDataPass
        } catch (e: ClassCastException) {

        }
    }

    /**
     * initClass must run before initViews, because initViews reads preferences and builds adapters
     * over the lists that initClass creates.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initClass()
        initViews(view)
    }

    /**
     * Creates the helpers, the auth header and new empty row lists. Because the lists are
     * recreated whenever the view is rebuilt, the adapters made afterwards start empty.
     */
    private fun initClass() {
        noViewProgressManager = NoViewProgressManager(requireContext())
        preferenceManager = PreferenceManager(requireContext())
        utilsManager = UtilsManager(requireContext())
        progressManager = ProgressManager(requireContext())
        mToken = preferenceManager.getString("token_type") + " " + preferenceManager.getString("token")

        free_audio_list = ArrayList()
        popular_audio_list = ArrayList()
        languagesList = ArrayList()
        recentilyList = ArrayList()
        categoryDataList = ArrayList()
        exploreCategoryList = ArrayList()
        just30_audio_list = ArrayList()
        selfHelp_audio_list = ArrayList()

    }

    /**
     * Looks up and wires every view and attaches the row adapters. It then loads home data from
     * the cache or the network, reports home navigation to the host and requests the notice board.
     * The view must be non-null, since the first lookup uses !!.
     */
    private fun initViews(view: View?) {
        ivLeaderShipBoard = view!!.findViewById(R.id.ivLeaderShipBoard)
        ivLipiAd = view.findViewById(R.id.ivLipiAd)
        ib_more = view.findViewById(R.id.ib_more)
        ib_more.setOnClickListener(this)
        tv_popular = view.findViewById(R.id.tv_popular)
        tvJust30 = view.findViewById(R.id.tvJust30)
        tvSelf = view.findViewById(R.id.tvSelf)
        llRemoveAds = view.findViewById(R.id.llRemoveAds)
        tvJust30ViewMore = view.findViewById(R.id.tvJust30ViewMore)
        tvSelfViewmore = view.findViewById(R.id.tvSelfViewmore)

        ivAddFree = view.findViewById(R.id.ivAddFree)
        tv_free = view.findViewById(R.id.tv_free)
        tv_recently = view.findViewById(R.id.tv_recently)
        mShimmerViewContainer = view.findViewById(R.id.shimmer_view_container)

        tv_free_viewMore = view.findViewById(R.id.tv_free_viewmore)
        tv_recently_viewMore = view.findViewById(R.id.tv_recently_viewmore)
        tv_popular_viewMore = view.findViewById(R.id.tv_popular_viewmore)
        fab_share = view.findViewById(R.id.fab_share)
        tv_explore_categories_viewmore = view.findViewById(R.id.tv_explore_categories_viewmore)

        tv_free_viewMore.setOnClickListener(this)
        tv_popular_viewMore.setOnClickListener(this)
        tv_recently_viewMore.setOnClickListener(this)
        tvJust30ViewMore.setOnClickListener(this)
        tvSelfViewmore.setOnClickListener(this)
        tv_explore_categories_viewmore.setOnClickListener(this)

        // Clears the shared product id on every view creation. apiCallgetProfile sets it again
        // when the profile reports a product.
        ProfileFragment.productSubscriptionID = ""
        txtSearch = view.findViewById(R.id.txtSearch)
        // The "no" preference holds "yes" when the user is ad-free. Any other value, including
        // null, leaves the remove-ads bar visible here; apiCallgetProfile may hide it later.
        val subplan = preferenceManager.getString("no")

        if (!subplan.equals("yes")) {
            llRemoveAds.visibility = View.VISIBLE
        }

        // Replaces the nav host content and pushes a back-stack entry named Home, so Back returns
        // here. The search and category actions open their screens the same way.
        ivLeaderShipBoard.setOnClickListener {
            val fragment = LeaderShipFragment.newInstance("")
            (context as FragmentActivity).supportFragmentManager.beginTransaction()
                .replace(R.id.nav_host_fragment, fragment).addToBackStack("Home")
                .commit()
        }


        llRemoveAds.setOnClickListener {
            startActivity(Intent(requireContext(), SubscriptionPlanActivity::class.java))

        }

        // Shares a plain-text message with this app's store page. The link is built from the
        // runtime package name, so it follows whatever application id the build uses.
        fab_share.setOnClickListener{
            val packageName = requireContext().packageName

            // Play Store link of this app
            val playStoreLink = "https://play.google.com/store/apps/details?id=$packageName"

            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.type = "text/plain"
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Check out this amazing app!")
            shareIntent.putExtra(
                Intent.EXTRA_TEXT, "Hey! Check out this awesome app:\n" +
                        "$playStoreLink"
            )
            startActivity(Intent.createChooser(shareIntent, "Share via"))
        }

        // The promo content is fetched from the server on every tap rather than taken from cached
        // data.
        ivLipiAd.setOnClickListener {
            apiLipiAds()
        }

        // Fires only on the keyboard search action (see onDone). The trimmed text, which may be
        // empty, is passed to SearchListFragment.
        txtSearch.onDone {
            val fragment =
                SearchListFragment.newInstance(txtSearch.text.toString().trim())
            (context as FragmentActivity).supportFragmentManager.beginTransaction()
                .replace(R.id.nav_host_fragment, fragment).addToBackStack("Home")
                .commit()
        }

        rl_explore_categry = view.findViewById(R.id.rl_explore_category)
        tv_first = view.findViewById(R.id.tv_first)
        tv_first.setOnClickListener(this)

        tv_second = view.findViewById(R.id.tv_second)
        tv_second.setOnClickListener(this)
        tv_third = view.findViewById(R.id.tv_third)
        tv_third.setOnClickListener(this)

        rvJust30 = view.findViewById(R.id.rvJust30)
        rvJust30.layoutManager = LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false)
        rvJust30.layoutManager = LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false)
        // Every scroll-state change re-runs the row's paging check, and that check decides whether
        // a new page is due. The rows for popular, free and recent use the same pattern below.
        rvJust30.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                just30Paging()
            }
        })


        rvSelfHelp = view.findViewById(R.id.rvSelfHelp)
        rvSelfHelp.layoutManager = LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false)
        rvSelfHelp.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                selfPaging()
            }
        })

        rv_popular = view.findViewById(R.id.rv_popular)
        rv_popular.setLayoutManager(LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false))

        rv_free = view.findViewById(R.id.rv_free)
        rv_free.setLayoutManager(LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false))

        rv_language = view.findViewById(R.id.rv_language)
        rv_language.setLayoutManager(LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false))

        rv_recently = view.findViewById(R.id.rv_recently)
        // Nested scrolling is turned off for this row and for the category grid, so their scrolls
        // are not dispatched as nested scrolls to a scrolling parent.
        rv_recently.setNestedScrollingEnabled(false)
        rv_recently.setLayoutManager(
            LinearLayoutManager(
                getContext(),
                LinearLayoutManager.HORIZONTAL,
                false
            )
        )

        rv_explore_categories = view.findViewById(R.id.rv_explore_categories)
        rv_explore_categories.setNestedScrollingEnabled(false)
        // The explore-categories grid uses two columns.
        rv_explore_categories.setLayoutManager(GridLayoutManager(getContext(), 2))

        // Each adapter receives the very list object the fragment later mutates, which is why
        // updates refill lists in place and then call notifyDataSetChanged.
        mostPopularAdapter = MostPopularAdapter(requireContext(), popular_audio_list)
        rv_popular.adapter = mostPopularAdapter

        rv_popular.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                mostPopularPaging()
            }
        })
        mostPopularAdapterJust30 = MostPopularAdapter(requireContext(), just30_audio_list)
        rvJust30.adapter = mostPopularAdapterJust30

        mostPopularAdapterSelf = MostPopularAdapter(requireContext(), selfHelp_audio_list)
        rvSelfHelp.adapter = mostPopularAdapterSelf

        // The free row reuses MostPopularAdapter, just as the "just 30" and "Personal Growth" rows
        // do.
        freeAdapter = MostPopularAdapter(requireContext(), free_audio_list)
        rv_free.adapter = freeAdapter

        rv_free.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                freePaging()
            }
        })


        // The language and recent adapters get their item-click listener in onResume, not here.
        languageAdapter = LanguageAdapter(requireContext(), languagesList)
        rv_language.adapter = languageAdapter

        recentlyAdapter = RecentlyAddedAdapter(requireContext(), recentilyList)
        rv_recently.adapter = recentlyAdapter

        rv_recently.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                recentlyPaging()
            }
        })

        exploreCategoriesAdapter = ExploreCategoriesAdapter(requireContext(), exploreCategoryList)
        rv_explore_categories.adapter = exploreCategoriesAdapter

        // A non-empty "homepage" preference means saveHomeData stored a response earlier.
        // getString must return non-null here, or the !! throws.
        if (preferenceManager.getString("homepage")!!.length > 0) {
            try {
                // Parse the cached home page off the main thread, then show it on the main thread
                CoroutineScope(Dispatchers.IO).launch {
                    val gson = Gson()
                    // Any exception from Gson while parsing the cached string falls back to a full
                    // network load with the loader. That fallback runs on the main thread because
                    // it shows views.
                    val response = try {
                        gson.fromJson(preferenceManager.getString("homepage")!!, HomeDataTypeToken().type) as NewHomeDataFinalResponse
                    } catch (e: Exception) {
                        e.printStackTrace()
                        withContext(Dispatchers.Main) { apiCallgetHomePage(true) }
                        return@launch
                    }
                    // ShowCachedHomePage is built with this fragment and the parsed response, and
                    // it runs as the block of withContext on the main thread.
                    withContext(Dispatchers.Main, ShowCachedHomePage(this@HomeFragment, response))
                }
            } catch (e: Exception) {
                e.printStackTrace()
                apiCallgetHomePage(true)

            }
        } else {
            apiCallgetHomePage(true)
        }

        // Called on every view creation, after all views and adapters are wired.
        mDataPass.onHomeNavigation()

        // The notice board is requested independently of the home data, so its dialog can appear
        // on top of either the cached rows or the loading rows.
        apiNoticeBoard()

    }


    /**
     * Fetches the notice board without a token and without a loader. A dialog appears only when
     * show_alert is true; HTTP errors and network failures are dropped silently. With no network,
     * the connection alert is shown instead.
     */
    private fun apiNoticeBoard() {
        if (utilsManager.isNetworkConnected()) {
            val retrofit: Retrofit = RetrofitManager.getInstance()!!
            val mApiInterface = retrofit.create(ApiInterface::class.java)
            val mCall = mApiInterface.getNoticeBoard()
            mCall.enqueue(object : Callback<NoticeBoardFinalResponse> {
                override fun onResponse(
                    call: Call<NoticeBoardFinalResponse>,
                    response: Response<NoticeBoardFinalResponse>,
                ) {
                    if (response.isSuccessful) {
                        val noticeBoardFinalResponse: NoticeBoardFinalResponse? = response.body()
                        if (noticeBoardFinalResponse != null) {
                            if (noticeBoardFinalResponse.show_alert) {
                                showNoticeBoardDialog(noticeBoardFinalResponse.message,noticeBoardFinalResponse.title)
                            }

                        }
                    } else {
                        val errorCode = response.code()
                    }
                }

                override fun onFailure(
                    call: Call<NoticeBoardFinalResponse>,
                    t: Throwable
                ) {
                }
            })
        } else {
            utilsManager.showAlertConnectionError()
        }
    }
    /**
     * Reuses the promo dialog layout with the download button hidden. The dialog is not
     * cancelable, so only Ok closes it. Its window is full width with content height, has a
     * transparent background and dims the screen behind it by half.
     */
    private fun showNoticeBoardDialog(msg:String,title: String) {
        val dialog = Dialog(requireContext())
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.dialog_lipi_add)
        dialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window!!.setDimAmount(0.5f)
        var tvOk = dialog.findViewById<TextView>(R.id.tvOk)
        var txtBody = dialog.findViewById<TextView>(R.id.txtBody)
        var txtTitle = dialog.findViewById<TextView>(R.id.txtTitle)
        var tvDownload = dialog.findViewById<TextView>(R.id.tvDownload)
        txtTitle.text=title
        txtBody.text=msg
        tvOk.text="Ok"
        tvOk.setOnClickListener {
            dialog.dismiss()
        }
        tvDownload.visibility = View.GONE
        dialog.show()
    }

    /**
     * Posts a JSON body whose type is get-lipi-ad to the audio-detail Retrofit instance while a
     * progress dialog is shown. A successful response with a non-empty result title opens the
     * promo dialog, and an empty title shows a toast. A 401 goes to the invalid-token handler, and
     * any other error code toasts the HTTP message.
     */
    private fun apiLipiAds() {
        if (utilsManager.isNetworkConnected()) {
            progressManager.showProgressDialog("")
            val retrofit: Retrofit = RetrofitManager.getInstanceAudioDetailPage()!!
            val mApiInterface = retrofit.create(ApiInterface::class.java)
            val jsonObject = JsonObject()
            jsonObject.addProperty("type","get-lipi-ad")
            val mCall = mApiInterface.getLipiAdd(jsonObject)
            mCall.enqueue(object : Callback<LipiAdsFinalResponse> {
                override fun onResponse(
                    call: Call<LipiAdsFinalResponse>,
                    response: Response<LipiAdsFinalResponse>,
                ) {
                    // The progress dialog is dismissed first, so it also closes on error codes.
                    progressManager.dismissDialog()
                    if (response.isSuccessful) {
                        val libiAdResponseModel: LipiAdsFinalResponse = response.body()!!
                        if ((libiAdResponseModel.result.title).isNotEmpty()) {
                            showLipiAdsDialog(libiAdResponseModel.result.message, libiAdResponseModel.result.title)
                        }
                        else {
                            Toast.makeText(activity, "Data not found", Toast.LENGTH_LONG).show()
                        }
                    } else {
                        if (response.code() == 401) {
                            activity?.let { utilsManager.showInvalidTokenError(it) }
                        } else {
                            Toast.makeText(context, "" + response.message(), Toast.LENGTH_SHORT).show()
                        }
                    }
                }

                override fun onFailure(
                    call: Call<LipiAdsFinalResponse>,
                    t: Throwable,
                ) {
                    Toast.makeText(context, "Oops! Something went wrong", Toast.LENGTH_SHORT).show()
                }
            })
        } else {
            utilsManager.showAlertConnectionError()
        }
    }


    /**
     * Builds the promo dialog with the title, a message that has one fixed app-name phrase tinted
     * in the primary color, an Ok button and a download button. The dialog is not cancelable and
     * uses the same window setup as the notice dialog.
     */
    private fun showLipiAdsDialog(msg:String,title: String) {
        val dialog = Dialog(requireContext())
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.dialog_lipi_add)

        dialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window!!.setDimAmount(0.5f)
        val tvOk = dialog.findViewById<TextView>(R.id.tvOk)
        var txtBody = dialog.findViewById<TextView>(R.id.txtBody)
        var txtTitle = dialog.findViewById<TextView>(R.id.txtTitle)
        var tvDownload = dialog.findViewById<TextView>(R.id.tvDownload)

        txtTitle.text=title
        // trimIndent removes the shared leading indent and any blank first and last lines. The
        // span indexes below are computed on this trimmed text, which is also the text shown.
        val msgText = msg.trimIndent()
        val spannable = SpannableString(msgText)

        // Targeted portion
        val linkText = "Lipi \u2013 Learn Punjabi"
        val color = ContextCompat.getColor(requireContext(), R.color.colorPrimary)

        // Apply color to that portion
        val startIndex = msgText.indexOf(linkText)
        val endIndex = startIndex + linkText.length
        if (startIndex >= 0) {
            spannable.setSpan(ForegroundColorSpan(color), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        txtBody.setText(spannable)

        tvOk.setOnClickListener {
            dialog.dismiss()
        }

        // The dialog stays open after the store page is launched; only Ok dismisses it.
        tvDownload.setOnClickListener {
            // Open the Play Store page of the advertised app
            val playStoreLink = "https://play.google.com/store/apps/details?id=com.lipi.com"
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(playStoreLink)))
        }
        dialog.show()
    }

    /**
     * Fills each row from a home response, appending without clearing or de-duplicating, so a
     * second call with the same response repeats its entries. It then starts a silent server
     * refresh and a profile fetch.
     */
    internal fun updateHomeDataFromLocal(response: NewHomeDataFinalResponse) {
        coverPageBaseUrl = "https://covers-cdn.example/books/covers/"

        val data = response.data
        // Calling toString on a null value yields the text "null". A response with no data or no
        // base URL therefore leaves that text in the shared field.
        coverPageBaseUrl = data?.cover_image_base_url.toString()
        // Every section is optional. A null section leaves its row and list untouched, while the
        // other sections still load.
        val popularAudioBooks = data?.popular_audio_books
        if (popularAudioBooks != null) {
            popular_audio_list.addAll(popularAudioBooks.audios)
            rv_popular.adapter!!.notifyDataSetChanged()
        }

        val freeAudioBooks = data?.free_audio_books
        if (freeAudioBooks != null) {
            free_audio_list.addAll(freeAudioBooks.audios)
            rv_free.adapter!!.notifyDataSetChanged()
        }
        val recentyAddedAudioBooks = data?.recenty_added_audio_books
        if (recentyAddedAudioBooks != null) {
            recentilyList.addAll(recentyAddedAudioBooks.audios)
            rv_recently.adapter!!.notifyDataSetChanged()
            Log.e("TAG","recentilyList.size:${recentilyList.size}")
        }

        val just30 = data?.just_30
        if (just30 != null) {
            just30_audio_list.addAll(just30.audios)
            rvJust30.adapter!!.notifyDataSetChanged()

        }
        val selfHelp = data?.self_help
        if (selfHelp != null) {
            selfHelp_audio_list.addAll(selfHelp.audios)
            rvSelfHelp.adapter!!.notifyDataSetChanged()

        }

        // After the local data is shown, the home page is requested again without the loader, and
        // the profile is fetched to settle the ad-free flag.
        apiCallgetHomePage(false)
        apiCallgetProfile()
    }

    /**
     * Reads the profile with the token and derives two preferences from it: "no" as the ad-free
     * flag and "can_download". It also sets ProfileFragment.productSubscriptionID and may change
     * the remove-ads bar. Error codes and failures are ignored.
     */
    internal fun apiCallgetProfile() {
        if (utilsManager.isNetworkConnected()) {
            val retrofitManager: Retrofit = RetrofitManager.getInstance()!!
            val mApiInterface = retrofitManager.create(ApiInterface::class.java)
            val mCall = mApiInterface.getProfile(mToken)
            mCall.enqueue(object : Callback<ProfileResponse> {
                override fun onResponse(call: Call<ProfileResponse>, response: Response<ProfileResponse>) {
                    if (response.isSuccessful) {
                        val profileResponse: ProfileResponse? = response.body()
                        if (profileResponse != null) {

                            if (profileResponse.status) {
                                val data = profileResponse.data
                                if (data != null) {
                                    // Case trace: a subscription status of valid stores yes first.
                                    // A non-null in-app purchase then overrides the flag, storing
                                    // yes when its status is valid and no otherwise. The bar is
                                    // shown or hidden from the stored result.
                                    if (data.subscription_status != null) {
                                        if (data.subscription_status
                                                .equals("valid", ignoreCase = true)
                                        ) {
                                            preferenceManager.saveString("no", "yes")

                                            if (data.in_app_purchase != null) {
                                                if (data.in_app_purchase.status
                                                        .equals("valid", ignoreCase = true)
                                                ) {
                                                    preferenceManager.saveString("no", "yes")

                                                } else {
                                                    preferenceManager.saveString("no", "no")

                                                }

                                            }
                                            // For example, a valid subscription with an in-app
                                            // status that is not valid stores no and shows the
                                            // bar.
                                            if (preferenceManager.getString("no").equals("yes")) {
                                                llRemoveAds.visibility = View.GONE
                                            } else {
                                                llRemoveAds.visibility = View.VISIBLE
                                            }
                                        } else {
                                            // When the subscription status is not valid, a valid
                                            // in-app purchase alone makes the user ad-free and
                                            // hides the bar. An invalid purchase stores no and
                                            // leaves the visibility as it was.
                                            if (data.in_app_purchase!= null) {
                                                if (data.in_app_purchase.status
                                                        .equals("valid", ignoreCase = true)
                                                ) {
                                                    preferenceManager.saveString("no", "yes")
                                                    llRemoveAds.visibility = View.GONE

                                                } else {
                                                    preferenceManager.saveString("no", "no")

                                                }

                                            } else {
                                                // With neither a valid subscription nor any in-app
                                                // purchase record, it stores no and starts the
                                                // shared GlobalTimer.
                                                preferenceManager.saveString("no", "no")
                                                GlobalTimer.getInstance().startTimer()
                                            }
                                        }
                                    }else{
                                        // A null subscription status counts as not ad-free.
                                        preferenceManager.saveString("no", "no")
                                    }

                                    // Any status other than not_subscribed, null included, goes on
                                    // to read the in-app product id.
                                    if (data.subscription_status!= "not_subscribed" ){
                                        if(profileResponse.data.in_app_purchase.product_id!=null){
                                            ProfileFragment.productSubscriptionID = profileResponse.data.in_app_purchase.product_id
                                            // These four product ids grant downloads, and the next
                                            // block checks two more. This method only ever writes
                                            // "true" to can_download and never resets it.
                                            if(profileResponse.data.in_app_purchase.product_id.equals("primemonthly_plan")||
                                                profileResponse.data.in_app_purchase.product_id.equals("primeyearly_plan")||
                                                profileResponse.data.in_app_purchase.product_id.equals("upgrademonthly_plan")||
                                                profileResponse.data.in_app_purchase.product_id.equals("upgradeyearly_plan")){
                                                preferenceManager.saveString("can_download", "true")

                                            }
                                        }
                                        if(profileResponse.data.in_app_purchase.product_id!=null){
                                            ProfileFragment.productSubscriptionID = profileResponse.data.in_app_purchase.product_id
                                            if(profileResponse.data.in_app_purchase.product_id.equals("virasat_au_sub_yearly_prime")||
                                                profileResponse.data.in_app_purchase.product_id.equals("virasat_au_sub_monthly_prime")){
                                                preferenceManager.saveString("can_download", "true")
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        val errorCode = response.code()
                    }
                }

                override fun onFailure(call: Call<ProfileResponse>, t: Throwable) {
                }
            })
        } else {
            utilsManager.showAlertConnectionError()
        }
    }

    /**
     * Infinite-scroll check for the popular row. The first call with 10 items finds 10 >
     * previousTotal 0, so it clears loading and records 10. With 3 children visible and the first
     * visible at 0, 10 - 3 = 7 <= 0 + 10, so page 1 is requested and loading is set again.
     */
    fun mostPopularPaging() {
        pageName = "most_popular"
        visibleItemCount = rv_popular.childCount
        totalItemCount = (rv_popular.getLayoutManager() as LinearLayoutManager).getItemCount()
        firstVisibleItem =
            (rv_popular.getLayoutManager() as LinearLayoutManager).findFirstVisibleItemPosition()
        if (loading) {
            if (totalItemCount > previousTotal) {
                loading = false
                previousTotal = totalItemCount
            }
        }
        // The condition compares the items not yet laid out with the first visible position plus
        // the threshold. For example, 20 total, 4 visible and first at 7 gives 16 <= 17, so the
        // next page is due.
        if (!loading && (totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold)) {
            // Near the end of the list: load the next page
            pageCount++
            apiCallOpenPage(pageName, pageCount)
            // Set right after the request, so later scroll events wait until the item count grows
            // past previousTotal.
            loading = true
        }
    }


    /**
     * Same scheme as mostPopularPaging, using the Just fields and the section name "just 30". That
     * string must match the branch in apiCallOpenPage exactly, or the returned page is dropped.
     */
    fun just30Paging() {
        pageName = "just 30"
        visibleItemCountJust = rvJust30.childCount
        totalItemCountJust = (rvJust30.getLayoutManager() as LinearLayoutManager).getItemCount()
        firstVisibleItemJust =
            (rvJust30.getLayoutManager() as LinearLayoutManager).findFirstVisibleItemPosition()
        if (loadingJust) {
            if (totalItemCountJust > previousTotalJust) {
                loadingJust = false
                previousTotalJust = totalItemCountJust
            }
        }
        if (!loadingJust && (totalItemCountJust - visibleItemCountJust) <= (firstVisibleItemJust + visibleThreshold)) {
            pageCountJust++
            apiCallOpenPage(pageName, pageCountJust)
            loadingJust = true
        }
    }


    /**
     * Same scheme, using the Self fields and the section name "Personal Growth", which must match
     * its branch in apiCallOpenPage.
     */
    fun selfPaging() {
        pageName = "Personal Growth"
        visibleItemCountSelf = rvSelfHelp.childCount
        totalItemCountSelf = (rvSelfHelp.getLayoutManager() as LinearLayoutManager).getItemCount()
        firstVisibleItemSelf =
            (rvSelfHelp.getLayoutManager() as LinearLayoutManager).findFirstVisibleItemPosition()
        if (loadingSelf) {
            if (totalItemCountSelf > previousTotalSelf) {
                loadingSelf = false
                previousTotalSelf = totalItemCountSelf
            }
        }
        if (!loadingSelf && (totalItemCountSelf - visibleItemCountSelf) <= (firstVisibleItemSelf + visibleThreshold)) {
            pageCountSelf++
            apiCallOpenPage(pageName, pageCountSelf)
            loadingSelf = true
        }
    }


    /**
     * Same scheme, using the Free fields and the section name "free".
     */
    fun freePaging() {
        pageName = "free"
        visibleItemCountFree = rv_free.childCount
        totalItemCountFree = (rv_free.getLayoutManager() as LinearLayoutManager).getItemCount()
        firstVisibleItemFree =
            (rv_free.getLayoutManager() as LinearLayoutManager).findFirstVisibleItemPosition()
        if (loadingFree) {
            if (totalItemCountFree > previousTotalFree) {
                loadingFree = false
                previousTotalFree = totalItemCountFree
            }
        }
        if (!loadingFree && (totalItemCountFree - visibleItemCountFree) <= (firstVisibleItemFree + visibleThreshold)) {
            pageCountFree++
            apiCallOpenPage(pageName, pageCountFree)
            loadingFree = true
        }
    }

    /**
     * Same scheme, using the Recently fields and the section name "recent".
     */
    fun recentlyPaging() {
        pageName = "recent"
        visibleItemCountRecently = rv_recently.childCount
        totalItemCountRecently = (rv_recently.getLayoutManager() as LinearLayoutManager).getItemCount()
        firstVisibleItemRecently =
            (rv_recently.getLayoutManager() as LinearLayoutManager).findFirstVisibleItemPosition()
        if (loadingRecently) {
            if (totalItemCountRecently > previousTotalRecently) {
                loadingRecently = false
                previousTotalRecently = totalItemCountRecently
            }
        }
        if (!loadingRecently && (totalItemCountRecently - visibleItemCountRecently) <= (firstVisibleItemRecently + visibleThreshold)) {
            pageCountRecently++
            apiCallOpenPage(pageName, pageCountRecently)
            loadingRecently = true
        }
    }

    /**
     * Requests one page of a section by name, sending the token and the page number; the last
     * argument is the constant 1. The page parameter, not the shared pageName field, picks the
     * target row, so a later scroll on another row cannot redirect a reply that is still in
     * flight.
     */
    private fun apiCallOpenPage(page: String, count: Int) {
        if (utilsManager.isNetworkConnected()) {
            progressManager.showProgressDialog("")
            val retrofit: Retrofit = RetrofitManager.getInstance()!!
            val mApiInterface = retrofit.create(ApiInterface::class.java)
            val mCall = mApiInterface.getFilterTypeBooks(mToken, page, count, 1)
            mCall.enqueue(object : Callback<RecentlyPageData> {
                override fun onResponse(call: Call<RecentlyPageData>, response: Response<RecentlyPageData>) {
                    // The progress dialog is dismissed on every response, whether successful or
                    // not.
                    progressManager.dismissDialog()


                    if (response.isSuccessful) {
                        val recentlyPageData: RecentlyPageData? = response.body()
                        if (recentlyPageData != null) {
                            if (recentlyPageData.status) {
                                // A false status or null data leaves every row unchanged, and so
                                // does a section name that matches no branch.
                                val books = recentlyPageData.data
                                if (books != null) {
                                    coverPageBaseUrl = coverPageBaseUrl
                                    // Each branch appends the page, then drops duplicates by id
                                    if (page.equals("most_popular")) {
                                        totalItems = recentlyPageData.totalAudio

                                        popular_audio_list.addAll(books)
                                        val set = HashSet<Any?>()
                                        val updatedList = java.util.ArrayList<Audio>()
                                        for (c in popular_audio_list) {
                                            if (set.add(c.id)) {
                                                updatedList.add(c)
                                            }
                                        }
                                        Log.d("list size", "------" + updatedList.size)
                                        // Cleared and refilled in place so that the adapter keeps
                                        // pointing at the same list object.
                                        popular_audio_list.clear()
                                        popular_audio_list.addAll(updatedList)
                                        rv_popular.adapter!!.notifyDataSetChanged()
                                    }  else if (page.equals("free")) {
                                        totalItemsFree = recentlyPageData.totalAudio
                                        free_audio_list.addAll(books)
                                        val set = HashSet<Any?>()
                                        val updatedList = java.util.ArrayList<Audio>()
                                        for (c in free_audio_list) {
                                            if (set.add(c.id)) {
                                                updatedList.add(c)
                                            }
                                        }
                                        Log.d("list size", "------" + updatedList.size)
                                        free_audio_list.clear()
                                        free_audio_list.addAll(updatedList)


                                        rv_free.adapter!!.notifyDataSetChanged()
                                    } else if (page.equals("recent")) {
                                        totalItemsRecently = recentlyPageData.totalAudio
                                        recentilyList.addAll(books)
                                        val set = HashSet<Any?>()
                                        val updatedList = java.util.ArrayList<Audio>()
                                        for (c in recentilyList) {
                                            if (set.add(c.id)) {
                                                updatedList.add(c)
                                            }
                                        }
                                        Log.d("list size", "------" + updatedList.size)
                                        recentilyList.clear()
                                        recentilyList.addAll(updatedList)
                                        rv_recently.adapter!!.notifyDataSetChanged()
                                    } else if (page.equals("just 30")) {
                                        totalItemsJust = recentlyPageData.totalAudio
                                        just30_audio_list.addAll(books)
                                        val set = HashSet<Any?>()
                                        val updatedList = java.util.ArrayList<Audio>()
                                        for (c in just30_audio_list) {
                                            if (set.add(c.id)) {
                                                updatedList.add(c)
                                            }
                                        }
                                        Log.d("list size", "------" + updatedList.size)
                                        just30_audio_list.clear()
                                        just30_audio_list.addAll(updatedList)
                                        rvJust30.adapter!!.notifyDataSetChanged()
                                    } else if (page.equals("Personal Growth")) {
                                        totalItemsSelf = recentlyPageData.totalAudio
                                        selfHelp_audio_list.addAll(books)
                                        val set = HashSet<Any?>()
                                        val updatedList = java.util.ArrayList<Audio>()
                                        for (c in selfHelp_audio_list) {
                                            if (set.add(c.id)) {
                                                updatedList.add(c)
                                            }
                                        }
                                        Log.d("list size", "------" + updatedList.size)
                                        selfHelp_audio_list.clear()
                                        selfHelp_audio_list.addAll(updatedList)
                                        rvSelfHelp.adapter!!.notifyDataSetChanged()
                                    }
                                }
                            }
                        }
                    }
                }

                // On a network failure the progress dialog closes, and the loading flag stays set.
                override fun onFailure(call: Call<RecentlyPageData>, t: Throwable) {
                    progressManager.dismissDialog()
                }
            })
        } else {
            utilsManager.showAlertConnectionError()
        }
    }

    /**
     * Re-registers the item-click listeners on each resume. It clears the search field so that
     * returning from search shows it empty, and it logs the screen view.
     */
    override fun onResume() {
        super.onResume()
        recentlyAdapter.setOnItemClickEvent(this)
        languageAdapter.setOnItemClickEvent(this)
        txtSearch.setText("")
        GlobalTimer.FirebaseLogger.logScreen(requireContext(),"home Screen")
    }


    override fun onPause() {
        super.onPause()
    }

    /**
     * Requests the home page with the token. With showLoader true, it shows the no-view progress
     * dialog and the shimmer placeholder first; with false, it refreshes silently. With no
     * network, it shows the connection alert instead.
     */
    private fun apiCallgetHomePage(showLoader: Boolean) {
        if (utilsManager.isNetworkConnected()) {
            if (showLoader) {
                noViewProgressManager.showProgressDialog("")
                mShimmerViewContainer.visibility = View.VISIBLE
            }

            val retrofit: Retrofit = RetrofitManager.getInstance()!!
            val mApiInterface = retrofit.create(ApiInterface::class.java)
            val mCall = mApiInterface.getHomePage(mToken)
            // HomePageCallback receives the loader flag and this fragment, and it handles the
            // reply.
            mCall.enqueue(HomePageCallback(showLoader, this))
        } else {
            utilsManager.showAlertConnectionError()
        }
    }

    /**
     * Serializes the response with Gson under the "homepage" key, which initViews checks on the
     * next view creation to show data before the network replies.
     */
    internal fun saveHomeData(homepageResponse: NewHomeDataFinalResponse) {

        val gson = Gson()
        val json = gson.toJson(homepageResponse)
        preferenceManager.saveString("homepage", json)
            Log.e("TAG","test:"+ preferenceManager.getString("homepage"))

        // Reads the stored string back and parses it with the same type token that initViews uses,
        // then logs it. A JSON that cannot be parsed back throws here.
        val cachedResponse = gson.fromJson(preferenceManager.getString("homepage")!!, HomeDataTypeToken().type) as NewHomeDataFinalResponse
            Log.e("TAG","response:"+ cachedResponse)

    }

    /**
     * Posts a local notification titled Virasat with the message as expandable big text; an empty
     * message posts nothing. It uses requireActivity, so it must be called while the fragment is
     * attached.
     */
    fun btnNotify(message: String) {

        if (message!="") {
            notificationManager = requireActivity().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager


            // From Android 8, notifications need a channel. Creating a channel with an existing id
            // again does not add a second channel.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                notificationChannel = NotificationChannel(channelId, description, NotificationManager.IMPORTANCE_HIGH)
                notificationChannel.setLightColor(Color.BLUE)
                notificationChannel.enableVibration(true)
                notificationManager.createNotificationChannel(notificationChannel)
            }


                // Notification.Builder(context, channelId) exists only from Android 8, hence the
                // version split. Auto-cancel removes the notification when it is tapped.
                builder = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) Notification.Builder(context, channelId) else Notification.Builder(context))
                    .setContentTitle("Virasat")
                    .setSmallIcon(R.drawable.ic_launcher_foreground)
                    .setLargeIcon(
                        BitmapFactory.decodeResource(
                            this.resources,
                            R.drawable.ic_launcher_background
                        )
                    )
                    .setStyle(Notification.BigTextStyle().bigText(message))
                    .setAutoCancel(true)
            // The fixed id 12345 makes each call replace the previous notification instead of
            // stacking a new one.
            notificationManager.notify(12345, builder.build())

        }

    }


    /**
     * Loads the recent books for one language and replaces the whole recent row with them, unlike
     * paging, which appends.
     */
    private fun apiCallGetRecentlyPage(language_id: String) {
        if (utilsManager.isNetworkConnected()) {
            val retrofit: Retrofit = RetrofitManager.getInstance()!!
            val mApiInterface = retrofit.create(ApiInterface::class.java)
            val mCall = mApiInterface.getRecently(mToken, language_id)
            mCall.enqueue(object : Callback<RecentlyPageData> {
                override fun onResponse(call: Call<RecentlyPageData>, response: Response<RecentlyPageData>) {
                    progressManager.dismissDialog()
                    if (response.isSuccessful) {
                        val recentlyPageData: RecentlyPageData? = response.body()
                        if (recentlyPageData != null) {
                            if (recentlyPageData.status) {
                                recentilyList.clear()
                                recentilyList.addAll(recentlyPageData.data)
                                rv_recently.adapter!!.notifyDataSetChanged()
                                Log.e("TAG","recentilyList.size:${recentilyList.size}")
                            }
                        }
                    } else if (response.code() == 401) {
                        activity?.let { utilsManager.showInvalidTokenError(it) }
                    }
                }

                override fun onFailure(call: Call<RecentlyPageData>, t: Throwable) {
                    progressManager.dismissDialog()
                }
            })
        } else {
            utilsManager.showAlertConnectionError()
        }
    }


    /**
     * Routes clicks by view id; v must be non-null because of the !!.
     */
    override fun onClick(v: View?) {
        when (v!!.id) {

            // Saves the row heading in currentBookTitle and sets pageName before changeFragment,
            // which names the back-stack entry after it. The other view-more cases do the same for
            // their rows.
            R.id.tv_popular_viewmore -> {
                currentBookTitle = tv_popular.text.toString()
                pageName = "most_popular"
                changeFragment(PageFragment.newInstance(pageName))
            }



            R.id.tvJust30ViewMore -> {
                pageName = "just 30"
                currentBookTitle = tvJust30.text.toString()
                changeFragment(PageFragment.newInstance(pageName))
            }
            R.id.tvSelfViewmore -> {
                pageName = "Personal Growth"
                currentBookTitle = tvSelf.text.toString()
                changeFragment(PageFragment.newInstance(pageName))
            }
            R.id.tv_free_viewmore -> {
                pageName = "free"
                currentBookTitle = tv_free.text.toString()
                changeFragment(PageFragment.newInstance(pageName))
            }


            R.id.tv_recently_viewmore -> {
                currentBookTitle = tv_recently.text.toString()
                pageName = "recent"
                changeFragment(PageFragment.newInstance(pageName))
            }
            // Opens the category chooser for the current language. If no language has been tapped
            // yet, it passes "4" instead.
            R.id.tv_explore_categories_viewmore, R.id.ib_more -> {
                val fragment = ChooseCategoryFragment.newInstance(language ?: "4")
                (getContext() as FragmentActivity).supportFragmentManager.beginTransaction()
                    .replace(R.id.nav_host_fragment, fragment).addToBackStack("Home")
                    .commit()
            }
            // Needs language to be set by a language tap and categoryDataList to hold at least one
            // entry; otherwise language!! or the index throws. tv_second and tv_third need at
            // least two and three entries.
            R.id.tv_first -> {
                val fragment =
                    CategoryDetailsFragment.newInstance(
                        language!!,
                        "" + categoryDataList[0].id,
                        null
                    )
                (getContext() as FragmentActivity).supportFragmentManager.beginTransaction()
                    .replace(R.id.nav_host_fragment, fragment).addToBackStack("Home")
                    .commit()
            }
            R.id.tv_second -> {
                val fragment =
                    CategoryDetailsFragment.newInstance(
                        language!!,
                        "" + categoryDataList[1].id,
                        null
                    )
                (getContext() as FragmentActivity).supportFragmentManager.beginTransaction()
                    .replace(R.id.nav_host_fragment, fragment).addToBackStack("Home")
                    .commit()
            }
            R.id.tv_third -> {
                val fragment =
                    CategoryDetailsFragment.newInstance(
                        language!!,
                        "" + categoryDataList[2].id,
                        null
                    )
                (getContext() as FragmentActivity).supportFragmentManager.beginTransaction()
                    .replace(R.id.nav_host_fragment, fragment).addToBackStack("Home")
                    .commit()
            }
        }
    }

    /**
     * Replaces the nav host content and adds a back-stack entry named after the current pageName.
     * A null fragment commits nothing.
     */
    private fun changeFragment(fragment: Fragment?) {
        val fragmentManager = (getContext() as FragmentActivity).supportFragmentManager
        val fragmentTransacion = fragmentManager.beginTransaction()
        if (fragment != null) {
            fragmentTransacion.replace(R.id.nav_host_fragment, fragment)
            fragmentTransacion.addToBackStack(pageName)
            fragmentTransacion.commit()
        }
    }


    /**
     * Handles taps forwarded by the adapters registered in onResume. A wishlist-icon tap does
     * nothing here.
     */
    override fun onItemClicked(view: View?, position: Int) {
        when (view?.id) {
            R.id.iv_whishlist -> {
            }
            // Stores the tapped language id, then requests categories and replaces the recent row
            // for that language.
            R.id.cl_language -> {
                language = "" + languagesList[position].id
                apiCallgetCategory("" + languagesList[position].id)
                apiCallGetRecentlyPage("" + languagesList[position].id)
            }
        }
    }

    /**
     * Adds the recent item at position to the wishlist with the token, under a progress dialog. A
     * successful status only re-notifies the recent row; other outcomes just close the dialog. The
     * position must be a valid index into recentilyList.
     */
    private fun apiCallAddtoWhislist(position: Int) {
        if (utilsManager.isNetworkConnected()) {
            progressManager.showProgressDialog("")
            val retrofit: Retrofit = RetrofitManager.getInstance()!!
            val mApiInterface = retrofit.create(ApiInterface::class.java)
            val mCall = mApiInterface.add_whislist(mToken, "" + recentilyList[position].id)
            mCall.enqueue(object : Callback<CommonResponse> {
                override fun onResponse(call: Call<CommonResponse>, response: Response<CommonResponse>) {
                    progressManager.dismissDialog()
                    if (response.isSuccessful) {
                        val commonResponse: CommonResponse? = response.body()
                        if (commonResponse != null) {
                            if (commonResponse.status) {
                                rv_recently.adapter!!.notifyDataSetChanged()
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
     * Same flow as apiCallAddtoWhislist, but it removes the recent item at position from the
     * wishlist.
     */
    private fun apicallRemoveFromWhislist(position: Int) {
        if (utilsManager.isNetworkConnected()) {
            progressManager.showProgressDialog("")
            val retrofit: Retrofit = RetrofitManager.getInstance()!!
            val mApiInterface = retrofit.create(ApiInterface::class.java)
            val mCall = mApiInterface.remove_whislist(mToken, "" + recentilyList[position].id)
            mCall.enqueue(object : Callback<CommonResponse> {
                override fun onResponse(call: Call<CommonResponse>, response: Response<CommonResponse>) {
                    progressManager.dismissDialog()
                    if (response.isSuccessful) {
                        val commonResponse: CommonResponse? = response.body()
                        if (commonResponse != null) {
                            if (commonResponse.status) {
                                rv_recently.adapter!!.notifyDataSetChanged()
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
     * Makes the field single-line and shows a search key on the keyboard. The callback runs only
     * for the search action, so other editor actions such as a hardware Enter do not trigger it.
     */
    fun EditText.onDone(callback: (() -> Unit)) {
        this.setImeOptions(EditorInfo.IME_ACTION_SEARCH)
        this.setMaxLines(1)
        this.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                callback.invoke()
            }
            // Returning false reports the action as not consumed, so the TextView's own handling
            // still runs.
            return@setOnEditorActionListener false
        }
    }

    /**
     * Only logs the screen name it receives.
     */
    override fun onLoadAds(screen: String) {
        Log.e("name",screen)
    }

    private fun apiCallgetCategory(language_id: String) {}
}
