@file:JvmName("DownloadFragmentKt")

package com.belmetix.virasat.fragments

private const val ARG_PARAM1 = "param1"
