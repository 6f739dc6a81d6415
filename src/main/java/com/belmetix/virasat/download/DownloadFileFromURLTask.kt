package com.belmetix.virasat.download

import android.app.Activity
import android.os.AsyncTask
import android.util.Base64
import android.util.Log
import com.orfium.rx.musicplayer.media.Media
import java.io.File
import java.io.IOException
import java.net.URL

/**
 * Downloads a book's chapters into the app's storage (<files>/<folder>/) and records each one in DBHelper
 * (one row per chapter, the cover as Base64 JPEG, the local file as its stream URL), then tells [listener].
 */
@Suppress("DEPRECATION")
class DownloadFileFromURLTask(
    private val coverJpeg: ByteArray,
    private val list: ArrayList<Media>,
    private val activity: Activity,
    private val folder: String = "Virasat",
    private val listener: DownloadListener
) : AsyncTask<ArrayList<Media>, Void, Unit>() {

    override fun doInBackground(vararg params: ArrayList<Media>) {
        // A list passed to execute() wins. With none passed, the constructor's list is used.
        val chapters = params.firstOrNull() ?: list
        // Falls back to the internal filesDir when getExternalFilesDir gives null, for example
        // when external storage is unavailable.
        val dir = File(activity.getExternalFilesDir(null) ?: activity.filesDir, folder).apply { mkdirs() }
        // Encoded once and stored in every chapter's row.
        val cover = Base64.encodeToString(coverJpeg, Base64.NO_WRAP)
        val db = DBHelper(activity)
        for (media in chapters) {
            // A chapter without a file URL is skipped and gets no row.
            val url = media.file ?: continue
            // Gives <audioId>_<id>.<ext>, with ext taken from the URL path without its query.
            // ".../ch1.m4a?sig=x" gives "12_7.m4a"; a name with no dot gets "mp3". The same ids
            // overwrite an earlier download.
            val file = File(dir, "${media.audioId}_${media.id}." + url.substringBefore('?').substringAfterLast('/').substringAfterLast('.', "mp3"))
            try {
                URL(url).openStream().use { input -> file.outputStream().use { input.copyTo(it) } }
            } catch (e: IOException) {
                Log.e("DownloadFileFromURLTask", "chapter ${media.id}: ${e.message}")
                // A failed chapter leaves no partial file and no row; the later chapters still
                // download.
                file.delete()
                continue
            }
            // Media carries no book title: the row's bookName gets the author, which DownloadFragment hands back as author_name
            db.addChapter(
                UserDownloadModel(
                    media.audioId, media.id, media.author ?: "", media.title ?: "", file.absolutePath,
                    (media.duration ?: 0).toString(), media.resumeTime ?: "0", cover
                )
            )
        }
        db.close()
    }

    override fun onPostExecute(result: Unit) {
        // Runs on the main thread after all chapters, also when some or all of them failed.
        listener.onDownloadCompleted()
    }
}
