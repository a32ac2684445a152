package api

import com.raltalor.purple.android.config.AppConfig
import retrofit2.Response
import retrofit2.http.GET

/**
 * The backend's app status: the app configuration, or why the app may not run.
 */
interface AppStatusApi {
    @GET("app/status")
    suspend fun getAppStatus(): Response<AppConfig>
}
