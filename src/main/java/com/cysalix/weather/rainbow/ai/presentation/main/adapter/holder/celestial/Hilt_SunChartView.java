/*
 * Lets a custom view receive field injection as soon as it is constructed. Each of the four View
 * constructors calls inject(), which gets the component from the lazily created
 * ViewComponentManager, casts it to SunChartView_GeneratedInjector and passes this view, cast to
 * SunChartView, to injectSunChartView().
 */
package com.cysalix.weather.rainbow.ai.presentation.main.adapter.holder.celestial;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_SunChartView extends View implements GeneratedComponentManagerHolder {

    private ViewComponentManager componentManager;
    /**
     * Set before the injector call, so any later inject() from another caller does nothing.
     */
    private boolean injected = false;

    public Hilt_SunChartView(Context context) {
        super(context);
        inject();
    }

    public ViewComponentManager createComponentManager() {
        // Passing false leaves ViewModel support out of the component manager for this view.
        return new ViewComponentManager(/* view = */ this, /* includeViewModel = */ false);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();

    }
    public void inject() {
        if (!injected) {
            injected = true;
            ((SunChartView_GeneratedInjector) generatedComponent())
                    .injectSunChartView(UnsafeCasts.<SunChartView>unsafeCast(this));

        }
    }
    @Override
    public final ViewComponentManager componentManager() {
        // Built once per view on first call and then reused, so every later generatedComponent()
        // call reads the same component.
        if (componentManager == null) {
            componentManager = createComponentManager();
        }
        return componentManager;
    }
    public Hilt_SunChartView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inject();
    }





    public Hilt_SunChartView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inject();
    }

    @TargetApi(21)
    public Hilt_SunChartView(Context context, @Nullable AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        inject();
    }
}
