package unnamed

import androidx.fragment.app.Fragment

/**
 * Removes a destroyed fragment's entries from the shared [TagState].
 */
class FragmentTagCleaner(private val state: TagState) : FragmentDestroyListener {
    override fun onFragmentDestroyed(fm: FragmentLogger2, fragment: Fragment) {
        with(state) {
            // tagIsUnique is true only when the tag was still present in tags.
            val tagIsUnique = tags.remove(fragment.tag)
            if (tagIsUnique) {
                // The lifecycle observer is only detached while the tag was still tracked
                fragment.lifecycle.removeObserver(observer)
            }
            // Per-tag state is dropped whether or not the tag was tracked.
            fragmentStates.remove(fragment.tag)
        }
    }
}
