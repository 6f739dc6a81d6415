/* Stand-in for Google Mobile Ads' initialization types (see ../Ads.kt). */
package com.google.android.gms.ads.initialization

/**
 * An empty class here, unlike Google Mobile Ads, whose InitializationStatus is an interface
 * reporting each adapter's status.
 */
class InitializationStatus

fun interface OnInitializationCompleteListener {
    fun onInitializationComplete(status: InitializationStatus)
}
