package com.belmetix.virasat.fragments

import com.google.gson.reflect.TypeToken
import com.belmetix.virasat.models.newHomeDataResponse.NewHomeDataFinalResponse

class HomeFragmentInitViewsTypeClosure11x1 internal constructor() : TypeToken<NewHomeDataFinalResponse>() {
}
