/*
 * Drives the subscription flows through the UI against the test server: Razorpay and Stripe
 * purchases, the in-app purchase sheet, unsubscribing and the two ad screens. The helpers chain in
 * a fixed order: profileOf logs in and opens the Profile tab, upgrade clicks tv_upgrade and picks
 * a payment type, plansOf builds the plans activity that choice started and waits for its list,
 * and checkout presses Buy now and finds the Razorpay checkout intent. Assertions read both the
 * screens and the server's stored users and payments. StandIn.fill is static state that the ad
 * tests set and the @After hook clears.
 */
package com.belmetix.virasat.activities

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belmetix.virasat.AppTest
import com.belmetix.virasat.R
import com.belmetix.virasat.fragments.ProfileFragment
import com.google.android.gms.ads.StandIn
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.JsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class SubscriptionTest : AppTest() {

    /**
     * Runs after every test, so a test that turned fills on cannot carry them into the next one;
     * anAdThatFailsToLoadOpensTheSplash depends on the flag being false.
     */
    @After
    fun noAds() { StandIn.fill = false }

    /**
     * Reads the server's stored user record with that id; first throws if no user has it, which
     * fails the test.
     */
    private fun user(id: Int) = server.objects("users").first { it["id"].asInt == id }

    /** MainActivity on its Profile tab, once the profile has come. */
    private fun profileOf(token: String): Pair<ActivityController<MainActivity>, View> {
        loginAs(token)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        // Selecting this bottom navigation item switches MainActivity to its Profile tab; the cast
        // below throws if another fragment is shown.
        main.get().findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_profile
        val view = (main.get().shown() as ProfileFragment).requireView()
        // The profile counts as arrived once tv_subcription has text, so the returned view already
        // holds the server's answer.
        waitFor("the profile") { view.text(R.id.tv_subcription).isNotEmpty() }
        return main to view
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** tv_upgrade, then a choice of the payment-type sheet; gives the activity it starts. */
    private fun upgrade(main: MainActivity, profile: View, choice: Int): Intent? {
        // Pops any activities already started, for example during MainActivity's setup, so the
        // intent returned below is the one the payment choice started.
        while (shadowOf(main).nextStartedActivity != null) Unit
        profile.findViewById<View>(R.id.tv_upgrade).performClick()
        // choice is the id of an option in the payment-type dialog, such as R.id.tvStripe; a null
        // result means that option started no activity.
        ShadowDialog.getLatestDialog().findViewById<View>(choice).performClick()
        return shadowOf(main).nextStartedActivity
    }

    /** Buy now, and the Razorpay checkout it opens. */
    private fun checkout(plans: Activity): Intent {
        plans.findViewById<View>(R.id.btnBuyNow).performClick()
        // Runs the main-thread work posted by the click so the checkout is started before the
        // queue is read.
        ShadowLooper.idleMainLooper()
        // Pops started intents until one targets Razorpay's CheckoutActivity; if the queue runs
        // out first the sequence ends and first throws, failing the test.
        return generateSequence { shadowOf(plans).nextStartedActivity }.first { it.component?.className == "com.razorpay.CheckoutActivity" }
    }

    private fun plansOf(intent: Intent, type: Class<out SubscriptionPlanActivity>): Pair<SubscriptionPlanActivity, RecyclerView> {
        // Checks the intent's target before building it, so a wrong plans screen for the chosen
        // gateway fails here.
        assertEquals(type.name, intent.component!!.className)
        val plans = Robolectric.buildActivity(type, intent).setup().get()
        val list = plans.findViewById<RecyclerView>(R.id.rvSubscriptionPlans)
        // The adapter fills only after the plans arrive, so an empty or absent adapter keeps
        // waiting.
        waitFor("the plans") { (list.adapter?.itemCount ?: 0) > 0 }
        return plans to list
    }

    @Test
    fun aFreeUserBuysAPlanThroughRazorpayWithACoupon() {
        val (main, profile) = profileOf("tok-ravi")
        assertEquals("FREE USER", profile.text(R.id.tv_subcription))
        val (plans, list) = plansOf(upgrade(main.get(), profile, R.id.tvOtherType)!!, SubscriptionPlanActivity::class.java)
        assertEquals(2, list.adapter!!.itemCount)
        assertEquals("Yearly plan", list.row(1).text(R.id.txtTitle))

        plans.findViewById<View>(R.id.btnApplyCoupon).performClick()
        ShadowDialog.getLatestDialog().apply {
            findViewById<EditText>(R.id.etCouponCode).setText("VIRASAT10")
            findViewById<View>(R.id.txtConfirm).performClick()
        }
        waitForAnswer()
        assertEquals("VIRASAT10: 10% off applied", plans.findViewById<TextView>(R.id.txtCouponCode).text.toString())
        // The yearly row now shows the discounted price; 1799.10 is 10% off 1999.00, since 1999.00
        // less 199.90 gives 1799.10.
        assertEquals("INR 1799.10", list.row(1).text(R.id.txtAfterDicount))

        // Selecting the yearly row is what checkout() then pays for.
        list.row(1).performClick()
        // Razorpay's checkout answers: first closed unpaid, then paid
        shadowOf(plans).receiveResult(checkout(plans), Activity.RESULT_CANCELED, null)
        assertEquals("Payment cancelled", ShadowToast.getTextOfLatestToast())
        // A cancelled checkout only shows a toast; the server's record for user 2 is unchanged.
        assertEquals("not_subscribed", user(2)["subscription_status"].asString)
        val paid = Intent().putExtra("RESULT", """{"razorpay_payment_id":"pay_test1"}""")
        // Set before the second answer so the server accepts it; the Stripe test shows a charge is
        // refused while this is false.
        server.paid = true
        shadowOf(plans).receiveResult(checkout(plans), 1, paid)
        // The plans screen finishes once the payment has been reported, which marks the end of the
        // purchase.
        waitFor("the payment to be reported") { plans.isFinishing }
        assertEquals("Subscription activated", ShadowToast.getTextOfLatestToast())
        assertEquals("razorpay", user(2)["payment_gateway_type"].asString)
        assertEquals("1799.10", server.objects("payments").last()["amount"].asString)  // the price less the coupon

        // Pausing and resuming MainActivity lets the profile be requested again; idling two
        // seconds runs delayed main-thread tasks before the wait.
        main.pause().resume()
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        waitFor("the new plan on the profile") { profile.text(R.id.tv_plant_hint) == "Yearly plan" }
        assertEquals("Subscription", profile.text(R.id.tv_subcription))
    }

    @Test
    fun aPaymentNotCompletedOrAWrongCouponLeavesTheUserFree() {
        val (main, profile) = profileOf("tok-ravi")
        val (plans, list) = plansOf(upgrade(main.get(), profile, R.id.tvOtherType)!!, SubscriptionPlanActivity::class.java)
        plans.findViewById<View>(R.id.btnApplyCoupon).performClick()
        ShadowDialog.getLatestDialog().apply {
            findViewById<EditText>(R.id.etCouponCode).setText("OLD50")
            findViewById<View>(R.id.txtConfirm).performClick()
        }
        waitForAnswer()
        assertEquals("Invalid coupon code", ShadowToast.getTextOfLatestToast())
        // The refused coupon leaves txtCouponCode empty, so no discount is shown.
        assertEquals("", plans.findViewById<TextView>(R.id.txtCouponCode).text.toString())

        plans.findViewById<View>(R.id.btnBuyNow).performClick()
        // Buy now with no row selected is refused before any checkout starts.
        assertEquals("Please select a plan", ShadowToast.getTextOfLatestToast())
        list.row(0).performClick()
        // a "paid" answer without a Razorpay payment id is refused by success.php
        shadowOf(plans).receiveResult(checkout(plans), 1,
            Intent().putExtra("RESULT", """{"razorpay_payment_id":"order_x"}"""))
        waitForAnswer()
        assertEquals("Payment not completed", ShadowToast.getTextOfLatestToast())
        // The refused payment id leaves user 2 unsubscribed.
        assertEquals("not_subscribed", user(2)["subscription_status"].asString)
    }

    @Test
    fun stripeBuysTheSamePlansWithTheDefaultCard() {
        val (main, profile) = profileOf("tok-ravi")
        val (plans, list) = plansOf(upgrade(main.get(), profile, R.id.tvStripe)!!, StripeSubscriptionPlanActivity::class.java)
        assertEquals("Monthly prime", list.row(0).text(R.id.txtTitle))
        list.row(0).performClick()
        // Buying a selected plan with no stored card for the user is refused.
        plans.findViewById<View>(R.id.btnBuyNow).performClick()
        waitForAnswer()
        assertEquals("Please add a card first", ShadowToast.getTextOfLatestToast())

        // Adds a default card for user 2 straight into the server's store, so the next Buy now
        // finds one.
        server.array("cards").add(JsonObject().apply {
            addProperty("id", 1); addProperty("user_id", 2); addProperty("is_default", 1); addProperty("card_token", "tok_test")
        })
        plans.findViewById<View>(R.id.btnBuyNow).performClick()
        waitForAnswer()
        assertEquals("Your card was declined", ShadowToast.getTextOfLatestToast())  // the stand-in charges nothing by itself
        // A declined charge leaves the user's record unchanged.
        assertEquals("not_subscribed", user(2)["subscription_status"].asString)
        // With paid set, the same button press completes the purchase and finishes the plans
        // screen.
        server.paid = true
        plans.findViewById<View>(R.id.btnBuyNow).performClick()
        waitFor("the purchase") { plans.isFinishing }
        assertEquals("stripe", user(2)["payment_gateway_type"].asString)
        main.pause().resume()
        waitFor("the new plan on the profile") { profile.text(R.id.tv_plant_hint) == "Monthly prime" }
        // After a Stripe purchase, tv_unsubscribe offers to unsubscribe.
        assertEquals("Unsubscribed", profile.text(R.id.tv_unsubscribe))
    }

    @Test
    fun inAppPurchaseOpensTheSubscriptionSheet() {
        val (main, profile) = profileOf("tok-ravi")
        // The in-app purchase option starts no activity, so upgrade returns null; a dialog is
        // shown instead.
        assertNull(upgrade(main.get(), profile, R.id.tvInappPurchase))
        val sheet = ShadowDialog.getLatestDialog()
        assertNotNull(sheet.findViewById<RecyclerView>(R.id.rv_subcription))
        assert(sheet.isShowing)
    }

    @Test
    fun aStripeSubscriberUnsubscribes() {
        val (main, profile) = profileOf("tok-mira")
        // This token's user already holds a Stripe plan, shown on the profile.
        assertEquals("Yearly prime", profile.text(R.id.tv_plant_hint))
        profile.findViewById<View>(R.id.tv_unsubscribe).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.txtConfirm).performClick()
        // The label flips to "Subscribe" only after the server has answered the unsubscribe.
        waitFor("the profile after unsubscribing") { profile.text(R.id.tv_unsubscribe) == "Subscribe" }
        assertEquals("no", user(5)["isSubscribedStatus"].asString)
        // now "Subscribe" offers the Stripe plans again
        profile.findViewById<View>(R.id.tv_unsubscribe).performClick()
        assertEquals(StripeSubscriptionPlanActivity::class.java.name, shadowOf(main.get()).nextStartedActivity.component!!.className)
    }

    @Test
    fun adsPlayWhenTheyFill() {
        // With fills on, both ad buttons succeed and no fallback activity is started.
        StandIn.fill = true
        val ads = Robolectric.buildActivity(MainAdsActivity::class.java).setup().get()
        ads.findViewById<View>(R.id.btnRewardedAd).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals("You earned 1", ShadowToast.getTextOfLatestToast())
        ads.findViewById<View>(R.id.btnInterstitialAd).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals("Ad loaded", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(ads).nextStartedActivity)

        val show = Robolectric.buildActivity(ShowAdvertisment::class.java).setup().get()
        // rewardedAd is private, so it is read by reflection; the wait ends once ShowAdvertisment
        // has stored a loaded ad.
        val loaded = ShowAdvertisment::class.java.getDeclaredField("rewardedAd").apply { isAccessible = true }
        waitFor("the rewarded ad") { loaded.get(show) != null }
    }

    @Test
    fun anAdThatFailsToLoadOpensTheSplash() {
        val ads = Robolectric.buildActivity(MainAdsActivity::class.java).setup().get()
        // With fill left false, each button shows "No fill." and starts SplashActivity;
        // nextStartedActivity pops, so each pass sees only its own button's start.
        for (button in listOf(R.id.btnRewardedAd, R.id.btnInterstitialAd)) {
            ads.findViewById<View>(button).performClick()
            ShadowLooper.idleMainLooper()
            assertEquals("No fill.", ShadowToast.getTextOfLatestToast())
            assertEquals(SplashActivity::class.java.name, shadowOf(ads).nextStartedActivity.component!!.className)
        }
    }
}
