/*
 * An event for an opened issue, with its content site and tracking settings.
 */
package events

import model.Issue

data class IssueOpenedEvent(val contentSiteUuid: String, val issue: Issue, val trackingConfig: Map<String, String>)
