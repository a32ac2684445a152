package com.raltalor.purple.android.kiosk

import android.app.Application
import com.raltalor.purple.android.commons.bundle.ContentBundle
import com.raltalor.purple.android.config.ConfigurationManager
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import zip.ZipExtractor

/**
 * Downloads an issue's content (a zip the backend serves) and keeps it on the device.
 */
@Singleton
class IssueContentManager @Inject constructor(
    private val application: Application,
    private val configurationManager: ConfigurationManager,
    private val okHttpClient: OkHttpClient
) {
    private val mutex = Mutex()

    fun contentDir(contentId: String) = File(application.filesDir, "issues/$contentId")

    /**
     * The files a download of the content writes before the content is stored: the zip, then its extraction.
     */
    fun downloadFiles(contentId: String) = File(application.filesDir, "issues/$contentId.zip.part") to
        File(application.filesDir, "issues/$contentId.part")

    /**
     * The stored content, downloaded first when there is none. A content the backend does not have throws
     * FileNotFoundException; other failures throw IOException.
     */
    suspend fun loadContent(contentId: String): ContentBundle = mutex.withLock {
        withContext(Dispatchers.IO) {
            val dir = contentDir(contentId)
            cachedAtLastLoad[contentId] = dir.isDirectory
            if (!dir.isDirectory) {
                download(contentId, dir)
            }
            ContentBundle(dir)
        }
    }

    private fun download(contentId: String, dir: File) {
        val baseUrl = configurationManager.appConfig?.baseUrl ?: throw IOException("No backend configured")
        val url = baseUrl.toHttpUrl().newBuilder().addPathSegments("kiosk/issues").addPathSegment(contentId)
            .addPathSegment("content.zip").build()
        val (zip, temp) = downloadFiles(contentId)
        okHttpClient.newCall(Request.Builder().url(url).build()).execute().use { response ->
            if (response.code == 404) throw FileNotFoundException("No content for $contentId")
            if (!response.isSuccessful) throw IOException("Could not load content: ${response.code}")
            zip.parentFile?.mkdirs()
            zip.outputStream().use { response.body!!.byteStream().copyTo(it) }
        }
        temp.deleteRecursively()
        ZipExtractor(zip).extractTo(temp.absolutePath)
        zip.delete()
        if (!temp.renameTo(dir)) throw IOException("Could not store content of $contentId")
    }

    companion object {
        private val cachedAtLastLoad = ConcurrentHashMap<String, Boolean>()

        /**
         * Whether the content was already stored when it was last loaded.
         */
        fun wasCached(contentId: String): Boolean = cachedAtLastLoad[contentId] ?: false
    }
}
