@file:JvmName("HistoryFragmentKt")

package com.belmetix.virasat.fragments

private const val ARG_PARAM1 = "param1"
