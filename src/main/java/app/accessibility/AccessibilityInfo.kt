/*
 * Defines one nullable content description that screen elements expose for accessibility.
 */
package app.accessibility

/**
 * 画面要素のアクセシビリティ情報を提供するインターフェース
 */
interface AccessibilityInfo {
    val contentDescription: String?
}
