/*
 * Runs one of four suspend bodies for the saved-location forecast fragment held in viewModel,
 * chosen by variant. Variant 0 draws a forecast location into the view binding and list adapter, 1
 * selects the stored location at the fragment's forecast index, 2 shows and requests the mini map,
 * and any other value starts the fragment's loading jobs in a scope. invoke builds a fresh
 * instance through create, which stores the argument in value, then runs invokeSuspend on that
 * instance. Every branch returns Unit without suspending, and the UI work is skipped when the
 * binding is null.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package unnamed

import com.mapbox.geojson.Point
import com.cysalix.weather.rainbow.ai.R
import com.cysalix.weather.rainbow.ai.data.dataStore.model.SavedLocationDataStore
import com.cysalix.weather.rainbow.ai.data.network.rest.model.response.Condition
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope

// Suspend block of the saved-location forecast screen; the variant selects which body runs.
class WeatherUpdateCoroutine(
    @JvmField val viewModel: SavedLocationForecastFragment,
    completion: Continuation<Any?>?,
    @JvmField val variant: Byte,
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
    // Argument handed to create().
    @JvmField
    var value: Any? = null

    /**
     * Copies viewModel and variant into a new instance and keeps the argument in value, which
     * invokeSuspend casts according to the same variant.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val obj = WeatherUpdateCoroutine(this.viewModel, completion as Continuation<Any?>, this.variant)
        obj.value = value
        return obj
    }

    /**
     * p1 is cast to the type its branch expects before create, and any variant other than 0, 1 or
     * 2 takes the CoroutineScope path.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (this.variant.toInt()) {
            0 -> (create(p1 as ForecastLocation?, p2 as Continuation<*>) as WeatherUpdateCoroutine).invokeSuspend(Result.success(Unit))
            1 -> (create(p1 as List<*>?, p2 as Continuation<*>) as WeatherUpdateCoroutine).invokeSuspend(Result.success(Unit))
            2 -> (create(p1 as MiniMapRequest?, p2 as Continuation<*>) as WeatherUpdateCoroutine).invokeSuspend(Result.success(Unit))
            else -> (create(p1 as CoroutineScope?, p2 as Continuation<*>) as WeatherUpdateCoroutine).invokeSuspend(Result.success(Unit))
        }
    }

    /**
     * Each branch calls throwOnFailure first, so a failed result is rethrown before any view or
     * view model is touched.
     */
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        val e = this.value
        when (this.variant.toInt()) {
            0 -> {
                val loc = e as ForecastLocation?
                result.throwOnFailure()
                // A null location or a null binding (no view) leaves the screen as it was.
                if (loc != null) {
                    val binding = this.viewModel.binding
                    if (binding != null) {
                        val data = loc.forecast
                        val settings = loc.settings
                        // A missing forecast or one with isError set counts as empty; in that case
                        // noDataView is shown and the texts are cleared.
                        val isEmpty = data == null || data.isError

                        // 0 is View.VISIBLE and 8 is View.GONE, here and in every visibility
                        // assignment below.
                        binding.noDataView.visibility = if (isEmpty) 0 else 8

                        if (isEmpty) {
                            binding.temperatureText.text = ""
                            binding.degreeText.text = ""
                            binding.feelsLikeText.text = ""
                            binding.conditionText.text = ""
                            binding.uvIndexText.visibility = 8
                            binding.aqiText.visibility = 8
                            binding.humidityText.visibility = 8
                            // The empty state always shows the clear-sky day icon, whatever the
                            // theme or daylight.
                            binding.conditionIcon.setImageResource(Condition.CLEAR.dayIcon())
                        } else {
                            val cond = data?.getCondition()
                            // With no condition, the condition text and icon keep whatever they
                            // showed before.
                            if (cond != null) {
                                binding.conditionText.setText(cond.label())
                                val resp = data?.data
                                val weather = resp?.currentWeather
                                val dl = weather?.daylight
                                // Missing daylight data counts as daytime.
                                val isDay = if (resp == null || weather == null || dl == null) true else dl
                                val isDark = ThemeUtils.isDarkTheme(this.viewModel.requireContext(), settings.theme)
                                // An override icon is used only in dark theme and only when the
                                // condition supplies one; at night in dark theme with a null
                                // nightIconOverride, nightIcon is shown.
                                binding.conditionIcon.setImageResource(
                                    if (isDay && cond.dayIconOverride() != null && isDark) cond.dayIconOverride()!!
                                    else if (isDay) cond.dayIcon()
                                    else if (cond.nightIconOverride() != null && isDark) cond.nightIconOverride()!!
                                    else cond.nightIcon()
                                )
                            }
                            val temp = data?.data?.currentWeather?.temperature
                            if (temp != null) {
                                // formatTemperature returns a pair whose first is numeric; toInt
                                // drops any fraction, so a first of 21.7 shows "21", and the
                                // separate degree sign goes in degreeText.
                                binding.temperatureText.text = (settings.formatTemperature(temp).first as Number).toInt().toString()
                                binding.degreeText.text = "°"
                            } else {
                                binding.temperatureText.text = ""
                                binding.degreeText.text = ""
                            }
                            val feelsLike = data?.data?.currentWeather?.temperatureFeelsLike
                            binding.feelsLikeText.text = if (feelsLike == null) "" else this.viewModel.getString(R.string.temp_feels_like, settings.formatTemperature(feelsLike).second)
                            val uv = data?.data?.currentWeather?.uvIndex
                            // The text is set even for a null index, but the next line hides the
                            // view in that case.
                            binding.uvIndexText.text = this.viewModel.getString(R.string.now_uvi, uv)
                            binding.uvIndexText.visibility = if (uv == null) 8 else 0
                            val aqi = data?.getAqiInfo()
                            if (aqi != null) {
                                // Shows the integer first value, a space, then what
                                // getPressureLabel gives for the integer second value; with no AQI
                                // the old text stays but the view is hidden.
                                binding.aqiText.text = (aqi.first as Number).toInt().toString() + " " + this.viewModel.getPressureLabel((aqi.second as Number).toInt())
                            }
                            binding.aqiText.visibility = if (aqi == null) 8 else 0
                            val humidity = data?.formatHumidity()
                            binding.humidityText.text = humidity
                            binding.humidityText.visibility = if (humidity == null) 8 else 0
                        }

                        // Shown only when precipitation coverage is explicitly false; a null
                        // coverage or flag hides it.
                        binding.noCoverageView.visibility = if (data?.data?.coverage?.precipitation == false) 0 else 8

                        val resp2 = data?.data
                        val wx = resp2?.currentWeather
                        val humidTemp = wx?.temperature
                        // Unlike the large figure, this uses the formatted second of the pair; a
                        // null anywhere in the chain shows the placeholder instead.
                        val formattedTemp = if (data == null || resp2 == null || wx == null || humidTemp == null) null else settings.formatTemperature(humidTemp).second as String
                        binding.shortTemperatureText.text = formattedTemp
                        binding.shortTemperaturePlaceholder.visibility = if (formattedTemp == null) 0 else 8

                        // These are built even for empty data, since each builder is handed the
                        // possibly null forecast.
                        val minutes = MinutelyForecast.buildMinutelyForecast(data, settings)
                        val loaded = if (data == null) false else !data.isError
                        val forecastText = ForecastSummaryBuilder.buildForecastSummary(this.viewModel.requireContext(), loc, false)
                        val routes = buildCards(data, settings)
                        val stop = ForecastCard.create(this.viewModel.requireContext(), data, settings)
                        // The first argument is true for a missing or error forecast; the last
                        // four arguments are fixed for this screen.
                        this.viewModel.adapter.value.updateItems(!loaded, minutes, forecastText, routes, stop, null, null, false, false)
                    }
                }
                return Unit
            }
            1 -> {
                val items = e as List<SavedLocationDataStore>
                result.throwOnFailure()
                // getOrNull turns an index past either end of the list into a no-op instead of an
                // exception.
                val index = this.viewModel.getForecastIndex()
                val item = items.getOrNull(index)
                if (item != null) {
                    // Selection goes by the stored locationId, not by list position.
                    this.viewModel.getViewModel().locationSelection.select(item.locationId)
                }
                return Unit
            }
            2 -> {
                val req = e as MiniMapRequest?
                result.throwOnFailure()
                if (req != null) {
                    // Any bitmap the view model already holds is shown and the placeholder hidden;
                    // the snapshot below is requested whether or not one was held.
                    val mapBitmap = this.viewModel.getViewModel().miniMapBitmap
                    if (mapBitmap != null) {
                        val binding = this.viewModel.binding
                        if (binding != null) {
                            binding.miniMapImage.setImageBitmap(mapBitmap)
                            binding.miniMapPlaceholder.visibility = 8
                        }
                    }
                    // appConfig is cast to MapConfig, and usePrimaryStyle picks between its two
                    // style URLs.
                    val mapboxConfig = this.viewModel.appConfig as MapConfig
                    val styleUrl = if (req.usePrimaryStyle) mapboxConfig.getPrimaryStyleUrl() else mapboxConfig.getSecondaryStyleUrl()
                    val imageView = this.viewModel.binding?.miniMapImage
                    if (imageView != null) {
                        val snapshotter = this.viewModel.miniMapSnapshotter.get() as MapSnapshotter2
                        // Point.fromLngLat takes longitude before latitude, following GeoJSON
                        // order.
                        MiniMapRenderer.startSnapshot(
                            snapshotter,
                            this.viewModel.mapConfig2,
                            imageView,
                            Point.fromLngLat(req.longitude, req.latitude),
                            req.zoom,
                            styleUrl,
                            ActionLambda(this.viewModel, 5)
                        )
                    }
                }
                return Unit
            }
            else -> {
                // The scope comes from create's argument, and every job below is started in it.
                val scope = e as CoroutineScope
                result.throwOnFailure()
                // The map sync job and loaders 1 and 3 get ioDispatcher, while loaders 0 and 2
                // pass no dispatcher.
                launchCoroutine(scope, this.viewModel.ioDispatcher, null, MapSyncCoroutine(this.viewModel, null, 1), 2)
                launchCoroutine(scope, null, null, WeatherLoadCoroutine(this.viewModel, null, 0), 3)
                launchCoroutine(scope, this.viewModel.ioDispatcher, null, WeatherLoadCoroutine(this.viewModel, null, 1), 2)
                launchCoroutine(scope, null, null, WeatherLoadCoroutine(this.viewModel, null, 2), 3)
                launchCoroutine(scope, this.viewModel.ioDispatcher, null, WeatherLoadCoroutine(this.viewModel, null, 3), 2)
                return Unit
            }
        }
    }
}
