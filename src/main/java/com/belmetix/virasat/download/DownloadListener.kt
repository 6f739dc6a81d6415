package com.belmetix.virasat.download

/** Told on the main thread when a book's chapters have been downloaded. */
interface DownloadListener {
    fun onDownloadCompleted()
}
