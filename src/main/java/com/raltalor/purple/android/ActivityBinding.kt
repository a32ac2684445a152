package com.raltalor.purple.android

import dagger.Subcomponent

/**
 * The activity's part of the graph.
 */
@Subcomponent
interface ActivityBinding {
    fun inject(activity: MainActivity)
}
