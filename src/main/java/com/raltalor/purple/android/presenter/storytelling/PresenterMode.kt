package com.raltalor.purple.android.presenter.storytelling

/**
 * What the presenter pages through: whole issues, or articles.
 */
enum class PresenterMode {
    ISSUES,
    ARTICLES
}
