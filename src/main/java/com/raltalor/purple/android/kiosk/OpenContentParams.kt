package com.raltalor.purple.android.kiosk

import java.io.Serializable

/**
 * What the presenter opens: the issue (and page) to start at, and how the opening is tracked.
 */
data class OpenContentParams(
    val initialIssueInfo: InitialIssueInfo?,
    val trackingConfig: TrackingConfig
) : Serializable {

    data class InitialIssueInfo(val issueId: String, val pageInfo: InitialPageInfo?) : Serializable {

        /**
         * A page by its id, its alias or its index, optionally with an element on it.
         */
        data class InitialPageInfo(
            val pageId: String? = null,
            val alias: String? = null,
            val index: Int = 0,
            val elementInfo: InitialElementInfo? = null
        ) : Serializable {

            data class InitialElementInfo(val elementId: String, val align: ContentElementAlignment) : Serializable {
                enum class ContentElementAlignment {
                    TOP_LEFT,
                    CENTER
                }
            }
        }
    }

    /**
     * The screen and event names the opening is tracked under.
     */
    data class TrackingConfig(
        val name: String,
        val params: Map<String, String>,
        val contentGroupId: String,
        val contentId: String
    ) : Serializable
}
