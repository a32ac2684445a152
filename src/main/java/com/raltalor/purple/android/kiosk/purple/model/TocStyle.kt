package com.raltalor.purple.android.kiosk.purple.model

/**
 * How an issue's table of contents is shown.
 */
enum class TocStyle {
    LIST,
    GRID
}
