package res

object ResourceKeys {
    /**
     * The last-modified time of the shipped resources.zip, as a decimal number.
     */
    val SHIPPED_LAST_MODIFIED = R.string.shipped_last_modified

    /**
     * The page that tells why an issue's content could not be shown.
     */
    val CONTENT_ERROR_URL = R.string.content_error_url
}
