/*
 * Tints the indeterminate animation with a colour resource resolved through the bar's own context.
 */
package widgets

import android.content.res.ColorStateList
import android.widget.ProgressBar
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

fun ProgressBar.setIndeterminateColor(@ColorRes color: Int) {
    indeterminateTintList = ColorStateList.valueOf(ContextCompat.getColor(context, color))
}
