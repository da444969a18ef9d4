/*
 * Builds the app's single ApiService lazily on first use and returns that same instance from all
 * three accessors. Kotlin's default lazy is synchronized, so callers on different threads still
 * get one instance.
 */
package com.valmerix.retrofit2

import android.os.Handler
import android.os.Looper
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** The one ApiService of the app; its three accessors are the names its callers use. */
object RestClient {
    /** The API server: on this machine, where the stand-in in stubs/api listens. */
    const val BASE_URL = "http://127.0.0.1:8089/"

    /**
     * Gson parses the answers. The callback executor posts Call callbacks to the main looper,
     * which is why the callbacks can touch views and show toasts directly.
     */
    private val service: ApiService by lazy {
        Retrofit.Builder()
            .baseUrl(BASE_URL)
            .addConverterFactory(GsonConverterFactory.create())
            .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
            .build()
            .create(ApiService::class.java)
    }

    @JvmStatic
    fun getApi(): ApiService = service

    @JvmStatic
    fun getClient(): ApiService = service

    @JvmStatic
    fun getApiService(): ApiService = service
}
