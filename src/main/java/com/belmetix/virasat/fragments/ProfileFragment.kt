/*
 * Shows the signed-in user's profile screen. On view creation it reads the saved token, fetches
 * the profile through Retrofit and fills the name, contact, avatar and subscription rows, and it
 * saves a few values, such as the payment gateway and a download flag, to preferences. Taps on the
 * rows all go through one onClick dispatcher, which opens bottom sheets, starts activities or
 * replaces the content of nav_host_fragment. A gallery pick comes back through onActivityResult
 * and is uploaded as a multipart part, and checkPermission gates access to it. Companion flags
 * read in onResume trigger a refetch, and logout wipes preferences and the local database before
 * moving to the login screen.
 */
package com.belmetix.virasat.fragments

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.provider.MediaStore
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.deishelon.roundedbottomsheet.RoundedBottomSheetDialog
import com.facebook.shimmer.ShimmerFrameLayout
import com.belmetix.virasat.activities.AddCardActivity
import com.belmetix.virasat.R
import com.belmetix.virasat.activities.LoginActivity
import com.belmetix.virasat.activities.MyGiftActivity
import com.belmetix.virasat.activities.NotificationSettingsActivity
import com.belmetix.virasat.activities.PaymentDetailsActivity
import com.belmetix.virasat.activities.StaticPageActivity
import com.belmetix.virasat.activities.StripeSubscriptionPlanActivity
import com.belmetix.virasat.activities.SubscriptionPlanActivity
import com.belmetix.virasat.adapter.SubscriptionAdapter
import com.belmetix.virasat.download.DBHelper
import com.belmetix.virasat.models.CommonResponse
import com.belmetix.virasat.models.ProfileResponse
import com.belmetix.virasat.models.User
import com.belmetix.virasat.utils.ApiInterface
import com.belmetix.virasat.utils.NoViewProgressManager
import com.belmetix.virasat.utils.OnDataPass
import com.belmetix.virasat.utils.PermissionUtilityUpdated
import com.belmetix.virasat.utils.PreferenceManager
import com.belmetix.virasat.utils.ProgressManager
import com.belmetix.virasat.utils.RetrofitManager
import com.belmetix.virasat.utils.ToastUtil
import com.belmetix.virasat.utils.UtilsManager

import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The fragment itself is the click listener for the rows wired in initViews. Each new clickable
 * view needs both a setOnClickListener(this) call there and a branch in onClick's when.
 */
class ProfileFragment : Fragment(), View.OnClickListener, SubscriptionAdapter.ItemClickListener {

    /**
     * Companion values are shared by every instance and outlive the fragment. onResume reads and
     * resets isRazorpay and isStripe. Each successful profile load overwrites
     * productSubscriptionID and subscription_status.
     */
    companion object {
        /**
         * Request code that checkPermission passes to requestPermissions.
         */
        val REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS = 124
        var isRazorpay: Boolean = false
        var isStripe: Boolean = false
        var priceSubscription: Int = 0
        var productSubscriptionID: String = ""
        var subscription_status: String = ""
        private val skuList = listOf(
            "virasat_au_sub", "virast_au_sub_annual", "virasat_au_sub_monthly_prime",
            "virasat_au_sub_yearly_prime"
        )
    }

    /**
     * Set by the cast in onAttach. apiCallLogout calls onStopMusic on it, so the host activity
     * must implement OnDataPass.
     */
    lateinit var mDataPass: OnDataPass
    /**
     * The JvmName rename keeps this property's getter from clashing with Fragment.getActivity() on
     * the JVM. In Kotlin, activity names this field, while getActivity() still reaches the
     * framework method.
     */
    @get:JvmName("getActivity_2")
    lateinit var activity: Activity
    private lateinit var btnAddCard: Button
    private lateinit var utilsManager: UtilsManager
    internal lateinit var tv_Name: TextView
    internal lateinit var tv_email: TextView
    internal lateinit var tv_sub: TextView
    internal lateinit var tv_city: TextView
    internal lateinit var tv_country: TextView
    internal lateinit var tv_mobileno: TextView
    internal lateinit var tv_address: TextView
    private lateinit var tvToken: EditText
    /**
     * Blocking dialog for requests the user starts. noViewProgressManager covers the automatic
     * profile fetch, and the fetch's onFailure dismisses both.
     */
    internal lateinit var progressManager: ProgressManager
    private var postPath: String? = null
    /**
     * Support number from the latest profile. openWhatsApp puts it into the chat link, so it is
     * null until the first profile load succeeds.
     */
    private var support_mobile_no: String? = null
    /**
     * Passed to NotificationSettingsActivity as the email_notification extra. It is null until the
     * profile has loaded.
     */
    private var email_notification: String? = null
    private var device_id: String? = null
    private lateinit var preferenceManager: PreferenceManager
    /**
     * Built once in initClass from token_type and token joined by a space. It is passed as the
     * first argument of each authenticated ApiInterface call, so a token saved later is not picked
     * up until the view is created again.
     */
    private lateinit var mToken: String
    private lateinit var iv_edit: ImageView
    private lateinit var iv_poster: ImageView
    private lateinit var ib_camera: ImageButton
    private lateinit var tv_change: TextView
    private lateinit var tv_logOut: TextView
    private lateinit var btn_help: Button
    private lateinit var tv_subcription: Button
    private lateinit var dummy: TextView
    private lateinit var tv_notification: TextView
    private lateinit var tv_paymentsHistory: TextView
    private lateinit var tv_my_gift: TextView
    private lateinit var tv_my_note: TextView
    private lateinit var tv_expire: TextView

    private var rv_subcription: RecyclerView? = null

    /**
     * Last profile that came back with status true. The response handler reads it for the
     * subscription checks.
     */
    private var profileData: User? = null

    private lateinit var tv_unsubscribe: TextView
    private lateinit var viewunsubscribe: View

    private var product_name: String? = null

    /**
     * Image that apiCallUpdateImage uploads. The gallery branch of onActivityResult sets it before
     * starting the upload.
     */
    private var mPhotoFile: File? = null
    private var imageTempName: String? = null
    /**
     * Photo-source sheet. It is created lazily on the first avatar or camera tap and then reused.
     * onRequestPermissionsResult reopens it when it exists and is hidden.
     */
    private var mBottomSheetDialog: RoundedBottomSheetDialog? = null
    /**
     * Created once in initClass, like the payment-type sheet, so onResume's delayed callback can
     * dismiss both even if neither was ever shown.
     */
    private lateinit var mBottomSheetDialogSubscription: RoundedBottomSheetDialog
    /**
     * Keys are the display names joined into the rationale message. Values are the permission
     * strings that are checked and requested.
     */
    private lateinit var permissionMap: HashMap<String, String>
    /**
     * Result of the last checkPermission call. showBottomModelSheet sets it, and its row listeners
     * read it when a row is tapped.
     */
    private var permission_result = false
    private lateinit var noViewProgressManager: NoViewProgressManager
    private var userEmail: String? = null
    private var userMobileNumber: String? = null
    private lateinit var tv_chat: TextView
    private lateinit var tv_terms: TextView
    private lateinit var tv_about: TextView
    private lateinit var tv_policy: TextView
    private lateinit var mShimmerViewContainer: ShimmerFrameLayout
    /**
     * Attached to the subscription sheet's list only when it is non-null.
     */
    private var subscriptionAdapter: SubscriptionAdapter? = null

    private var purchaseToken: String? = null
    private lateinit var tv_plant_hint: TextView
    private lateinit var tv_plant: TextView
    private lateinit var tv_upgrade: TextView

    private lateinit var mBottomSheetDialogPaymentType: RoundedBottomSheetDialog

    /**
     * The cast runs before activity is assigned. A host that doesn't implement OnDataPass
     * therefore leaves both mDataPass and activity unset, the exception is swallowed, and the
     * first later use of either throws UninitializedPropertyAccessException.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            mDataPass = context as OnDataPass
            activity = requireActivity()
        } catch (e: ClassCastException) {
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_profile, container, false)
    }

    /**
     * initClass must run first. initViews reads preferenceManager and ends with apiCallgetProfile,
     * which needs utilsManager, both progress managers and mToken.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initClass()
        initViews(view)
    }

    private fun initClass() {
        noViewProgressManager = NoViewProgressManager(requireContext())
        // The keys here are exactly what users see in the rationale dialog, for example CAMERA.
        permissionMap = HashMap()
        permissionMap["CAMERA"] = Manifest.permission.CAMERA
        permissionMap["WRITE_EXTERNAL_STORAGE"] =
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        permissionMap["READ_EXTERNAL_STORAGE"] =
            Manifest.permission.READ_EXTERNAL_STORAGE
        utilsManager = UtilsManager(requireContext())
        progressManager = ProgressManager(requireContext())
        preferenceManager = PreferenceManager(requireContext())
        mToken = "${preferenceManager.getString("token_type")} ${
            preferenceManager.getString(
                "token"
            )
        }"
        // Both sheets are built here rather than on demand, because onResume dismisses them
        // without checking whether they were ever shown.
        mBottomSheetDialogSubscription = RoundedBottomSheetDialog(requireContext())
        mBottomSheetDialogPaymentType = RoundedBottomSheetDialog(requireContext())
        device_id = Settings.Secure.getString(
            requireActivity().contentResolver,
            Settings.Secure.ANDROID_ID
        )
    }

    /**
     * Binds every view before any listener or network call, because the profile callback writes
     * directly into these lateinit fields.
     */
    private fun initViews(view: View) {
        mShimmerViewContainer = view.findViewById(R.id.shimmer_view_container)
        btnAddCard = view.findViewById(R.id.btnAddCard)
        tv_Name = view.findViewById(R.id.tv_Name)
        tv_email = view.findViewById(R.id.tv_email)
        tv_sub = view.findViewById(R.id.tv_sub)
        tv_city = view.findViewById(R.id.tv_city)
        tv_country = view.findViewById(R.id.tv_country)
        tv_mobileno = view.findViewById(R.id.tv_mobileno)
        tvToken = view.findViewById(R.id.tvToken)
        tv_address = view.findViewById(R.id.tv_address)
        iv_poster = view.findViewById(R.id.iv_poster)
        ib_camera = view.findViewById(R.id.ib_camera)
        tv_change = view.findViewById(R.id.tv_change)
        tv_notification = view.findViewById(R.id.tv_notification)
        tv_my_gift = view.findViewById(R.id.tv_my_gift)
        tv_my_note = view.findViewById(R.id.tv_my_note)
        tv_subcription = view.findViewById(R.id.tv_subcription)
        tv_subcription.setOnClickListener {
        }
        iv_edit = view.findViewById(R.id.iv_edit)
        btn_help = view.findViewById(R.id.btn_help)
        tv_logOut = view.findViewById(R.id.tv_logOut)
        dummy = view.findViewById(R.id.dummy)
        tv_upgrade = view.findViewById(R.id.tv_upgrade)
        tv_unsubscribe = view.findViewById(R.id.tv_unsubscribe)
        viewunsubscribe = view.findViewById(R.id.viewunsubscribe)
        tv_about = view.findViewById(R.id.tv_about)
        tv_policy = view.findViewById(R.id.tv_policy)
        tv_chat = view.findViewById(R.id.tv_chat)
        tv_terms = view.findViewById(R.id.tv_terms)
        tv_plant_hint = view.findViewById(R.id.tv_plant_hint)
        tv_plant = view.findViewById(R.id.tv_plant)
        tv_expire = view.findViewById(R.id.tv_expire)
        tv_paymentsHistory = view.findViewById(R.id.tv_paymentsHistory)

        // Shows the stored fcm preference value in an editable field.
        tvToken.setText(preferenceManager.getString("fcm"))

        // onClick dispatches each of these views by id. A view registered here without a matching
        // branch does nothing when tapped.
        iv_edit.setOnClickListener(this)
        btn_help.setOnClickListener(this)
        tv_upgrade.setOnClickListener(this)
        tv_change.setOnClickListener(this)
        tv_Name.setOnClickListener(this)
        tv_unsubscribe.setOnClickListener(this)
        tv_policy.setOnClickListener(this)
        tv_chat.setOnClickListener(this)
        tv_terms.setOnClickListener(this)
        tv_about.setOnClickListener(this)
        tv_logOut.setOnClickListener(this)
        ib_camera.setOnClickListener(this)
        iv_poster.setOnClickListener(this)
        tv_notification.setOnClickListener(this)
        tv_paymentsHistory.setOnClickListener(this)
        tv_my_gift.setOnClickListener(this)
        tv_my_note.setOnClickListener(this)
        btnAddCard.setOnClickListener(this)
        // Starts the profile fetch now that every view it fills is bound.
        apiCallgetProfile()

        val test = preferenceManager.getString("one")
        val test1 = preferenceManager.getString("orderid")
        val test2 = preferenceManager.getString("prodcuts")
        // Joins four stored preference values with slashes for display in the dummy view.
        dummy.text =
            "${test}/${test1}/${test2}/${preferenceManager.getString("packagename")}"
    }


    /**
     * Reuses the single payment-type sheet and replaces its content on every call. The in-app
     * option opens the subscription sheet on top without dismissing this one. The other two
     * options start their plan activities and dismiss it.
     */
    private fun showPurchaseType() {
        val inflater = layoutInflater
        val alertLayout: View = inflater.inflate(R.layout.payment_type_bottom_sheet, null)
        mBottomSheetDialogPaymentType.setContentView(alertLayout)
        val tvInappPurchase: TextView = alertLayout.findViewById(R.id.tvInappPurchase)
        val tvOtherType: TextView = alertLayout.findViewById(R.id.tvOtherType)
        val tvStripe: TextView = alertLayout.findViewById(R.id.tvStripe)

        tvInappPurchase.setOnClickListener {
            showSubscriptioModelSheet()
        }
        tvOtherType.setOnClickListener {
            startActivity(Intent(requireContext(), SubscriptionPlanActivity::class.java))
            mBottomSheetDialogPaymentType.dismiss()
        }
        tvStripe.setOnClickListener {
            startActivity(Intent(requireContext(), StripeSubscriptionPlanActivity::class.java))
            mBottomSheetDialogPaymentType.dismiss()
        }
        mBottomSheetDialogPaymentType.show()
    }

    /**
     * Fetches only when the network is up. Otherwise it shows the connection alert and leaves the
     * shimmer running.
     */
    private fun apiCallgetProfile() {
        if (utilsManager.isNetworkConnected()) {
            noViewProgressManager.showProgressDialog("")
            val apiInterface: ApiInterface = RetrofitManager.getInstance()!!.create(ApiInterface::class.java)
            val call: Call<ProfileResponse> = apiInterface.getProfile(mToken)
            call.enqueue(object : Callback<ProfileResponse> {
                override fun onResponse(call: Call<ProfileResponse>, response: Response<ProfileResponse>) {
                    // Every response clears the shimmer and the non-blocking progress, whether it
                    // succeeded or not, and onFailure clears them too.
                    mShimmerViewContainer.visibility = View.GONE
                    noViewProgressManager.dismissDialog()
                    if (response.isSuccessful) {
                        val apiRes = response.body()
                        // A body with status false is ignored without a message, so the previous
                        // values stay on screen.
                        if (apiRes != null && apiRes.status) {
                            profileData = apiRes.data
                            if (profileData != null) {
                                with(profileData!!)
                                {
                                    tv_Name.text = name
                                    userEmail = email
                                    userMobileNumber = mobile_number
                                    tv_email.text = email
                                    tv_city.text = city
                                    tv_country.text = country
                                    tv_mobileno.text = mobile_number
                                    tv_sub.text = suburb
                                    tv_address.text = address
                                    // this@ProfileFragment is needed here. Inside with, the bare
                                    // name would resolve to the User property of the same name and
                                    // assign that instead.
                                    this@ProfileFragment.support_mobile_no = apiRes.data.support_mobile_no
                                    this@ProfileFragment.email_notification = apiRes.data.email_notification
                                    preferenceManager.saveString(
                                        "number",
                                        apiRes.data.mobile_number
                                    )
                                    preferenceManager.saveString(
                                        "paymentMethod",
                                        apiRes.data.payment_gateway_type
                                    )

                                    // Only the stripe gateway, in any letter case, shows the
                                    // unsubscribe row. Its text doubles as state: onClick opens
                                    // the confirm dialog when the text is "Unsubscribed" and the
                                    // plan screen for any other text, so both places must change
                                    // together.
                                    if (apiRes.data.payment_gateway_type.equals("stripe", true)) {
                                        tv_unsubscribe.visibility = View.VISIBLE
                                        viewunsubscribe.visibility = View.VISIBLE
                                        if (apiRes.data?.isSubscribedStatus.equals("yes", true))
                                            tv_unsubscribe.text = "Unsubscribed"
                                        else {
                                            tv_unsubscribe.text = "Subscribe"
                                        }
                                    } else {
                                        tv_unsubscribe.visibility = View.GONE
                                        viewunsubscribe.visibility = View.GONE
                                    }
                                    // context is checked because the callback can arrive after the
                                    // fragment has detached, and requireContext would then throw.
                                    if (context != null) {
                                        Glide.with(requireContext()).load(
                                            profileData!!.profile
                                        )
                                            .apply(
                                                RequestOptions.bitmapTransform(
                                                    RoundedCorners(
                                                        14
                                                    )
                                                )
                                                    .placeholder(R.drawable.placeholder)
                                                    .error(R.drawable.placeholder)
                                            )
                                            .into(iv_poster)

                                    }
                                    // isSubscribed ends up "no" once the expiry date has passed,
                                    // "Yes" before that, and empty when there is no date or it
                                    // can't be parsed. The parsed date is midnight at the start of
                                    // that day in the default time zone, so on the expiry day
                                    // itself the result is already "no".
                                    var isSubscribed = ""
                                    val endtime = in_app_purchase.expires_on
                                    isSubscribed = if (endtime != null) {
                                        try {
                                            // The text must have a day, an abbreviated English
                                            // month name and a four-digit year, separated by
                                            // spaces. Locale.ENGLISH keeps month parsing
                                            // independent of the device language.
                                            val serverdate =
                                                SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH).parse(
                                                    endtime
                                                )
                                            if (System.currentTimeMillis() > serverdate.time) {
                                                "no"
                                            } else
                                                "Yes"
                                        } catch (e: Exception) {
                                            // A parse failure shows a toast and falls back to an
                                            // empty value instead of stopping the remaining UI
                                            // updates.
                                            e.printStackTrace()
                                            Toast.makeText(
                                                getActivity(),
                                                "data parsing issue",
                                                Toast.LENGTH_SHORT
                                            )
                                                .show()
                                            ""
                                        }
                                    } else {
                                        ""
                                    }
                                    // Inside with, subscription_status is the User property, so
                                    // this copies the server value into the shared companion
                                    // field.
                                    ProfileFragment.subscription_status = subscription_status.toString()
                                    // The user counts as free only when the server says
                                    // not_subscribed and there is no valid in-app purchase, so a
                                    // valid purchase overrides not_subscribed. In the free state
                                    // the plan fields are cleared and the upgrade link is shown.
                                    if (profileData!!.subscription_status == "not_subscribed" && (profileData!!.in_app_purchase == null || profileData!!.in_app_purchase.status != "valid")
                                    ) {
                                        tv_plant_hint.text = "Subscribe to access full features"
                                        tv_subcription.text = "FREE USER"
                                        tv_expire.text = ""
                                        tv_upgrade.visibility = View.VISIBLE

                                    } else {
                                        // The paid state shows the purchase's product name and its
                                        // raw expiry string.
                                        tv_plant_hint.text = in_app_purchase.product_name
                                        tv_expire.text = "Expire on: ${in_app_purchase.expires_on}"
                                        tv_plant_hint.text = in_app_purchase.product_name
                                        tv_subcription.text = "Subscription"
                                        if (isSubscribed == "Yes") {
                                            tv_upgrade.visibility = View.VISIBLE
                                        } else {
                                            tv_upgrade.visibility = View.VISIBLE
                                        }
                                    }

                                    // Same free-user test as above. Only paid users reach the
                                    // download checks.
                                    if (profileData!!.subscription_status == "not_subscribed" && (profileData!!.in_app_purchase == null || profileData!!.in_app_purchase.status != "valid")
                                    ) {
                                    } else {

                                        // Plans that unlock downloads
                                        if (apiRes.data.in_app_purchase.product_id != null) {
                                            // Each of the three checks below copies product_id
                                            // into the companion field and sets can_download to
                                            // "true" for its listed IDs, using exact,
                                            // case-sensitive matching. They only ever write
                                            // "true", so a value stored earlier stays when no ID
                                            // matches.
                                            productSubscriptionID = apiRes.data.in_app_purchase.product_id
                                            if (apiRes.data.in_app_purchase.product_id.equals("primemonthly_plan") || apiRes.data.in_app_purchase.product_id.equals(
                                                    "primeyearly_plan"
                                                ) || apiRes.data.in_app_purchase.product_id.equals("upgrademonthly_plan") || apiRes.data.in_app_purchase.product_id.equals(
                                                    "upgradeyearly_plan"
                                                )
                                            ) {
                                                preferenceManager.saveString("can_download", "true")
                                            }
                                        }

                                        if (apiRes.data.in_app_purchase.product_id != null) {
                                            productSubscriptionID = apiRes.data.in_app_purchase.product_id
                                            if (apiRes.data.in_app_purchase.product_id.equals(
                                                    "virasat_au_sub_yearly_prime"
                                                ) || apiRes.data.in_app_purchase.product_id.equals(
                                                    "virasat_au_sub_monthly_prime"
                                                )
                                            ) {
                                                preferenceManager.saveString("can_download", "true")
                                            }
                                        }

                                        if (apiRes.data.in_app_purchase.product_id != null) {
                                            productSubscriptionID = apiRes.data.in_app_purchase.product_id
                                            if (apiRes.data.in_app_purchase.product_id.equals("upgrademonthly") || apiRes.data.in_app_purchase.product_id.equals(
                                                    "upgradeyearly"
                                                )
                                                || apiRes.data.in_app_purchase.product_id.equals("primemonthly")
                                                || apiRes.data.in_app_purchase.product_id.equals("primeyearly")
                                            ) {
                                                preferenceManager.saveString("can_download", "true")
                                            }
                                        }

                                    }
                                }
                            }
                        }
                    } else {
                        // Only a 401 is acted on, by passing the host activity to utilsManager's
                        // invalid-token handler. Other error codes get no message.
                        if (response.code() == 401) {
                            activity?.let { utilsManager.showInvalidTokenError(it) }
                        }
                    }
                }

                // A transport failure dismisses both progress dialogs and hides the shimmer
                // without a message.
                override fun onFailure(call: Call<ProfileResponse>, t: Throwable) {
                    progressManager.dismissDialog()
                    noViewProgressManager.dismissDialog()
                    mShimmerViewContainer.visibility = View.GONE
                }

            })
        } else {
            utilsManager.showAlertConnectionError()
        }
    }

    /**
     * v!! throws on a null view. Each branch is keyed by view id, and an id without a branch does
     * nothing.
     */
    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.iv_edit -> showEditProfileModelSheet()
            R.id.btn_help -> showHelpModelSheet()
            R.id.tv_upgrade ->
                showPurchaseType()
            R.id.tv_unsubscribe -> {
                if (tv_unsubscribe.text.toString().equals("Unsubscribed", true))
                    showUnsubscribeStripeDialog()
                else startActivity(Intent(requireContext(), StripeSubscriptionPlanActivity::class.java))
            }
            // StaticPageActivity chooses its page from the screen extra, which is privacy, chat,
            // terms or about in the branches below.
            R.id.tv_policy -> {
                val pageIntent = Intent(requireContext(), StaticPageActivity::class.java)
                pageIntent.putExtra("screen", "privacy")
                startActivity(pageIntent)
            }
            R.id.tv_chat -> {
                val pageIntent = Intent(requireContext(), StaticPageActivity::class.java)
                pageIntent.putExtra("screen", "chat")
                startActivity(pageIntent)
            }
            R.id.tv_terms -> {
                val pageIntent = Intent(requireContext(), StaticPageActivity::class.java)
                pageIntent.putExtra("screen", "terms")
                startActivity(pageIntent)
            }
            R.id.tv_about -> {
                val pageIntent = Intent(requireContext(), StaticPageActivity::class.java)
                pageIntent.putExtra("screen", "about")
                startActivity(pageIntent)
            }
            // MyGiftActivity is used as a Fragment here. It replaces the content of
            // nav_host_fragment and is added to the back stack as Gift, so Back returns to this
            // profile. The cast requires the context to be a FragmentActivity.
            R.id.tv_my_gift -> {
                val giftFragment: Fragment = MyGiftActivity()
                val fm: FragmentManager = (context as FragmentActivity).supportFragmentManager
                val transaction: FragmentTransaction = fm.beginTransaction()
                transaction.replace(R.id.nav_host_fragment, giftFragment)
                transaction.addToBackStack("Gift")
                transaction.commit()
            }
            // Same replace-and-back-stack flow as the gift branch, under the back stack name
            // NotesList.
            R.id.tv_my_note -> {
                val notesFragment: Fragment = NotesListDetailsFragment()
                val fm: FragmentManager = (context as FragmentActivity).supportFragmentManager
                val transaction: FragmentTransaction = fm.beginTransaction()
                transaction.replace(R.id.nav_host_fragment, notesFragment)
                transaction.addToBackStack("NotesList")
                transaction.commit()
            }
            R.id.tv_paymentsHistory -> {
                startActivity(Intent(requireContext(), PaymentDetailsActivity::class.java))
            }
            // apiCallLogout clears the session only after a status-true reply from the server.
            R.id.tv_logOut -> apiCallLogout()
            R.id.tv_change -> showChangePasseModelSheet()
            R.id.btnAddCard -> {
                startActivity(Intent(requireContext(), AddCardActivity::class.java))
            }
            // Passes the value from the last profile load, which is null before that load
            // succeeds.
            R.id.tv_notification -> {
                val settingsIntent = Intent(requireContext(), NotificationSettingsActivity::class.java)
                settingsIntent.putExtra("email_notification", email_notification)
                requireContext().startActivity(settingsIntent)
            }
            // The photo sheet is created before the permission check, so
            // onRequestPermissionsResult has a sheet to reopen once access is granted. While
            // permissions are still pending, this branch returns and nothing is shown.
            R.id.ib_camera -> {
                if (mBottomSheetDialog == null) {
                    mBottomSheetDialog = RoundedBottomSheetDialog(requireContext())
                }
                permission_result = checkPermission(permissionMap)
                if (!permission_result) {
                    return
                }
                showBottomModelSheet()
            }
            // Same flow as the camera button.
            R.id.iv_poster -> {
                if (mBottomSheetDialog == null) {
                    mBottomSheetDialog = RoundedBottomSheetDialog(requireContext())
                }
                permission_result = checkPermission(permissionMap)
                if (!permission_result) {
                    return
                }
                showBottomModelSheet()
            }

        }
    }
    /**
     * Uses the activity field, so it depends on the cast in onAttach having succeeded. The dialog
     * can't be cancelled, so the user must pick Cancel or Confirm. Confirm starts the request and
     * closes the dialog without waiting for the reply.
     */
    private fun showUnsubscribeStripeDialog() {
        val dialog = Dialog(activity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.dialog_unsubscribe_stripe)

        val txtCancel = dialog.findViewById<TextView>(R.id.txtCancel)
        val txtConfirm = dialog.findViewById<TextView>(R.id.txtConfirm)

        txtCancel.setOnClickListener { dialog.dismiss() }
        txtConfirm.setOnClickListener { stripeUnsubscribe(); dialog.dismiss() }
        dialog.show()
    }
    /**
     * A status-true reply shows the server message and refetches the profile, which rewrites the
     * text of the unsubscribe row. Status false and transport failures only dismiss the progress
     * dialog.
     */
    private fun stripeUnsubscribe() {
        if (utilsManager.isNetworkConnected()) {
            progressManager.showProgressDialog("")
            val wsClass = RetrofitManager.getInstance()!!.create(
                ApiInterface::class.java
            )
            val call: Call<CommonResponse> = wsClass.unsubscribeStripe(
                mToken
            )
            call.enqueue(object : Callback<CommonResponse> {
                override fun onResponse(
                    call: Call<CommonResponse>,
                    response: Response<CommonResponse>
                ) {
                    progressManager.dismissDialog()
                    if (response.isSuccessful) {
                        val apiResponse = response.body()
                        if (apiResponse != null) {
                            if (apiResponse.status) {
                                ToastUtil.showError(apiResponse.message, requireContext())
                                apiCallgetProfile()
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
     * Sends the profile request with the current token and treats a status-true reply as the
     * go-ahead to sign out. Any other reply or a failure leaves the user signed in.
     */
    private fun apiCallLogout() {
        if (utilsManager.isNetworkConnected()) {
            progressManager.showProgressDialog("")
            val apiInterface: ApiInterface = RetrofitManager.getInstance()!!.create(ApiInterface::class.java)
            val call: Call<ProfileResponse> = apiInterface.getProfile(mToken)
            call.enqueue(object : Callback<ProfileResponse> {
                override fun onResponse(call: Call<ProfileResponse>, response: Response<ProfileResponse>) {
                    progressManager.dismissDialog()
                    if (response.isSuccessful) {
                        val apiRes = response.body()
                        if (apiRes != null && apiRes.status) {
                            // The steps run in this order: stop playback in the host, mark the
                            // user logged out, start LoginActivity, wipe all preferences and the
                            // local database, and finish the host. clearPreferences erases the two
                            // values saved just before it.
                            mDataPass.onStopMusic()
                            preferenceManager.saveBoolean("check_login", false)
                            preferenceManager.saveString("CurrentData", "")
                            val i = Intent(requireContext(), LoginActivity::class.java)

                            // NEW_TASK together with CLEAR_TASK removes every existing activity
                            // from the task, so Back can't return to this screen.
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                            startActivity(i)

                            preferenceManager.clearPreferences()
                            DBHelper(activity).deleteAllData()

                            activity.finish()
                        }
                    }
                }

                override fun onFailure(call: Call<ProfileResponse>, t: Throwable) {
                    progressManager.dismissDialog()
                }
            })
        } else {
            utilsManager.showAlertConnectionError()
        }
    }

    /**
     * The caller must create mBottomSheetDialog first, or the !! throws. The sheet is shown before
     * its rows get their listeners, and each listener reads permission_result at tap time.
     */
    private fun showBottomModelSheet() {
        val inflater = layoutInflater
        val alertLayout: View = inflater.inflate(R.layout.modal_bottom_sheet, null)
        mBottomSheetDialog!!.setContentView(alertLayout)
        mBottomSheetDialog!!.show()

        // The layout's edit row acts as the camera choice and its delete row as the gallery
        // choice.
        val camera = alertLayout.findViewById<LinearLayout>(R.id.fragment_history_bottom_sheet_edit)
        val gallery = alertLayout.findViewById<LinearLayout>(R.id.fragment_history_bottom_sheet_delete)
        // Checking again may start another permission request. A tap while access is still missing
        // just dismisses the sheet.
        permission_result = checkPermission(permissionMap)
        camera.setOnClickListener {
            mBottomSheetDialog!!.dismiss()
            if (permission_result) {
                openCamera()
            }
        }
        gallery.setOnClickListener {
            mBottomSheetDialog!!.dismiss()
            if (permission_result) {
                openImageChooser()
            }
        }
    }

    // Only prepares a temp name and file; the capture intent is never launched.
    private fun openCamera() {
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
        imageTempName = "temp$timeStamp.jpg"
        createImageFile()?.let {
        }
    }

    /**
     * Creates an empty, uniquely named .jpg in the app's external Pictures directory, with a
     * timestamp in the prefix. createTempFile adds random digits, so two calls in the same second
     * still get different names. It falls back to the default temp directory when
     * getExternalFilesDir returns null, and it throws IOException if the file can't be created.
     */
    private fun createImageFile(): File? {
        return File.createTempFile(
                "JPEG_" + SimpleDateFormat("yyyyMMddHHmmss").format(Date()) + "_", /* prefix */
                ".jpg", /* suffix */
                requireContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES) /* directory */
        )

    }

    /**
     * Request code 2 must match the gallery branch in onActivityResult.
     */
    fun openImageChooser() {
        val galleryIntent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        startActivityForResult(galleryIntent, 2)
    }

    /**
     * Only the multi-permission request code is handled here; other codes go to the superclass.
     * The first denied permission shows a toast and stops the loop. A granted one reopens the
     * photo sheet if it exists and is hidden, and show() marks the sheet as showing, so later
     * grants in the same loop don't reopen it again.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (requestCode == PermissionUtilityUpdated.REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS) {
            for (i in permissions.indices) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    Log.d("Permission", "Some permissions are not granted ask again ")
                    Toast.makeText(
                            requireContext(),
                            resources.getString(R.string.some_permission_denied),
                            Toast.LENGTH_LONG
                    ).show()
                    return
                } else {
                    if (mBottomSheetDialog != null) {
                        if (!mBottomSheetDialog!!.isShowing) {
                            showBottomModelSheet()
                        }
                    }
                }
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    /**
     * Resolves a content Uri to a file path by reading the DATA column of the first row. A null
     * Uri or cursor throws at the !!, and an empty cursor makes getString throw; the try in
     * onActivityResult catches all of these. The finally block closes the cursor in every case.
     */
    @Suppress("DEPRECATION")
    private fun getRealPathFromUri(contentUri: Uri?): String? {
        var cursor: Cursor? = null
        return try {
            val proj = arrayOf(MediaStore.Images.Media.DATA)
            cursor = requireContext().contentResolver.query(contentUri!!, proj, null, null, null)
            val column_index: Int = cursor!!.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
            cursor.moveToFirst()
            cursor.getString(column_index)
        } finally {
            cursor?.close()
        }
    }

    /**
     * A member extension, so it can only be called inside this fragment. Glide ties the load to
     * the ImageView it targets.
     */
    fun ImageView.loadImage(file: File?) {
        Glide.with(this).load(file).into(this)
    }

    /**
     * Acts only on RESULT_OK, so a cancelled pick changes nothing. Code 2 is the gallery pick from
     * openImageChooser. Code 1 shows and uploads whatever mPhotoFile currently holds.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                1 -> {
                    iv_poster.loadImage(mPhotoFile)
                    apiCallUpdateImage()
                }
                2 -> {
                    // From Gallery
                    val imageUri: Uri? = data!!.data
                    // Any failure while resolving the path, including a null path at the !!, is
                    // printed and the upload is skipped. mPhotoFile then keeps its previous value.
                    try {
                        val imagePath = getRealPathFromUri(imageUri)
                        mPhotoFile = File(imagePath!!)

                        iv_poster.loadImage(mPhotoFile)
                        apiCallUpdateImage()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    /**
     * Uploads mPhotoFile as a multipart form part named profile, typed image/jpeg and carrying the
     * file's own name. Callers must set mPhotoFile before calling this.
     */
    private fun apiCallUpdateImage() {
        if (utilsManager.isNetworkConnected()) {

            val profilePicturePart: MultipartBody.Part?

            if (mPhotoFile != null) {
                val imagePath: String = mPhotoFile!!.absoluteFile.toString()
                val imgFile = File(imagePath)
                val requestBody = RequestBody.create("image/jpeg".toMediaTypeOrNull(), imgFile)
                profilePicturePart =
                    MultipartBody.Part.createFormData("profile", imgFile.name, requestBody)
            } else {
                profilePicturePart = null
            }

            progressManager.showProgressDialog("")
            val apiInterface: ApiInterface =
                RetrofitManager.getInstance()!!.create(ApiInterface::class.java)
            val call: Call<ProfileResponse> = apiInterface.upadate_profile_pic(mToken, profilePicturePart!!)
            call.enqueue(object : Callback<ProfileResponse?> {
                override fun onResponse(
                    call: Call<ProfileResponse?>,
                    response: Response<ProfileResponse?>
                ) {
                    progressManager.dismissDialog()
                    // After dismissing the dialog it stops if the fragment is no longer added,
                    // because requireContext would throw.
                    if (!isAdded) return
                    if (response.isSuccessful) {
                        val apiRes = response.body()
                        if (apiRes != null) {
                            if (apiRes.status) {
                                // Success updates the email and the avatar from the returned User.
                                // The avatar here uses a 25px corner radius, while the profile
                                // fetch uses 14px.
                                val data: User = apiRes.data
                                tv_email.text = data.email
                                if (data.profile != null) {

                                    Glide.with(requireContext()).load(data.profile)
                                        .apply(
                                            RequestOptions.bitmapTransform(RoundedCorners(25))
                                                .placeholder(R.drawable.placeholder)
                                                .error(R.drawable.placeholder)
                                        )
                                        .into(iv_poster)
                                }
                                Toast.makeText(
                                    requireContext(),
                                    "" + apiRes.message,
                                    Toast.LENGTH_SHORT
                                ).show()
                            } else {
                                // Status false, an empty body and an HTTP error all show
                                // response.message(), the HTTP status text, rather than a message
                                // from the server.
                                Toast.makeText(
                                    requireContext(),
                                    "" + response.message(),
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        } else {
                            Toast.makeText(
                                requireContext(),
                                "" + response.message(),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    } else {
                        Toast.makeText(
                            requireContext(),
                            "" + response.message(),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }

                override fun onFailure(call: Call<ProfileResponse?>, t: Throwable) {
                    progressManager.dismissDialog()
                    if (!isAdded) return
                    Toast.makeText(
                        requireContext(),
                        "Oops! Something went wrong",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            })
        } else {
            utilsManager.showAlertConnectionError()
        }
    }

    /**
     * String variant of the path lookup. It parses the string as a Uri and falls back to the Uri's
     * path when the resolver returns no cursor. Otherwise it reads the DATA column of the first
     * row.
     */
    private fun getRealPathFromURI(contentURI: String?): String? {
        val contentUri = Uri.parse(contentURI)
        val cursor = requireContext().contentResolver.query(contentUri, null, null, null, null)
        return if (cursor == null) {
            contentUri.path
        } else {
            cursor.moveToFirst()
            val index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA)
            cursor.getString(index)
        }
    }

    /**
     * Computes a bitmap sample size so the decoded image stays near the requested size.
     */
    fun calculateInSampleSize(
        options: BitmapFactory.Options,
        reqWidth: Int,
        reqHeight: Int
    ): Int {
        // Raw height and width of image
        val height = options.outHeight
        val width = options.outWidth
        var inSampleSize = 1

        // The first guess is the smaller of the two rounded ratios of actual size to requested
        // size, and both requested sizes must be positive. For example, an image 2900 high and
        // 2900 wide with reqHeight 1000 and reqWidth 2000 gives round(2.9)=3 and round(1.45)=1, so
        // the guess is 1.
        if (height > reqHeight || width > reqWidth) {
            val halfHeight = Math.round(height.toFloat() / reqHeight)
            val halfWidth = Math.round(width.toFloat() / reqWidth)
            inSampleSize = if (halfHeight < halfWidth) halfHeight else halfWidth
        }
        // The factor then keeps rising while the decoded pixel count is above twice the requested
        // area. In the example, 8,410,000 pixels against a 4,000,000 cap is too many at 1, and
        // 8,410,000 / 4 = 2,102,500 fits at 2. The result is at least 1 and isn't rounded to a
        // power of two.
        val totalPixels = width * height.toFloat()
        val totalReqPixelsCap = reqWidth * (reqHeight * 2.toFloat())
        while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap) {
            inSampleSize++
        }
        return inSampleSize
    }

    /**
     * Builds a new sheet on every call, pre-filled from the text currently on screen rather than
     * from profileData. Name, city, country and mobile must be non-empty, while suburb and address
     * may be blank. If a required field is empty, the tap does nothing and the sheet stays open.
     */
    private fun showEditProfileModelSheet() {
        val editProfileSheet = RoundedBottomSheetDialog(requireContext())
        val inflater = layoutInflater
        val alertLayout: View = inflater.inflate(R.layout.edit_profile_bottom_sheet, null)
        editProfileSheet.setContentView(alertLayout)
        editProfileSheet.show()
        val name = alertLayout.findViewById<EditText>(R.id.ed_name)
        val city = alertLayout.findViewById<EditText>(R.id.ed_city)
        val country = alertLayout.findViewById<EditText>(R.id.ed_country)
        val mobile = alertLayout.findViewById<EditText>(R.id.ed_mobileno)
        val suburb = alertLayout.findViewById<EditText>(R.id.ed_suburb)
        val address = alertLayout.findViewById<EditText>(R.id.ed_address)
        val message = alertLayout.findViewById<TextView>(R.id.tv_change)
        val submit = alertLayout.findViewById<Button>(R.id.btn_submit)
        name.setText(tv_Name.text.toString())
        suburb.setText(tv_sub.text.toString())
        address.setText(tv_address.text.toString())
        city.setText(tv_city.text.toString())
        country.setText(tv_country.text.toString())
        mobile.setText(tv_mobileno.text.toString())
        submit.setOnClickListener {
            val name_str = name.text.toString()
            val ed_city = city.text.toString()
            val ed_country = country.text.toString()
            val ed_mobileno = mobile.text.toString()
            val ed_suburb = suburb.text.toString()
            val ed_address = address.text.toString()
            if (name_str.isNotEmpty() && ed_city.isNotEmpty() && ed_country.isNotEmpty() && ed_mobileno.isNotEmpty()) {
                if (utilsManager.isNetworkConnected()) {
                    progressManager.showProgressDialog("")
                    val apiInterface: ApiInterface =
                        RetrofitManager.getInstance()!!.create(ApiInterface::class.java)
                    val call = apiInterface.upadate_profile(
                        mToken,
                        name_str,
                        ed_city,
                        ed_country,
                        ed_suburb,
                        ed_address,
                        ed_mobileno
                    )
                    // EditProfileCallback handles the reply and receives this fragment and the
                    // sheet.
                    call.enqueue(EditProfileCallback(this, editProfileSheet))
                } else {
                    utilsManager.showAlertConnectionError()
                }
            }
        }
        // The sheet's tv_change view opens the change-password sheet on top of this one.
        message.setOnClickListener {
            showChangePasseModelSheet()
        }
    }

    /**
     * The soft-input mode is set on the window before the sheet is shown, so the keyboard resizes
     * the sheet instead of covering the fields.
     */
    private fun showChangePasseModelSheet() {
        val changePasswordSheet = RoundedBottomSheetDialog(requireContext())
        val alertLayout: View = layoutInflater.inflate(R.layout.change_password_bottomsheet, null)
        changePasswordSheet.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        changePasswordSheet.setContentView(alertLayout)
        changePasswordSheet.show()
        val old_password = alertLayout.findViewById<EditText>(R.id.ed_old_password)
        val password = alertLayout.findViewById<EditText>(R.id.ed_password)
        val con_passowrd = alertLayout.findViewById<EditText>(R.id.ed_con_password)
        val submit = alertLayout.findViewById<Button>(R.id.btn_submit)
        submit.setOnClickListener {
            val ed_old_password = old_password.text.toString()
            val ed_password = password.text.toString()
            val ed_con_password = con_passowrd.text.toString()
            // All three fields must be filled, and the new password must exactly equal the
            // confirmation. Otherwise the tap is ignored without a message.
            if (ed_old_password.isNotEmpty() && ed_password.isNotEmpty() && ed_con_password.isNotEmpty() && ed_password.contentEquals(
                    ed_con_password
                )
            ) {
                if (utilsManager.isNetworkConnected()) {
                    progressManager.showProgressDialog("")
                    val apiInterface: ApiInterface =
                        RetrofitManager.getInstance()!!.create(ApiInterface::class.java)
                    val call = apiInterface.upadate_password(
                        mToken,
                        ed_old_password,
                        ed_password
                    )
                    call.enqueue(ChangePasswordCallback(this, changePasswordSheet))
                } else {
                    utilsManager.showAlertConnectionError()
                }
            }
        }
    }

    /**
     * Subject and message must both be non-empty before the contact message is sent. The two icons
     * skip the form entirely.
     */
    private fun showHelpModelSheet() {
        val helpSheet = RoundedBottomSheetDialog(requireContext())
        val alertLayout: View = layoutInflater.inflate(R.layout.help_bottom_sheet, null)
        helpSheet.setContentView(alertLayout)
        helpSheet.show()
        val submit = alertLayout.findViewById<Button>(R.id.btn_submit)
        val subject = alertLayout.findViewById<EditText>(R.id.ed_subject)
        val message = alertLayout.findViewById<EditText>(R.id.ed_message)
        val help_icon = alertLayout.findViewById<ConstraintLayout>(R.id.cl_help)
        val whatsapp_icon = alertLayout.findViewById<ConstraintLayout>(R.id.cl_whatsApp)
        submit.setOnClickListener {
            val ed_subject = subject.text.toString()
            val ed_message = message.text.toString()
            if (ed_subject.isNotEmpty() && ed_message.isNotEmpty()) {
                if (utilsManager.isNetworkConnected()) {
                    progressManager.showProgressDialog("")
                    val apiInterface: ApiInterface =
                        RetrofitManager.getInstance()!!.create(ApiInterface::class.java)
                    val call = apiInterface.contact_message(
                        mToken,
                        ed_subject,
                        ed_message
                    )
                    call.enqueue(HelpMessageCallback(this, helpSheet))
                } else {
                    utilsManager.showAlertConnectionError()
                }
            }
        }
        help_icon.setOnClickListener {
            // The message/rfc822 type limits the chooser to apps that handle email. Only the
            // recipient is filled in.
            val i = Intent(Intent.ACTION_SEND)
            i.putExtra(Intent.EXTRA_EMAIL, arrayOf("support@helpdesk.example"))
            i.putExtra(Intent.EXTRA_SUBJECT, "")
            i.putExtra(Intent.EXTRA_TEXT, "")
            i.type = "message/rfc822"
            startActivity(Intent.createChooser(i, "Select Email Sending App :"))
        }
        whatsapp_icon.setOnClickListener {
            openWhatsApp()
        }
    }

    /**
     * Opens a view intent built from the support number of the last profile. Before that load, the
     * null number is joined into the link as the text null. If no app can handle the intent, the
     * exception is caught and printed.
     */
    private fun openWhatsApp() {
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data =
                Uri.parse("http://api.whatsapp.com/send?phone=" + support_mobile_no + "&text= ")
            startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Reuses the single subscription sheet with fresh content on every call. It attaches the
     * adapter only if one exists, so otherwise the list stays empty.
     */
    private fun showSubscriptioModelSheet() {
        val inflater = layoutInflater
        val alertLayout: View = inflater.inflate(R.layout.subscription_bottom_sheet, null)
        mBottomSheetDialogSubscription.setContentView(alertLayout)
        mBottomSheetDialogSubscription.show()
        rv_subcription = alertLayout.findViewById(R.id.rv_subcription)

        rv_subcription!!.setLayoutManager(LinearLayoutManager(context))
        if (subscriptionAdapter != null) {
            rv_subcription!!.setAdapter(subscriptionAdapter)
            subscriptionAdapter!!.notifyDataSetChanged()
        }
    }


    /**
     * Shows a new confirmation sheet on every call. It is internal, so other classes in the module
     * can call it.
     */
    internal fun showSuccessSheet() {
        val successSheet = RoundedBottomSheetDialog(requireContext())
        successSheet.setContentView(layoutInflater.inflate(R.layout.message_sent_bottom_sheet, null))
        successSheet.show()
    }


    /**
     * Handler() binds to the calling thread's looper, so the isRazorpay check runs on the main
     * thread 2 seconds later. It then dismisses both payment sheets and refetches. isStripe is
     * handled at once. Each flag is reset before its refetch, so one set flag causes one refresh.
     */
    override fun onResume() {
        super.onResume()

        Handler().postDelayed({
            if (isRazorpay) {
                isRazorpay = false
                mBottomSheetDialogPaymentType.dismiss()
                mBottomSheetDialogSubscription.dismiss()
                apiCallgetProfile()
            }
        }, 2000)
        if (isStripe) {
            isStripe = false
            apiCallgetProfile()
        }
    }

    /**
     * Returns true only when every permission in the map is already granted, or on API levels
     * below 23. Otherwise it starts a request and returns false, and the outcome arrives in
     * onRequestPermissionsResult.
     */
    fun checkPermission(permissionsRequired: HashMap<String, String>): Boolean {
        val permissionsNeedingRationale = ArrayList<String>()
        val listPermissionsNeeded = ArrayList<String>()
        val allowed: Boolean
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (i in permissionsRequired.entries) {
                println("" + i.key + " = " + i.value)
            }
            for (i in permissionsRequired.entries) {
                // addPermission collects every permission that isn't granted and reports whether a
                // rationale is due for it. The key of each such permission goes into the rationale
                // list.
                if (addPermission(listPermissionsNeeded, i.value)) permissionsNeedingRationale.add(i.key)
            }
            if (listPermissionsNeeded.size > 0) {
                // When any rationale is due, the request waits for OK in a dialog that lists the
                // keys in map iteration order, for example "You need to grant access to CAMERA,
                // READ_EXTERNAL_STORAGE". Cancel requests nothing. With no rationale due, the
                // request goes out directly.
                if (permissionsNeedingRationale.size > 0) {
                    // Need Rationale
                    var message = "You need to grant access to " + permissionsNeedingRationale[0]
                    for (i in 1 until permissionsNeedingRationale.size) message =
                        "$message, " + permissionsNeedingRationale[i]
                    showMessageOKCancel(
                            message,
                            DialogInterface.OnClickListener { dialog, which ->
                                requestPermissions(
                                        listPermissionsNeeded.toTypedArray(),
                                        REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS
                                )
                            })
                    return false
                }
                requestPermissions(
                        listPermissionsNeeded.toTypedArray(),
                        REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS
                )
                return false
            }
            allowed = true
        } else {
            allowed = true
        }
        return allowed
    }

    /**
     * Adds the permission to the list when it isn't granted and returns its rationale flag. A
     * granted permission, or a detached fragment, returns false and adds nothing. The cast assumes
     * the fragment's context is an Activity.
     */
    private fun addPermission(permissionsList: MutableList<String>, permission: String): Boolean {
        return if (context != null && ContextCompat.checkSelfPermission(
                        requireContext(),
                        permission
                ) != PackageManager.PERMISSION_GRANTED
        ) {
            permissionsList.add(permission)
            // Check for Rationale Option
            ActivityCompat.shouldShowRequestPermissionRationale(context as Activity, permission)
        } else false
    }

    /**
     * Skips the dialog when the fragment is detached. The negative button has no listener, so
     * Cancel just closes the dialog.
     */
    private fun showMessageOKCancel(message: String, okListener: DialogInterface.OnClickListener) {
        if (context != null) {
            AlertDialog.Builder(context!!).setMessage(message)
                    .setPositiveButton(
                            "OK",
                            okListener
                    )
                    .setNegativeButton("Cancel", null)
                    .create()
                    .show()
        }
    }

    /**
     * Sends the transaction id to the expire endpoint without the token and without a progress
     * dialog. A status-true reply does nothing. Status false shows the server message, and an
     * empty body or an HTTP error shows the status text.
     */
    fun expireSubscription(transaction: String) {
        if (utilsManager.isNetworkConnected()) {
            val apiInterface: ApiInterface =
                RetrofitManager.getInstance()!!.create(ApiInterface::class.java)
            val call = apiInterface.expireSubscription(transaction)
            call.enqueue(object : Callback<CommonResponse?> {
                override fun onResponse(
                    call: Call<CommonResponse?>,
                    response: Response<CommonResponse?>
                ) {
                    if (response.isSuccessful) {
                        val apiRes = response.body()
                        if (apiRes != null) {
                            if (apiRes.status) {

                            } else {
                                Toast.makeText(
                                    requireContext(),
                                    "" + apiRes.message,
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        } else {
                            Toast.makeText(
                                requireContext(),
                                "" + response.message(),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    } else {
                        Toast.makeText(
                            requireContext(),
                            "" + response.message(),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }

                override fun onFailure(call: Call<CommonResponse?>, t: Throwable) {
                    progressManager.dismissDialog()

                }

            })
        } else {
            utilsManager.showAlertConnectionError()
        }
    }

}
