package A4

import android.widget.ProgressBar
import widgets.setIndeterminateColor

/**
 * Styles the progress bar with the colour that [colorKey] names.
 */
fun ProgressBar.applyStyle(colorKey: Int) = setIndeterminateColor(colorKey)
