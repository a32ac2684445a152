/*
 * Builds the presenter's fragments for an issue: a ContentLoaderFragment with a list table of
 * contents and false as its last argument, and, for a loaded issue, an IssuePagerFragment given
 * the issue, its content bundle, the force-sharing flag and the optional initial page.
 */
package presenter

import androidx.fragment.app.Fragment
import com.raltalor.purple.android.commons.bundle.ContentBundle
import com.raltalor.purple.android.kiosk.OpenContentParams.InitialIssueInfo.InitialPageInfo
import com.raltalor.purple.android.kiosk.purple.model.TocStyle
import com.raltalor.purple.android.presenter.storytelling.ContentLoaderFragment
import com.raltalor.purple.android.presenter.storytelling.IssuePagerFragment
import javax.inject.Inject
import model.Issue

/**
 * Holds no state, so one instance can serve every issue.
 */
class StorytellingFragmentFactory @Inject constructor() {
    /**
     * The page of the presenter's pager for [issue]: it loads the issue's content.
     */
    fun createFragment(issue: Issue): Fragment = ContentLoaderFragment.newInstance(issue, TocStyle.LIST, false)

    /**
     * The storytelling view of a loaded issue.
     */
    fun createFragment(
        issue: Issue,
        issueBundle: ContentBundle,
        isCached: Boolean,
        tocStyle: TocStyle,
        tocPageLabelsEnabled: Boolean,
        forceContentSharingEnabled: Boolean,
        contentShareIconDisabled: Boolean,
        initialPageInfo: InitialPageInfo?
    ): Fragment = IssuePagerFragment.newInstance(
        issue, issueBundle, forceContentSharingEnabled, initialPageInfo
    )
}
