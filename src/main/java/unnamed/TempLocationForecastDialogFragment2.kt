/*
 * Fragment that shows a Compose timeline picker and reports screen analytics, with its analytics
 * dependency injected by hand through a component manager. Either onAttach overload wraps the base
 * context in a FragmentContextWrapper, builds the component lazily and pulls analyticsManager from
 * its singleton component. This must happen before onStart and onViewCreated, which cast and use
 * analyticsManager. getContext and onGetLayoutInflater hand out the wrapped context instead of the
 * raw one.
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

import com.cysalix.weather.rainbow.ai.RainbowAiApp

class TempLocationForecastDialogFragment2 : Fragment(), GeneratedComponentManager<Any> {
    /**
     * Assigned only in injectAnalyticsManager; reading it before onAttach throws for an
     * uninitialized lateinit.
     */
    lateinit var analyticsManager: AnalyticsManager

    /**
     * Built on first access and then reused for each onStart.
     */
    val startEvent: AnalyticsEvent? by lazy {
        AnalyticsScreen(Screen.TEMP_FORECAST_BS)
    }

    val stopEvent: AnalyticsEvent? by lazy {
        AnalyticsScreenBoolean(Screen.TEMP_FORECAST_BS, AnalyticsParam.IS_CLOSED, true)
    }

    /**
     * Custom screen named forecast_details that reuses the route of TEMP_FORECAST_BS.
     */
    val screenEvent: AnalyticsEvent? by lazy {
        AnalyticsScreen(ScreenCustom("forecast_details", Screen.TEMP_FORECAST_BS.route))
    }

    var componentManager: FragmentContextWrapper? = null
    /**
     * Result of HiltChecks.isGetContextFixDisabled; when true, getContext skips the null check
     * against the base context.
     */
    var checkedContext = false
    /**
     * Guards injection so the second onAttach callback does not fetch analyticsManager again.
     */
    var injected = false

    /**
     * Volatile so the unlocked null check in generatedComponent sees a manager published by
     * another thread.
     */
    @Volatile
    var generatedComponentManager: FragmentComponentManager? = null
    val componentManagerLock = Any()

    /**
     * Rejects reattachment to a different activity than the one the existing wrapper came from; on
     * first attach the wrapper is null and the check passes.
     */
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val context = componentManager
        HiltChecks.checkState(
            context == null || FragmentComponentManager.findActivity(context) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )
        ensureComponentManager()
        injectAnalyticsManager()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        ensureComponentManager()
        injectAnalyticsManager()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ComposeView(requireContext()).apply {
        // Read once per view creation, so a later change takes effect only when the view is
        // recreated.
        val featureEnabled = RainbowAiApp.isFeatureEnabled
        setContent {
            RainbowTheme {
                TempForecastTimelinePicker(featureEnabled, this@TempLocationForecastDialogFragment2)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        (analyticsManager as AnalyticsManagerImpl).trackScreenStart(startEvent)
    }

    /**
     * Clones the inflater onto the wrapped context so views inflated here see the same context as
     * getContext.
     */
    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        return inflater.cloneInContext(FragmentContextWrapper(inflater, this))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (analyticsManager as AnalyticsManagerImpl).trackScreenView(screenEvent)
    }

    /**
     * Double-checked locking: the lock is taken only while the manager is null, and the second
     * check stops two threads from each creating one.
     */
    override fun generatedComponent(): Any {
        if (generatedComponentManager == null) {
            synchronized(componentManagerLock) {
                if (generatedComponentManager == null) {
                    generatedComponentManager = FragmentComponentManager(this)
                }
            }
        }
        return generatedComponentManager!!.generatedComponent()
    }

    /**
     * Returns null when the fragment has no base context, unless checkedContext is set; otherwise
     * it returns the wrapper, creating it if needed.
     */
    override fun getContext(): Context? {
        if (super.getContext() == null && !checkedContext) {
            return null
        }
        ensureComponentManager()
        return componentManager
    }

    /**
     * Created once; later calls keep the first wrapper even if the base context has changed.
     */
    fun ensureComponentManager() {
        if (componentManager == null) {
            componentManager = FragmentContextWrapper(super.getContext(), this)
            checkedContext = HiltChecks.isGetContextFixDisabled(super.getContext())
        }
    }

    fun injectAnalyticsManager() {
        if (!injected) {
            injected = true
            analyticsManager = ((generatedComponent() as FragmentInjector) as FragmentComponentImpl)
                .singletonComponent.analyticsManagerProvider.get() as AnalyticsManager
        }
    }

    override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory {
        return ViewModelFactories.getFragmentGeneratedDefaultViewModelFactory(
            this,
            super.getDefaultViewModelProviderFactory()
        )
    }
}
