/*
 * Retrofit endpoints for entitlement login, access-token verification, OAuth token refresh and
 * logout, each a suspending call. Both login variants post form fields to the same v3 path, and
 * one of them sends only a username.
 */
package com.raltalor.purple.android.entitlement

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.Response

interface EntitlementApiService {

    @FormUrlEncoded
    @POST("v3/entitlement/login")
    suspend fun loginWithUsername(
        @Field("username") username: String
    ): EntitlementResponse

    @GET("v3/entitlement/verifyLogin")
    suspend fun verifyLogin(
        @Query("accessToken") accessToken: String?
    ): EntitlementResponse

    @FormUrlEncoded
    @POST("v3/entitlement/login")
    suspend fun login(
        @Field("username") username: String,
        @Field("password") password: String
    ): EntitlementResponse

    @POST("entitlement/oauth/refresh")
    suspend fun refreshOAuthToken(
        @Query("refreshToken") refreshToken: String
    ): EntitlementResponse

    /**
     * Only logout returns the raw Response, so callers check the status instead of getting a
     * parsed EntitlementResponse.
     */
    @FormUrlEncoded
    @POST("v2/entitlement/logout")
    suspend fun logout(
        @Field("accessToken") accessToken: String?,
    ): Response<Unit>
}
