package com.tormelin.component.http

import okhttp3.OkHttpClient

/**
 * Each builder starts with OkHttp defaults, including its own connection pool.
 */
object HttpRequest {
    /**
     * A fresh builder each call, so one client's settings never reach another.
     */
    fun createNewOkHttpClientBuilder(): OkHttpClient.Builder = OkHttpClient.Builder()
}
