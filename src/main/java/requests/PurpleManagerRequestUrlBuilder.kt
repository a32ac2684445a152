package requests

import android.app.Application
import android.net.Uri
import com.raltalor.purple.android.config.AppConfig
import com.raltalor.purple.android.config.RequestConfig
import deviceid.DeviceIdManager
import java.io.IOException
import java.util.Locale
import javax.inject.Inject
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import resources.Strings

/**
 * Builds the URLs of requests to the backend, with the parameters every request carries.
 */
class PurpleManagerRequestUrlBuilder @Inject constructor(
    private val application: Application,
    private val appConfig: AppConfig,
    private val deviceIdManager: DeviceIdManager
) {
    fun defaultParameters(): Map<String, String> = mapOf(
        "app_version" to application.getString(Strings.versionCode),
        "locale" to getLocale(),
        "platform" to "android"
    )

    /**
     * The request's URL, resolved against the base URL, with the default parameters.
     */
    fun createUrlBuilder(requestConfig: RequestConfig?): HttpUrl.Builder {
        val url = (requestConfig ?: throw IOException("The app configuration names no request")).url
        val builder = appConfig.baseUrl.toHttpUrl().resolve(url)?.newBuilder()
            ?: throw IOException("Invalid request URL: $url")
        return addDefaultParameters(builder)
    }

    fun addDefaultParameters(builder: HttpUrl.Builder): HttpUrl.Builder {
        defaultParameters().forEach { (name, value) -> builder.setQueryParameter(name, value) }
        return builder
    }

    /**
     * The parameters that tie a sign-in to this installation: the default ones and the device id.
     */
    fun appendAuthParameters(builder: Uri.Builder): Uri.Builder {
        defaultParameters().forEach { (name, value) -> builder.appendQueryParameter(name, value) }
        return builder.appendQueryParameter("device_id", deviceIdManager.deviceId)
    }

    companion object {
        @JvmStatic
        fun getLocale(): String = Locale.getDefault().toString()
    }
}
