/*
 * Wraps this fragment's context in a FragmentContextWrapper and fills the analyticsManager field
 * of the PrivacyBSDialogFragment subclass. Both onAttach overloads call ensureContext and then
 * inject. inject asks generatedComponent for the component, which builds the ComponentManager once
 * under componentLock. getContext and onGetLayoutInflater then hand out the wrapper rather than
 * the raw host context.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.cysalix.weather.rainbow.ai.presentation.main.settings.PrivacyBSDialogFragment;

public abstract class InjectableFragment extends BaseWebViewDialogFragment implements GeneratedComponentHolder {

    public FragmentContextWrapper componentContext;

    /**
     * Volatile so that the unlocked first null check in generatedComponent sees a fully built
     * manager that another thread published.
     */
    public volatile ComponentManager componentManager;

    public boolean contextCreated;

    public boolean injected = false;

    public final Object componentLock = new Object();

    public InjectableFragment() {
        contextCreated = false;
    }

    @Override
    @SuppressWarnings("deprecation")
    public final void onAttach(Activity activity) {
        superCalled = true;
        FragmentContextWrapper humanReadableName = componentContext;
        // Once a wrapper exists, a second attach must come from the same activity, because
        // ensureContext never rebuilds the wrapper.
        CoroutineLauncher.checkState(humanReadableName == null || ComponentManager.findActivity(humanReadableName) == activity, "onAttach called multiple times with different Context! " + "Hilt Fragments should not be retained.");
        ensureContext();
        inject();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContext();
        inject();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflateWithThemedContext = super.onGetLayoutInflater(savedInstanceState);
        // The cloned inflater carries the wrapper, so views inflated for this fragment see the
        // wrapped context.
        return inflateWithThemedContext.cloneInContext(new FragmentContextWrapper(inflateWithThemedContext, this));
    }

    // Lazily creates the component manager under a lock (double-checked).
    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            Object obj = componentLock;
            synchronized (obj) {
                if (componentManager == null) {
                    componentManager = new ComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final ViewModelProviderFactory getDefaultViewModelProviderFactory() {
        return MeasurementService.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Context getContext() {
        // Before attach, null is returned unless keepsContext marked the wrapper to outlive the
        // host context; in that case the existing wrapper is still returned.
        if (super.getContext() == null && !contextCreated) {
            return null;
        }
        ensureContext();
        return componentContext;
    }

    public final void ensureContext() {
        if (componentContext == null) {
            componentContext = new FragmentContextWrapper(super.getContext(), this);
            // Records whether getContext may keep returning the wrapper after super.getContext()
            // becomes null.
            contextCreated = CoroutineLauncher.keepsContext(super.getContext());
        }
    }

    public final void inject() {
        if (!injected) {
            // The flag is set before the lookup, so calling both onAttach overloads or attaching
            // again injects only once.
            injected = true;
            // Requires the component to be a FragmentComponentImpl and this object to be a
            // PrivacyBSDialogFragment, because both are cast directly.
            PrivacyBSDialogFragmentInjector injector = (PrivacyBSDialogFragmentInjector) generatedComponent();
            AnalyticsManager equalityOf = (AnalyticsManager) ((FragmentComponentImpl) injector).singletonComponent.analyticsManagerProvider.get();
            PrivacyBSDialogFragment other = (PrivacyBSDialogFragment) this;
            other.analyticsManager = equalityOf;
        }
    }
}
