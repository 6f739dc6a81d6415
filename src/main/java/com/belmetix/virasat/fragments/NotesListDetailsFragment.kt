/*
 * Shows the notes returned by getNotes in a vertical list and lets each one be deleted.
 * onViewCreated must run initClass before initViews, because initViews starts the first fetch,
 * which needs the helpers and the token. noteList is the one list shared with
 * NoteListDetailsAdapter: each fetch clears and refills it in place. A successful delete triggers
 * a full refetch rather than removing the row locally. The fragment registers itself as both the
 * back arrow's click listener and the adapter's item-click handler.
 */
package com.belmetix.virasat.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belmetix.virasat.R
import com.belmetix.virasat.adapter.NoteListDetailsAdapter
import com.belmetix.virasat.models.CommonResponse
import com.belmetix.virasat.models.NoteAudioBook
import com.belmetix.virasat.models.NotesResponse
import com.belmetix.virasat.utils.ApiInterface
import com.belmetix.virasat.utils.OnItemClickEvent
import com.belmetix.virasat.utils.PreferenceManager
import com.belmetix.virasat.utils.ProgressManager
import com.belmetix.virasat.utils.RetrofitManager
import com.belmetix.virasat.utils.UtilsManager
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import com.belmetix.virasat.utils.ToastUtil

class NotesListDetailsFragment : Fragment(),View.OnClickListener,OnItemClickEvent {

    private lateinit var iv_back: ImageView
    private lateinit var rv_noteHistory: RecyclerView
    private lateinit var progressManager: ProgressManager
    private lateinit var utilsManager: UtilsManager
    private lateinit var preferenceManager: PreferenceManager
    /**
     * The same instance is handed to the adapter, so it must be changed in place and not
     * reassigned, or the adapter would keep showing the old list.
     */
    private lateinit var noteList: ArrayList<NoteAudioBook>
    private lateinit var noteListDetailsAdapter: NoteListDetailsAdapter
    private lateinit var mToken: String


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.activity_note_list_details, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initClass has to come first: initViews reads noteList and mToken and starts a network
        // call that uses progressManager.
        initClass()
        initViews(view)
    }

    private fun initClass() {
        noteList = arrayListOf()
        utilsManager = UtilsManager(requireContext())
        progressManager = ProgressManager(requireContext())
        preferenceManager = PreferenceManager(requireContext())

        // Authorization header value: "<token_type> <token>"
        mToken = preferenceManager.getString("token_type") + " " + preferenceManager.getString("token")

    }

    private fun initViews(view: View) {
        iv_back = view.findViewById(R.id.iv_back)
        rv_noteHistory = view.findViewById(R.id.rv_noteHistory)

        rv_noteHistory.setLayoutManager(LinearLayoutManager(requireContext()))
        rv_noteHistory.setNestedScrollingEnabled(false)
        noteListDetailsAdapter = NoteListDetailsAdapter(requireContext(), noteList)

        rv_noteHistory.adapter = noteListDetailsAdapter
        noteListDetailsAdapter.setOnItemClickEvent(this)
        iv_back.setOnClickListener(this)

        // The list loads as soon as the views are wired up, so every recreation of the view runs a
        // fresh fetch.
        apiCallgetNotesDetails()


    }

    private fun apiCallgetNotesDetails() {
        // With no connection, no request is sent and a connection-error alert is shown instead;
        // the list keeps whatever it held.
        if (utilsManager.isNetworkConnected) {
            progressManager.showProgressDialog("")
            val retrofit = RetrofitManager.getInstance()!!
            val apiService = retrofit.create(ApiInterface::class.java)
            val call = apiService.getNotes(mToken, "")

            call.enqueue(object : Callback<NotesResponse> {
                override fun onResponse(
                    call: Call<NotesResponse>, response: Response<NotesResponse>,
                ) {
                    progressManager.dismissDialog()
                    if (response.isSuccessful) {
                        val response = response.body()
                        if (response != null) {
                            if (response.status) {
                                // Clearing before addAll makes a refetch after a delete replace
                                // the rows instead of appending duplicates. A false status, a
                                // non-2xx code or an empty body leaves the old rows on screen.
                                noteList.clear()
                                noteList.addAll(response.data)
                                rv_noteHistory.adapter!!.notifyDataSetChanged()

                            }
                        }
                    }
                }

                override fun onFailure(call: Call<NotesResponse>, t: Throwable) {
                    progressManager.dismissDialog()
                    // context is null once the fragment is detached, and in that case the error
                    // toast is skipped.
                    context?.let { ToastUtil.showError("Oops! Something went wrong", it) }
                }
            })


        } else {
            utilsManager.showAlertConnectionError()
        }
    }

    override fun onClick(v: View?) {
        // Any view that registers this listener pops the back stack; here only the back arrow
        // does. The cast assumes the host is a FragmentActivity.
        val fragmentManager = (context as FragmentActivity).supportFragmentManager
        fragmentManager.popBackStack()
    }

    override fun onItemClicked(view: View?, position: Int) {
        // Only taps on the delete icon act; other view ids fall through the when without effect.
        when (view?.id) {
            R.id.imgDelete -> {
                apiDeleteNote(position)
            }
        }
    }

    private fun apiDeleteNote(position: Int) {

        if (utilsManager.isNetworkConnected) {
            progressManager.showProgressDialog("")
            val retrofit = RetrofitManager.getInstance()!!
            val apiService = retrofit.create(ApiInterface::class.java)
            // The note id is read from noteList when the tap happens and sent as a string; for
            // example, id 42 becomes "42".
            val call = apiService.deleteNote(mToken, "" + noteList.get(position).id)

            call.enqueue(object : Callback<CommonResponse> {
                override fun onResponse(
                    call: Call<CommonResponse>, response: Response<CommonResponse>,
                ) {
                    progressManager.dismissDialog()
                    if (response.isSuccessful) {
                        val response = response.body()
                        if (response != null) {
                            if (response.status) {
                              // The local list is not edited. The refetch rebuilds it from the
                              // server, so the deleted row disappears only when that second call
                              // succeeds.
                              apiCallgetNotesDetails()
                            }
                        }
                    }
                }

                override fun onFailure(call: Call<CommonResponse>, t: Throwable) {
                    progressManager.dismissDialog()
                    context?.let { ToastUtil.showError("Oops! Something went wrong", it) }
                }
            })


        } else {
            utilsManager.showAlertConnectionError()
        }

    }
}
