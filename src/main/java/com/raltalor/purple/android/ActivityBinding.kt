/*
 * Dagger subgraph for MainActivity: it injects the activity and builds the multi-issue presenter
 * subcomponents.
 */
package com.raltalor.purple.android

import com.raltalor.purple.android.presenter.storytelling.MultiIssueContentPresenterComponent
import dagger.Subcomponent

/**
 * The activity's part of the graph.
 */
@Subcomponent
interface ActivityBinding {
    fun inject(activity: MainActivity)

    fun multiIssueContentPresenterComponentBuilder(): MultiIssueContentPresenterComponent.Builder
}
