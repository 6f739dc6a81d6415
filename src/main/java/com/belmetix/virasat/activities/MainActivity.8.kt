package com.belmetix.virasat.activities

import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.deishelon.roundedbottomsheet.RoundedBottomSheetDialog
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.orfium.rx.musicplayer.media.Media
import com.belmetix.virasat.R
import com.belmetix.virasat.adapter.NoteAddedAdapter
import com.belmetix.virasat.download.DownloadFileFromURLTask
import com.belmetix.virasat.download.DownloadListener
import com.belmetix.virasat.fragments.SongDetailsFragment
import com.belmetix.virasat.models.CommonResponse
import com.belmetix.virasat.models.NoteAudioBook
import com.belmetix.virasat.utils.ApiInterface
import com.belmetix.virasat.utils.OnDataPass
import com.belmetix.virasat.utils.OnItemClickEvent
import com.belmetix.virasat.utils.PreferenceManager
import com.belmetix.virasat.utils.ProgressManager
import com.belmetix.virasat.utils.RetrofitManager
import com.belmetix.virasat.utils.UtilsManager
import com.razorpay.PaymentResultListener
import com.sothree.slidinguppanel.SlidingUpPanelLayout
import java.io.ByteArrayOutputStream
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MainActivity : AppCompatActivity(),
    BottomNavigationView.OnNavigationItemSelectedListener, OnDataPass,
    View.OnClickListener, OnItemClickEvent,SeekBar.OnSeekBarChangeListener,SlidingUpPanelLayout.PanelSlideListener,PaymentResultListener{

    private lateinit var mToken: String
    private lateinit var preferenceManager: PreferenceManager
    lateinit var progressManager: ProgressManager
    private lateinit var utilsManager: UtilsManager

    //audio book
    private lateinit var llNotes:LinearLayout
    private lateinit var llAddNotes:LinearLayout
    private lateinit var llNotesList:LinearLayout

    private lateinit var ed_note:AppCompatEditText
    private lateinit var iv_new_add_note:AppCompatImageView
    private lateinit var recyclerNote:RecyclerView
    private lateinit var btn_add_note:AppCompatButton
    private lateinit var btn_submit:AppCompatButton
    private lateinit var noteAddedAdapter:NoteAddedAdapter
    private lateinit var noteList: ArrayList<NoteAudioBook>
    private lateinit var noteBottomSheetDialog: BottomSheetDialog


    private lateinit var ivWishList:ImageView
    private lateinit var iv_poster: ImageView



    private fun showSubscriptionDialog(){
        val dialog = Dialog(this@MainActivity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_subscription_free_user);

        val txtConfirm = dialog.findViewById<TextView>(R.id.txtConfirm)
        txtConfirm.setOnClickListener {
            dialog.dismiss()
            startActivity(Intent(this@MainActivity,StripeSubscriptionPlanActivity::class.java))
        }

        dialog.show()
    }

    private fun downloadFile(arrTags:ArrayList<Media>, media: Media) {
        val bitmap = (iv_poster.drawable as BitmapDrawable).bitmap
        val stream = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream)
        val byteArray = stream.toByteArray()
        val download = object : DownloadListener {
            override fun onDownloadCompleted() {

            }
        }
        DownloadFileFromURLTask(byteArray,arrTags,this@MainActivity,"Virasat",download).execute(arrTags)
    }

    private fun apiCallAddtoWhislist(id:Int) {
        utilsManager = UtilsManager(this@MainActivity)
        val isNetworkConnected = utilsManager.isNetworkConnected()
        if (isNetworkConnected) {
            progressManager.showProgressDialog("")
            val retrofit = RetrofitManager.getInstance()
            val api = retrofit!!.create(ApiInterface::class.java)
            val route = api.add_whislist(mToken,id.toString())
            route.enqueue(object : Callback<CommonResponse> {
                override fun onResponse(
                    call: Call<CommonResponse>,
                    response: Response<CommonResponse>
                ) {
                    progressManager.dismissDialog()
                    if (response.isSuccessful) {
                        val commonResponse = response.body()
                        commonResponse?.let {
                            if(commonResponse.status){
                                preferenceManager.saveString("wishlistValue","1")
                                ivWishList.setImageResource(R.drawable.heart)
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

    private fun apicallRemoveFromWhislist(id:String) {
        utilsManager = UtilsManager(this@MainActivity)
        val isNetworkConnected = utilsManager.isNetworkConnected()
        if (isNetworkConnected) {
            progressManager.showProgressDialog("")
            val retrofit = RetrofitManager.getInstance()
            val api = retrofit!!.create(ApiInterface::class.java)
            val route = api.remove_whislist(mToken,id)
            route.enqueue(object : Callback<CommonResponse> {
                override fun onResponse(
                    call: Call<CommonResponse>,
                    response: Response<CommonResponse>
                ) {
                    progressManager.dismissDialog()
                    if (response.isSuccessful) {
                        val commonResponse = response.body()
                        commonResponse?.let {
                            if(commonResponse.status){
                                SongDetailsFragment.setWishListType("1")
                                preferenceManager.saveString("wishlistValue","0")
                                ivWishList.setImageResource(R.drawable.heart_white_deactive)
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


     private fun showNoteBottomSheet(){

         noteBottomSheetDialog = RoundedBottomSheetDialog(this@MainActivity)

         val view = layoutInflater.inflate(R.layout.note_bottm_sheet,null)
         noteBottomSheetDialog!!.setContentView(view)
         noteBottomSheetDialog!!.show()

         llNotes = view.findViewById<LinearLayout>(R.id.llNotes)
         llAddNotes = view.findViewById<LinearLayout>(R.id.llAddNotes)

         llNotesList = view.findViewById<LinearLayout>(R.id.llNotesList)

         llNotes.visibility = View.VISIBLE
         llAddNotes.visibility = View.GONE
         llNotesList.visibility = View.GONE

         iv_new_add_note = view.findViewById(R.id.iv_new_add_note)

         ed_note = view.findViewById(R.id.ed_note)
         ed_note.setText("")
         recyclerNote = view.findViewById(R.id.recyclerNote)
         recyclerNote.isNestedScrollingEnabled = false
         recyclerNote.layoutManager =  LinearLayoutManager(this@MainActivity)
         noteAddedAdapter = NoteAddedAdapter(this@MainActivity,noteList)
         recyclerNote.adapter = noteAddedAdapter
         noteAddedAdapter.setOnItemClickEvent(this@MainActivity)
         btn_add_note = view.findViewById(R.id.btn_add_note)
         btn_add_note!!.setOnClickListener {
             llNotes.visibility = View.GONE
             llAddNotes.visibility = View.VISIBLE
             llNotesList.visibility = View.GONE
         }

         iv_new_add_note!!.setOnClickListener {
             llNotes.visibility = View.GONE
             llAddNotes.visibility = View.VISIBLE
             llNotesList.visibility = View.GONE
         }

         btn_submit = view.findViewById(R.id.btn_submit)
         btn_submit!!.setOnClickListener {
             val strNotes = ed_note.text.toString()
             if (strNotes.isNotEmpty()){
                 apiAddNotes(strNotes)
             }
         }

         apiCallgetNotesDetails()
    }
}
