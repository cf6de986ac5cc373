/*
 * Base RecyclerView holder whose item view is an AsyncFrameLayout. Subclasses set up views once in
 * initWhenInflated and apply data in bindWhenInflated, and both wait until inflation completes.
 */
package com.cysalix.weather.rainbow.ai.presentation.base

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

abstract class AsyncViewHolder<T : Any, B : ViewBinding>(
    private val asyncLayout: AsyncFrameLayout<B>
) : RecyclerView.ViewHolder(asyncLayout) {

    init {
        asyncLayout.initWhenInflated {
            initWhenInflated(it)
        }
    }

    fun bind(data: T) {
        asyncLayout.invokeWhenInflated {
            bindWhenInflated(data, it)
        }
    }

    open fun initWhenInflated(binding: B) {}

    abstract fun bindWhenInflated(data: T, binding: B)

    val ctx: Context
        get() = asyncLayout.context

    /**
     * Throws if read before inflation, because the binding is lateinit.
     */
    val lateInitBinding: B
        get() = asyncLayout.binding
}
