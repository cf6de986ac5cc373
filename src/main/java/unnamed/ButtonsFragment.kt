/*
 * Base fragment that, once its binding is ready, makes the subtitle scrollable and attaches
 * ButtonClickListener instances tagged 0 and 1 to the primary and secondary buttons; subclasses
 * override the two open no-op hooks.
 */
package unnamed

import android.text.method.ScrollingMovementMethod
import android.view.View
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.cysalix.weather.rainbow.ai.R

/**
 * Fragment with optional primary/secondary buttons and a scrollable subtitle.
 */
abstract class ButtonsFragment<VB : ViewBinding> : AnalyticsHost<VB>() {

    init {
        ay3.b(ButtonsLazyInitializer(this, 0))
    }

    open fun onPrimaryButtonClick() {}
    open fun onSecondaryButtonClick() {}

    override fun onViewBound(binding: VB) {
        // Each lookup uses a safe call, so a layout without one of these views is skipped without
        // error.
        binding.root.findViewById<TextView>(R.id.text_view_sub_title)
            ?.movementMethod = ScrollingMovementMethod()

        binding.root.findViewById<View>(R.id.button_primary)?.setOnClickListener(ButtonClickListener(this, 0))
        binding.root.findViewById<View>(R.id.text_view_button_secondary)?.setOnClickListener(ButtonClickListener(this, 1))

        mk8.m(binding.root, SwitchingDispatcher(this, 0))
    }
}
