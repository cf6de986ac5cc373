/*
 * Shows a dialog fragment whose whole content is a Compose view, styled by a full-screen
 * bottom-sheet theme overlay. The rest of the class wires the fragment into component injection.
 * It wraps the base context in a ComponentContextWrapper, which it builds once and serves from
 * getContext and from the layout inflater. It builds the ComponentManager lazily under a lock. On
 * the first attach it looks up its entry point only once. The injected and contextWrapper flags
 * make repeated attach calls do that work a single time.
 */
package com.cysalix.weather.rainbow.ai.presentation.newdesigntoggle

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.ViewModelProvider
import com.cysalix.weather.rainbow.ai.R
import unnamed.BaseDialogFragment
import unnamed.ComponentContextWrapper
import unnamed.ComponentManager
import unnamed.ComposableSlot2
import unnamed.ComposeContent
import unnamed.ContentSlots
import unnamed.CoroutineLauncher
import unnamed.CoroutineScopeOwner
import unnamed.ToggleEntryPoint

class NewDesignToggleDialogFragment : BaseDialogFragment(), CoroutineScopeOwner {
    private var contextWrapper: ComponentContextWrapper? = null
    /**
     * This holds whatever CoroutineLauncher.isContextValid reported for the base context when the
     * wrapper was built. getContext reads it.
     */
    private var disableGetContextFix = false
    private var injected = false

    /**
     * It is volatile so the unlocked null check in generatedComponent sees a manager that another
     * thread has published.
     */
    @Volatile
    private var componentManager: ComponentManager? = null

    private val componentLock = Any()

    override fun getTheme(): Int {
        return R.style.ThemeOverlay_RainbowAI_ModalBottomSheetDialogFullScreen
    }

    override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory {
        return ContentSlots.fragmentViewModelFactory(
            this, super.getDefaultViewModelProviderFactory()
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val composeView = ComposeView(requireContext())
        composeView.setContent(
            ComposableSlot2(
                5442247, true, ComposeContent(
                    this, 0.toByte()
                )
            )
        )
        return composeView
    }

    /**
     * This builds the wrapper only on the first call. Later calls keep the same wrapper even if
     * the base context has changed.
     */
    fun inject() {
        if (contextWrapper == null) {
            val context = super.getContext()
            contextWrapper = ComponentContextWrapper(context, this)
            disableGetContextFix = CoroutineLauncher.isContextValid(super.getContext())
        }
    }

    override fun getContext(): Context? {
        // Before attach the base context is null and the flag is still false, so this returns
        // null. Once the flag is true, the wrapper built earlier keeps being returned even after
        // the base context goes null.
        if (super.getContext() == null && !disableGetContextFix) {
            return null
        }
        inject()
        return contextWrapper
    }

    override fun generatedComponent(): Any {
        // Double-checked locking: only the first caller creates the manager, and later calls skip
        // the lock.
        if (componentManager == null) {
            synchronized(componentLock) {
                if (componentManager == null) {
                    componentManager = ComponentManager(this)
                }
            }
        }
        return componentManager!!.generatedComponent()
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        // If a wrapper already exists, the activity it was built from must be the activity
        // attaching now. Otherwise checkState fails with the given message.
        CoroutineLauncher.checkState(
            contextWrapper == null || ComponentManager.contextOf(contextWrapper!!) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )
        inject()
        // The injected flag limits the entry-point lookup to the first attach, whichever onAttach
        // overload runs.
        if (!injected) {
            injected = true
            val entryPoint = generatedComponent() as ToggleEntryPoint
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        inject()
        if (!injected) {
            injected = true
            val entryPoint = generatedComponent() as ToggleEntryPoint
        }
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        // Views inflated through the returned inflater get a ComponentContextWrapper around this
        // inflater as their context.
        return inflater.cloneInContext(
            ComponentContextWrapper(
                inflater, this
            )
        )
    }
}
