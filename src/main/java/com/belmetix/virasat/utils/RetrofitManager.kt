package com.belmetix.virasat.utils

import android.os.Handler
import android.os.Looper
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The app's three hosts, all under one setting: the system property "virasat.server" (the server's
 * root URL, ending in "/"); the start command and the tests point it at the stand-in server.
 */
object RetrofitManager {
    private const val DEFAULT_SERVER = "http://localhost:8080/"
    private val instances = HashMap<String, Retrofit>()

    fun server(): String = System.getProperty("virasat.server") ?: DEFAULT_SERVER

    /** The books' media host (covers/, audio/): the server's books/ when "virasat.server" is set. */
    fun mediaBase(): String = System.getProperty("virasat.server")?.let { server() + "books/" } ?: "https://media-cdn.example/books/"

    /** The REST API. */
    fun getInstance(): Retrofit? = retrofit("api/")

    /** The Razorpay payment host (success.php). */
    fun getInstance2(): Retrofit? = retrofit("razorpay/")

    /** The JSON-body endpoint that answers by the request's "type". */
    fun getInstanceAudioDetailPage(): Retrofit? = retrofit("aws/")

    @Synchronized
    private fun retrofit(path: String): Retrofit {
        val baseUrl = server() + path
        return instances.getOrPut(baseUrl) {
            val main = Handler(Looper.getMainLooper())
            Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor { main.post(it) }
                .build()
        }
    }
}
