/*
 * Reacts to deep-link callbacks by turning a found link into a paywall route, and to profile
 * results by launching a subscription update or logging the error, with all work going through the
 * supplied view model.
 */
package unnamed

import android.net.Uri
import com.selnodex.models.SelnodexProfile
import com.selnodex.utils.SelnodexResult
import com.selnodex.utils.ResultCallback
import com.appsflyer.share.deeplink.DeepLinkListener
import com.appsflyer.share.deeplink.DeepLinkResult

class DeepLinkResultHandler(
    @JvmField val viewModel: AttributionPaywallHandler,
) : DeepLinkListener, ResultCallback<SelnodexResult<SelnodexProfile>> {
    override fun onDeepLinking(deepLinkResult: DeepLinkResult) {
        AppLog.logger.debug("onNewDeepLink: status=${deepLinkResult.status} deepLink=${deepLinkResult.deepLink}")
        viewModel.deepLinkRouter.routes.performAction(
            if (deepLinkResult.status == DeepLinkResult.Status.FOUND) {
                listOfNotNull(
                    deepLinkResult.deepLink?.deepLinkValue,
                    deepLinkResult.deepLink?.getStringValue("af_dp")
                ).firstNotNullOfOrNull { dl ->
                    runCatching { Uri.parse(dl) }.getOrNull()
                        ?.takeIf { it.scheme == "rainbowai" }
                        ?.takeIf { uri -> uri.host == "paywall" }
                        ?.pathSegments?.firstOrNull()
                        ?.let(SubscriptionSpotInternal::findByCode)
                        ?.let(PaywallRoute::Subscription)
                }
            } else null
        )
    }

    override fun onResult(result: SelnodexResult<SelnodexProfile>) {
        when (result) {
            is SelnodexResult.Success -> CoroutineLauncher.launch(
                viewModel.handler,
                null,
                null,
                ProfileSubscriptionUpdater(result, viewModel, null),
                3
            )
            is SelnodexResult.Error -> AppLog.logger.error(result.error)
        }
    }
}
