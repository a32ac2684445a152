package sharing

import javax.inject.Inject

class SharingManager @Inject constructor() {
    /**
     * The page's title and its link: its own, else the app's deep link to the page (by alias when it has
     * one).
     */
    fun createShareText(pageId: String, alias: String?, sharing: PageSharing?, issueId: String): String {
        val page = alias?.let { "alias/$it" } ?: pageId
        return "${sharing?.title ?: page}: ${sharing?.url ?: "purple://kiosk/issue/$issueId/page/$page/open"}"
    }
}
