/*
 * An event naming an issue, by id and name, whose content downloads.
 */
package events

data class ContentDownloadEvent(val issueId: String, val issueName: String)
