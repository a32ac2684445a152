/*
 * Signals that the page at the given position was selected.
 */
package presenter

data class PageSelectedEvent(val position: Int)
