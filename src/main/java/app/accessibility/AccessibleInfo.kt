package app.accessibility

/**
 * コンテンツ説明を保持する AccessibilityInfo の実装
 */
data class AccessibleInfo(
    override val contentDescription: String?
) : AccessibilityInfo
