/*
 * Shows a dialog whose only view is a ComposeView rendering OverlayContent for this fragment, and
 * links the fragment to a lazily created component. Either onAttach overload first builds a
 * FragmentContextWrapper over the base context, then fetches the generated component once, guarded
 * by a flag. getContext and the layout inflater both hand out the wrapper instead of the raw
 * context, so anything resolved through them goes through the component's context. The component
 * manager is created on first request under a lock and reused after that.
 */
package unnamed

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import androidx.compose.ui.platform.ComposeView

/**
 * A dialog fragment that shows its content in a ComposeView.
 */
class ComposeDialogFragment : BaseDialogFragment(), ComponentHolder {
    /**
     * Created once on first attach and then returned by getContext.
     */
    private var contextWrapper: FragmentContextWrapper? = null

    /**
     * Volatile so the unlocked first check in generatedComponent sees a manager published by
     * another thread.
     */
    @Volatile
    private var componentManager: ComponentManager? = null
    /**
     * Read from the base context when the wrapper is first created, and it changes what getContext
     * returns before attach.
     */
    private var disableGetContextFix = false
    private val componentManagerLock = Any()
    /**
     * Shared by both onAttach overloads so the component is fetched at most once per fragment.
     */
    private var injected = false

    override fun onAttach(activity: Activity) {
        superCalled = true
        val wrapper = contextWrapper
        // A second attach to a different activity than the one behind the existing wrapper fails
        // this check.
        CoroutineLauncher.checkState(
            wrapper == null || ComponentManager.findActivity(wrapper) === activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained.",
        )
        ensureContext()
        if (!injected) {
            injected = true
            // The cast throws if the generated component does not implement DialogInjector.
            generatedComponent() as DialogInjector
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        ensureContext()
        if (!injected) {
            injected = true
            generatedComponent() as DialogInjector
        }
    }

    override fun onGetLayoutInflater(bundle: Bundle?): LayoutInflater {
        val onGetLayoutInflater = super.onGetLayoutInflater(bundle)
        // The inflater is cloned so views inflated from it get a wrapper context tied to this
        // fragment.
        return onGetLayoutInflater.cloneInContext(FragmentContextWrapper(onGetLayoutInflater, this))
    }

    /**
     * Creates the component manager on first use, guarded by [componentManagerLock].
     */
    override fun generatedComponent(): Any {
        // The first check skips the lock once the manager exists, and the second check inside the
        // lock stops two threads from each creating one.
        if (componentManager == null) {
            synchronized(componentManagerLock) {
                if (componentManager == null) {
                    componentManager = ComponentManager(this)
                }
            }
        }
        return componentManager!!.generatedComponent()
    }

    override fun onCreateDialog(): Dialog {
        val builder = BaseDialogBuilder(requireContext(), dialogTheme)
        val view = ComposeView(requireContext())
        view.setContent {
            OverlayContent(this@ComposeDialogFragment)
        }
        val configured = builder.setView(view)
        // A color value of 0 is fully transparent, so no background is drawn behind the compose
        // content.
        configured.backgroundDrawable = ColorDrawable(0)
        return configured.create()
    }

    override fun getDefaultViewModelProviderFactory() =
        ViewModelFactories.wrap(this, super.getDefaultViewModelProviderFactory())

    /**
     * Creates the context wrapper on first use.
     */
    private fun ensureContext() {
        if (contextWrapper == null) {
            contextWrapper = FragmentContextWrapper(super.getContext(), this)
            disableGetContextFix = CoroutineLauncher.isGetContextFixDisabled(super.getContext())
        }
    }

    override fun getContext(): Context? {
        // Before attach the base context is null, and then null is returned unless the fix was
        // disabled.
        return if (super.getContext() == null && !disableGetContextFix) {
            null
        } else {
            ensureContext()
            contextWrapper
        }
    }
}
