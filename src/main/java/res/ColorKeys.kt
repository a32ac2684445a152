/*
 * Names the colour resource for progress indicators, as an R id.
 */
package res

object ColorKeys {
    val PROGRESS_INDICATOR = R.color.progress_indicator
}
