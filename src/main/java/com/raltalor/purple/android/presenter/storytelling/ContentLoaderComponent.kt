/*
 * Dagger subcomponent built with the content parameters and the issue key, which it provides when
 * injecting ContentLoaderFragment and to the storytelling subcomponent it creates.
 */
package com.raltalor.purple.android.presenter.storytelling

import dagger.BindsInstance
import dagger.Subcomponent
import model.IssueKey
import presenter.ContentParams

/**
 * A content loader's part of the graph: the content it loads.
 */
@Subcomponent
interface ContentLoaderComponent {
    fun inject(fragment: ContentLoaderFragment)

    /**
     * The child subcomponent inherits this component's bound params and key.
     */
    fun storytellingComponentBuilder(): StorytellingComponent.Builder

    @Subcomponent.Builder
    interface Builder {
        @BindsInstance
        fun contentParams(contentParams: ContentParams): Builder

        @BindsInstance
        fun issueKey(issueKey: IssueKey): Builder

        fun build(): ContentLoaderComponent
    }
}
