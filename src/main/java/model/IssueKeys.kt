package model

/**
 * Identifies an issue's stored content.
 */
data class IssueKey(val contentId: String)

object IssueKeys {
    fun of(contentId: String) = IssueKey(contentId)
}
