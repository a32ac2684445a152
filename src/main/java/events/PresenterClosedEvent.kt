/*
 * An event of a presenter closing content, by content group and id.
 */
package events

data class PresenterClosedEvent(val contentGroupId: String, val contentId: String)
