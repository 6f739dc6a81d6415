/*
 * Declares the app's HTTP endpoints as a Retrofit service. Each method only describes a request:
 * its path, verb, headers, form fields, multipart part or JSON body. It returns an unstarted Call
 * that the caller must execute or enqueue, typed to the model the converter decodes the response
 * into. Most endpoints take the Authorization header value as a plain string, so the caller
 * supplies the complete value and nothing here adds a prefix. Only annotation keys reach the
 * server, not Kotlin parameter names. Paths without a leading slash resolve relative to the base
 * URL of the Retrofit instance that builds this interface, "." targets that base URL itself, and
 * an @Url argument replaces it.
 */
package com.belmetix.virasat.utils

import com.google.gson.JsonObject
import com.belmetix.virasat.models.AuthResponse
import com.belmetix.virasat.models.CategoryResponse
import com.belmetix.virasat.models.CommonResponse
import com.belmetix.virasat.models.GetUserCardResponse
import com.belmetix.virasat.models.InappPurchageResponse
import com.belmetix.virasat.models.LanguageResponse
import com.belmetix.virasat.models.MyGiftListResponse
import com.belmetix.virasat.models.NotesResponse
import com.belmetix.virasat.models.OtpResponse
import com.belmetix.virasat.models.PaymentDetailsResponse
import com.belmetix.virasat.models.PaymentIntentResponse
import com.belmetix.virasat.models.ProfileResponse
import com.belmetix.virasat.models.RazorPayResponse
import com.belmetix.virasat.models.RecentlyPageData
import com.belmetix.virasat.models.ResetPasswordResponse
import com.belmetix.virasat.models.ResumeTimeResponse
import com.belmetix.virasat.models.SendOtpResponse
import com.belmetix.virasat.models.StripePaymentApiResponse
import com.belmetix.virasat.models.TrendingResponse
import com.belmetix.virasat.models.VerifyOtpResponse
import com.belmetix.virasat.models.VerifyOtpResponseNew
import com.belmetix.virasat.models.audiodetaiNewlResponse.AudioDetailFinalResponseNew
import com.belmetix.virasat.models.audiohistory.AudioHistoryResponse
import com.belmetix.virasat.models.checkVersion.CheckVersionResponse
import com.belmetix.virasat.models.commentlist.CommentList
import com.belmetix.virasat.models.coupons.CouponFinalResponse
import com.belmetix.virasat.models.getprofileNew.NewProfileApiFinalResponse
import com.belmetix.virasat.models.googleLoginModel.SocialLoginResponse
import com.belmetix.virasat.models.leadershipResponse.LeaderShipNewFinalResponse
import com.belmetix.virasat.models.lipiadsModel.LipiAdsFinalResponse
import com.belmetix.virasat.models.newHomeDataResponse.NewHomeDataFinalResponse
import com.belmetix.virasat.models.noticeBoardFinalResponse.NoticeBoardFinalResponse
import com.belmetix.virasat.models.subscription.SubscriptionPlanResponse
import okhttp3.MultipartBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Url

interface ApiInterface {

    /**
     * Posts language_id to the same path that getCategoryget reads with a GET and no field. This
     * variant returns the raw JsonObject, so the caller parses the payload itself.
     */
    @POST("get-home-category-data")
    @FormUrlEncoded
    fun getCategory(
        @Header("Authorization") auth_token: String,
        @Field("language_id") language_id: String
    ): Call<JsonObject>

    @GET("get-home-category-data")
    fun getCategoryget(
        @Header("Authorization") auth_token: String,
    ): Call<CategoryResponse>

    @GET("get-home-data-v3")
    fun getHomePage(
        @Header("Authorization") auth_token: String,

        ): Call<NewHomeDataFinalResponse>

    @FormUrlEncoded
    @POST("register-new")
    fun userSignup(
        @Field("name") name: String,
        @Field("email") email: String,
        @Field("password") password: String,
        @Field("city") city: String,
        @Field("country") country: String,
        @Field("suburb") suburb: String,
        @Field("address") address: String,
        @Field("device_type") device_type: String,
        @Field("device_id") device_id: String,
        @Field("push_token") push_token: String,
        @Field("timeZone") timeZone: String,
        @Field("mobile_number") mobile_number: String,
        @Field("dob") dob: String,
        @Field("otp") otp: String,
    ): Call<AuthResponse>

    /**
     * The nullable type argument matches the fact that response.body() can be null, for example on
     * a non-2xx status, so callers must handle a missing body.
     */
    @FormUrlEncoded
    @POST("send-login-otp")
    fun userLoginNew(
        @Field("email") email: String,
    ): Call<SendOtpResponse?>

    @FormUrlEncoded
    @POST("login")
    fun userLogin(
        @Field("email") email: String,
        @Field("password") password: String,
        @Field("device_type") device_type: String,
        @Field("device_id") device_id: String,
        @Field("push_token") push_token: String,
        @Field("timeZone") timeZone: String,
    ): Call<AuthResponse>

    @FormUrlEncoded
    @POST("social-login")
    fun socialLogin(
        @Field("email") email: String,
        @Field("social_id") social_id: String,
    ): Call<SocialLoginResponse>

    /**
     * The Kotlin parameter temp_token goes out under the form key "token".
     */
    @FormUrlEncoded
    @POST("verify-otp")
    fun verifyOTP(
        @Field("token") temp_token: String,
        @Field("otp") otp: String,
    ): Call<VerifyOtpResponseNew>

    @FormUrlEncoded
    @POST("request-reset-password")
    fun resetPass(
        @Field("email") email: String,
    ): Call<ResetPasswordResponse>

    @FormUrlEncoded
    @POST("verify-reset-password-otp")
    fun verifyOtp(
        @Field("id") id: String,
        @Field("otp") otp: String,
    ): Call<VerifyOtpResponse>

    @FormUrlEncoded
    @POST("reset-password")
    fun resetPassword(
        @Field("reset_password_token") reset_password_token: String,
        @Field("password") password: String,

        ): Call<CommonResponse>

    @FormUrlEncoded
    @POST("trending-audio-books")
    fun get_trending(
        @Header("Authorization") auth_token: String,
        @Field("language_id") language_id: String
    ): Call<TrendingResponse>

    @POST("recent_history_audio")
    fun getRecentHistoryAudio(
        @Header("Authorization") auth_token: String,
    ): Call<AudioHistoryResponse>

    /**
     * Shares the "audio-books" path with audio_books below. This call sends only language_id and
     * decodes RecentlyPageData, while audio_books adds category_id and decodes TrendingResponse,
     * so one endpoint is read into different models depending on the method used.
     */
    @FormUrlEncoded
    @POST("audio-books")
    fun getRecently(
        @Header("Authorization") auth_token: String,
        @Field("language_id") language_id: String
    ): Call<RecentlyPageData>

    @FormUrlEncoded
    @POST("audio-books")
    fun audio_books(
        @Header("Authorization") auth_token: String,
        @Field("language_id") language_id: String,
        @Field("category_id") category_id: String
    ): Call<TrendingResponse?>

    /**
     * page and is_category are Ints written as decimal strings, so page 2 with is_category 1 sends
     * page=2&is_category=1 alongside filter.
     */
    @FormUrlEncoded
    @POST("get-filterd-data-v3")
    fun getFilterTypeBooks(
        @Header("Authorization") auth_token: String,
        @Field("filter") filter: String,
        @Field("page") page: Int,
        @Field("is_category") is_category: Int,
    ): Call<RecentlyPageData>

    @FormUrlEncoded
    @POST("get-wishlist-audios")
    fun get_wishlist(
        @Header("Authorization") auth_token: String,
        @Field("skip") skip: String
    ): Call<TrendingResponse>


    /**
     * Returns the raw JsonObject rather than a typed model, leaving the parsing to the caller.
     */
    @FormUrlEncoded
    @POST("audio-book")
    fun getaudio_book(
        @Header("Authorization") auth_token: String,
        @Field("id") book_id: String
    ): Call<JsonObject>

    /**
     * Posts the JsonObject as the request body to the base URL itself, with no Authorization
     * header. getCouponDiscount, updateCouponDiscount, getLipiAdd and getLeaderBoard use the same
     * form, so at this level only the body content and the response model tell these requests
     * apart.
     */
    @POST(".")
    fun getaudio_book_aws(
        @Body requestBody: JsonObject
    ): Call<AudioDetailFinalResponseNew>

    @FormUrlEncoded
    @POST("add-to-wishlist")
    fun add_whislist(
        @Header("Authorization") auth_token: String,
        @Field("id") book_id: String
    ): Call<CommonResponse>

    @GET("clear-wishlist")
    fun clear_whislist(
        @Header("Authorization") auth_token: String
    ): Call<CommonResponse>

    /**
     * The wishlist_id value is sent under the form key "id", the same key add_whislist uses for a
     * book id.
     */
    @FormUrlEncoded
    @POST("remove-from-wishlist")
    fun remove_whislist(
        @Header("Authorization") auth_token: String,
        @Field("id") wishlist_id: String
    ): Call<CommonResponse>

    @FormUrlEncoded
    @POST("book-read")
    fun book_read(
        @Header("Authorization") auth_token: String,
        @Field("id") book_id: String
    ): Call<CommonResponse>

    @GET("languages")
    fun getLanguage(
        @Header("Authorization") auth_token: String
    ): Call<LanguageResponse>

    @GET("user-profile-test")
    fun getProfile(
        @Header("Authorization") auth_token: String
    ): Call<ProfileResponse>



    @GET("get-user-profile-info")
    fun getProfileNew(
        @Header("Authorization") auth_token: String
    ): Call<NewProfileApiFinalResponse>

    @FormUrlEncoded
    @POST("update-profile")
    fun upadate_profile(
        @Header("Authorization") auth_token: String,
        @Field("name") name: String,
        @Field("city") city: String,
        @Field("country") country: String,
        @Field("suburb") suburb: String,
        @Field("address") address: String,
        @Field("mobile_number") mobile_number: String
    ): Call<ProfileResponse>

    @Multipart
    @POST("update-user-pic")
    fun upadate_profile_pic(
        @Header("Authorization") auth_token: String,
        @Part file: MultipartBody.Part
    ): Call<ProfileResponse>

    @FormUrlEncoded
    @POST("update-password")
    fun upadate_password(
        @Header("Authorization") auth_token: String,
        @Field("current_password") current_password: String,
        @Field("new_password") new_password: String
    ): Call<CommonResponse>

    @GET("payment-history")
    fun payment_details(
        @Header("Authorization") auth_token: String
    ): Call<PaymentDetailsResponse>

    @FormUrlEncoded
    @POST("get-subscriptions")
    fun getSubscriptionPlan(
        @Header("Authorization") auth_token: String,
        @Field("country") country: String
    ): Call<SubscriptionPlanResponse>

    @FormUrlEncoded
    @POST("get-history-audio")
    fun getHistoryAudio(
        @Header("Authorization") auth_token: String,
        @Field("skip") skip: String
    ): Call<AudioHistoryResponse>

    /**
     * The card id is sent under the form key "deleteid".
     */
    @FormUrlEncoded
    @POST("delete-user-card")
    fun deleteCard(
        @Header("Authorization") auth_token: String,
        @Field("deleteid") cardId: String
    ): Call<CommonResponse>

    @FormUrlEncoded
    @POST("setnotes")
    fun setNotes(
        @Header("Authorization") auth_token: String,
        @Field("book_id") book_id: String,
        @Field("chapter_id") chapter_id: String,
        @Field("notes") notes: String,
        @Field("timeZone") timezone: String
    ): Call<CommonResponse>

    @FormUrlEncoded
    @POST("getnotes")
    fun getNotes(
        @Header("Authorization") auth_token: String,
        @Field("book_id") book_id: String
    ): Call<NotesResponse>

    @FormUrlEncoded
    @POST("deletenote")
    fun deleteNote(
        @Header("Authorization") auth_token: String,
        @Field("id") noteId: String
    ): Call<CommonResponse>

    @POST("logout")
    fun logout(
        @Header("Authorization") auth_token: String
    ): Call<CommonResponse>

    @FormUrlEncoded
    @POST("update-notification-setting")
    fun email_notification(
        @Header("Authorization") auth_token: String,
        @Field("email_notification") email_notification: String
    ): Call<CommonResponse>

    @FormUrlEncoded
    @POST("set-card-default")
    fun setDefaultCard(
        @Header("Authorization") auth_token: String,
        @Field("cardid") cardid: String
    ): Call<CommonResponse>

    @FormUrlEncoded
    @POST("save-user-card")
    fun saveCard(
        @Header("Authorization") auth_token: String,
        @Field("card_token") card_token: String,
        @Field("name") name: String,
        @Field("expiry") expiry: String,
        @Field("last4_char") last4_char: String
    ): Call<CommonResponse>

    @FormUrlEncoded
    @POST("share-audio-book")
    fun share_audio(
        @Header("Authorization") auth_token: String,
        @Field("id") id: String,
        @Field("email") email: String,
        @Field("stripe_token") stripe_token: String
    ): Call<CommonResponse>

    @GET("get-users-cards")
    fun getCards(
        @Header("Authorization") auth_token: String
    ): Call<GetUserCardResponse>

    @FormUrlEncoded
    @POST("contact-message")
    fun contact_message(
        @Header("Authorization") auth_token: String,
        @Field("subject") subject: String,
        @Field("message") message: String
    ): Call<CommonResponse>

    @POST("my-giftlist")
    fun giftList(
        @Header("Authorization") auth_token: String
    ): Call<MyGiftListResponse>

    /**
     * The comment parameter is sent under the plural key "comments".
     */
    @FormUrlEncoded
    @POST("give-rating")
    fun give_rating(
        @Header("Authorization") auth_token: String,
        @Field("id") id: String,
        @Field("rating") rating: String,
        @Field("comments") comment: String
    ): Call<CommonResponse>

    @FormUrlEncoded
    @POST("search")
    fun searchAudioBooks(
        @Header("Authorization") auth_token: String,
        @Field("search") search: String,
        @Field("offset") offset: String,
    ): Call<TrendingResponse>

    /**
     * The leading slash makes the path absolute. Retrofit keeps only the base URL's scheme and
     * host, so a base URL ending in /api/ still yields /v1/plans on that host. No Authorization
     * header is sent.
     */
    @GET("/v1/plans")
    fun getAllPlans(): Call<JsonObject>

    @POST("unsubscribe-stripe-user")
    fun unsubscribeStripe(
        @Header("Authorization") auth_token: String
    ): Call<CommonResponse>

    @POST("v1/customers")
    fun getCustomerId(
        @Header("Authorization") secret_key: String?,
    ): Call<JsonObject>


    /**
     * Adds a Stripe-Version header next to Authorization. The form key "customer" is filled from
     * the parameter named country. A null value drops that header or field from the request.
     */
    @POST("v1/ephemeral_keys")
    @FormUrlEncoded
    fun getEphermalKey(
        @Header("Authorization") secret_key: String?,
        @Header("Stripe-Version") getStripeVersion: String?,
        @Field("customer") country: String?
    ): Call<JsonObject>


    /**
     * The bracketed key is sent as a literal form name, URL-encoded on the wire, so passing "true"
     * yields automatic_payment_methods[enabled]=true. amount and currency are forwarded as the
     * given strings with no conversion.
     */
    @FormUrlEncoded
    @POST("v1/payment_intents")
    fun getPaymentIntent(
        @Header("Authorization") secret_key: String?,
        @Field("customer") country: String?,
        @Field("amount") amount: String?,
        @Field("currency") currency: String?,
        @Field("automatic_payment_methods[enabled]") automatic: String,
    ): Call<PaymentIntentResponse>

    @FormUrlEncoded
    @POST("stripe-purchase-subscription")
    fun purchaseSubscriptionStripe(
        @Header("Authorization") auth_token: String,
        @Field("subscription_id") subscription_id: String?,
        @Field("coupon_id") couponId: String?,
    ): Call<StripePaymentApiResponse>

    @GET
    fun getPaymentMethods(
        @Header("Authorization") secret_key: String?,
        @Url url: String?
    ): Call<JsonObject>

    /**
     * Despite its name, the auth_token parameter is sent as the "transaction" form field, and the
     * request carries no Authorization header.
     */
    @FormUrlEncoded
    @POST("expire_subscription")
    fun expireSubscription(
        @Field("transaction") auth_token: String?
    ): Call<CommonResponse>

    @FormUrlEncoded
    @POST("checkVersion")
    fun checkVersion(
        @Field("deviceType") deviceType: String?
    ): Call<CheckVersionResponse>

    @FormUrlEncoded
    @POST("comment_list")
    fun fetchComments(
        @Header("Authorization") auth_token: String?,
        @Field("audio_book_id") id: Int
    ): Call<CommentList>

    /**
     * resumePlay is a Float written via its string form, so 12.5f sends resumePlay=12.5. audio_id
     * and track_id are sent as decimal Ints.
     */
    @FormUrlEncoded
    @POST("resume_play")
    fun postResumeTime(
        @Header("Authorization") auth_token: String?,
        @Field("audio_id") audioId: Int,
        @Field("track_id") trackId: Int,
        @Field("resumePlay") resumePlay: Float
    ): Call<ResumeTimeResponse>

    /**
     * Every value, including purchase_time and duration_days, is a String, so the caller does any
     * number or time formatting before calling.
     */
    @FormUrlEncoded
    @POST("in-app-purchase")
    fun inappPurchage(
        @Header("Authorization") auth_token: String,
        @Field("device_type") device_type: String,
        @Field("device_id") device_id: String,
        @Field("order_id") order_id: String,
        @Field("package_name") package_name: String,
        @Field("product_id") product_id: String,
        @Field("purchase_time") purchase_time: String,
        @Field("purchase_token") purchase_token: String,
        @Field("duration_days") duration_days: String,
        @Field("purchase_state") purchase_state: String,
        @Field("product_name") product_name: String,
    ): Call<InappPurchageResponse>

    @FormUrlEncoded
    @POST("success.php")
    fun razorpayCheck(
        @Header("Authorization") auth_token: String,
        @Field("subscribe_id") subscribe_id: String,
        @Field("user_email") user_email: String,
        @Field("razorpay_token") razorpay_token: String,
        @Field("amount") amount: String,
        @Field("device_type") device_type: String,
        @Field("device_id") device_id: String,
    ): Call<RazorPayResponse>

    /**
     * deviceType is sent as a decimal Int. A null token or deviceId is left out of the form rather
     * than sent empty, and the response is returned as a raw JsonObject.
     */
    @FormUrlEncoded
    @POST("update-device-token")
    fun updateDeviceToken(
        @Header("Authorization") auth_token: String?,
        @Field("token") token: String?,
        @Field("deviceId") deviceId: String?,
        @Field("deviceType") deviceType: Int
    ): Call<JsonObject>

    @POST(".")
    fun getCouponDiscount(
        @Body requestBody: JsonObject,
    ): Call<CouponFinalResponse>

    @POST(".")
    fun updateCouponDiscount(
        @Body requestBody: JsonObject
    ): Call<CouponFinalResponse>


    @POST(".")
    fun getLipiAdd(
        @Body requestBody: JsonObject
    ): Call<LipiAdsFinalResponse>


    /**
     * Takes no parameters at all, so the POST has no Authorization header and an empty body.
     */
    @POST("app-alert")
    fun getNoticeBoard(): Call<NoticeBoardFinalResponse>

    @POST(".")
    fun getLeaderBoard(
        @Body requestBody: JsonObject
    ): Call<LeaderShipNewFinalResponse>
}
