/*
 * Shows the signed-in user's saved payment cards and lets them add, delete or mark a card as
 * default. onCreate builds the helpers and auth header, starts the card fetch, then binds the
 * views. Adding a card tokenizes the details with Stripe, then sends that token to the app's own
 * API. Delete and set-default requests also go through apiCommon, which refetches the list on
 * success. That rebuilds cardList and the adapter together, so click positions always index the
 * list on screen.
 */
package com.belmetix.virasat.activities

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.belmetix.virasat.R
import com.belmetix.virasat.adapter.CardListAdapter
import com.belmetix.virasat.models.CommonResponse
import com.belmetix.virasat.models.DataX
import com.belmetix.virasat.models.GetUserCardResponse
import com.belmetix.virasat.utils.ApiInterface
import com.belmetix.virasat.utils.OnItemClickEvent
import com.belmetix.virasat.utils.PreferenceManager
import com.belmetix.virasat.utils.ProgressManager
import com.belmetix.virasat.utils.RetrofitManager
import com.belmetix.virasat.utils.ToastUtil
import com.belmetix.virasat.utils.UtilsManager
import com.deishelon.roundedbottomsheet.RoundedBottomSheetDialog
import com.google.android.material.textfield.TextInputEditText
import com.stripe.android.ApiResultCallback
import com.stripe.android.Stripe
import com.stripe.android.model.Token
import com.stripe.android.view.CardMultilineWidget
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AddCardActivity : AppCompatActivity(), OnItemClickEvent {
    
    private val TAG = "AddCardActivity"

    private lateinit var utilsManager: UtilsManager
    private lateinit var progressManager: ProgressManager
    private lateinit var preferenceManager: PreferenceManager
    /**
     * Auth header value of the stored token type and token joined by one space, e.g. type "X" and
     * token "Y" give "X Y". It is built once in initClass and passed to every API call.
     */
    private var mToken: String? = null

    private lateinit var txtAddCard: TextView
    private lateinit var rvCards: RecyclerView
    /**
     * Replaced by a fresh copy on each successful fetch and given to the new adapter, so adapter
     * positions match indexes here.
     */
    private var cardList = ArrayList<DataX>()
    /**
     * Holds the add-card sheet last opened, so apiSaveCard can close it once Stripe returns a
     * token; each tap on txtAddCard makes a new sheet.
     */
    private var mBottomSheetDialog: RoundedBottomSheetDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_addremove_card)

        initClass()

        initViews()
    }

    override fun onResume() {
        super.onResume()
    }

    private fun initClass(){

        utilsManager = UtilsManager(this)
        progressManager = ProgressManager(this)
        preferenceManager = PreferenceManager(this)
        mToken = preferenceManager.getString("token_type") + " " + preferenceManager.getString("token")

        // The request starts before initViews runs. Retrofit delivers callbacks on the main thread
        // after onCreate returns, so rvCards is assigned by the time onResponse uses it.
        apiGetCards()
    }

    /**
     * Without a network connection, no request is made and only the connection alert is shown.
     */
    private fun apiGetCards() {
        if (utilsManager.isNetworkConnected()) {
            progressManager.showProgressDialog("")
            val apiInterface: ApiInterface = RetrofitManager.getInstance()!!.create(ApiInterface::class.java)
            val call: Call<GetUserCardResponse> = apiInterface.getCards(mToken!!)
            call.enqueue(object : Callback<GetUserCardResponse> {
                override fun onResponse(call: Call<GetUserCardResponse>, response: Response<GetUserCardResponse>) {
                    progressManager.dismissDialog()
                    val apiRes = response.body()
                    // Success needs an HTTP success code, a non-null body and a true status. In
                    // every other case an error toast is shown, whose message is null when the
                    // body is null.
                    if (response.isSuccessful && apiRes != null && apiRes.status) {
                        cardList = ArrayList(apiRes.data)
                        val cardListAdapter = CardListAdapter(this@AddCardActivity, cardList)
                        cardListAdapter.setOnItemClickEvent(this@AddCardActivity)
                        rvCards.adapter = cardListAdapter
                        // An empty result opens a prompt to add a card; the list stays set with an
                        // empty adapter.
                        if (cardList.isEmpty()) showAddCardFirstDialog()
                    } else {
                        ToastUtil.showError(apiRes?.message, this@AddCardActivity)
                    }
                }

                override fun onFailure(call: Call<GetUserCardResponse>, t: Throwable) {
                    progressManager.dismissDialog()
                    ToastUtil.showError(t.localizedMessage, this@AddCardActivity)
                }
            })
        } else {
            utilsManager.showAlertConnectionError()
        }
    }

    private fun initViews(){

        txtAddCard = findViewById(R.id.txtAddCard)
        rvCards = findViewById(R.id.rvCards)
        rvCards.layoutManager = LinearLayoutManager(this)
        txtAddCard.setOnClickListener { showAddCardBottomSheet() }

    }

    /**
     * Called by CardListAdapter with the tapped child view, so the view id chooses the action and
     * position indexes cardList.
     */
    override fun onItemClicked(view: View?, position: Int) {
        when (view?.id) {
            R.id.ivDelete -> showDeleteCardDialog(cardList[position])
            // Sets the default directly, with no confirmation, and refreshes the list through
            // apiCommon.
            R.id.ivDefalut -> apiCommon(RetrofitManager.getInstance()!!.create(ApiInterface::class.java)
                .setDefaultCard(mToken!!, cardList[position].id.toString()))
        }
    }

    private fun showAddCardBottomSheet() {
        mBottomSheetDialog = RoundedBottomSheetDialog(this)
        val view = layoutInflater.inflate(R.layout.add_card_bottomsheet, null)
        mBottomSheetDialog!!.setContentView(view)
        val etName = view.findViewById<TextInputEditText>(R.id.etName)
        val cardInputWidget = view.findViewById<CardMultilineWidget>(R.id.card_input_widget)
        view.findViewById<Button>(R.id.btn_submit).setOnClickListener {
            val cardParams = cardInputWidget.cardParams
            // cardParams is null while the widget holds incomplete or invalid card input, so
            // nothing is sent and the sheet stays open.
            if (cardParams == null) {
                ToastUtil.showError("Please enter valid card details", this)
                return@setOnClickListener
            }
            progressManager.showProgressDialog("")
            // The card details go only to Stripe. The app's API later receives just the token id,
            // cardholder name, expiry and last four digits.
            Stripe(this, StripeActivity.PUBLISHABLE_KEY).createCardToken(cardParams, callback = object : ApiResultCallback<Token> {
                override fun onSuccess(result: Token) {
                    progressManager.dismissDialog()
                    // The name field is read at success time, so edits made while tokenizing are
                    // included.
                    apiSaveCard(result, etName.text.toString())
                }

                override fun onError(e: Exception) {
                    progressManager.dismissDialog()
                    ToastUtil.showError(e.localizedMessage, this@AddCardActivity)
                }
            })
        }
        mBottomSheetDialog!!.show()
    }

    private fun apiSaveCard(token: Token, name: String) {
        val card = token.card
        // Formats expiry as MM/YY, e.g. month 3 and year 2027 give "03/27"; a missing card gives
        // "00/00".
        val expiry = String.format("%02d/%02d", card?.expMonth ?: 0, (card?.expYear ?: 0) % 100)
        mBottomSheetDialog?.dismiss()
        apiCommon(RetrofitManager.getInstance()!!.create(ApiInterface::class.java)
            .saveCard(mToken!!, token.id, name, expiry, card?.last4 ?: ""))
    }

    /**
     * The dialog is not cancelable, so only Cancel or Confirm can close it; Confirm closes it
     * before the delete request is sent.
     */
    private fun showDeleteCardDialog(card: DataX) {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.dialog_delete_card)
        // last4_char is shown as is, e.g. "4242" gives "Delete the card ending 4242?".
        dialog.findViewById<TextView>(R.id.txtMsg).text = "Delete the card ending " + card.last4_char + "?"
        dialog.findViewById<TextView>(R.id.txtCancel).setOnClickListener { dialog.dismiss() }
        dialog.findViewById<TextView>(R.id.txtConfirm).setOnClickListener {
            dialog.dismiss()
            apiCommon(RetrofitManager.getInstance()!!.create(ApiInterface::class.java)
                .deleteCard(mToken!!, card.id.toString()))
        }
        dialog.show()
    }

    /**
     * Only opened after a fetch returns no cards; Ok simply closes it.
     */
    private fun showAddCardFirstDialog() {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_add_card_first)
        dialog.findViewById<TextView>(R.id.txtMsg).text = "Please add a card first"
        dialog.findViewById<TextView>(R.id.txtOk).setOnClickListener { dialog.dismiss() }
        dialog.show()
    }

    /** Sends a save/delete/set-default call; on success shows its message and lists the cards again. */
    private fun apiCommon(call: Call<CommonResponse>) {
        // The caller has already built the call, but it is only enqueued when a connection exists;
        // otherwise it is dropped and the alert shown.
        if (utilsManager.isNetworkConnected()) {
            progressManager.showProgressDialog("")
            call.enqueue(object : Callback<CommonResponse> {
                override fun onResponse(call: Call<CommonResponse>, response: Response<CommonResponse>) {
                    progressManager.dismissDialog()
                    val apiRes = response.body()
                    if (response.isSuccessful && apiRes != null && apiRes.status) {
                        ToastUtil.showShortMessage(apiRes.message, this@AddCardActivity)
                        // Refetching replaces cardList and the adapter, so the change shows up and
                        // later positions stay valid.
                        apiGetCards()
                    } else {
                        ToastUtil.showError(apiRes?.message, this@AddCardActivity)
                    }
                }

                override fun onFailure(call: Call<CommonResponse>, t: Throwable) {
                    progressManager.dismissDialog()
                    ToastUtil.showError(t.localizedMessage, this@AddCardActivity)
                }
            })
        } else {
            utilsManager.showAlertConnectionError()
        }
    }

}
