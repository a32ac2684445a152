/*
 * Names the placeholder drawable by its R id.
 */
package resources

import res.R

object Drawables {
    val placeholder = R.drawable.placeholder
}
