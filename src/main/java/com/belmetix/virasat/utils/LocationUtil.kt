package com.belmetix.virasat.utils

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import androidx.core.content.ContextCompat

object LocationUtil {
    /** Hands the device's last known latitude and longitude to the callback, when location is allowed and known. */
    fun getLocation(activity: Activity, callback: (Double, Double) -> Unit) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) return
        val manager = activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val location = manager.getProviders(true).asSequence().mapNotNull { manager.getLastKnownLocation(it) }.firstOrNull()
        if (location != null) callback(location.latitude, location.longitude)
    }
}
