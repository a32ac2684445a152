/*
 * Names the version strings; versionCode is sent as the app_version parameter.
 */
package resources

import res.R

object Strings {
    val versionName = R.string.version_name
    val versionCode = R.string.version_code
}
