/*
 * Retrofit calls that take their whole URL per call and return the response body as a string.
 */
package com.tormelin.component.pay.base.internal

import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Url

interface PayApiService {
    @GET
    suspend fun getAsString(@Url url: String): String

    @POST
    suspend fun callbackPurchaseHistory(@Url url: String, @Body body: RequestBody): String
}
