package model

import android.util.Base64

object IssueIds {
    /**
     * The id in a form that is safe in URLs and JavaScript strings.
     */
    fun encode(id: String): String =
        Base64.encodeToString(id.toByteArray(), Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
}
