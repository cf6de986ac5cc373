/*
 * Runs a subscription screen whose radar player steps through generated timestamps while a cyclone
 * image slides across the screen in step with it. After the first layout pass, measurements set
 * how far the cyclone can travel and adjust the message card's end margin. The view model supplies
 * the timestamps and a date format inside a coroutine. The fragment then registers itself as the
 * player's callback and receives progress in onPercentChanged. Playback starts on resume and is
 * cancelled on pause.
 */
package com.cysalix.weather.rainbow.ai.presentation.subscription

import android.view.View
import android.view.ViewGroup.MarginLayoutParams
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.cysalix.weather.rainbow.ai.R
import com.cysalix.weather.rainbow.ai.databinding.FragmentSubscriptionPlayerBinding
import com.cysalix.weather.rainbow.ai.presentation.subscription.player.SubscriptionPlayerCallback
import dagger.hilt.android.AndroidEntryPoint
import java.util.Date
import kotlinx.coroutines.launch

@AndroidEntryPoint
open class SubscriptionPlayerFragment : Hilt_SubscriptionPlayerFragment<FragmentSubscriptionPlayerBinding>(), SubscriptionPlayerCallback {

    override val screenId: String = "player_sub_screen"

    private val closeButtonMarginTop: Int by lazy {
        resources.getDimension(R.dimen.subscription_player_close_button_margin_top)
            .toInt()
    }

    private val viewModel: SubscriptionPlayerViewModel by viewModels()

    private var cycloneMarginStartMax = 0

    override fun constructViewBinding(): FragmentSubscriptionPlayerBinding {
        return FragmentSubscriptionPlayerBinding.inflate(layoutInflater)
    }

    override fun init(binding: FragmentSubscriptionPlayerBinding) {
        super.init(binding)
        // Posted so the card has been laid out and its left edge is real; the binding is read
        // again because the view may be gone by the time this runs.
        binding.mcvMessage.post {
            val mcvMessage = viewBinding?.mcvMessage ?: return@post
            val marginStart = mcvMessage.resources.getDimension(R.dimen.subscription_player_message_margin_start)
                .toInt()
            val marginEndBase = mcvMessage.resources.getDimension(R.dimen.subscription_player_message_margin_end)
                .toInt()
            val diff = marginStart - mcvMessage.left
            // When the card sits further left than the start margin asks for, the end margin
            // shrinks by the same amount: a start of 24, a left of 16 and a base end of 40 give an
            // end margin of 32.
            if (diff > 0) {
                val marginEnd = marginEndBase - diff
                mcvMessage.updateLayoutParams<MarginLayoutParams> {
                    this.marginEnd = marginEnd
                }
            }
        }
        binding.imageViewCyclone.post {
            val imageViewCyclone = viewBinding?.imageViewCyclone ?: return@post
            // Screen width minus the image width keeps the cyclone fully on screen at the far end;
            // until this runs the value stays 0, so progress moves nothing.
            cycloneMarginStartMax = resources.displayMetrics.widthPixels - imageViewCyclone.width
        }
    }

    override fun initInsets(binding: FragmentSubscriptionPlayerBinding) {
        WindowCompat.setDecorFitsSystemWindows(requireActivity().window, false)
        ViewCompat.setOnApplyWindowInsetsListener(
            binding.imageViewClose
        ) { v, windowInsets ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.updateLayoutParams<MarginLayoutParams> {
                topMargin = insets.top + closeButtonMarginTop
            }
            binding.viewAnchor.updateLayoutParams<MarginLayoutParams> {
                // The anchor only gets the system bar inset, with no extra dimension added.
                bottomMargin = insets.bottom
            }
            WindowInsetsCompat.CONSUMED
        }
    }

    override fun initViewModel() {
        lifecycleScope.launch {
            // The player steps through the radar frame times, each labelled in the user's clock
            // format, and moves the cyclone as it plays.
            val timestamps = viewModel.generateTimestamps()
            val dateFormat = viewModel.getDateFormat()
            val player = viewBinding?.subscriptionPlayer ?: return@launch
            player.shiftNames = timestamps.toTypedArray()
            // Each timestamp is read as epoch milliseconds and mapped to its label in the view
            // model's date format.
            player.dates = timestamps.associateWith { dateFormat.format(Date(it)) }
            // The callback is attached last, after the names and labels are already set.
            player.playerCallback = this@SubscriptionPlayerFragment
        }
    }


    override fun onResume() {
        super.onResume()
        viewBinding?.subscriptionPlayer?.playAnimation()
    }

    override fun onPause() {
        super.onPause()
        // Cancelling on pause stops the animation while the screen is hidden, and onResume starts
        // it again.
        viewBinding?.subscriptionPlayer?.cancelAnimation()
    }

    override fun onPercentChanged(percent: Float) {
        viewBinding?.imageViewCyclone?.updateLayoutParams<MarginLayoutParams> {
            // Progress scales the travel range: 0.5 with a range of 800 pixels gives a start
            // margin of 400.
            marginStart = (percent * cycloneMarginStartMax).toInt()
        }
    }

}
