package presenter

/**
 * What an issue's pages may ask of the screen that shows them.
 */
interface IssuePagerHost {
    fun navigateBack()
}
