/*
 * An event of a presenter opening content, by content group and id.
 */
package events

data class PresenterOpenedEvent(val contentGroupId: String, val contentId: String)
