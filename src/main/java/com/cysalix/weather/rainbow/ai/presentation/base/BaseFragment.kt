/*
 * Base fragment that inflates its view from a view binding and hands that binding to init once the
 * view is created. When analyticScreen is non-null, it reports the screen as shown and closed to
 * the analytics manager. The binding lives from onCreateView to onDestroyView, and viewBinding
 * reads null outside that span.
 */
package com.cysalix.weather.rainbow.ai.presentation.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.cysalix.weather.rainbow.ai.presentation.analytics.AnalyticsManager
import com.cysalix.weather.rainbow.ai.presentation.analytics.values.AnalyticScreenNew
import javax.inject.Inject
import timber.log.Timber

abstract class BaseFragment<T : ViewBinding> : Fragment() {

    @Inject
    lateinit var analyticsManager: AnalyticsManager

    private var binding: T? = null

    val viewBinding: T?
        get() = binding

    abstract fun constructViewBinding(): T
    abstract val analyticScreen: AnalyticScreenNew?

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val binding = constructViewBinding()
        this.binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The closed event is tied to view destruction, not to the fragment itself, so it pairs
        // with the shown event in onViewCreated.
        analyticScreen?.let { analyticsManager.screenClosed(it) }
        binding = null
    }

    abstract fun init(binding: T)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // init runs here, after onCreateView returned, so the view is already attached to the
        // fragment when subclasses set it up.
        binding?.let { init(it) }
        analyticScreen?.let { analyticsManager.screenShown(it) }
    }

    /**
     * Runs a fragment or navigation transaction only while the fragment is added and its state is
     * not saved; otherwise the action is skipped silently. An IllegalStateException from the
     * action is logged, not rethrown.
     */
    fun runNavTransactionSafely(action: () -> Unit) {
        if (!isStateSaved && isAdded) {
            try {
                action()
            } catch (e: IllegalStateException) {
                Timber.e(e, "(!isStateSaved && isAdded) doesn't help")
            }
        }
    }
}
