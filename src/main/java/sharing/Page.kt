/*
 * A page with its sharing data and a mutable selection flag.
 */
package sharing

data class Page(
    val id: String,
    val alias: String?,
    val pageLabel: String,
    val pageIndex: Int,
    val sharing: PageSharing?,
    val thumbnailUrl: String?,
    var selected: Boolean
)
