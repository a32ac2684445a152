package com.raltalor.purple.android.commons.bundle

import java.io.File

/**
 * An issue's downloaded content: the folder its files were extracted to.
 */
data class ContentBundle(val directory: File)
