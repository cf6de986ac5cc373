/*
 * Injects dependencies into a TimelineView during construction. All four constructors call
 * inject(), which builds the ViewComponentManager on first use, takes its component, casts it to
 * TimelineView_GeneratedInjector and passes this object, cast to TimelineView, to
 * injectTimelineView().
 */
package com.cysalix.weather.rainbow.ai.presentation.main.adapter.holder.timeline;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_TimelineView extends View implements GeneratedComponentManagerHolder {

    private ViewComponentManager componentManager;
    /**
     * Becomes true before the injector runs, so repeated inject() calls are ignored after the
     * first.
     */
    private boolean injected = false;

    public Hilt_TimelineView(Context context) {
        super(context);
        inject();
    }

    public ViewComponentManager createComponentManager() {
        // False means the component manager is created without ViewModel support for this view.
        return new ViewComponentManager(/* view = */ this, /* includeViewModel = */ false);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();

    }
    public void inject() {
        if (!injected) {
            injected = true;
            ((TimelineView_GeneratedInjector) generatedComponent())
                    .injectTimelineView(UnsafeCasts.<TimelineView>unsafeCast(this));

        }
    }
    @Override
    public final ViewComponentManager componentManager() {
        // Lazily created and then cached, so generatedComponent() always asks the same manager.
        if (componentManager == null) {
            componentManager = createComponentManager();
        }
        return componentManager;
    }
    public Hilt_TimelineView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inject();
    }





    public Hilt_TimelineView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inject();
    }

    @TargetApi(21)
    public Hilt_TimelineView(Context context, @Nullable AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        inject();
    }
}
