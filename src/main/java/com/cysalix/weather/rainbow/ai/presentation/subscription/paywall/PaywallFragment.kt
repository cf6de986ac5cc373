/*
 * Shows the paywall as a full-screen dialog drawn by Compose, with hand-written component wiring
 * and an analytics hook. Either onAttach overload wraps the host context and calls inject, which
 * runs once and takes the Analytics instance from the app component. After that, onViewCreated
 * reports the paywall screen as shown and every onPause reports it as closed, both with the same
 * screen value. generatedComponent builds its holder lazily under a lock, and getContext and
 * onGetLayoutInflater hand out the wrapped context.
 */
package com.cysalix.weather.rainbow.ai.presentation.subscription.paywall

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.navigation.fragment.navArgs
import com.cysalix.weather.rainbow.ai.R
import unnamed.Analytics
import unnamed.AnalyticsImpl
import unnamed.BaseDialogFragment
import unnamed.Checks
import unnamed.ComponentContextWrapper
import unnamed.ComponentManager
import unnamed.FragmentComponentHolder
import unnamed.FragmentComponentImpl
import unnamed.PaywallContent
import unnamed.PaywallFragmentArgs
import unnamed.PaywallFragmentInjector
import unnamed.ScreenType
import unnamed.ViewModelFactories
import unnamed.ViewModelProviderFactory

class PaywallFragment : BaseDialogFragment(), ComponentManager {

    var componentContext: ComponentContextWrapper? = null

    @Volatile
    var componentManager: FragmentComponentHolder? = null

    /**
     * Filled by inject during onAttach; being lateinit, reading it any earlier throws.
     */
    lateinit var analyticsManager: Analytics

    var disableGetContextFix = false

    val componentManagerLock = Any()

    var injected = false

    private val screen = ScreenType.PAYWALL

    private val args: PaywallFragmentArgs by navArgs()

    override fun onAttach(activity: Activity) {
        called = true
        val wrapper = componentContext
        // Passes on first attach, when no wrapper exists yet; afterwards the wrapper must lead
        // back to the same activity.
        Checks.checkState(
            wrapper == null || FragmentComponentHolder.findActivity(wrapper) === activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )
        initializeComponentContext()
        inject()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        initializeComponentContext()
        inject()
    }

    override fun getTheme(): Int {
        return R.style.RainbowAI_FullScreenDialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            setContent {
                PaywallContent(this@PaywallFragment)
            }
        }
    }

    override fun onPause() {
        // Runs on every pause, so a paywall that is paused and resumed is reported closed more
        // than once while shown is reported once per view creation.
        super.onPause()
        (analyticsManager as AnalyticsImpl).trackScreenClosed(screen)
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        return inflater.cloneInContext(ComponentContextWrapper(inflater, this))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (analyticsManager as AnalyticsImpl).trackScreenShown(screen)
    }

    // Creates the component manager lazily, once, under the lock
    override fun generatedComponent(): Any {
        // The outer test skips the lock once the holder exists; the inner one stops two threads
        // that both saw null from building two holders.
        if (componentManager == null) {
            synchronized(componentManagerLock) {
                if (componentManager == null) {
                    componentManager = FragmentComponentHolder(this)
                }
            }
        }
        return componentManager!!.generatedComponent()
    }

    override fun getDefaultViewModelProviderFactory(): ViewModelProviderFactory {
        return ViewModelFactories.fragmentFactory(this, super.getDefaultViewModelProviderFactory())
    }

    fun initializeComponentContext() {
        if (componentContext == null) {
            val context = super.getContext()
            componentContext = ComponentContextWrapper(context, this)
            disableGetContextFix = Checks.isGetContextFixDisabled(super.getContext())
        }
    }

    override fun getContext(): Context? {
        // A null base context means the fragment is detached; unless the fix is disabled, null is
        // returned instead of the old wrapper.
        if (super.getContext() == null && !disableGetContextFix) {
            return null
        }
        initializeComponentContext()
        return componentContext
    }

    fun inject() {
        if (!injected) {
            // The flag is set before the lookup; the component is cast down to
            // FragmentComponentImpl to reach the app component's analytics provider, whose get()
            // supplies the instance.
            injected = true
            analyticsManager = (generatedComponent() as PaywallFragmentInjector as FragmentComponentImpl)
                .appComponent.analyticsProvider.get() as Analytics
        }
    }
}
