/*
 * Declares the app's dependency-injection graph as a tree of Dagger components. SingletonC is the
 * root, with children for services and for retained activity state, and below those come
 * components for activities, ViewModels, fragments and views. Each child hangs off its parent
 * through a module whose subcomponents attribute makes the child's Builder injectable in the
 * parent. A @Binds method in that module then exposes the builder under the library interface that
 * Hilt's component managers ask for. A component gains injection targets by implementing the
 * injector interfaces of Android classes, and it sees every binding of its ancestors but none from
 * sibling branches.
 */
package com.cysalix.weather.rainbow.ai;

import androidx.hilt.work.HiltWrapper_WorkerFactoryModule;

import com.cysalix.weather.rainbow.ai.data.cloudMessaging.FirebasePushService_GeneratedInjector;
import com.cysalix.weather.rainbow.ai.presentation.dropcast.DropcastService_GeneratedInjector;
import com.cysalix.weather.rainbow.ai.data.di.ConfigModule;
import com.cysalix.weather.rainbow.ai.data.di.CrashlyticsModule;
import com.cysalix.weather.rainbow.ai.data.di.NetworkModule;
import com.cysalix.weather.rainbow.ai.data.di.RemoteConfigModule;
import com.cysalix.weather.rainbow.ai.data.di.RepositoryModule;
import com.cysalix.weather.rainbow.ai.data.di.RepositorySingletonModule;
import com.cysalix.weather.rainbow.ai.presentation.BootCompleteReceiver_GeneratedInjector;
import com.cysalix.weather.rainbow.ai.presentation.GeofenceBroadcastReceiver_GeneratedInjector;
import com.cysalix.weather.rainbow.ai.presentation.LocationUpdateWorker_HiltModule;
import com.cysalix.weather.rainbow.ai.presentation.MainActivity_GeneratedInjector;
import com.cysalix.weather.rainbow.ai.presentation.SharedViewModel_HiltModules;
import com.cysalix.weather.rainbow.ai.presentation.ad.RewardOrSubscribeBSDialogFragment_GeneratedInjector;
import com.cysalix.weather.rainbow.ai.presentation.di.AnalyticsModule;
import com.cysalix.weather.rainbow.ai.presentation.di.BillingModule;
import com.cysalix.weather.rainbow.ai.presentation.di.MapModule;
import com.cysalix.weather.rainbow.ai.presentation.di.PlatformAnalyticsModule;
import com.cysalix.weather.rainbow.ai.presentation.di.PlatformLocationModule;
import com.cysalix.weather.rainbow.ai.presentation.di.UtilsModule;
import com.cysalix.weather.rainbow.ai.presentation.location.GoogleGeofenceBroadcastReceiver_GeneratedInjector;
import com.cysalix.weather.rainbow.ai.presentation.main.AskBgLocationPermissionFragment_GeneratedInjector;
import com.cysalix.weather.rainbow.ai.presentation.main.ErrorDialog_GeneratedInjector;
import com.cysalix.weather.rainbow.ai.presentation.main.LocationServicesOffDialog_GeneratedInjector;
import com.cysalix.weather.rainbow.ai.presentation.main.MainFragment_GeneratedInjector;
import com.cysalix.weather.rainbow.ai.presentation.main.MainViewModel_HiltModules;
import com.cysalix.weather.rainbow.ai.presentation.main.ReportCompleteDialog_GeneratedInjector;
import com.cysalix.weather.rainbow.ai.presentation.main.adapter.holder.celestial.SunChartView_GeneratedInjector;
import com.cysalix.weather.rainbow.ai.presentation.main.adapter.holder.dropcast.DropcastView_GeneratedInjector;
import com.cysalix.weather.rainbow.ai.presentation.main.adapter.holder.timeline.TimelineView_GeneratedInjector;
import com.cysalix.weather.rainbow.ai.presentation.main.map.MapFragment_GeneratedInjector;
import com.cysalix.weather.rainbow.ai.presentation.main.map.MapViewModel_HiltModules;
import com.cysalix.weather.rainbow.ai.presentation.main.map.player.Player_GeneratedInjector;
import com.cysalix.weather.rainbow.ai.presentation.main.shareForecast.ShareForecastBSDialogFragment_GeneratedInjector;
import com.cysalix.weather.rainbow.ai.presentation.main.shareStorm.ShareStormFragment_GeneratedInjector;
import com.cysalix.weather.rainbow.ai.presentation.main.storm.StormFragment_GeneratedInjector;
import com.cysalix.weather.rainbow.ai.presentation.main.tempLocation.TempForecastBSDialogFragment_GeneratedInjector;
import com.cysalix.weather.rainbow.ai.presentation.main.tempLocation.TempLocationBSDViewModel_HiltModules;
import com.cysalix.weather.rainbow.ai.presentation.onboarding.LocationFragment_GeneratedInjector;
import com.cysalix.weather.rainbow.ai.presentation.onboarding.MonetizationFragment_GeneratedInjector;
import com.cysalix.weather.rainbow.ai.presentation.onboarding.NotificationFragment_GeneratedInjector;
import com.cysalix.weather.rainbow.ai.presentation.onboarding.OnboardingFragment_GeneratedInjector;
import com.cysalix.weather.rainbow.ai.presentation.onboarding.OnboardingViewModel_HiltModules;
import com.cysalix.weather.rainbow.ai.presentation.onboarding.subscription.PrivacyOnboardingFragment_GeneratedInjector;
import com.cysalix.weather.rainbow.ai.presentation.onboarding.subscription.SubscriptionLtoUmbrellaOnboardingFragment_GeneratedInjector;
import com.cysalix.weather.rainbow.ai.presentation.onboarding.subscription.SubscriptionOnboardingFragment_GeneratedInjector;
import com.cysalix.weather.rainbow.ai.presentation.onboarding.subscription.SubscriptionPlayerOnboardingFragment_GeneratedInjector;
import com.cysalix.weather.rainbow.ai.presentation.onboarding.subscription.SubscriptionStormOnboardingFragment_GeneratedInjector;
import com.cysalix.weather.rainbow.ai.presentation.onboarding.subscription.TermsOnboardingFragment_GeneratedInjector;
import com.cysalix.weather.rainbow.ai.presentation.settings.DebugFragment_GeneratedInjector;
import com.cysalix.weather.rainbow.ai.presentation.settings.PrivacyFragment_GeneratedInjector;
import com.cysalix.weather.rainbow.ai.presentation.settings.SettingsActivity_GeneratedInjector;
import com.cysalix.weather.rainbow.ai.presentation.settings.SettingsFragment_GeneratedInjector;
import com.cysalix.weather.rainbow.ai.presentation.settings.SettingsViewModel_HiltModules;
import com.cysalix.weather.rainbow.ai.presentation.settings.TermsFragment_GeneratedInjector;
import com.cysalix.weather.rainbow.ai.presentation.subscription.SubscriptionActivity_GeneratedInjector;
import com.cysalix.weather.rainbow.ai.presentation.subscription.SubscriptionFragment_GeneratedInjector;
import com.cysalix.weather.rainbow.ai.presentation.subscription.SubscriptionLtoUmbrellaFragment_GeneratedInjector;
import com.cysalix.weather.rainbow.ai.presentation.subscription.SubscriptionPlayerFragment_GeneratedInjector;
import com.cysalix.weather.rainbow.ai.presentation.subscription.SubscriptionPlayerViewModel_HiltModules;
import com.cysalix.weather.rainbow.ai.presentation.subscription.SubscriptionStormFragment_GeneratedInjector;
import com.cysalix.weather.rainbow.ai.presentation.subscription.SubscriptionViewModel_HiltModules;
import com.cysalix.weather.rainbow.ai.presentation.subscription.dialogs.RestoreFailureDialog_GeneratedInjector;
import com.cysalix.weather.rainbow.ai.presentation.subscription.dialogs.RestoreFreeUserDialog_GeneratedInjector;
import com.cysalix.weather.rainbow.ai.presentation.subscription.dialogs.RestoreSuccessDialog_GeneratedInjector;
import com.cysalix.weather.rainbow.ai.presentation.subscription.dialogs.SubscriptionThankYouBSDialogFragment_GeneratedInjector;
import com.cysalix.weather.rainbow.ai.presentation.subscription.player.SubscriptionPlayer_GeneratedInjector;
import com.cysalix.weather.rainbow.ai.presentation.whatsNew.WhatsNewFragment_GeneratedInjector;
import com.cysalix.weather.rainbow.ai.presentation.whatsNew.WhatsNewViewModel_HiltModules;
import com.cysalix.weather.rainbow.ai.presentation.widget.WidgetProvider2X2Blue_GeneratedInjector;
import com.cysalix.weather.rainbow.ai.presentation.widget.WidgetProvider2X2Free_GeneratedInjector;
import com.cysalix.weather.rainbow.ai.presentation.widget.WidgetProvider2X2Mono_GeneratedInjector;
import com.cysalix.weather.rainbow.ai.presentation.widget.WidgetProvider5x2_GeneratedInjector;
import com.cysalix.weather.rainbow.ai.presentation.widget.WidgetUpdateWorker_HiltModule;

import dagger.Binds;
import dagger.Component;
import dagger.Module;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.HiltWrapper_SavedStateHandleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.android.scopes.ActivityScoped;
import dagger.hilt.android.scopes.FragmentScoped;
import dagger.hilt.android.scopes.ServiceScoped;
import dagger.hilt.android.scopes.ViewModelScoped;
import dagger.hilt.android.scopes.ViewScoped;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;
import dagger.hilt.migration.DisableInstallInCheck;

import java.util.Map;

import javax.inject.Singleton;

/**
 * Serves only as a namespace for the nested components and modules. Each scope annotation below
 * keeps one instance of a scoped binding per instance of the component that carries it.
 */
public final class RainbowAiApp_HiltComponents {
  /**
   * The constructor is private and empty, so the holder itself is never instantiated.
   */
  private RainbowAiApp_HiltComponents() {
  }

  @Component(
      modules = {
          AnalyticsModule.class,
          ApplicationContextModule.class,
          BillingModule.class,
          ConfigModule.class,
          CrashlyticsModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
          HiltWrapper_WorkerFactoryModule.class,
          LocationUpdateWorker_HiltModule.class,
          NetworkModule.class,
          PlatformAnalyticsModule.class,
          PlatformLocationModule.class,
          ActivityRetainedCBuilderModule.class,
          ServiceCBuilderModule.class,
          RemoteConfigModule.class,
          RepositoryModule.class,
          RepositorySingletonModule.class,
          UtilsModule.class,
          WidgetUpdateWorker_HiltModule.class
      }
  )
  @Singleton
  public abstract static class SingletonC implements RainbowAiApp_GeneratedInjector,
      RainbowAiAppEntryPoint,
      BootCompleteReceiver_GeneratedInjector,
      GeofenceBroadcastReceiver_GeneratedInjector,
      GoogleGeofenceBroadcastReceiver_GeneratedInjector,
      WidgetProvider2X2Blue_GeneratedInjector,
      WidgetProvider2X2Free_GeneratedInjector,
      WidgetProvider2X2Mono_GeneratedInjector,
      WidgetProvider5x2_GeneratedInjector,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      SingletonComponent,
      GeneratedComponent {
  }

  @Subcomponent
  @ServiceScoped
  public abstract static class ServiceC implements FirebasePushService_GeneratedInjector,
      DropcastService_GeneratedInjector,
      ServiceComponent,
      GeneratedComponent {
    @Subcomponent.Builder
    abstract interface Builder extends ServiceComponentBuilder {
    }
  }

  @Module(
      subcomponents = ServiceC.class
  )
  @DisableInstallInCheck
  abstract interface ServiceCBuilderModule {
    /**
     * No code runs here. Dagger just serves requests for ServiceComponentBuilder with the
     * ServiceC.Builder binding.
     */
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }

  /**
   * Component that sits between SingletonC and ActivityC and outlives configuration changes of an
   * activity. Each KeyModule here adds a ViewModel class to the key set that
   * ActivityC.getViewModelKeys returns, and the matching BindsModule is listed in ViewModelC. Both
   * lists name the same nine ViewModels, and a new ViewModel needs an entry in each. This
   * component also parents ViewModelC, so ViewModels draw on bindings from this level and above,
   * never from ActivityC or FragmentC.
   */
  @Subcomponent(
      modules = {
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          HiltWrapper_SavedStateHandleModule.class,
          MainViewModel_HiltModules.KeyModule.class,
          MapViewModel_HiltModules.KeyModule.class,
          OnboardingViewModel_HiltModules.KeyModule.class,
          ActivityCBuilderModule.class,
          ViewModelCBuilderModule.class,
          SettingsViewModel_HiltModules.KeyModule.class,
          SharedViewModel_HiltModules.KeyModule.class,
          SubscriptionPlayerViewModel_HiltModules.KeyModule.class,
          SubscriptionViewModel_HiltModules.KeyModule.class,
          TempLocationBSDViewModel_HiltModules.KeyModule.class,
          WhatsNewViewModel_HiltModules.KeyModule.class
      }
  )
  @ActivityRetainedScoped
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    // Hilt's activity-retained component manager obtains this builder through the builder entry
    // point on SingletonC.
    @Subcomponent.Builder
    abstract interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * This module is installed in SingletonC, which makes ActivityRetainedC.Builder injectable in
   * the root component.
   */
  @Module(
      subcomponents = ActivityRetainedC.class
  )
  @DisableInstallInCheck
  abstract interface ActivityRetainedCBuilderModule {
    /**
     * Aliases the concrete builder to ActivityRetainedComponentBuilder, the type the retained
     * component manager asks for.
     */
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  /**
   * Per-activity component, a child of ActivityRetainedC, that injects the three activities
   * listed. FragmentCBuilderModule and ViewCBuilderModule attach FragmentC and ViewC, so fragments
   * and views inside an activity inherit its bindings. The DefaultViewModelFactories and
   * HiltViewModelFactory entry points let an activity obtain a factory built from the key set and
   * ViewModel builder declared below.
   */
  @Subcomponent(
      modules = {
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class,
          FragmentCBuilderModule.class,
          ViewCBuilderModule.class
      }
  )
  @ActivityScoped
  public abstract static class ActivityC implements MainActivity_GeneratedInjector,
      SettingsActivity_GeneratedInjector,
      SubscriptionActivity_GeneratedInjector,
      ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      GeneratedComponent {
    // The ViewModelC.Builder returned here is bound in the parent ActivityRetainedC, which this
    // child can see. As a result, each ViewModel component is built under the retained component,
    // not under the activity.
    @Override
    public abstract ViewModelComponentBuilder getViewModelComponentBuilder();

    // Returns the map collected from the KeyModule entries of ActivityRetainedC. The
    // @HiltViewModelMap.KeySet qualifier picks that map over any other Map<Class<?>, Boolean>
    // binding, and its keys are the ViewModel classes Hilt's factory handles.
    @Override
    @HiltViewModelMap.KeySet
    public abstract Map<Class<?>, Boolean> getViewModelKeys();

    // Hilt's activity component manager gets this builder from ActivityRetainedC through the
    // ActivityComponentBuilderEntryPoint.
    @Subcomponent.Builder
    abstract interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * This module is installed in ActivityRetainedC, which makes ActivityC a child of the retained
   * component rather than of SingletonC.
   */
  @Module(
      subcomponents = ActivityC.class
  )
  @DisableInstallInCheck
  abstract interface ActivityCBuilderModule {
    /**
     * Exposes ActivityC.Builder as ActivityComponentBuilder for the activity component manager.
     */
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  @Subcomponent(
      modules = {
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          MainViewModel_HiltModules.BindsModule.class,
          MapViewModel_HiltModules.BindsModule.class,
          OnboardingViewModel_HiltModules.BindsModule.class,
          SettingsViewModel_HiltModules.BindsModule.class,
          SharedViewModel_HiltModules.BindsModule.class,
          SubscriptionPlayerViewModel_HiltModules.BindsModule.class,
          SubscriptionViewModel_HiltModules.BindsModule.class,
          TempLocationBSDViewModel_HiltModules.BindsModule.class,
          WhatsNewViewModel_HiltModules.BindsModule.class
      }
  )
  @ViewModelScoped
  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      GeneratedComponent {
    // This builder is reached through ActivityC.getViewModelComponentBuilder, and the @Binds in
    // ViewModelCBuilderModule relies on it extending ViewModelComponentBuilder.
    @Subcomponent.Builder
    abstract interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * This module is installed in ActivityRetainedC, not ActivityC, and that placement is what keeps
   * ViewModel graphs independent of any single activity instance.
   */
  @Module(
      subcomponents = ViewModelC.class
  )
  @DisableInstallInCheck
  abstract interface ViewModelCBuilderModule {
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  /**
   * Child of ActivityC that injects the five custom views listed. These views see activity-level
   * bindings but not MapModule, which exists only in FragmentC.
   */
  @Subcomponent
  @ViewScoped
  public abstract static class ViewC implements SunChartView_GeneratedInjector,
      DropcastView_GeneratedInjector,
      TimelineView_GeneratedInjector,
      Player_GeneratedInjector,
      SubscriptionPlayer_GeneratedInjector,
      ViewComponent,
      GeneratedComponent {
    /**
     * ViewComponentManager obtains this builder through the ViewComponentBuilderEntryPoint that
     * ActivityC implements.
     */
    @Subcomponent.Builder
    abstract interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * This module is installed in ActivityC, which makes ViewC a child of the activity component.
   */
  @Module(
      subcomponents = ViewC.class
  )
  @DisableInstallInCheck
  abstract interface ViewCBuilderModule {
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  /**
   * Per-fragment component, a child of ActivityC, that injects every fragment and dialog listed.
   * MapModule is installed only here, so its bindings reach fragments and ViewWithFragmentC but
   * not activities, ViewC views, services or ViewModels. ViewWithFragmentCBuilderModule attaches
   * the fragment-bound view component.
   */
  @Subcomponent(modules = {
      MapModule.class,
      ViewWithFragmentCBuilderModule.class
  })
  @FragmentScoped
  public abstract static class FragmentC implements RewardOrSubscribeBSDialogFragment_GeneratedInjector,
      AskBgLocationPermissionFragment_GeneratedInjector,
      ErrorDialog_GeneratedInjector,
      LocationServicesOffDialog_GeneratedInjector,
      MainFragment_GeneratedInjector,
      ReportCompleteDialog_GeneratedInjector,
      MapFragment_GeneratedInjector,
      ShareForecastBSDialogFragment_GeneratedInjector,
      ShareStormFragment_GeneratedInjector,
      StormFragment_GeneratedInjector,
      TempForecastBSDialogFragment_GeneratedInjector,
      LocationFragment_GeneratedInjector,
      MonetizationFragment_GeneratedInjector,
      NotificationFragment_GeneratedInjector,
      OnboardingFragment_GeneratedInjector,
      PrivacyOnboardingFragment_GeneratedInjector,
      SubscriptionLtoUmbrellaOnboardingFragment_GeneratedInjector,
      SubscriptionOnboardingFragment_GeneratedInjector,
      SubscriptionPlayerOnboardingFragment_GeneratedInjector,
      SubscriptionStormOnboardingFragment_GeneratedInjector,
      TermsOnboardingFragment_GeneratedInjector,
      DebugFragment_GeneratedInjector,
      PrivacyFragment_GeneratedInjector,
      SettingsFragment_GeneratedInjector,
      TermsFragment_GeneratedInjector,
      SubscriptionFragment_GeneratedInjector,
      SubscriptionLtoUmbrellaFragment_GeneratedInjector,
      SubscriptionPlayerFragment_GeneratedInjector,
      SubscriptionStormFragment_GeneratedInjector,
      RestoreFailureDialog_GeneratedInjector,
      RestoreFreeUserDialog_GeneratedInjector,
      RestoreSuccessDialog_GeneratedInjector,
      SubscriptionThankYouBSDialogFragment_GeneratedInjector,
      WhatsNewFragment_GeneratedInjector,
      FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      GeneratedComponent {
    // FragmentComponentManager fetches this builder from ActivityC through the
    // FragmentComponentBuilderEntryPoint.
    @Subcomponent.Builder
    abstract interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * This module is installed in ActivityC, so every fragment component is a child of its host
   * activity's component.
   */
  @Module(
      subcomponents = FragmentC.class
  )
  @DisableInstallInCheck
  abstract interface FragmentCBuilderModule {
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  @Subcomponent
  @ViewScoped
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    /**
     * ViewComponentManager reaches this builder through the
     * ViewWithFragmentComponentBuilderEntryPoint that FragmentC implements.
     */
    @Subcomponent.Builder
    abstract interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * This module is installed in FragmentC, which places ViewWithFragmentC under the fragment
   * component.
   */
  @Module(
      subcomponents = ViewWithFragmentC.class
  )
  @DisableInstallInCheck
  abstract interface ViewWithFragmentCBuilderModule {
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }
}
