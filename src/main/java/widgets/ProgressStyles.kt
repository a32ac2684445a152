package widgets

import android.widget.ProgressBar

/**
 * Styles the progress bar with the colour that [colorKey] names.
 */
fun ProgressBar.applyStyle(colorKey: Int) = setIndeterminateColor(colorKey)
