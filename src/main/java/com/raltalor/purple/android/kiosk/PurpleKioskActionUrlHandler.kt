/*
 * Answers kiosk issue links by sending the currently started MainActivity to the presenter, with
 * the issue id and the parsed page as the place to open. The handler registers itself with the
 * action URL manager when it is constructed. attach ties the held activity to that activity's
 * start and stop. A link that arrives while no activity is started is not handled. Matching and
 * navigation run on the main thread.
 */
package com.raltalor.purple.android.kiosk

import android.os.Bundle
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.raltalor.purple.android.DeepLinkParser
import com.raltalor.purple.android.MainActivity
import com.raltalor.purple.android.actionurls.ActionUrl
import com.raltalor.purple.android.actionurls.ActionUrlHandler
import com.raltalor.purple.android.actionurls.ActionUrlManager
import com.raltalor.purple.android.kiosk.OpenContentParams.InitialIssueInfo
import java.util.regex.Pattern
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext
import presenter.MultiIssueContentPresenterFragmentArgs
import res.R

/**
 * Opens the presenter for a kiosk deep link, purple://kiosk/issue/<id>[/page/<page>]/open[#element?align=..],
 * in the started MainActivity.
 */
@Singleton
class PurpleKioskActionUrlHandler @Inject constructor(actionUrlManager: ActionUrlManager) : ActionUrlHandler {
    /**
     * Set only between onStart and onStop of an attached activity.
     */
    private var activity: MainActivity? = null

    override val supportedActionUrls = MutableStateFlow(listOf(ISSUE))

    init {
        actionUrlManager.addActionUrlHandler(this)
    }

    /**
     * Deep links open in [activity] while it is started.
     */
    fun attach(activity: MainActivity) {
        activity.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onStart(owner: LifecycleOwner) {
                this@PurpleKioskActionUrlHandler.activity = activity
            }

            override fun onStop(owner: LifecycleOwner) {
                // The identity check stops a late onStop of an older activity from clearing a
                // newer activity whose onStart came first.
                if (this@PurpleKioskActionUrlHandler.activity === activity) this@PurpleKioskActionUrlHandler.activity = null
            }
        })
    }

    override suspend fun handleActionUrl(actionUrl: ActionUrl): Boolean = withContext(Dispatchers.Main) {
        val matcher = ISSUE.matcher(actionUrl.uri.toString())
        val navController = activity?.navController
        // Returns false when the link is not an issue link or when no activity is started.
        if (!matcher.matches() || navController == null) return@withContext false
        val issueId = matcher.group(1)!!
        // The issue id serves as both the content group id and the content id in the tracking
        // config.
        val args = MultiIssueContentPresenterFragmentArgs(
            Bundle().apply { putString("content_presenter", "issues") },
            OpenContentParams(
                InitialIssueInfo(issueId, DeepLinkParser.parse(actionUrl.uri)),
                OpenContentParams.TrackingConfig("deeplink", mapOf("url" to actionUrl.uri.toString()), issueId, issueId)
            )
        )
        navController.navigate(R.id.presenter, args.toBundle())
        true
    }

    /**
     * The pattern must match the whole URI; an optional /page/ segment may come before /open, and
     * anything may follow it.
     */
    companion object {
        /** group 1: the issue id */
        private val ISSUE: Pattern = Pattern.compile("purple://kiosk/issue/([^/?#]+)(/page/.*)?/open.*")
    }
}
