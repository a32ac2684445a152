package refresh

/**
 * A screen that can show its content anew in place.
 */
interface Refreshable {
    fun refresh()
}
