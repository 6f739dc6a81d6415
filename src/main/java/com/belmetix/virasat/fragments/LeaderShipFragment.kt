/*
 * Shows a leaderboard screen: onCreateView inflates the binding, and onViewCreated builds the
 * helper managers, starts the leaderboard request, attaches an adapter over a shared list, wires
 * the back button and starts confetti. The request posts a JSON body carrying the stored user id.
 * Its callback appends the returned entries to the shared list, refreshes the adapter and fills
 * the top-three podium names and images plus the user's own row. The binding is only valid between
 * onCreateView and onDestroyView, which clears it.
 */
package com.belmetix.virasat.fragments

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.google.gson.JsonObject
import com.belmetix.virasat.R
import com.belmetix.virasat.adapter.LeadershipAdapter
import com.belmetix.virasat.databinding.ActivityLeadershipBoardBinding
import com.belmetix.virasat.models.leadershipResponse.LeaderShipNewFinalResponse
import com.belmetix.virasat.models.leadershipResponse.LeaderboardData
import com.belmetix.virasat.utils.ApiInterface
import com.belmetix.virasat.utils.ConfettiAnimator
import com.belmetix.virasat.utils.PreferenceManager
import com.belmetix.virasat.utils.ProgressManager
import com.belmetix.virasat.utils.RetrofitManager
import com.belmetix.virasat.utils.UtilsManager
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Bundle key under which newInstance stores its single string argument.
 */
private const val ARG_PARAM1 = "param1"

class LeaderShipFragment : Fragment() {


    private var _binding: ActivityLeadershipBoardBinding? = null
    /**
     * Non-null accessor for _binding; it throws if used before onCreateView or after onDestroyView
     * has nulled the field.
     */
    private val binding get() = _binding!!
    private lateinit var progressManager: ProgressManager
    private lateinit var utilsManager: UtilsManager
    private lateinit var preferenceManager: PreferenceManager
    /**
     * Backing list shared with the adapter by reference; the callback appends to it and then
     * notifies the adapter.
     */
    private val leaderList: ArrayList<LeaderboardData> = ArrayList()
    private lateinit var adapter: LeadershipAdapter


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = ActivityLeadershipBoardBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        utilsManager = UtilsManager(requireContext())
        progressManager = ProgressManager(requireContext())
        preferenceManager = PreferenceManager(requireContext())

        // The helpers above must exist first because apiLeaderShip reads them at once; the adapter
        // set below is in place before the enqueued callback runs, since Retrofit delivers it
        // later on the main thread.
        apiLeaderShip()

        // Initialize the RecyclerView and its adapter
        binding.recyclerLeaderboard.layoutManager = LinearLayoutManager(requireContext())
        adapter = LeadershipAdapter(leaderList)
        binding.recyclerLeaderboard.adapter = adapter

        // Back navigation pops the host activity's fragment back stack; it assumes the context is
        // a FragmentActivity.
        binding.ivBack.setOnClickListener {
            // Handle the click event to navigate back to the previous fragment
            val fragmentManager = (context as FragmentActivity).supportFragmentManager
            fragmentManager.popBackStack()
        }


        val confettiAnimator = ConfettiAnimator(binding.confettiContainer)
        // post queues the start behind pending UI work, so the container is attached and laid out
        // before the confetti begins.
        binding.confettiContainer.post {
            confettiAnimator.startConfetti()
        }
    }

    private  fun apiLeaderShip() {
        if (utilsManager.isNetworkConnected()) {
            // The dialog opened here is dismissed in both onResponse and onFailure.
            progressManager.showProgressDialog("")
            val apiInterface = RetrofitManager.getInstanceAudioDetailPage()!!.create(ApiInterface::class.java)
            val jsonObject = JsonObject()
            // The request body becomes {"type":"get-leaderboard","user_id":<stored userId>}.
            jsonObject.addProperty("type", "get-leaderboard")
            jsonObject.addProperty("user_id", preferenceManager.getString("userId"))
            val call = apiInterface
                .getLeaderBoard(jsonObject)
            call.enqueue(object : Callback<LeaderShipNewFinalResponse> {
                @SuppressLint("SetTextI18n")
                override fun onResponse(
                    call: Call<LeaderShipNewFinalResponse>,
                    response: Response<LeaderShipNewFinalResponse>
                ) {
                    progressManager.dismissDialog()
                    if (response.isSuccessful) {
                        val mList = response.body()!!
                        // An empty leaderboard shows "Data not found" and leaves the podium and
                        // own-user views untouched.
                        if (!mList.result.leaderboardData.isEmpty()) {
                            binding.tvTitle.text = mList.result.title
                            // Entries are appended without clearing, so each successful call adds
                            // to the rows already shown.
                            leaderList.addAll(mList.result.leaderboardData)
                            adapter.notifyDataSetChanged()
                            // Index 0 is safe because the list is non-empty; with only one or two
                            // entries, getOrNull gives null for the missing places, which leaves
                            // those labels empty.
                            binding.tvFirstPlayer.text = mList.result.leaderboardData[0].name
                            binding.tvSecondPlayer.text = mList.result.leaderboardData.getOrNull(1)?.name
                            binding.tvThirdPlayer.text = mList.result.leaderboardData.getOrNull(2)?.name
                            binding.tvOwnUserName.text = mList.result.ownLeaderboardData.name
                            // Hours are shown with default toString formatting, for example 12.5
                            // stays "12.5".
                            binding.tvOwnUserHours.text = mList.result.ownLeaderboardData.total_listen_hours.toString()
                            activity?.let {
                                // activity?.let skips each image load when the fragment is no
                                // longer attached.
                                Glide.with(it)
                                    .load(mList.result.ownLeaderboardData.base_url + mList.result.ownLeaderboardData.profile)
                                    .placeholder(R.mipmap.ic_launcher)
                                    .into(binding.imgOwnUser)
                            }
                            activity?.let {
                                Glide.with(it)
                                    .load(leaderList[0].base_url + leaderList[0].profile)
                                    .placeholder(R.mipmap.ic_launcher)
                                    .into(binding.imgTopPlayer)
                            }
                            activity?.let {
                                Glide.with(it)
                                    .load(leaderList.getOrNull(1)?.let { it.base_url + it.profile })
                                    .placeholder(R.mipmap.ic_launcher)
                                    .into(binding.imgLeftPlayer)
                            }
                            activity?.let {
                                Glide.with(it)
                                    .load(leaderList.getOrNull(2)?.let { it.base_url + it.profile })
                                    .placeholder(R.mipmap.ic_launcher)
                                    .into(binding.imgRightPlayer)
                            }
                        } else {
                            Toast.makeText(activity, "Data not found", Toast.LENGTH_LONG).show()
                        }
                    } else {
                        // A 401 means the token was rejected, and handling is passed to
                        // utilsManager; other HTTP errors toast the status message.
                        if (response.code() == 401) {
                            activity?.let { utilsManager.showInvalidTokenError(it) }
                        } else {
                            Toast.makeText(context, "" + response.message(), Toast.LENGTH_SHORT)
                                .show()
                        }
                    }
                }

                override fun onFailure(call: Call<LeaderShipNewFinalResponse>, t: Throwable) {
                    progressManager.dismissDialog()
                    Toast.makeText(context, "Oops! Something went wrong", Toast.LENGTH_SHORT).show()
                }
            })
        } else {
            // Without a network connection, no request is made and no dialog is shown.
            utilsManager.showAlertConnectionError()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment holds no views after its view is destroyed.
        _binding = null
    }

    companion object {
        @JvmStatic
        fun newInstance(param1: String) =
            LeaderShipFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                }
            }
    }
}
