/*
 * Shows Compose content in a full-screen dialog while managing its own dependency component. On
 * attach, it wraps the host context in a component-aware context and injects its fields once. The
 * component holder is created lazily under a lock, and `getContext` and the layout inflater hand
 * out the wrapped context. View models are created through the component-aware factory.
 */
package com.cysalix.weather.rainbow.ai.presentation.main.tempLocation

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import com.cysalix.weather.rainbow.ai.R
import unnamed.AnalyticsTracker
import unnamed.ArgsLazy
import unnamed.ArgumentProducers
import unnamed.BaseDialogFragment
import unnamed.CommonUtils
import unnamed.ComponentContextWrapper
import unnamed.ComponentHolder
import unnamed.FragmentComponentHolder
import unnamed.FragmentComponentImpl
import unnamed.TempLocationForecastDialogFragmentArgs
import unnamed.TempLocationForecastDialogFragmentInjector
import unnamed.ViewModelFactories
import unnamed.ViewModelFactory

class TempLocationForecastDialogFragment : BaseDialogFragment(), ComponentHolder {

    var componentContext: ComponentContextWrapper? = null

    @Volatile
    var componentManager: FragmentComponentHolder? = null

    lateinit var navigator: AnalyticsTracker

    var disableGetContextFix = false
    val componentManagerLock = Any()
    var injected = false

    /**
     * Arguments are read lazily from the fragment's arguments the first time `args` is used.
     */
    val args: TempLocationForecastDialogFragmentArgs by ArgsLazy(
        TempLocationForecastDialogFragmentArgs::class,
        ArgumentProducers(this, 8),
    )

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val context = componentContext
        // Fails if the fragment is attached again to a different activity, since its component is
        // bound to the first one.
        CommonUtils.checkState(
            context == null || FragmentComponentHolder.findActivity(context) === activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )
        initializeComponentContext()
        // Both `onAttach` overloads call this; the `injected` flag makes the second call do
        // nothing.
        inject()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        initializeComponentContext()
        inject()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = ComposeView(requireContext()).apply {
        setContent {
            BottomSheetDialogFragmentContent(this@TempLocationForecastDialogFragment)
        }
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        // Inflated views receive the component-aware context instead of the plain one.
        return inflater.cloneInContext(ComponentContextWrapper(inflater, this))
    }

    /**
     * Uses double-checked locking on a volatile field, so concurrent first calls still create only
     * one holder.
     */
    override fun component(): Any {
        if (componentManager == null) {
            synchronized(componentManagerLock) {
                if (componentManager == null) {
                    componentManager = FragmentComponentHolder(this)
                }
            }
        }
        return componentManager!!.component()
    }

    override fun getTheme(): Int = R.style.RainbowAI_FullScreenDialog

    override fun getDefaultViewModelProviderFactory(): ViewModelFactory =
        ViewModelFactories.forFragment(this, super.getDefaultViewModelProviderFactory())

    fun initializeComponentContext() {
        if (componentContext == null) {
            val context = super.getContext()
            componentContext = ComponentContextWrapper(context, this)
            disableGetContextFix = CommonUtils.isGetContextFixDisabled(super.getContext())
        }
    }

    // Hands out the component-aware context instead of the raw host context.
    override fun getContext(): Context? {
        // While the fragment is detached this returns null, unless the flag read when the context
        // was first wrapped says otherwise.
        if (super.getContext() == null && !disableGetContextFix) {
            return null
        }
        initializeComponentContext()
        return componentContext
    }

    fun inject() {
        // Runs at most once, even though attach can call it twice.
        if (!injected) {
            injected = true
            navigator = ((component() as TempLocationForecastDialogFragmentInjector) as FragmentComponentImpl)
                .singletonComponent.analyticsProvider.get() as AnalyticsTracker
        }
    }
}
