/*
 * Asks its implementer to load ads for the screen named by the string.
 */
package com.belmetix.virasat.utils

interface LoadAdsFromBookDetail {
    fun onLoadAds(screen: String)
}
