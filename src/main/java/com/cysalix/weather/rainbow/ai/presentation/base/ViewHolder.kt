/*
 * Base RecyclerView holder that keeps the item binding and its context, and fills the binding for
 * each item of type T in bind.
 */
package com.cysalix.weather.rainbow.ai.presentation.base

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

abstract class ViewHolder<T, B : ViewBinding>(val binding: B) :
    RecyclerView.ViewHolder(binding.root) {

    val ctx: Context = binding.root.context

    abstract fun bind(data: T)
}
