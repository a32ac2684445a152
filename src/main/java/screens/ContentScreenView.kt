/*
 * Identifies a content screen by content group and content id.
 */
package screens

data class ContentScreenView(val contentGroupId: String, val contentId: String)
