/*
 * Keeps two RecyclerViews scrolling together by replaying each scroll delta of one list on the
 * other. The same instance must be added to both lists, because it tells them apart by identity.
 * When a list comes to rest, it reports whether that list was the top one.
 */
package com.cysalix.weather.rainbow.ai.presentation.main.adapter.holder.timeline

import androidx.recyclerview.widget.RecyclerView

class SyncedScrollListener(
    private val recyclerViewTop: RecyclerView,
    private val recyclerViewBottom: RecyclerView,
    private val onPickerScrolled: (picker: Boolean) -> Unit,
) : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // Passes true when the list that went idle is the top list. It passes false for the
            // bottom list or any other list this listener is attached to.
            onPickerScrolled(recyclerView == recyclerViewTop)
        }
    }

    // The listener is detached while mirroring the scroll so the other list does not echo it back.
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (recyclerView == recyclerViewTop) {
            recyclerViewBottom.removeOnScrollListener(this)
            recyclerViewBottom.scrollBy(dx, dy)
            recyclerViewBottom.addOnScrollListener(this)
        } else {
            recyclerViewTop.removeOnScrollListener(this)
            recyclerViewTop.scrollBy(dx, dy)
            recyclerViewTop.addOnScrollListener(this)
        }
    }
}
