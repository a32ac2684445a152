package com.raltalor.purple.android.entitlement

import retrofit2.http.Field as c_2
import retrofit2.http.FormUrlEncoded as e_2
import retrofit2.http.GET as f_2
import retrofit2.http.POST as o_2
import retrofit2.http.Query as t_2
import retrofit2.Response

interface EntitlementApiService {

    /**
     * loginWithUsername and login share this path and differ only in whether a password is sent.
     */
    @e_2
    @o_2("v3/entitlement/login")
    suspend fun loginWithUsername(
        @c_2("username") code: String
    ): EntitlementResponse

    @f_2("v3/entitlement/verifyLogin")
    suspend fun verifyLogin(
        @t_2("accessToken") accessToken: String?
    ): EntitlementResponse

    @e_2
    @o_2("v3/entitlement/login")
    suspend fun login(
        @c_2("username") username: String,
        @c_2("password") password: String
    ): EntitlementResponse

    @o_2("entitlement/oauth/refresh")
    suspend fun refreshOAuthToken(
        @t_2("refreshToken") refreshToken: String
    ): EntitlementResponse

    /**
     * Returns a retrofit2 Response, so the caller sees the HTTP status instead of a parsed body.
     */
    @e_2
    @o_2("v2/entitlement/logout")
    suspend fun logout(
        @c_2("accessToken") accessToken: String?,
    ): Response<Unit>
}
