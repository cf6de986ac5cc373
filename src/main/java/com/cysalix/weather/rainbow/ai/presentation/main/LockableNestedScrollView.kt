/*
 * A NestedScrollView whose scrolling can be switched off through scrollable; while it is false,
 * touches are neither intercepted nor handled and clicks report false.
 */
package com.cysalix.weather.rainbow.ai.presentation.main

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.core.widget.NestedScrollView

class LockableNestedScrollView : NestedScrollView {

    constructor(
        context: Context,
        attrs: AttributeSet?
    ) : super(context, attrs, 0)

    var scrollable: Boolean = true
        set(value) {
            field = value
            // Locking also jumps back to the top, so the content never stays frozen part-way down.
            if (!value) scrollTo(0, 0)
        }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // Not intercepting while locked leaves every touch to the child views.
        return scrollable && super.onInterceptTouchEvent(ev)
    }

    override fun performClick(): Boolean {
        return scrollable && super.performClick()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return scrollable && super.onTouchEvent(event)
    }
}
