/*
 * Pairs a content id with the name of that content.
 */
package presenter

data class ContentParams(val contentId: String, val contentName: String)
