/*
 * Inflates content_loader_fragment and wraps its progress container, the progress bar inside that
 * container, and the error container in one object. The progress bar is looked up inside the
 * progress view, not from the root.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import res.R

/**
 * The views of layout content_loader_fragment.
 */
class ContentLoaderFragmentBinding private constructor(
    val root: View,
    val progress: ProgressBinding,
    val containerStorytellingError: ViewGroup
) {
    class ProgressBinding(val containerProgress: View, val progressBar: ProgressBar)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ContentLoaderFragmentBinding {
            val root = inflater.inflate(R.layout.content_loader_fragment, parent, attachToParent)
            // If the layout lacks this id, the next line throws when it looks inside the null
            // view.
            val progress = root.findViewById<View>(R.id.progress)
            return ContentLoaderFragmentBinding(
                root,
                ProgressBinding(progress, progress.findViewById(R.id.progress_bar)),
                root.findViewById(R.id.container_storytelling_error)
            )
        }
    }
}
