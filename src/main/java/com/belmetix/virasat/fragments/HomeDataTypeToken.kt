/*
 * Gson TypeToken subclass that captures the NewHomeDataFinalResponse type for Gson
 * deserialization.
 */
package com.belmetix.virasat.fragments

import com.google.gson.reflect.TypeToken
import com.belmetix.virasat.models.newHomeDataResponse.NewHomeDataFinalResponse

class HomeDataTypeToken internal constructor() : TypeToken<NewHomeDataFinalResponse>() {
}
