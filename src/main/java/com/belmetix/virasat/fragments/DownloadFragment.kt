/*
 * Shows the downloaded books from the local DBHelper database as a two-column grid with one cell
 * per book, and lets the user play a book or delete one book or all of them. onViewCreated must
 * call initClass before initViews, because initViews reads from databaseHandler, which initClass
 * creates. Two lists are kept: dbPlayingList holds every downloaded row, and mediaListDatabase
 * holds one row per bookId and backs the adapter. A grid position therefore picks a book, and
 * dbPlayingList supplies that book's chapters. Clicking a book builds a playlist and hands it to
 * the host through OnDataPass, while delete callbacks open a confirmation dialog that removes the
 * rows and rebuilds the adapter.
 */
package com.belmetix.virasat.fragments

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belmetix.virasat.R
import com.belmetix.virasat.adapter.DownloadAdapter
import com.belmetix.virasat.download.DBHelper
import com.belmetix.virasat.download.UserDownloadModel
import com.belmetix.virasat.models.PlaylistFiles
import com.belmetix.virasat.models.audiohistory.Data
import com.belmetix.virasat.utils.OnDataPass
import com.belmetix.virasat.utils.OnItemClickEvent
import com.belmetix.virasat.utils.PreferenceManager
import com.belmetix.virasat.utils.ProgressManager
import com.belmetix.virasat.utils.UtilsManager
import java.util.ArrayList

/**
 * Bundle key under which newInstance stores the page name and onCreate reads it back.
 */
private const val ARG_PARAM1 = "param1"

class DownloadFragment : Fragment(), AdapterView.OnItemSelectedListener,
    DownloadAdapter.onItemDelete, OnItemClickEvent {
    private val filterFree: String = "free"
    private val filterRecentylAdded: String = "recently_added"
    private val filterMostPopular: String = "most_popular"
    private val filterHistory: String = "history"
    private var pageName: String? = null
    private lateinit var rv_trending: RecyclerView
    private lateinit var txtNoData: TextView
    private lateinit var txtAccess: TextView
    private lateinit var txtRemoveAll: TextView
    private lateinit var iv_back: ImageView
    /**
     * Set in onAttach from the host context, so the host activity must implement OnDataPass for
     * onItemClicked to pass a playlist on.
     */
    lateinit var mDataPass: OnDataPass
    /**
     * The JvmName annotation gives this getter a JVM name other than getActivity, so it does not
     * clash with Fragment's own getActivity method.
     */
    @get:JvmName("getActivity_2")
    lateinit var activity: Activity
    private lateinit var tv_title: TextView
    private lateinit var preferenceManager: PreferenceManager
    private lateinit var utilsManager: UtilsManager
    private lateinit var databaseHandler: DBHelper
    private lateinit var progressManager: ProgressManager
    /**
     * Holds "<token_type> <token>", built from two preference values in initClass.
     */
    private lateinit var mToken: String
    private lateinit var historyList: ArrayList<Data>
    /**
     * Holds one row per book and is the list the adapter is built from, so adapter positions index
     * into it.
     */
    private lateinit var mediaListDatabase: List<UserDownloadModel>

    /**
     * Holds every downloaded row and is loaded once in initViews; onItemClicked filters it by
     * bookId to gather a book's chapters.
     */
    private lateinit var dbPlayingList: ArrayList<UserDownloadModel>
    private lateinit var downloadAdapter: DownloadAdapter
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // When the key is missing, getString gives null and Kotlin's toString on a null
            // receiver turns it into the text "null".
            pageName = it.getString(ARG_PARAM1).toString()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            mDataPass = context as OnDataPass
            activity = requireActivity()
        } catch (e: ClassCastException) {

        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_download, container, false)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initClass()
        initViews(view)

        // Only the exact string "true" hides the access notice; any other stored value shows it.
        if (preferenceManager.getString("can_download")=="true") {
            txtAccess.visibility = View.GONE
        } else {
            txtAccess.visibility = View.VISIBLE
        }
    }

    private fun initClass() {
        databaseHandler = DBHelper(requireContext())
        preferenceManager = PreferenceManager(requireContext())
        utilsManager = UtilsManager(requireContext())
        progressManager = ProgressManager(requireContext())
        mToken =
            preferenceManager.getString("token_type") + " " + preferenceManager.getString("token")
        historyList = ArrayList()
    }

    private fun initViews(view: View) {
        iv_back = view.findViewById(R.id.iv_back)
        txtNoData = view.findViewById(R.id.txtNoData)
        txtAccess = view.findViewById(R.id.txtAccess)
        tv_title = view.findViewById(R.id.tv_title)
        txtRemoveAll = view.findViewById(R.id.txtRemoveAll)
        rv_trending = view.findViewById(R.id.rv_trending)
        // Uses two columns, and each adapter item fills one cell.
        rv_trending.layoutManager = GridLayoutManager(context, 2)

        dbPlayingList = databaseHandler.viewDownloadedBooks()

        // One entry per book; the downloads table holds one row per chapter
        mediaListDatabase =
            databaseHandler.viewDownloadedBooks().distinctBy { Pair(it.bookId, it.bookId) }

        // downloadAdapter is assigned only here and after a single-book deletion; when the list is
        // empty, the grid gets no adapter.
        if (mediaListDatabase.isNotEmpty()) {
            txtNoData.visibility = View.GONE
            downloadAdapter = DownloadAdapter(requireContext(), mediaListDatabase)
            rv_trending.adapter = downloadAdapter
            // Both listeners point back to this fragment, which handles taps in onItemClicked and
            // delete requests in delete.
            downloadAdapter.setOnItemClickEvent(this)
            downloadAdapter.setDeleteBook(this)
        } else {
            txtNoData.visibility = View.VISIBLE
        }

        txtRemoveAll.setOnClickListener {
            showDialog()
        }
        iv_back.setOnClickListener {
            // Casts the context to FragmentActivity, then pops the back stack to return to the
            // previous screen.
            val fragmentManager = (context as FragmentActivity).supportFragmentManager
            fragmentManager.popBackStack()
        }

    }

    private fun showDialog() {
        var dialog = Dialog(activity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Because the dialog is not cancelable, a back press or an outside touch does not close
        // it; only Cancel or Confirm does.
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.dialog_delete_books)
        var txtCancel = dialog.findViewById<TextView>(R.id.txtCancel)
        var txtConfirm = dialog.findViewById<TextView>(R.id.txtConfirm)

        txtCancel.setOnClickListener {
            dialog.dismiss()
        }
        txtConfirm.setOnClickListener {
            // Clears the database through a new DBHelper, and the lists and adapter are left as
            // they were, so the grid is only hidden.
            DBHelper(activity).deleteAllData()
            rv_trending.visibility = View.GONE
            txtNoData.visibility = View.VISIBLE
            dialog.dismiss()
        }
        dialog.show()
    }

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {

    }

    override fun onNothingSelected(parent: AdapterView<*>?) {

    }

    override fun onResume() {
        super.onResume()

    }

    override fun onItemClicked(view: View?, position: Int) {
        // position indexes mediaListDatabase, the same list the current adapter was built from.
        val bookId = mediaListDatabase.get(position).bookId
        // Collects all chapter rows of the tapped book, in the order dbPlayingList holds them.
        val filterBookId = dbPlayingList.filter { bookId == it.bookId }
        val model = mediaListDatabase[position]
        var updatePlayList: ArrayList<PlaylistFiles> = ArrayList<PlaylistFiles>()
        for (item in filterBookId) {

            // Each chapter row becomes one playlist entry carrying the book id, stream URL,
            // length, chapter name and resume value.
            updatePlayList.add(
                PlaylistFiles(
                    model.bookId,
                    item.dbStreamUrl,
                    item.length,
                    item.chapterName,
                    item.resume,
                    15,
                    14
                )
            )
        }

        // Cover and name come from the first matching chapter row, so dbPlayingList must hold at
        // least one row for this bookId.
        mDataPass.onDataPass(
            0,
            true,
            filterBookId[0].bookCover,
            filterBookId[0].bookName,
            "0",
            updatePlayList
        )
    }

    /**
     * Delete callback from the adapter; the book is removed only after the user confirms in
     * showDialogByBook.
     */
    override fun delete(position: Int) {
        showDialogByBook(position)
    }

    private fun showDialogByBook(position: Int) {
        var dialog = Dialog(activity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.dialog_delete_books)
        var txtCancel = dialog.findViewById<TextView>(R.id.txtCancel)
        var txtConfirm = dialog.findViewById<TextView>(R.id.txtConfirm)

        txtCancel.setOnClickListener {
            dialog.dismiss()
        }
        txtConfirm.setOnClickListener {
            val db = DBHelper(activity)
            // The book id is read before the list is reloaded, so position still refers to the
            // list the user saw.
            db.deleteBook(mediaListDatabase.get(position).bookId)
            // Reloads from the database so positions match the remaining books, e.g. deleting B
            // from A, B, C leaves A at 0 and C at 1.
            mediaListDatabase =
                db.viewDownloadedBooks().distinctBy { Pair(it.bookId, it.bookId) }
            if (mediaListDatabase.isNotEmpty()) {
                txtNoData.visibility = View.GONE
                rv_trending.visibility = View.VISIBLE
                // Builds a new adapter over the reloaded list and wires its listeners again, in
                // the same way initViews does.
                downloadAdapter = DownloadAdapter(requireContext(), mediaListDatabase)
                rv_trending.adapter = downloadAdapter
                downloadAdapter.setOnItemClickEvent(this)
                downloadAdapter.setDeleteBook(this)
            } else {
                txtNoData.visibility = View.VISIBLE
                rv_trending.visibility = View.GONE
            }
            dialog.dismiss()
        }
        dialog.show()
    }

    /**
     * Factory that stores param1 in the arguments Bundle, which onCreate reads into pageName.
     */
    companion object {
        @JvmStatic
        fun newInstance(param1: String) =
            DownloadFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                }
            }
    }
}
