package com.cysalix.weather.rainbow.ai.presentation.whatsNew

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.google.android.material.button.MaterialButton
import com.cysalix.weather.rainbow.ai.R
import unnamed.BaseBindingFragment
import unnamed.ScreenType
import unnamed.ThemeUtils
import unnamed.ViewFinder
import unnamed.WhatsNewBackCallback
import unnamed.WhatsNewBinding
import unnamed.WhatsNewViewModel

/**
 * What's-new screen. The continue button pops it off the back stack.
 */
class WhatsNewFragment : BaseBindingFragment<WhatsNewBinding>() {

    override val screen = ScreenType.WN_SAVED_LOCATIONS

    private val viewModel: WhatsNewViewModel by viewModels()

    private val navController by lazy { findNavController() }

    override fun inflateBinding(): WhatsNewBinding {
        // With a null root, inflate does not apply the root element's layout_ attributes.
        val view = layoutInflater.inflate(R.layout.fragment_whats_new, null, false)
        // id of the view that is checked next, reported if it is missing
        var id = R.id.button
        // Each required view is looked up in turn, and id always holds the one being checked. If
        // image_view_gradient is absent, for example, the exception names that id.
        val button = ViewFinder.findChildViewById<MaterialButton>(view, R.id.button)
        if (button != null) {
            id = R.id.image_view_arrow
            if (ViewFinder.findChildViewById<ImageView>(view, R.id.image_view_arrow) != null) {
                id = R.id.image_view_gradient
                if (ViewFinder.findChildViewById<ImageView>(view, R.id.image_view_gradient) != null) {
                    id = R.id.image_view_img
                    val imageViewImg = ViewFinder.findChildViewById<ImageView>(view, R.id.image_view_img)
                    if (imageViewImg != null) {
                        id = R.id.text_view_sub_title
                        if (ViewFinder.findChildViewById<TextView>(view, R.id.text_view_sub_title) != null) {
                            id = R.id.text_view_title
                            if (ViewFinder.findChildViewById<TextView>(view, R.id.text_view_title) != null) {
                                id = R.id.text_view_whats_new
                                if (ViewFinder.findChildViewById<TextView>(view, R.id.text_view_whats_new) != null) {
                                    id = R.id.view
                                    val innerView = ViewFinder.findChildViewById<View>(view, R.id.view)
                                    if (innerView != null) {
                                        // Only four views are kept in the binding; the others are
                                        // checked only to confirm the layout has them.
                                        return WhatsNewBinding(view as ConstraintLayout, button, imageViewImg, innerView)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun bindView(binding: WhatsNewBinding) {
        val buttonContinue = binding.buttonContinue
        // The bottom margin tracks the navigation bar height so the button sits above it. Insets
        // are returned unconsumed so other views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(buttonContinue) { v, insets ->
            val bottomInset = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            v.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                bottomMargin = bottomInset
            }
            insets
        }

        // The image comes from a theme attribute, so each theme can supply its own drawable.
        val imgResId = ThemeUtils.resolveThemeAttrResId(requireContext(), R.attr.wn_img)
        binding.imageViewImg.setImageResource(imgResId)

        buttonContinue.setOnClickListener {
            navController.popBackStack()
        }
        // Registered with the fragment as lifecycle owner, so the callback is removed when the
        // fragment is destroyed.
        activity?.onBackPressedDispatcher?.addCallback(this, WhatsNewBackCallback(this))
    }
}
