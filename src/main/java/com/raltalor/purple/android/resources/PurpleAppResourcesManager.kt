/*
 * Keeps the app's dynamic resource files under filesDir/resources current and looks files up in
 * them by the user's locales. update lets only one run at a time, then doUpdate compares the app
 * config's resourcesLastModified with the stamp saved after the last install and either reports
 * failure, reports up to date, or installs the default zip, the shipped zip or a downloaded one.
 * Every install goes through a BaseUpdateResourcesTask subclass that only supplies the zip stream,
 * while the base class writes, extracts and swaps the folder. After each outcome the saved stamp
 * is updated on success and registered listeners are notified. findFile reads the swapped-in tree,
 * trying locale folders before "default".
 */
package com.raltalor.purple.android.resources

import android.app.Application
import androidx.core.os.LocaleListCompat
import com.google.common.io.Files
import com.raltalor.purple.android.AndroidResources
import com.raltalor.purple.android.commons.connectivity.ConnectivityService
import com.raltalor.purple.android.commons.ktx.createScope
import com.raltalor.purple.android.commons.ktx.withScope
import com.raltalor.purple.android.config.AppConfig
import com.raltalor.purple.android.config.ConfigurationManager
import dispatchers.DispatcherProvider
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.util.Arrays
import java.util.Locale
import java.util.concurrent.CopyOnWriteArraySet
import java.util.regex.Pattern
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import logging.AppLogger
import okhttp3.OkHttpClient
import okhttp3.Request
import persistence.PersistentDataService
import requests.PurpleManagerRequestUrlBuilder
import res.ResourceKeys
import result.UpdateResult
import zip.ZipExtractor

@Singleton
class PurpleAppResourcesManager @Inject constructor(
    private val application: Application,
    private val androidResources: AndroidResources,
    private val persistentDataService: PersistentDataService,
    private val configurationManager: ConfigurationManager,
    private val purpleManagerRequestUrlBuilder: PurpleManagerRequestUrlBuilder,
    private val connectivityService: ConnectivityService,
    private val okHttpClient: OkHttpClient,
    private val dispatcherProvider: DispatcherProvider
) : ResourcesManager {

    /**
     * Makes concurrent update calls run one after another, so two installs never write
     * resources.zip or resources_temp at the same time.
     */
    private val mutex = Mutex()

    /**
     * Copy-on-write set, so addListener may run on any thread while a notification is looping, and
     * adding the same listener twice keeps one entry.
     */
    private val listeners = CopyOnWriteArraySet<ResourcesManager.ResourcesListener>()

    private val supervisorJob = SupervisorJob()
    private val scope = supervisorJob.createScope(
        dispatcherProvider.createContext("PurpleAppResourcesManager")
    )

    /**
     * A second caller waits on the mutex and then decides from fresh state, so after the first run
     * stores a new stamp the second normally takes the up-to-date branch. initialUpdate reaches
     * listeners as the changed flag only in the up-to-date branches.
     */
    suspend fun update(initialUpdate: Boolean): UpdateResult = scope.withScope {
        logger.debug("update -> start")
        mutex.withLock {
            logger.debug("update -> start -> locked")
            doUpdate(initialUpdate)
        }
    }

    /**
     * The stamp read below defaults to -1 when nothing has been installed yet, so it only matches
     * a config value of -1. Both branches check 0 first, then equality with that stamp, then the
     * shipped-zip case.
     */
    private suspend fun doUpdate(initialUpdate: Boolean): UpdateResult {
        // determine which resources are available and if online
        val lastDownloadedResources = persistentDataService.getLong(
            "DYNAMIC_RESOURCES_LAST_MODIFIED", -1L
        )
        val shippedResources = shippedLastModified
        val needsToUseShipped = hasShippedResources()
        // Online matters only for the outdated case: online it downloads, offline it fails unless
        // the shipped zip matches.
        val online = connectivityService.isConnected()

        if (online) {
            val appConfig = configurationManager.appConfig
            return when {
                appConfig == null -> {
                    logger.debug("update -> online, error no app config")
                    val exception = Exception("No app config")
                    val failure = UpdateResult.failure(exception)
                    logger.debug("update -> finished")
                    notifyFailure(exception)
                    failure
                }

                // A stamp of 0 installs the bundled default zip, and extractDefaultResources then
                // saves the shipped stamp rather than 0.
                appConfig.resourcesLastModified == 0L -> {
                    logger.debug("update -> online, resources deleted")
                    val result = extractDefaultResources()
                    logger.debug("update -> online, resources deleted -> done")
                    result
                }

                // Equal stamps mean nothing is installed, and listeners get onUpdated with
                // initialUpdate.
                appConfig.resourcesLastModified == lastDownloadedResources -> {
                    logger.debug("update -> online, up-to-date")
                    notifyUpdated(initialUpdate)
                    val success = UpdateResult.success()
                    logger.debug("update -> finished update")
                    success
                }

                else -> {
                    // resources are outdated
                    logger.debug {
                        "update -> online, outdated, online: ${appConfig.resourcesLastModified} last: $lastDownloadedResources"
                    }
                    when {
                        // Example: config 1700, saved 1500, shipped 1700 with resources.zip in
                        // assets, so the bundled copy is extracted and no download happens. With
                        // shipped 1600 the else branch downloads instead.
                        needsToUseShipped && appConfig.resourcesLastModified == shippedResources -> {
                            logger.debug("update -> online, outdated, using shipped resources ({})", shippedResources)
                            val result = extractShippedResources()
                            logger.debug("update -> finished update")
                            result
                        }

                        else -> {
                            logger.debug("update -> online, outdated, using online resources")
                            val result = downloadLatestResources(appConfig)
                            logger.debug("update -> finished update")
                            result
                        }
                    }
                }
            }
        } else {
            // Same decision order as the online branch, except that the outdated case with no
            // matching shipped zip fails instead of downloading.
            val appConfig = configurationManager.appConfig
            return when {
                appConfig != null -> {
                    when (appConfig.resourcesLastModified) {
                        0L -> {
                            logger.debug("update -> offline, resources deleted")
                            val result = extractDefaultResources()
                            logger.debug("update -> finished update")
                            result
                        }

                        lastDownloadedResources -> {
                            logger.debug("update -> offline, up-to-date")
                            val success = UpdateResult.success()
                            logger.debug("update -> finished")
                            notifyUpdated(initialUpdate)
                            success
                        }

                        else -> {
                            logger.debug(
                                "update -> offline, outdated, online: {} last: {}",
                                appConfig.resourcesLastModified,
                                lastDownloadedResources
                            )
                            when {
                                needsToUseShipped && appConfig.resourcesLastModified == shippedResources -> {
                                    logger.debug("update -> offline, outdated, using shipped resources ({})", shippedResources)
                                    val result = extractShippedResources()
                                    logger.debug("update -> finished update")
                                    result
                                }

                                else -> {
                                    logger.debug("update -> offline, outdated, using online resources")
                                    val exception =
                                        Exception("Need to download resources but we are offline")
                                    val failure = UpdateResult.failure(exception)
                                    logger.debug("update -> finished")
                                    notifyFailure(exception)
                                    failure
                                }
                            }
                        }
                    }
                }

                else -> {
                    logger.debug("update -> offline, error no app config")
                    val exception = Exception("No app config")
                    val failure = UpdateResult.failure(exception)
                    logger.debug("update -> finished")
                    notifyFailure(exception)
                    failure
                }
            }
        }
    }

    /**
     * On success the shipped stamp is saved and listeners are told the content changed. On failure
     * the task's error goes to listeners.
     */
    private suspend fun extractDefaultResources(): UpdateResult {
        val result = DefaultResourcesTask(application, androidResources, dispatcherProvider).call()
        if (result.isSuccess) {
            persistentDataService.putLong("DYNAMIC_RESOURCES_LAST_MODIFIED", shippedLastModified)
            notifyUpdated(true)
        } else {
            notifyFailure(result.error)
        }
        return result
    }

    private suspend fun extractShippedResources(): UpdateResult {
        logger.debug("extractShippedResources")
        val result = ShippedResourcesTask(application, androidResources, dispatcherProvider).call()
        if (result.isSuccess) {
            persistentDataService.putLong("DYNAMIC_RESOURCES_LAST_MODIFIED", shippedLastModified)
            notifyUpdated(true)
        } else {
            notifyFailure(result.error)
        }
        return result
    }

    /**
     * Unlike the asset installs, this saves the config's own stamp, so the next update with the
     * same config takes the up-to-date branch.
     */
    private suspend fun downloadLatestResources(appConfig: AppConfig): UpdateResult {
        logger.debug("downloadLatestResources")
        val result = OnlineResourcesTask(
            application, androidResources, dispatcherProvider, purpleManagerRequestUrlBuilder, appConfig, okHttpClient
        ).call()
        logger.debug(result.error) { "downloadLatestResources -> finished, success: ${result.isSuccess}" }
        if (result.isSuccess) {
            persistentDataService.putLong("DYNAMIC_RESOURCES_LAST_MODIFIED", appConfig.resourcesLastModified)
            notifyUpdated(true)
        } else {
            notifyFailure(result.error)
        }
        return result
    }

    /**
     * Iterates a HashSet copy, so the notification order is not the order of registration.
     */
    private fun notifyUpdated(changed: Boolean) {
        for (listener in HashSet(listeners)) {
            listener.onUpdated(changed)
        }
    }

    /**
     * The !! needs a non-null e whenever at least one listener is registered. With no listeners
     * nothing is dereferenced.
     */
    private fun notifyFailure(e: Exception?) {
        for (listener in HashSet(listeners)) {
            listener.onFailure(e!!)
        }
    }

    /**
     * Parses a string resource each time it is read. A non-numeric value throws
     * NumberFormatException, which nothing in this class catches.
     */
    private val shippedLastModified: Long
        get() = androidResources.getString(ResourceKeys.SHIPPED_LAST_MODIFIED).toLong()

    /**
     * Built anew on each access from filesDir, and it matches the folder the base task renames
     * into place.
     */
    val resourcesDir: File
        get() = File(application.filesDir, "resources")

    /**
     * Lists the root of the assets to see whether resources.zip was bundled.
     */
    private fun hasShippedResources(): Boolean {
        return androidResources.listAssets("").contains("resources.zip")
    }

    /**
     * For each preferred locale in turn it tries the full tag folder, then the language folder,
     * then any language_region folder. Example: locales [de_AT, en_US] and "a.json": de_AT/a.json,
     * de/a.json, then de_CH or de_DE in sorted order, then the same for en, and last
     * default/a.json. A blank name throws IllegalArgumentException.
     */
    override fun findFile(fileName: String): File? {
        require(!fileName.isBlank()) { "Invalid fileName provided" }
        val rootDir = resourcesDir
        // listFiles returns null when the resources folder is missing or unreadable, which becomes
        // an empty array here.
        val innerDirs: Array<File> = rootDir.listFiles(File::isDirectory) ?: emptyArray()
        // File compares path names, so when several regional folders match, the alphabetically
        // first one wins every time.
        Arrays.sort(innerDirs)
        // The adjusted list puts the current default locale first, followed by the user's other
        // preferred locales.
        val locales = LocaleListCompat.getAdjustedDefault()
        val localeCount = locales.size()
        for (i in 0 until localeCount) {
            val locale = locales[i] ?: continue
            // Locale.toString joins language and country with an underscore, for example "de_AT",
            // which is the form the folders are matched against.
            val language = locale.toString()
            val localeDir = File(rootDir, language)
            val file = File(localeDir, fileName)
            if (file.exists()) {
                return file
            }
            val twoLetters = locale.language
            val languageDir = File(rootDir, twoLetters)
            val alternateFile = File(languageDir, fileName)
            if (alternateFile.exists()) {
                return alternateFile
            }
            // Needs at least one character after the underscore, so the plain language folder
            // checked above is not matched again. Locale.ENGLISH keeps the formatting independent
            // of the device locale.
            val pattern = Pattern.compile(String.format(Locale.ENGLISH, "^%s_.+", twoLetters))
            for (innerDir in innerDirs) {
                val innerDirLanguage = innerDir.name
                val matchedFile = File(innerDir, fileName)
                if (pattern.matcher(innerDirLanguage).matches() && matchedFile.exists()) {
                    return matchedFile
                }
            }
        }
        val defaultDir = File(rootDir, "default")
        val defaultFile = File(defaultDir, fileName)
        if (defaultFile.exists()) {
            return defaultFile
        }
        return null
    }

    override fun exists(fileName: String): Boolean = findFile(fileName) != null

    override fun addListener(listener: ResourcesManager.ResourcesListener) {
        listeners.add(listener)
    }

    /**
     * Installs the zip bundled in assets, the one hasShippedResources looks for.
     */
    private class ShippedResourcesTask(application: Application, androidResources: AndroidResources, dispatcherProvider: DispatcherProvider) :
        BaseUpdateResourcesTask(application, androidResources, dispatcherProvider) {
        @Throws(IOException::class)
        override fun openResourcesStream(): InputStream = androidResources.openAsset("resources.zip")
    }

    private class DefaultResourcesTask(application: Application, androidResources: AndroidResources, dispatcherProvider: DispatcherProvider) :
        BaseUpdateResourcesTask(application, androidResources, dispatcherProvider) {
        @Throws(IOException::class)
        override fun openResourcesStream(): InputStream = androidResources.openAsset("default_resources.zip")
    }

    /**
     * Downloads the zip from the URL built from the app config's request settings.
     */
    private class OnlineResourcesTask(
        application: Application,
        androidResources: AndroidResources,
        dispatcherProvider: DispatcherProvider,
        private val urlBuilder: PurpleManagerRequestUrlBuilder,
        private val appConfig: AppConfig,
        private val okHttpClient: OkHttpClient
    ) : BaseUpdateResourcesTask(application, androidResources, dispatcherProvider) {
        @Throws(IOException::class)
        override fun openResourcesStream(): InputStream {
            val url = urlBuilder.createUrlBuilder(appConfig.requestConfig).build()
            val request = Request.Builder()
                .url(url.toString())
                .addHeader("X-SKIP-INTERCEPT-DEFAULT-PARAMS", "true")
                .build()

            // A blocking call, which is acceptable because call() runs openResourcesStream on the
            // IO dispatcher.
            val response = okHttpClient.newCall(request).execute()

            // The response is closed before the exception is thrown, and message and code are
            // still readable afterwards. On success the body stream is closed by the use block in
            // call().
            if (!response.isSuccessful) {
                response.close()
                val message = String.format("Could not load resources: %s (%d)", response.message, response.code)
                throw IOException(message)
            }

            return response.body!!.byteStream()
        }
    }

    /**
     * Subclasses only supply the zip stream. call() owns the whole sequence of writing it to disk,
     * extracting and swapping the folder, and it turns IOExceptions into a failed UpdateResult.
     */
    private abstract class BaseUpdateResourcesTask(
        protected val application: Application,
        protected val androidResources: AndroidResources,
        private val dispatcherProvider: DispatcherProvider
    ) {

        @Throws(IOException::class)
        protected abstract fun openResourcesStream(): InputStream

        suspend fun call(): UpdateResult = withContext(dispatcherProvider.io()) {
            val filesDir = application.filesDir
            var result: UpdateResult
            val target = File(filesDir, "resources.zip")
            val tempDir = File(filesDir, "resources_temp")
            try {
                // Saves the whole stream to filesDir/resources.zip first, overwriting any earlier
                // copy. use closes the source even when writing throws.
                openResourcesStream()
                    .use { Files.asByteSink(target).writeFrom(it) }

                // Clears a temp folder left over from an interrupted earlier run, so the
                // extraction starts empty.
                if (tempDir.exists() && !tempDir.deleteRecursively()) {
                    throw IOException("Old resources could not be deleted")
                }

                if (!tempDir.mkdirs()) {
                    throw IOException("Could not create temp resourcesDir")
                }

                // Extracts into the temp folder, so the current resources stay in place if
                // extraction fails.
                ZipExtractor(target).extractTo(tempDir.absolutePath)

                // The result of this delete is ignored. If something is left behind, the renameTo
                // below fails and the run ends in an IOException.
                val resourcesDir = File(filesDir, "resources")
                if (resourcesDir.exists()) {
                    resourcesDir.deleteRecursively()
                }

                // Renaming is the last step, so a failure before it leaves the old folder or,
                // after the delete, no folder at all.
                if (!tempDir.renameTo(resourcesDir)) {
                    throw IOException("Could not move new resources to final destination")
                }

                result = UpdateResult.success()
            } catch (e: IOException) {
                logger.error { "Error updating resources: ${e.message}" }
                result = UpdateResult.failure(Exception("Resources update failed", e))
            }
            result
        }

    }

    /**
     * The companion object is the logger used as logger throughout, including inside the nested
     * task classes.
     */
    companion object : AppLogger()
}
