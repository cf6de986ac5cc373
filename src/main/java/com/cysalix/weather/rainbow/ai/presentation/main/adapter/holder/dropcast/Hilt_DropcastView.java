/*
 * Makes a DropcastView injectable from inside its own constructors. Every constructor overload
 * ends by calling inject(), which looks up the view-level component through componentManager(),
 * casts it to DropcastView_GeneratedInjector and hands this instance over as a DropcastView so its
 * fields are filled.
 */
package com.cysalix.weather.rainbow.ai.presentation.main.adapter.holder.dropcast;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_DropcastView extends View implements GeneratedComponentManagerHolder {

    private ViewComponentManager componentManager;
    /**
     * Guards inject(); it is flipped to true before injection starts, so injection happens at most
     * once per instance.
     */
    private boolean injected = false;

    public Hilt_DropcastView(Context context) {
        super(context);
        inject();
    }

    public ViewComponentManager createComponentManager() {
        // The false argument keeps ViewModel access out of the component built for this view.
        return new ViewComponentManager(/* view = */ this, /* includeViewModel = */ false);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();

    }
    public void inject() {
        if (!injected) {
            injected = true;
            ((DropcastView_GeneratedInjector) generatedComponent())
                    .injectDropcastView(UnsafeCasts.<DropcastView>unsafeCast(this));

        }
    }
    @Override
    public final ViewComponentManager componentManager() {
        // Created on the first request and kept for the life of the view, so all component lookups
        // go through one manager.
        if (componentManager == null) {
            componentManager = createComponentManager();
        }
        return componentManager;
    }
    public Hilt_DropcastView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inject();
    }





    public Hilt_DropcastView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inject();
    }

    @TargetApi(21)
    public Hilt_DropcastView(Context context, @Nullable AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        inject();
    }
}
