/*
 * Runs one of several unrelated deferred tasks, chosen by the type byte. Each task reads its
 * inputs from the untyped target, argument and context fields and casts them to what that branch
 * needs. Tasks cover applying a camera animator value, adding listeners to an AnimatorSet, and
 * trimming and converting certificate chains. Others dispatch a records task, build map service
 * and layer objects, format a parse-failure message or remove view listeners. Callers must pair
 * each type with inputs of the matching types, because a mismatch only fails as a cast error when
 * invoke runs.
 */
package unnamed

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.ScreenCoordinate
import com.mapbox.maps.geofencing.MapGeofencingConsent
import com.mapbox.maps.module.MapTelemetry
import com.mapbox.search.internal.bindgen.SearchResult
import java.security.cert.Certificate
import java.security.cert.X509Certificate
import kotlin.jvm.internal.Lambda

class TaskLambda : Lambda<Any?>, () -> Any? {

    // Selects which task this instance runs.
    @JvmField
    val type: Byte
    /**
     * The meaning of target, argument and context depends on type; see the matching branch of
     * invoke.
     */
    @JvmField
    val target: Any?
    @JvmField
    val argument: Any?
    @JvmField
    val context: Any?

    constructor(set: AnimatorSet?, listener: Animator.AnimatorListener?, hp: MapCameraAnimator?) : super(0) {
        // This constructor always selects type 1, the AnimatorSet listener task.
        type = 1
        target = set
        argument = listener
        context = hp
    }

    /**
     * Any type outside 0 to 7 falls to the last branch of invoke, which removes view listeners.
     */
    constructor(context: Any?, target: Any?, argument: Any?, type: Byte) : super(0) {
        this.type = type
        this.context = context
        this.target = target
        this.argument = argument
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        when (type.toInt()) {
            0 -> {
                val cameraAnimator = context as MapCameraAnimator
                val animatorHost = target as AnimatorHost
                val animator = argument as ValueAnimator?
                cameraAnimator.runningAnimators.add(animatorHost)
                // The host is first recorded as running, then its current value is written into
                // the camera animator's options before the commit below.
                CameraValueApplier.applyAnimatedValue(animatorHost, animatorHost.animatedValue, cameraAnimator.cameraOptions)
                // Only ANCHOR hosts also move the anchor. For them, argument must be non-null and
                // its animated value must be a ScreenCoordinate.
                if (animatorHost.type == AnimatorKind.ANCHOR) {
                    cameraAnimator.setAnchor(animator!!.animatedValue as ScreenCoordinate)
                }
                cameraAnimator.commitChanges()
                return Unit
            }
            1 -> {
                val animatorSet = target as AnimatorSet
                // The camera listener is added before the caller's listener; a null caller
                // listener is passed on as is.
                animatorSet.addListener(CameraAnimatorListener(context as MapCameraAnimator?, 4.toByte()))
                animatorSet.addListener(argument as Animator.AnimatorListener?)
                return Unit
            }
            2 -> {
                var certificates = target as List<Certificate>?
                val chainTrimmer = (context as PinChecker).chainTrimmer
                // Trimming is optional here: with no trimmer, or when trim returns null, the
                // untrimmed list is kept.
                if (chainTrimmer != null) {
                    val trimmed = chainTrimmer.trim(argument as String?, certificates)
                    if (trimmed != null) {
                        certificates = trimmed
                    }
                }
                // A null list fails this cast, and every certificate must be an X509Certificate or
                // the loop throws.
                val iterable = certificates as Iterable<Certificate>
                val x509Certificates = ArrayList<X509Certificate>(CollectionSizes.sizeOrDefault(iterable, 10))
                for (certificate in iterable) {
                    x509Certificates.add(certificate as X509Certificate)
                }
                return x509Certificates
            }
            3 -> {
                val dispatcher = (context as TaskScope).dispatcher as TaskDispatcher
                val recordKey = target as RecordKey?
                dispatcher.dispatch(recordKey, RecordsTask(argument as RecordsHolder?, recordKey))
                return Unit
            }
            4 -> return MapServices(
                (context as MapViewState).mapboxMap as MapboxMap?,
                target as MapTelemetry?,
                argument as MapGeofencingConsent?
            )
            5 -> {
                // Unlike type 2, this task requires a trimmer and throws if it is null. Whatever
                // trim returns, including null, is passed back as is.
                val chainTrimmer = (context as PinChecker).chainTrimmer!!
                val certificates = (target as TlsHandshake).peerCertificates()
                return chainTrimmer.trim((argument as ServerAddress).url.host, certificates)
            }
            6 -> {
                // Each dependency's value is read and cast when invoke runs; null values are
                // passed through to the controller.
                val dependencies = argument as MapDependencies
                return MapLayerController(
                    context as String?,
                    (target as MapHolder).mapView.getMapboxMap(),
                    dependencies.styleProvider.value as StyleProvider?,
                    dependencies.layerFactory.value as LayerFactory?,
                    dependencies.settingsStore.value as SettingsStore?,
                    dependencies.dataSource.value as DataSource?,
                    dependencies.playbackController.value as PlaybackController?
                )
            }
            7 -> {
                // Example: one result with id r1 and types [A] and no parsed results gives "Can't
                // parse some data. Original: [(r1, [A])], parsed: [], requestOptions: " followed
                // by the params' string form.
                val builder = StringBuilder("Can't parse some data. Original: ")
                val searchResults = context as List<SearchResult>
                val original = ArrayList<Pair<*, *>>(CollectionSizes.sizeOrDefault(searchResults, 10))
                for (result in searchResults) {
                    original.add(Pair(result.id, result.types))
                }
                val builder1 = builder.append(original).append(", parsed: ")
                val parsedResults = target as ArrayList<ParsedSearchResult>
                val parsed = ArrayList<Pair<*, *>>(CollectionSizes.sizeOrDefault(parsedResults, 10))
                for (parsedResult in parsedResults) {
                    parsed.add(Pair(parsedResult.id, parsedResult.types()))
                }
                return builder1.append(parsed)
                    .append(", requestOptions: ")
                    .append(argument as SearchRequestParams?)
                    .toString()
            }
            else -> {
                // Detach cleanup: removes the attach state listener from the view and the pool
                // release listener from the view's holder; either may be null.
                val view = context as ComposeHostView
                view.removeOnAttachStateChangeListener(target as DetachListener?)
                val poolListener = argument as PoolReleaseListener?
                PoolingContainers.listenerHolder(view).listeners.remove(poolListener)
                return Unit
            }
        }
    }
}
