package com.cysalix.weather.rainbow.ai.presentation.main.adapter.holder.timeline.chooser

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spacing of a horizontal chooser: the feed padding before the first and after the last entry,
 * verticalSpacing between entries.
 */
class HorizontalSpaceItemDecoration(
    private val horizontalPadding: Int,
    private val verticalSpacing: Int,
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val last = (parent.adapter?.itemCount ?: 0) - 1
        outRect.left = if (position == 0) horizontalPadding else 0
        outRect.right = if (position == last) horizontalPadding else verticalSpacing
    }
}
