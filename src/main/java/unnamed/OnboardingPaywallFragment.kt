/*
 * Shows the onboarding paywall as Compose content and reports its screen shown and closed events
 * through an injected analytics manager. Injection and context wrapping happen lazily on attach:
 * the first attach builds a FragmentContextWrapper, then pulls the analytics manager from a
 * component that is created once under a lock. getContext and the layout inflater both hand out
 * that wrapper instead of the raw host context. onViewCreated and onDestroyView depend on
 * injection having already run during attach.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class OnboardingPaywallFragment() : Fragment(), GeneratedComponentHolder {

    /**
     * Built once per fragment by ensureContextWrapper and reused afterwards, so the check in
     * onAttach can compare it with a later activity.
     */
    private var contextWrapper: FragmentContextWrapper? = null
    /**
     * Lets getContext keep returning the wrapper after the base context has gone null.
     */
    private var contextWasWrapped: Boolean = false
    @Volatile
    private var componentManager: ComponentManager? = null
    private val lock: Any = Any()
    private var injected: Boolean = false

    /**
     * Assigned only in injectIfNeeded, so reading it before the first attach throws.
     */
    lateinit var analyticsManager: AnalyticsManager

    val screen: AnalyticsScreen = AnalyticsScreen.ONBOARDING_PAYWALL

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)

        val wrapper = this.contextWrapper
        // A wrapper left over from an earlier attach must unwrap to the same activity; otherwise
        // checkState fails with the given message.
        CoroutineLauncher.checkState(
            wrapper == null || ComponentManager.unwrapActivity(wrapper) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained.",
        )

        this.ensureContextWrapper()
        this.injectIfNeeded()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        this.ensureContextWrapper()
        this.injectIfNeeded()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        ComposeView(requireContext()).apply {
            setContent(
                ComposableSlot2(
                    170647919,
                    true,
                    ComposableSlot(
                        this@OnboardingPaywallFragment,
                        0
                    )
                )
            )
        }

    /**
     * The cloned inflater carries the fragment's wrapper, so views inflated through it see the
     * wrapped context.
     */
    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        return inflater.cloneInContext(
            FragmentContextWrapper(
                inflater,
                this
            )
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        analyticsManager.trackScreenShown(screen)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        analyticsManager.trackScreenClosed(screen)
    }

    override fun generatedComponent(): Any {
        // Double-checked creation: the volatile field is read without the lock, and it is read
        // again inside the lock, so concurrent callers end up sharing one ComponentManager.
        val manager = this.componentManager ?: synchronized(this.lock) {
            this.componentManager ?: ComponentManager(this).also {
                this.componentManager = it
            }
        }

        return manager.generatedComponent()
    }

    private fun ensureContextWrapper() {
        if (this.contextWrapper == null) {
            val context = super.getContext()
            this.contextWrapper = FragmentContextWrapper(
                context,
                this
            )
            // Reads super.getContext directly, because this class's own getContext returns the
            // wrapper.
            this.contextWasWrapped = CoroutineLauncher.keepsContextAfterDetach(super.getContext())
        }
    }

    private fun injectIfNeeded() {
        if (!this.injected) {
            // The flag is set before the lookup, so a repeated attach, through either onAttach
            // overload, never injects a second time.
            this.injected = true
            analyticsManager = ((this.generatedComponent() as GeneratedEntryPoint) as AppComponentImpl)
                .singletonComponent.analyticsManagerProvider.get() as AnalyticsManager
        }
    }

    override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory {
        return MeasurementService.fragmentFactory(
            this,
            super.getDefaultViewModelProviderFactory()
        )
    }

    override fun getContext(): Context? {
        // Returns null only while the fragment is detached and the flag was not set; in every
        // other case it makes sure the wrapper exists and returns it.
        if (super.getContext() == null && !this.contextWasWrapped) {
            return null
        } else {
            this.ensureContextWrapper()
            return this.contextWrapper
        }
    }
}
