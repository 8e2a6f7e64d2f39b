package com.tormelin.component.httpbiz

import com.tormelin.component.http.HttpRequest
import retrofit2.Retrofit
import retrofit2.converter.scalars.ScalarsConverterFactory

object CDHttpRequest {
    private val retrofit: Retrofit by lazy {
        Retrofit.Builder()
            // Every call names its whole URL, so the base URL only completes the builder.
            .baseUrl("http://localhost/")
            .client(HttpRequest.createNewOkHttpClientBuilder().build())
            .addConverterFactory(ScalarsConverterFactory.create())
            .build()
    }

    /**
     * Each call makes a new proxy, but all of them share the one lazily built Retrofit and client.
     */
    fun <T> getApiService(service: Class<T>): T = retrofit.create(service)
}
