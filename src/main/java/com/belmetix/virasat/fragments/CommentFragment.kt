/*
 * Shows the comments for one album and asks the user to rate it through a bottom sheet. After the
 * view is created, the code sets up its helpers and builds the auth header from stored
 * preferences. It then binds the adapter to commentList and fetches the comments. The response
 * refills the shared commentList in place, and if none of the entries has this album id and email,
 * the rating sheet opens. A successful submit from the sheet dismisses it and fetches again, so
 * the list and the own-comment check both run anew.
 */
package com.belmetix.virasat.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Button
import android.widget.EditText
import android.widget.RatingBar
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.deishelon.roundedbottomsheet.RoundedBottomSheetDialog
import com.belmetix.virasat.R
import com.belmetix.virasat.adapter.CommentAdapter
import com.belmetix.virasat.models.CommonResponse
import com.belmetix.virasat.models.commentlist.CommentList
import com.belmetix.virasat.models.commentlist.Data
import com.belmetix.virasat.utils.ApiInterface
import com.belmetix.virasat.utils.OnItemClickEvent
import com.belmetix.virasat.utils.PreferenceManager
import com.belmetix.virasat.utils.ProgressManager
import com.belmetix.virasat.utils.RetrofitManager
import com.belmetix.virasat.utils.UtilsManager

import kotlin.jvm.JvmStatic

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Bundle keys that newInstance writes and onCreate reads back: param1 becomes the album id and
 * param2 becomes the email.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class CommentFragment : Fragment(), AdapterView.OnItemSelectedListener, OnItemClickEvent {
    /**
     * Stays 0 when the fragment has no arguments.
     */
    private var albumId = 0
    private lateinit var email:String
    /**
     * This same list instance is handed to CommentAdapter. Responses clear and refill it rather
     * than replace it, so the adapter keeps showing the current data.
     */
    private lateinit var commentList: ArrayList<Data>
    private lateinit var rv_comment: RecyclerView
    private lateinit var txtNoComment: TextView
    private lateinit var utilsManager: UtilsManager
    private lateinit var mToken: String
    private lateinit var preferenceManager: PreferenceManager
    lateinit var progressManager: ProgressManager
    private lateinit var commentAdapter : CommentAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // The id arrives as a string and is parsed here, so "12" becomes 12. A non-numeric
            // value throws NumberFormatException.
            albumId = it.getString(ARG_PARAM1)!!.toInt()
            email = it.getString(ARG_PARAM2)!!
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_comment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initClass must run first because initViews passes commentList to the adapter, and the
        // fetch it triggers uses utilsManager, progressManager and mToken.
        initClass()
        initViews(view)
    }

    fun initClass()
    {
        utilsManager=UtilsManager(requireContext())
        progressManager= ProgressManager(requireContext())
        preferenceManager=PreferenceManager(requireContext())
        // Joins the stored type and token with a space, so a token_type of "Bearer" and a token of
        // "xyz" give "Bearer xyz". This value is sent as the first argument of every API call in
        // this fragment.
        mToken = "${preferenceManager.getString("token_type")} ${preferenceManager.getString(
            "token"
        )}"

        commentList= arrayListOf()
    }

    fun initViews(view: View)
    {
        rv_comment=view.findViewById(R.id.rv_comment_list)
        txtNoComment=view.findViewById(R.id.txtNoComment)
        rv_comment.layoutManager=LinearLayoutManager(context)
        // The email is given to the adapter along with the list it renders.
        commentAdapter=CommentAdapter(requireContext(),commentList,email)
        rv_comment.adapter =commentAdapter
        // Registers this fragment so that item taps from the adapter reach onItemClicked.
        commentAdapter.setOnItemClickEvent(this)
        fetchComments()
    }

    fun fetchComments()
    {
        // When offline, no request is made, an alert is shown, and the list keeps its previous
        // contents.
        if (utilsManager.isNetworkConnected()) {
            // The progress dialog is dismissed in both onResponse and onFailure.
            progressManager.showProgressDialog("")
            val retrofit = RetrofitManager.getInstance()!!
            val apiInterface = retrofit.create(ApiInterface::class.java)
            val call: Call<CommentList> = apiInterface.fetchComments(mToken,albumId)
            call.enqueue(object : Callback<CommentList> {
                override fun onResponse(
                    call: Call<CommentList>,
                    response: Response<CommentList>
                ) {
                    progressManager.dismissDialog()
                    // A non-2xx response or a null body leaves the screen unchanged and shows no
                    // message.
                    if (response.isSuccessful) {
                        val mResponse = response.body()
                        if (mResponse == null)
                        {
                            return
                        }
                        if (mResponse.status)
                        {
                            // If status is true but data is empty, nothing changes: the views keep
                            // their previous visibility and no sheet opens.
                            if (mResponse.data.size>0)
                            {
                                rv_comment.visibility=View.VISIBLE
                                txtNoComment.visibility=View.GONE
                                commentList.clear()
                                commentList.addAll(mResponse.data)
                                rv_comment.adapter!!.notifyDataSetChanged()
                                // Already Added by you: no sheet
                                if (mResponse.data.none { list -> list.audioBookId == albumId && list.email == email })
                                {
                                    // requireContext inside the sheet code throws
                                    // IllegalStateException if the fragment is no longer attached
                                    // when the response arrives. The catch keeps that from
                                    // crashing the callback.
                                    try {
                                        openRatingBottomsheet()
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                }
                            }
                        }
                        else
                        {
                            // A false status is treated as "no comments": the list is hidden, the
                            // empty text is shown, and the user is asked to rate.
                            try {
                                rv_comment.visibility=View.GONE
                                txtNoComment.visibility=View.VISIBLE
                                openRatingBottomsheet()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }

                    }

                }

                // A network failure only dismisses the progress dialog. The list and the views
                // stay as they were.
                override fun onFailure(call: Call<CommentList>, t: Throwable) {
                    progressManager.dismissDialog()
                }

            })
        } else {
            utilsManager.showAlertConnectionError()
        }
    }

    /**
     * Each call builds and shows a new dialog that is not kept in a field. Repeated calls can
     * therefore stack separate sheets.
     */
    private fun openRatingBottomsheet()
    {
        val bottomSheetDialog = RoundedBottomSheetDialog(requireContext())
        // The layout is inflated with no parent because the dialog becomes its container through
        // setContentView.
        val sheetView: View = layoutInflater.inflate(R.layout.ratingbar_bottomsheet, null)
        bottomSheetDialog.setContentView(sheetView)

        bottomSheetDialog.show()

        val btn_submit = sheetView.findViewById<Button>(R.id.btn_submit)
        val ratingbar = sheetView.findViewById<RatingBar>(R.id.ratingbar)
        val et_comment = sheetView.findViewById<EditText>(R.id.et_comment)

        // The click listener captures this sheet's own rating bar, text field and dialog, so the
        // submit button acts only on the sheet it belongs to.
        btn_submit.setOnClickListener {

            if (utilsManager.isNetworkConnected()) {
                progressManager.showProgressDialog("")
                val retrofit = RetrofitManager.getInstance()!!
                val apiInterface = retrofit.create(ApiInterface::class.java)
                // The rating float is sent as text, so 3.5 stars becomes "3.5". The album id is
                // also sent as a string, and the comment text may be empty.
                val call: Call<CommonResponse> = apiInterface.give_rating(mToken,albumId.toString(),"${ratingbar.rating}",et_comment.text.toString())

                call.enqueue(object : Callback<CommonResponse> {
                    override fun onResponse(
                        call: Call<CommonResponse>,
                        response: Response<CommonResponse>
                    ) {
                        progressManager.dismissDialog()

                        if (response.isSuccessful) {
                            val mResponse = response.body()
                            if (mResponse==null)
                            {
                                return
                            }
                            // A false status keeps the sheet open with its input, so the user can
                            // submit again.
                            if (mResponse.status)
                            {
                                ratingbar.rating=ratingbar.rating
                                bottomSheetDialog.dismiss()
                                // The refetch reloads the list and repeats the own-comment check
                                // in fetchComments.
                                fetchComments()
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

    }

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        TODO("Not yet implemented")
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
        TODO("Not yet implemented")
    }

    /**
     * Only taps whose view id is img_edit react. They open a fresh sheet whose fields are not
     * filled from the tapped comment.
     */
    override fun onItemClicked(view: View?, position: Int) {
        if (view?.id == R.id.img_edit) {
            try {
                openRatingBottomsheet()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Builds the fragment with its arguments Bundle. The first parameter must be a numeric string
     * because onCreate parses it to an Int.
     */
    companion object {
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            CommentFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                }
            }
    }
}
