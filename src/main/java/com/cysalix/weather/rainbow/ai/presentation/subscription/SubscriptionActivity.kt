/*
 * Hosts the paywall. It reads the spot from the intent extras, asks remote config which screen is
 * configured for that spot, and sets the matching navigation graph on the nav host. Unknown screen
 * ids fall back to the default subscription graph. Back presses finish the activity with the
 * navigator's pop animations instead of popping inside the graph.
 */
package com.cysalix.weather.rainbow.ai.presentation.subscription

import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.navigation.ActivityNavigator
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import com.cysalix.weather.rainbow.ai.R
import com.cysalix.weather.rainbow.ai.data.config.RemoteConfig
import com.cysalix.weather.rainbow.ai.databinding.ActivitySubscriptionBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class SubscriptionActivity : Hilt_SubscriptionActivity() {

    @Inject
    lateinit var remoteConfig: RemoteConfig

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = ActivitySubscriptionBinding.inflate(layoutInflater)

        setContentView(binding.root)

        // Without extras, this code sets no graph.
        intent.extras?.let {
            val args = SubscriptionActivityArgs.fromBundle(it)
            val source = args.spot
            val screenId = remoteConfig.subscriptionConfig.getScreenIdBySource(source)

            // Pick the navigation graph of the paywall screen configured for this spot
            val graphResId = when(screenId) {
                "animated_blue_tiles_screen" -> R.navigation.subscription_nav_graph
                "animated_green_tiles_screen" -> R.navigation.subscription_nav_graph
                "hurricane_sub_screen" -> R.navigation.subscription_storm_nav_graph
                "player_sub_screen" -> R.navigation.subscription_player_graph
                "umbrella_lto_screen" -> R.navigation.subscription_lto_umbrella_nav_graph

                else ->  R.navigation.subscription_nav_graph
            }

            // The cast expects the layout's container to be a NavHostFragment; setGraph then shows
            // the graph's start destination.
            val navHostFragment =
                supportFragmentManager.findFragmentById(R.id.subscription_nav_host_fragment) as NavHostFragment
            val navController = navHostFragment.findNavController()

            navController.setGraph(graphResId)
        }

        onBackPressedDispatcher.addCallback(object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                finish()
                // Called after finish so that the pop animations declared for the activity
                // destination replace the default transition.
                ActivityNavigator.applyPopAnimationsToPendingTransition(this@SubscriptionActivity)
            }
        })
    }
}
