package com.belmetix.virasat.activities

import android.os.Bundle
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.belmetix.virasat.R
import com.belmetix.virasat.utils.PreferenceManager
import com.belmetix.virasat.utils.ProgressManager
import com.belmetix.virasat.utils.UtilsManager

class AddCardActivity : AppCompatActivity() {
    
    private val TAG = "AddCardActivity"

    private lateinit var utilsManager: UtilsManager
    private lateinit var progressManager: ProgressManager
    private lateinit var preferenceManager: PreferenceManager
    private var mToken: String? = null

    private lateinit var txtAddCard: TextView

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

        apiGetCards()
    }

    private fun apiGetCards() {
    }

    private fun initViews(){

        txtAddCard = findViewById(R.id.txtAddCard)

    }

}
