/*
 * Suspend function object that, when launched in a coroutine, hands the given home response to
 * HomeFragment.updateHomeDataFromLocal and ignores the scope argument.
 */
package com.belmetix.virasat.fragments

import com.belmetix.virasat.models.newHomeDataResponse.NewHomeDataFinalResponse
import kotlinx.coroutines.CoroutineScope

internal class ShowCachedHomePage(
    private val homeFragment: HomeFragment,
    private val response: NewHomeDataFinalResponse
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        homeFragment.updateHomeDataFromLocal(response)
    }
}
