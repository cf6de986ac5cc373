/*
 * Shows the rate-app screen as a bottom-sheet dialog whose body is Compose content, with the
 * component wiring written out in the class. Either onAttach overload wraps the host context in a
 * ComponentContextWrapper and asks generatedComponent for the component once, guarded by the
 * injected flag. The holder behind generatedComponent is built lazily under componentManagerLock
 * and kept in a volatile field. getContext and onGetLayoutInflater then hand out wrapped contexts,
 * so code reaching the context through this fragment gets the wrapper instead of the plain host.
 */
package com.cysalix.weather.rainbow.ai.presentation.rateapp

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import com.cysalix.weather.rainbow.ai.R
import unnamed.BaseBottomSheetDialogFragment
import unnamed.Checks
import unnamed.ComponentContextWrapper
import unnamed.ComponentManager
import unnamed.FragmentComponentHolder
import unnamed.RateAppContent
import unnamed.RateAppDialogFragmentInjector
import unnamed.ViewModelFactories
import unnamed.ViewModelProviderFactory

class RateAppDialogFragment : BaseBottomSheetDialogFragment(),
    ComponentManager {

    var componentContext: ComponentContextWrapper? = null

    /**
     * Volatile so the unlocked null check in generatedComponent sees a holder another thread has
     * just stored.
     */
    @Volatile
    var componentManager: FragmentComponentHolder? = null

    /**
     * Read once, when the wrapper is built; when true, getContext keeps returning the wrapper
     * after the base context has gone null.
     */
    var disableGetContextFix = false

    val componentManagerLock = Any()

    var injected = false

    override fun onAttach(activity: Activity) {
        called = true
        val wrapper = componentContext
        // On first attach the wrapper is null and this passes; later the stored wrapper must lead
        // back to the same activity or checkState fails.
        Checks.checkState(
            wrapper == null || FragmentComponentHolder.findActivity(wrapper) === activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )
        initializeComponentContext()
        if (!injected) {
            injected = true
            generatedComponent() as RateAppDialogFragmentInjector
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        initializeComponentContext()
        if (!injected) {
            injected = true
            generatedComponent() as RateAppDialogFragmentInjector
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                RateAppContent(this@RateAppDialogFragment)
            }
        }
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        // The cloned inflater gets a wrapper built from the original inflater and this fragment,
        // so views inflated here see that context.
        return inflater.cloneInContext(ComponentContextWrapper(inflater, this))
    }

    // Creates the component manager lazily, once, under the lock
    override fun generatedComponent(): Any {
        // The outer test skips the lock once the holder exists; the inner one stops two threads
        // that both saw null from each building a holder.
        if (componentManager == null) {
            synchronized(componentManagerLock) {
                if (componentManager == null) {
                    componentManager = FragmentComponentHolder(this)
                }
            }
        }
        return componentManager!!.generatedComponent()
    }

    override fun getTheme(): Int = R.style.ThemeOverlay_RainbowAI_ModalBottomSheetDialogFullScreen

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
        // returned rather than the old wrapper.
        if (super.getContext() == null && !disableGetContextFix) {
            return null
        }
        initializeComponentContext()
        return componentContext
    }
}
