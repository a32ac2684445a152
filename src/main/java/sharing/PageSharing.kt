package sharing

/**
 * How a page is shared: its title, and the link to it when it has one of its own.
 */
data class PageSharing(val title: String, val url: String?)
