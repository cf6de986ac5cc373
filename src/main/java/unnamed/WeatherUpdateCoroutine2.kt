/*
 * Runs the bodies of the forecast fragment's suspend lambdas inside one SuspendLambda class,
 * choosing the body by stateIndex. create copies the owner and selector into a fresh instance
 * holding the emitted value, invoke casts that value to the type its body expects and calls
 * invokeSuspend directly, and invokeSuspend uses the value to update views through owner.binding
 * and the owner's adapter. Body 0 renders current conditions and rebuilds the forecast list, 1
 * loads a mini-map snapshot, 2 forwards a precipitation type, and the last launches the other
 * collectors on a scope. No body suspends, so each finishes in one call.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package unnamed

import androidx.core.view.isVisible
import com.mapbox.geojson.Point
import com.mapbox.maps.EdgeInsets
import com.cysalix.weather.rainbow.ai.R
import com.cysalix.weather.rainbow.ai.data.network.rest.model.response.Condition
import com.cysalix.weather.rainbow.ai.domain.model.PrecipType
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Coroutine bodies of the forecast fragment. [stateIndex] selects the body: 0 binds the forecast,
 * 1 draws the mini map, 2 applies the precipitation type, any other value starts the collectors.
 */
class WeatherUpdateCoroutine2(val owner: AutoLocationForecastFragment, completion: Continuation<Any?>?, val stateIndex: Byte) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
    /**
     * Holds the argument given to create: a ForecastInput, MapUiState, PrecipType or
     * CoroutineScope according to stateIndex; invokeSuspend casts it back to that type.
     */
    var value: Any? = null

    @Suppress("UNCHECKED_CAST")
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        // Each branch keeps its own selector, but any selector other than 0, 1 or 2 becomes 3, so
        // a copy made from an unknown selector still runs the collector body.
        return when (stateIndex) {
            0.toByte() -> WeatherUpdateCoroutine2(owner, completion as Continuation<Any?>, 0).also { it.value = value }
            1.toByte() -> WeatherUpdateCoroutine2(owner, completion as Continuation<Any?>, 1).also { it.value = value }
            2.toByte() -> WeatherUpdateCoroutine2(owner, completion as Continuation<Any?>, 2).also { it.value = value }
            else -> WeatherUpdateCoroutine2(owner, completion as Continuation<Any?>, 3).also { it.value = value }
        }
    }

    /**
     * p1 is cast to the body's expected type before create, so a value of another type fails here
     * with ClassCastException; the fresh success(Unit) result means getOrThrow cannot throw on
     * this direct path.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (stateIndex) {
            0.toByte() -> (create(p1 as ForecastInput?, p2 as Continuation<*>) as WeatherUpdateCoroutine2).invokeSuspend(Result.success(Unit))
            1.toByte() -> (create(p1 as MapUiState?, p2 as Continuation<*>) as WeatherUpdateCoroutine2).invokeSuspend(Result.success(Unit))
            2.toByte() -> (create(p1 as PrecipType?, p2 as Continuation<*>) as WeatherUpdateCoroutine2).invokeSuspend(Result.success(Unit))
            else -> (create(p1 as CoroutineScope?, p2 as Continuation<*>) as WeatherUpdateCoroutine2).invokeSuspend(Result.success(Unit))
        }
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        when (stateIndex) {
            0.toByte() -> {
                val forecastState = value as ForecastInput?
                result.getOrThrow()
                // A null state skips all work, and so does a null binding.
                if (forecastState != null) {
                    val binding = owner.binding
                    if (binding != null) {
                        val conditionData = forecastState.dataStore
                        val settingsInner = forecastState.settings

                        with(binding) {
                            // Data counts as loaded only when the store is non-null and not in
                            // error; the container is shown only when data is not loaded and
                            // hasLocationPermission returns true.
                            val targetSet = conditionData != null && !conditionData.isError
                            container.isVisible =
                                !targetSet && hasLocationPermission(owner.requireContext())
                            // Without loaded data every text label is blanked, the three detail
                            // labels are hidden and the clear-condition day icon is shown.
                            if (!targetSet) {
                                temperatureLabel.text = ""
                                degreeLabel.text = ""
                                feelsLikeLabel.text = ""
                                conditionLabel.text = ""
                                uviLabel.isVisible = false
                                aqiLabel.isVisible = false
                                humidityLabel.isVisible = false
                                icon.setImageResource(Condition.CLEAR.dayIconRes())
                            } else {
                                conditionData?.getCondition()?.let {
                                    conditionLabel.text = it.label()
                                    // Missing daylight information counts as day.
                                    val daylight =
                                        conditionData.data?.currentWeather?.daylight ?: true
                                    val darkTheme = isDarkTheme(
                                        owner.requireContext(),
                                        settingsInner.theme
                                    )
                                    // Choice order: by day in a dark theme the night icon if
                                    // present, else the day icon; at night the alternate icon if
                                    // present and the theme is dark, else the fallback. Example:
                                    // daylight true, dark theme, nightIconRes null gives
                                    // dayIconRes.
                                    icon.setImageResource(
                                        when {
                                            daylight && it.nightIconRes() != null && darkTheme -> it.nightIconRes()!!
                                            daylight -> it.dayIconRes()
                                            it.altIconRes() != null && darkTheme -> it.altIconRes()!!
                                            else -> it.fallbackIconRes()
                                        }
                                    )
                                }

                                val temp = conditionData?.data?.currentWeather?.temperature
                                if (temp == null) {
                                    temperatureLabel.text = ""
                                    degreeLabel.text = ""
                                } else {
                                    // The temperature label shows the first part of the formatted
                                    // pair as a whole number, the degree sign sits in its own
                                    // label, and feels-like uses the second part of its pair.
                                    val template = settingsInner.formatTemperature(temp).first
                                    temperatureLabel.text = template.toInt()
                                        .toString()
                                    degreeLabel.text = "°"
                                }

                                val feelsLike =
                                    conditionData?.data?.currentWeather?.temperatureFeelsLike
                                feelsLikeLabel.text =
                                    feelsLike?.let {
                                        owner.getString(
                                            R.string.temp_feels_like,
                                            settingsInner.formatTemperature(
                                                it
                                            ).second
                                        )
                                    }
                                        ?: ""

                                val now = conditionData?.data?.currentWeather

                                // The UV text is set even for a null index, but the label is then
                                // hidden.
                                uviLabel.text =
                                    owner.getString(R.string.now_uvi, now?.uvIndex)
                                uviLabel.isVisible = now?.uvIndex != null

                                val aqi = conditionData?.getAqiInfo()
                                // getAqiInfo yields a value and a unit index; the label shows the
                                // value as an integer followed by getUnitLabel's text, and a null
                                // result leaves the old text in place but hides the label.
                                aqi?.let { (aqi1, unitIdx) ->
                                    aqiLabel.text = "${aqi1.toInt()} ${
                                        owner.getUnitLabel(
                                            unitIdx.toInt()
                                        )
                                    }"
                                }
                                aqiLabel.isVisible = aqi != null

                                val hum = conditionData?.formatHumidity()
                                humidityLabel.text = hum ?: ""
                                humidityLabel.isVisible = hum != null
                            }

                            // Shown only when coverage explicitly reports no precipitation; a null
                            // coverage or flag compares unequal to false and hides the notice.
                            coverageView.isVisible =
                                conditionData?.data?.coverage?.precipitation == false
                        }

                        // The list is rebuilt even without loaded data: the builders receive the
                        // possibly null or failed store, and isError is passed as true in that
                        // case.
                        val mappedMinutely = MinutelyForecast.buildMinutelyForecast(conditionData, settingsInner)

                        // Same test as targetSet, repeated outside the binding block for the
                        // adapter update.
                        val isLoaded = conditionData != null && !conditionData.isError
                        val cloudyRes = !isLoaded
                        val forecastDto =
                            buildForecastSummary(owner.requireContext(), forecastState, false)

                        val uilModel = buildCelestialDto(conditionData, settingsInner)
                        val forecastVOs =
                            createDayForecastList(owner.requireContext(), conditionData, settingsInner)

                        // Alerts and warnings need both their setting enabled and loaded data.
                        val showAlerts = forecastState.isAlertsEnabled && isLoaded
                        val showWarnings = forecastState.isWarningsEnabled && isLoaded

                        // Only a missing payload changes the precipitation report here; when data
                        // exists, its visibility is left as the adapter holds it.
                        if (conditionData?.data == null) {
                            owner.getAdapter()
                                .setPrecipReportVisible(false)
                        }
                        // The donation item exists only when a location is set, and the assist
                        // item only when data is loaded.
                        owner.getAdapter()
                            .updateItems(
                                isError = cloudyRes,
                                minutely = mappedMinutely,
                                forecast = forecastDto,
                                sunMoon = uilModel,
                                days = forecastVOs,
                                donation = forecastState.location?.let { DonationItem(it) },
                                assist = if (isLoaded) AssistItem(forecastState.assist) else null,
                                showAlerts = showAlerts,
                                showWarnings = showWarnings
                            )
                    }
                }
            }

            1.toByte() -> {
                val mapState = value as MapUiState?
                result.getOrThrow()
                if (mapState != null) {
                    // A bitmap already held by the view model is shown at once with the overlay
                    // hidden, before a new snapshot is requested.
                    owner.forecastViewModel.mapBitmap?.let { bitmap ->
                        owner.binding?.let {
                            with(it) {
                                mapImage.setImageBitmap(bitmap)
                                mapOverlay.isVisible = false
                            }
                        }
                    }

                    val appConfig = owner.appConfig
                    // Dark maps use the primary style URL, light maps the secondary one.
                    val bgStyle = if (mapState.isDark) {
                        appConfig.getPrimaryStyleUrl()
                    } else {
                        appConfig.getSecondaryStyleUrl()
                    }

                    // Compact mode uses no padding and zoom 7.0; otherwise the top inset is 200 dp
                    // converted by dpToPx and the zoom is 1.6.
                    val (padding, zoom) = if (mapState.isCompact) EdgeInsets(
                        0.0,
                        0.0,
                        0.0,
                        0.0
                    ) to 7.0 else EdgeInsets(
                        dpToPx(200).toDouble(), 0.0, 0.0, 0.0
                    ) to 1.6

                    // The snapshot is requested only while the map image view exists;
                    // Point.fromLngLat takes longitude first, and owner::handleRefresh is passed
                    // as the callback.
                    owner.binding?.mapImage?.let { mapView ->
                        owner.miniMapSnapshotter.get().loadSnapshot(
                            owner.mapConfig,
                            mapView,
                            Point.fromLngLat(mapState.longitude, mapState.latitude),
                            mapState.styleKey,
                            bgStyle,
                            mapState.isCompact,
                            padding,
                            zoom,
                            owner::handleRefresh
                        )
                    }
                }
            }

            2.toByte() -> {
                val precipType = value as PrecipType?
                result.getOrThrow()
                // A null type leaves the adapter's current precipitation type unchanged.
                if (precipType != null) {
                    owner.getAdapter().precipType = precipType
                }
            }

            else -> {
                // A null scope fails this non-null cast; each launch starts a child of this scope
                // and returns at once, so the jobs' launch order does not fix the order in which
                // they run.
                val scope = value as CoroutineScope
                result.getOrThrow()
                scope.launch(
                    block = WeatherSideEffectCoroutine(owner, null, 1)
                )

                scope.launch(
                    block = WeatherSideEffectCoroutine(owner, null, 2)
                )
                scope.launch(
                    block = WeatherSideEffectCoroutine(owner, null, 3)
                )

                // Two of the six jobs run on owner.ioDispatcher; the others inherit the scope's
                // dispatcher.
                scope.launch(
                    owner.ioDispatcher,
                    block = WeatherIoCoroutine(owner, null, 0)
                )

                scope.launch(
                    block = WeatherSideEffectCoroutine(owner, null, 4)
                )

                scope.launch(
                    owner.ioDispatcher,
                    block = WeatherSideEffectCoroutine(owner, null, 5)
                )
            }
        }
        // Returning Unit instead of a suspension marker ends every body in a single step.
        return Unit
    }
}
