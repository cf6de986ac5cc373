/*
 * Hosts a layout that AsyncLayoutInflater builds off the main thread and exposes its view binding
 * once it is ready. inflateAsync starts the work. Until its callback runs, initWhenInflated and
 * invokeWhenInflated each queue one action. The callback then runs the init action before the
 * other action and clears both.
 */
package com.cysalix.weather.rainbow.ai.presentation.base

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.asynclayoutinflater.view.AsyncLayoutInflater
import androidx.viewbinding.ViewBinding

class AsyncFrameLayout<B : ViewBinding> @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    private var isInflated = false
    /**
     * A second call before inflation replaces the queued action rather than adding to it.
     */
    private var pendingAction: ((B) -> Unit)? = null
    private var pendingInit: ((B) -> Unit)? = null
    lateinit var binding: B

    init {
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )
    }

    fun inflateAsync(layoutResId: Int, binder: (View) -> B) {
        val inflater = AsyncLayoutInflater(context)
        inflater.inflate(layoutResId, this) { view, _, _ ->
            binding = binder(view)
            // AsyncLayoutInflater uses this layout only to create layout params and does not
            // attach the view, so it is added here.
            addView(view)
            isInflated = true
            pendingInit?.invoke(binding)
            pendingInit = null
            pendingAction?.invoke(binding)
            pendingAction = null
        }
    }

    fun initWhenInflated(action: (B) -> Unit) {
        if (isInflated) {
            action(binding)
        } else {
            pendingInit = action
        }
    }

    fun invokeWhenInflated(action: (B) -> Unit) {
        if (isInflated) {
            action(binding)
        } else {
            pendingAction = action
        }
    }
}
