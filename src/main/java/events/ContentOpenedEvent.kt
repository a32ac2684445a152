/*
 * An event naming an issue, by id and name, whose content was opened.
 */
package events

data class ContentOpenedEvent(val issueId: String, val issueName: String)
