package com.belmetix.virasat.activities

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.net.toUri
import androidx.fragment.app.Fragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.android.play.core.review.ReviewManager
import com.google.gson.Gson
import com.belmetix.virasat.R
import com.belmetix.virasat.fragments.ChooseCategoryFragment
import com.belmetix.virasat.fragments.DownloadFragment
import com.belmetix.virasat.fragments.HomeFragment
import com.belmetix.virasat.fragments.LibraryFragment
import com.belmetix.virasat.fragments.ProfileFragment
import com.belmetix.virasat.fragments.SongDetailsFragment
import com.belmetix.virasat.models.CurrentPlayListDataSaveModel
import com.belmetix.virasat.models.PlaylistFiles
import com.belmetix.virasat.utils.EncryptionUtils
import com.belmetix.virasat.utils.OnDataPass
import com.belmetix.virasat.utils.OnItemClickEvent
import com.belmetix.virasat.utils.PreferenceManager
import com.razorpay.PaymentResultListener
import com.sothree.slidinguppanel.SlidingUpPanelLayout

class MainActivity : AppCompatActivity(),
    BottomNavigationView.OnNavigationItemSelectedListener,
    OnDataPass,
    View.OnClickListener,
    OnItemClickEvent, SeekBar.OnSeekBarChangeListener, SlidingUpPanelLayout.PanelSlideListener,
    PaymentResultListener {
    private lateinit var preferenceManager: PreferenceManager
    private lateinit var reviewManager: ReviewManager
    private lateinit var mToken: String

    private fun checkAppUpdate() {
        val appUpdateManager = AppUpdateManagerFactory.create(this)
        val appUpdateInfoTask = appUpdateManager.appUpdateInfo
        appUpdateInfoTask.addOnSuccessListener { appUpdateInfo ->
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                openAppUpdateDialog()
            }
        }
    }

    private fun openAppUpdateDialog() {
        val dialog = Dialog(this)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.dialog_update_app)
        val alertDialogLogoutYesTv = dialog.findViewById<TextView>(R.id.txtConfirm)
        alertDialogLogoutYesTv.setOnClickListener {
            val intent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=com.belmetix.virasat")
            )
            startActivity(intent)
        }
        dialog.show()
    }

    private fun showRateApp() {
        val manager = reviewManager
        val request = manager.requestReviewFlow()
        request.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                // We got the ReviewInfo object
                val reviewInfo = task.result
                val flow = reviewManager.launchReviewFlow(this, reviewInfo)
                flow.addOnCompleteListener { _ ->
                    // Nothing to do once the review flow ends
                }
            }
        }
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.navigation_home -> changeFragment(HomeFragment())
            R.id.navigation_history -> {
                changeFragment(ChooseCategoryFragment.newInstance("hindi"))
            }
            R.id.navigation_discover -> changeFragment(DownloadFragment())
            R.id.navigation_wishlist -> changeFragment(LibraryFragment())
            R.id.navigation_profile -> {
                changeFragment(ProfileFragment())
            }
        }
        return true
    }

    private fun changeFragment(fragment: Fragment?) {
        var intentData: Uri? = this.intent.data
        Log.d("intentData", "--- $intentData")
        if (intentData != null) {
            intentData = intentData.toString().replace("?", "/").toUri()
            Log.d("replaceUri", "--- $intentData")
            val pathSegments = intentData.pathSegments
            Log.d("pathSegments", "--- $pathSegments")
            val path = intentData.path
            Log.d("path", "--- $path")
        }
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        mToken = preferenceManager.getString("token_type") + " " + preferenceManager.getString("token")
        if (intentData != null) {
            Log.d("------", "uri not null")
            if (mToken != null) {
                Log.d("------", "mToken not null")
                val regex = Regex("bookId/(.*)")
                var key = regex.find(this.intent.data.toString())?.groupValues?.get(1) ?: ""
                println("Extracted Key: $key")
                key = EncryptionUtils.decrypt(key)
                val songDetailsFragment = SongDetailsFragment.newInstance(key)
                this.intent.data = null
                fragmentTransaction.replace(R.id.nav_host_fragment, songDetailsFragment)
                fragmentTransaction.addToBackStack("Home")
                fragmentTransaction.commit()
            }
        } else {
            if (fragment != null) {
                if (this.intent.getStringExtra("type") == "noti") {
                    var book_id = this.intent.getStringExtra("book_id")
                    val args = Bundle()
                    args.putString("type", "noti")
                    args.putString("bookId", book_id)
                    fragment.arguments = args
                    fragmentTransaction.replace(R.id.nav_host_fragment, fragment)
                    fragmentTransaction.commit()
                } else {
                    fragmentTransaction.replace(R.id.nav_host_fragment, fragment)
                    fragmentTransaction.commit()
                }
            } else {
                finish()
            }
        }
    }

    private fun saveLocalData(
        arraylistCurrentPlayListData: ArrayList<PlaylistFiles>?, arrayListCurrentData: ArrayList<CurrentPlayListDataSaveModel>
    ) {
        val gson = Gson()
        val currentPlayListData = gson.toJson(arraylistCurrentPlayListData)
        val currentData = gson.toJson(arrayListCurrentData)
        preferenceManager.saveString("CurrentPlayingList", currentPlayListData)
        preferenceManager.saveString("CurrentData", currentData)
    }

}
