/*
 * Dagger subcomponent bound to one IssuePagerConfiguration, which it supplies, along with the
 * bindings it inherits, when injecting MultiPageShareDialogFragment.
 */
package com.raltalor.purple.android.presenter.storytelling

import com.raltalor.purple.android.presenter.storytelling.sharing.MultiPageShareDialogFragment
import dagger.BindsInstance
import dagger.Subcomponent
import pager.IssuePagerConfiguration

/**
 * An issue pager's part of the graph: the issue it shows.
 */
@Subcomponent
interface StorytellingComponent {
    fun inject(fragment: MultiPageShareDialogFragment)

    @Subcomponent.Builder
    interface Builder {
        // This must be called before build, because Dagger's generated builder rejects a missing
        // bound instance.
        @BindsInstance
        fun issuePagerConfiguration(configuration: IssuePagerConfiguration): Builder

        fun build(): StorytellingComponent
    }
}
