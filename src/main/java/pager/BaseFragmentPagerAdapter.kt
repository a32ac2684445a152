package pager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter

/**
 * A pager of the fragment's child fragments; only the current one is resumed.
 */
abstract class BaseFragmentPagerAdapter(fragment: Fragment) :
    FragmentPagerAdapter(fragment.childFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT)
