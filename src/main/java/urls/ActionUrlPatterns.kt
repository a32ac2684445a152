/*
 * Patterns of presenter action URLs that move to the previous, next or a given issue.
 */
package urls

import java.util.regex.Pattern

object ActionUrlPatterns {
    val PREVIOUS_ISSUE: Pattern = Pattern.compile("purple://presenter/issue/previous")
    val NEXT_ISSUE: Pattern = Pattern.compile("purple://presenter/issue/next")

    /** group 1: the issue id */
    val SHOW_ISSUE: Pattern = Pattern.compile("purple://presenter/issue/show/([^/?#]+)")
}
