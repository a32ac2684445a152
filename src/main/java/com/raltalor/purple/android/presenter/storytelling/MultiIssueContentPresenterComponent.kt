package com.raltalor.purple.android.presenter.storytelling

import com.raltalor.purple.android.kiosk.OpenContentParams
import dagger.BindsInstance
import dagger.Module
import dagger.Provides
import dagger.Subcomponent
import java.util.Locale

/**
 * The presenter's part of the graph: what it opens, and how (the content presenter).
 */
@Subcomponent(modules = [MultiIssueContentPresenterComponent.PresenterModule::class])
interface MultiIssueContentPresenterComponent {
    fun inject(fragment: MultiIssueContentPresenterFragment)

    fun builder(): ContentLoaderComponent.Builder

    @Subcomponent.Builder
    interface Builder {
        @BindsInstance
        fun contentPresenter(contentPresenter: String): Builder

        @BindsInstance
        fun openContentParams(openContentParams: OpenContentParams): Builder

        fun build(): MultiIssueContentPresenterComponent
    }

    @Module
    object PresenterModule {
        /**
         * The content presenter names the mode: "issues" or "articles".
         */
        @JvmStatic
        @Provides
        fun providePresenterMode(contentPresenter: String): PresenterMode =
            PresenterMode.valueOf(contentPresenter.uppercase(Locale.ROOT))
    }
}
