/*
 * Runs one MainFragment startup job picked by index. Five branches hand a view-model flow or the
 * deep-link flow to u49.k along with a handler object. Two branches register a handler through
 * BundleUtils.B for the STARTED or RESUMED lifecycle state, one fetches app config and one shows
 * the bottom sheet. Index 7 returns the fetch result; every other index returns Unit.
 */
package unnamed

import com.cysalix.weather.rainbow.ai.R
import com.cysalix.weather.rainbow.ai.presentation.main.MainFragment
import kotlin.coroutines.EmptyCoroutineContext

// Coroutine bodies started by MainFragment, chosen by index
suspend fun MainFragment.startupTask(taskIndex: Byte): Any? {
    // Handler indices are numbered separately from taskIndex: index 3 builds handler 2, index 4
    // uses a MainFragmentCoroutine with index 1, and index 8 builds handler 5.
    when (taskIndex.toInt()) {
        0 -> {
            u49.k(
                getMainViewModel().stateFlow,
                MainFragmentSuspendLambda2(
                    owner = this,
                    completion = null,
                    taskIndex = 0.toByte()
                )
            )
        }

        1 -> {
            u49.k(
                getMainViewModel().eventFlow,
                MainFragmentSuspendLambda2(
                    owner = this,
                    completion = null,
                    taskIndex = 1.toByte()
                )
            )
        }

        2 -> {
            showBottomSheetIfNeeded()
        }

        3 -> {
            BundleUtils.B(
                this,
                z04.STARTED,
                MainFragmentSuspendLambda2(
                    owner = this,
                    completion = null,
                    taskIndex = 2.toByte()
                )
            )
        }

        4 -> {
            u49.k(
                getMainViewModel().commandFlow,
                MainFragmentCoroutine(
                    owner = this,
                    completionRef = null,
                    taskIndex = 1.toByte()
                )
            )
        }

        5 -> {
            u49.k(
                getMainViewModel().updateFlow,
                MainFragmentSuspendLambda2(
                    owner = this,
                    completion = null,
                    taskIndex = 3.toByte()
                )
            )
        }

        6 -> {
            BundleUtils.B(
                this,
                z04.RESUMED,
                MainFragmentSuspendLambda2(
                    owner = this,
                    completion = null,
                    taskIndex = 4.toByte()
                )
            )
        }

        7 -> {
            return appConfig.get().fetch()
        }

        8 -> {
            u49.k(
                deepLinkManager.deepLinkFlow,
                MainFragmentSuspendLambda2(
                    owner = this,
                    completion = null,
                    taskIndex = 5.toByte()
                )
            )
        }

        else -> {
            // Any index not listed, including negative bytes, lands here. It blocks on
            // MainViewModelSuspendLambda with index 1 and casts the result to Boolean. On false it
            // navigates with action_mainFragment_to_whatsNewFragment; on true it initialises the
            // pager.
            val viewModel = getMainViewModel()
            val firstSeenFlags = BlockingCoroutines.V(
                EmptyCoroutineContext,
                MainViewModelSuspendLambda(viewModel, null, 1.toByte())
            ) as Boolean
            if (!firstSeenFlags) {
                val nav = u49.q(this)
                nav.navigateToId(R.id.action_mainFragment_to_whatsNewFragment)
            } else {
                initPager()
            }
            // Afterwards index 8 is started inside a BundleUtils.B block for RESUMED on s(), so
            // the deep-link flow handler is set up after the branch above has run.
            BundleUtils.B(s(), z04.RESUMED) {
                startupTask(8.toByte())
            }
        }
    }
    return Unit
}
