package res

object ResourceKeys {
    /**
     * The last-modified time of the shipped resources.zip, as a decimal number.
     */
    val SHIPPED_LAST_MODIFIED = R.string.shipped_last_modified
}
