package pager

import com.raltalor.purple.android.presenter.storytelling.StorytellingComponent

/**
 * A screen of an issue's pages that gives its dialogs their part of the graph.
 */
interface StorytellingComponentProvider {
    fun getStorytellingComponent(): StorytellingComponent
}
