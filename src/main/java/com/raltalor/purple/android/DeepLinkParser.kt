package com.raltalor.purple.android

import android.net.Uri
import com.raltalor.purple.android.kiosk.OpenContentParams.InitialIssueInfo
import java.util.regex.Matcher
import java.util.regex.Pattern

/**
 * Utility object for parsing purple deep links into their information
 * elements
 */
internal object DeepLinkParser {

    /**
     * matches() is checked against the whole URI string, so any query or fragment after "open"
     * falls into the trailing ".*".
     */
    private val issuePattern: Pattern = Pattern.compile("purple://kiosk/issue/(.*)/open.*")
    private val issuePagePattern: Pattern = Pattern.compile("purple://kiosk/issue/(.*)/page/(.*)/open.*")
    private val aliasPattern: Pattern = Pattern.compile("^alias/(.+)$")
    /**
     * Only digits match. A value too large for Int, such as index/99999999999, is no page: the link
     * is invalid.
     */
    private val indexPattern: Pattern = Pattern.compile("^index/(\\d+)$")

    /**
     * Extracts the [InitialIssueInfo.InitialPageInfo.InitialElementInfo] from the given [Uri] if any
     */
    private fun parseElementInfo(uri: Uri): InitialIssueInfo.InitialPageInfo.InitialElementInfo? {
        // The element id comes from the URI fragment. A missing or blank fragment means no element
        // info.
        val elementId: String? = uri.fragment
        if (elementId.isNullOrBlank()) {
            return null
        }
        val alignValue = uri.getQueryParameter("align")
        // Without an align parameter the alignment is TOP_LEFT. parseAlignment also falls back to
        // TOP_LEFT for unknown values.
        val align = when (alignValue) {
            null -> InitialIssueInfo.InitialPageInfo.InitialElementInfo.ContentElementAlignment.TOP_LEFT
            else -> parseAlignment(alignValue)
        }
        return InitialIssueInfo.InitialPageInfo.InitialElementInfo(elementId, align)
    }

    /**
     * Extracts the [InitialIssueInfo.InitialPageInfo.InitialElementInfo.ContentElementAlignment] from the given [value]
     */
    private fun parseAlignment(value: String): InitialIssueInfo.InitialPageInfo.InitialElementInfo.ContentElementAlignment {
        return InitialIssueInfo.InitialPageInfo.InitialElementInfo.ContentElementAlignment.values().firstOrNull {
            // Case-insensitive, so "top_left" matches TOP_LEFT.
            it.name.equals(value, true)
        } ?: InitialIssueInfo.InitialPageInfo.InitialElementInfo.ContentElementAlignment.TOP_LEFT
    }

    /**
     * Extracts the [InitialIssueInfo.InitialPageInfo] from the given [Uri]
     * The deep link contains only the element fragment info
     */
    private fun parsePageFromElement(uri: Uri): InitialIssueInfo.InitialPageInfo? {
        val elementInfo = parseElementInfo(uri) ?: return null
        // An issue link without a fragment yields null rather than page index 0.
        return InitialIssueInfo.InitialPageInfo(pageId = null, alias = null, index = 0, elementInfo = elementInfo)
    }

    /**
     * Extracts the [InitialIssueInfo.InitialPageInfo] from the given [Uri] and related [Matcher]
     */
    private fun parsePageInfo(uri: Uri, matcher: Matcher): InitialIssueInfo.InitialPageInfo? {
        // Alias is checked first, then index, and anything else becomes the pageId. So
        // "page/5/open" gives pageId "5", and only "page/index/5/open" gives index 5.
        val pageIdentifier = matcher.group(2) ?: ""

        val aliasMatcher = aliasPattern.matcher(pageIdentifier)
        val indexMatcher = indexPattern.matcher(pageIdentifier)
        val elementInfo = parseElementInfo(uri)

        return when {
            aliasMatcher.matches() -> InitialIssueInfo.InitialPageInfo(
                    alias = aliasMatcher.group(1),
                    elementInfo = elementInfo
            )
            // matches() already succeeded on \d+, so group 1 holds only digits here.
            indexMatcher.matches() -> InitialIssueInfo.InitialPageInfo(
                    index = (indexMatcher.group(1) ?: "").toIntOrNull() ?: return null,
                    elementInfo = elementInfo
            )
            else -> InitialIssueInfo.InitialPageInfo(
                    pageId = pageIdentifier,
                    elementInfo = elementInfo
            )
        }
    }

    /**
     * Extracts the [InitialIssueInfo.InitialPageInfo] from the given [Uri]
     */
    @JvmStatic
    fun parse(uri: Uri): InitialIssueInfo.InitialPageInfo? {
        val stringUrl = uri.toString()
        val pageMatcher = issuePagePattern.matcher(stringUrl)
        val issueMatcher = issuePattern.matcher(stringUrl)

        return when {
            pageMatcher.matches() -> parsePageInfo(uri, pageMatcher)
            issueMatcher.matches() -> parsePageFromElement(uri)
            else -> null
        }
    }
}
