/*
 * Inflates issue_pager without attaching it, adds it to the parent itself when asked, and finds
 * the PurpleWebView inside.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.raltalor.purple.android.ui.web.PurpleWebView
import res.R

/**
 * The views of layout issue_pager.
 */
class IssuePagerBinding private constructor(val root: View, val webView: PurpleWebView) {
    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean): IssuePagerBinding {
            // Passing false makes inflate return the new view; with true it would return the
            // parent instead.
            val view = inflater.inflate(R.layout.issue_pager, parent, false)
            if (attachToParent) parent.addView(view)
            return IssuePagerBinding(view, view.findViewById(R.id.web_view))
        }
    }
}
