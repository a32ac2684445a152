package pager

import sharing.PageSharing

/**
 * The issue an issue pager shows: its id, its index of pages, and whether every page may be shared.
 */
class IssuePagerConfiguration(val issueId: String, val sharingEnabledForAll: Boolean, val issue: Issue) {
    class Issue(val index: Index)

    class Index(val contents: List<Entry>?)

    /**
     * A page; [sharing] is null for a page the issue does not share.
     */
    class Entry(
        val id: String,
        val alias: String?,
        val pageLabel: String,
        val pageIndex: Int,
        val sharing: PageSharing?,
        val thumbnailUrl: String?
    )
}
