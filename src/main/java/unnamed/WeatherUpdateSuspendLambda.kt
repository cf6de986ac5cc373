/*
 * Applies values combined from flows to fragments, with one instance per emission. invoke unpacks
 * four arguments into the settings, value, state and flag fields in an order fixed by type, then
 * runs invokeSuspend at once. Type 0 decides whether a MapFragment must start a storm-tile load.
 * Type 1 installs matching tile data into that fragment's map style, tile packs and time player.
 * Any other type renders a forecast into a TempForecastBSDialogFragment's views and list. Each
 * branch completes without suspending and returns Unit, so no resume state is kept.
 */
package unnamed

import android.view.View

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope

import com.mapbox.maps.MapboxMap
import com.mapbox.maps.StyleObjectInfo
import com.cysalix.weather.rainbow.ai.R
import com.cysalix.weather.rainbow.ai.data.dataStore.model.ForecastDataStore
import com.cysalix.weather.rainbow.ai.data.network.rest.model.response.Condition
import com.cysalix.weather.rainbow.ai.presentation.main.tempLocation.TempForecastBSDialogFragment
import com.cysalix.weather.rainbow.ai.presentation.map.MapFragment

import java.util.Date

import kotlinx.coroutines.launch

/**
 * The that fragment must be a MapFragment for types 0 and 1 and a TempForecastBSDialogFragment
 * otherwise; a mismatch fails the cast in invokeSuspend.
 */
class WeatherUpdateSuspendLambda(
    @JvmField val that: Fragment,
    completion: Continuation<Any?>?,
    @JvmField val type: Byte
) : SuspendLambda(5, completion), Function5<Any?, Any?, Any?, Any?, Any?, Any?> {
    @JvmField
    var settings: UserSettings? = null
    /**
     * Holds the TileInfo for types 0 and 1 and the UpdateRequest otherwise; value likewise holds
     * the Long load time or the ForecastDataStore, and flag holds isFullSupports or isReloading.
     */
    @JvmField
    var state: Any? = null
    @JvmField
    var value: Any? = null
    @JvmField
    var flag: Boolean = false

    // The type selects the owning fragment and the order in which the combined values arrive
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?, p5: Any?): Any? {
        // Types 0 and 1 receive the same four values in different orders, with type 1 taking the
        // TileInfo second. Each branch casts its Boolean argument as non-null, so a null there
        // throws before any instance is built.
        when (type.toInt()) {
            0 -> {
                val u = p1 as UserSettings?
                val timeToLoad = p2 as Long?
                val isFullSupports = p3 as Boolean
                val tileInfo = p4 as TileInfo?
                val completion = p5 as Continuation<Any?>?
                val f = WeatherUpdateSuspendLambda(that, completion, 0)
                f.settings = u
                f.value = timeToLoad
                f.flag = isFullSupports
                f.state = tileInfo
                return f.invokeSuspend(Unit)
            }

            1 -> {
                val u = p1 as UserSettings?
                val tileInfo = p2 as TileInfo?
                val timeToLoad = p3 as Long?
                val isFullSupports = p4 as Boolean
                val completion = p5 as Continuation<Any?>?
                val f = WeatherUpdateSuspendLambda(that, completion, 1)
                f.settings = u
                f.state = tileInfo
                f.value = timeToLoad
                f.flag = isFullSupports
                return f.invokeSuspend(Unit)
            }

            else -> {
                val dataStore = p1 as ForecastDataStore?
                val u = p2 as UserSettings?
                val isReloading = p3 as Boolean
                val request = p4 as UpdateRequest?
                val completion = p5 as Continuation<Any?>?
                val f = WeatherUpdateSuspendLambda(that, completion, 2)
                f.value = dataStore
                f.settings = u
                f.flag = isReloading
                f.state = request
                return f.invokeSuspend(Unit)
            }
        }
    }

    override fun invokeSuspend(result: Any?): Any? {
        when (type.toInt()) {
            0 -> {
                val f = that as MapFragment
                val u = settings
                val timeToLoad = value as Long?
                val isFullSupports = flag
                val tileInfo = state as TileInfo?

                rethrowIfError(result)

                // Loads only when a load time exists, full support is on, and the held tiles are
                // absent or stamped with another time. For example, time 100 against tiles stamped
                // 90 launches a load, while time 100 against tiles stamped 100 does nothing.
                if (timeToLoad != null && isFullSupports &&
                    (tileInfo == null || tileInfo.timestamp != timeToLoad)
                ) {
                    // Settings are required only on this path; null settings throw here.
                    val isDarkTheme = UnitsPrefs.isDarkTheme(f.V(), u!!.themeMode)
                    val vm = f.getStormViewModel()

                    // The load runs on the view model's scope and dispatcher, so it outlives this
                    // call and its completion is not awaited.
                    vm.viewModelScope.launch(
                        vm.dispatcher,
                        block = StormLoadLambda(vm, u.localeCode, timeToLoad, isDarkTheme, null)
                    )
                }

                return Unit
            }

            1 -> {
                val u = settings
                val tileInfo = state as TileInfo?
                val timeToLoad = value as Long?
                val isFullSupports = flag

                rethrowIfError(result)

                // Only tiles stamped with exactly the requested load time are applied; otherwise
                // the map, the packs, the player and the loading state are left untouched.
                if (timeToLoad != null && tileInfo != null) {
                    val timestamp = tileInfo.timestamp
                    if (timestamp != null && timeToLoad == timestamp) {
                        val tiles = tileInfo.tiles
                        val times = tileInfo.times

                        // When both lists have 32 entries, the entry at index 6 of times is
                        // compared with the current time. If less than TimeConstants.freshPeriod
                        // has passed, y() is applied to both lists, otherwise x(1). Any other size
                        // keeps the TileInfo unchanged, and the timestamp is carried over in both
                        // cases.
                        val ti: TileInfo = if (times.size == 32 && tiles!!.size == 32) {
                            val shift6h = times[6].toLong()
                            val pair = if (System.currentTimeMillis() - shift6h < TimeConstants.freshPeriod) {
                                Pair(times.y(), tiles.y())
                            } else {
                                Pair(times.x(1), tiles.x(1))
                            }
                            TileInfo(pair.first, pair.second, tileInfo.timestamp)
                        } else {
                            tileInfo
                        }

                        val df = UserSettings.dateFormat(u, null, 7)
                        AppLog.log("collect:\n  tileInfoNormalized=$tileInfo")

                        val f = that as MapFragment
                        // Style edits and the tile pack rebuild hold the fragment's monitor, so
                        // other code that locks on the fragment does not see the packs half
                        // rebuilt.
                        synchronized(f) {
                            val style = f.mapView.getMapboxMap().getStyle()
                            if (style != null) {
                                val actual: List<StyleObjectInfo>? = style.styleSources
                                if (actual != null) {
                                    val styles = actual.map { s: StyleObjectInfo -> s.id }

                                    for (styleId in styles) {
                                        // A source is handed to getStyle with a StyleSourceAction
                                        // only if its id passes n("p_", false) and no tile in the
                                        // applied list carries that id, so sources for tiles still
                                        // in use stay.
                                        if (styleId.n("p_", false)) {
                                            if (ti.tiles?.firstOrNull { it.id == styleId } == null) {
                                                val mapboxMap: MapboxMap? = f.mapView.getMapboxMap()
                                                mapboxMap?.getStyle(StyleSourceAction(styleId, 0))
                                            }
                                        }
                                    }
                                }
                            }

                            // Packs are cleared first so that each emission replaces them rather
                            // than appends. Up to three packs are then built from slice6 over 0–6,
                            // 6–13 and, only with full support, 13–31. Each result is copied into
                            // a new ArrayList, and a null result is skipped.
                            f.tilePacks.clear()

                            val allTiles = ti.tiles ?: emptyList()
                            slice6(0, 6, allTiles)?.let {
                                f.tilePacks.add(TilePack(ArrayList(it)))
                            }

                            slice6(6, 13, allTiles)?.let {
                                f.tilePacks.add(TilePack(ArrayList(it)))
                            }

                            if (isFullSupports) {
                                slice6(13, 31, allTiles)?.let {
                                    f.tilePacks.add(TilePack(ArrayList(it)))
                                }
                            }

                            // Layers are set up from the whole tile list, not from the packs,
                            // before refreshTiles is called.
                            f.layerController
                                .setupLayers2(
                                    f.mapView.getMapboxMap(),
                                    allTiles.toTypedArray()
                                )
                            f.refreshTiles()
                        }

                        val f2 = that as MapFragment
                        val dates = ti.times
                        val date = Date()
                        // Maps each timestamp to its text under the format from dateFormat(u,
                        // null, 7), reusing one Date whose time is reset for each entry; duplicate
                        // timestamps collapse into one key.
                        val examples = dates.associateWith { ts ->
                            date.time = ts
                            df.format(date)
                        }
                        val widget = f2.binding as FragmentMapBinding?
                        if (widget != null) {
                            val player = widget.player
                            // The player gets a start-end pair only when both the first entry and
                            // the entry from I() have text; an empty list gives null.
                            val start = dates.firstOrNull()?.let { examples[it] }
                            val end = dates.I()?.let { examples[it] }
                            player.setStartEndPair(if (start != null && end != null) start to end else null)
                            player.dates = examples
                            player.shiftNames = dates.toTypedArray()
                            player.invalidate()
                        }
                        // Runs even when the binding is gone, so loading stops once matching tiles
                        // are applied.
                        f2.setLoading(false)
                    }
                }

                return Unit
            }

            else -> {
                val dataStore = value as ForecastDataStore?
                val u = settings
                val isReloading = flag
                val request = state as UpdateRequest?

                rethrowIfError(result)

                // The location model is built before the binding check and is fed to
                // ForecastMapper below.
                val m = ForecastLocation(dataStore, u, request, isReloading)
                val f = that as TempForecastBSDialogFragment

                (f.binding as FragmentBinding?)?.let { binding ->
                    val isSuccess = dataStore?.isError == false

                    val tvEmpty = binding.emptyView
                    val tvShit = binding.feelsLikeText
                    val tvTemp = binding.temperatureText
                    val ivcond = binding.conditionIcon
                    val tvCond = binding.conditionText
                    val tvCidade = binding.summaryText
                    val tv3h = binding.durationText
                    val tvWind = binding.uvIndexText
                    val tvDegrees = binding.degreesText

                    // Success needs a data store whose isError is false; a null store counts as
                    // failure and shows the empty view.
                    tvEmpty.visibility = if (isSuccess) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }

                    if (isSuccess) {
                        dataStore?.getCondition()?.let { condition ->
                            tvCond.text = condition.label()

                            // A missing isDay counts as day.
                            val isDay = dataStore.forecast?.current?.isDay ?: true

                            val isDarkTheme = UnitsPrefs.isDarkTheme(f.V(), u!!.themeMode)
                            // Icon choice: a day with a dark day icon under a dark theme uses
                            // dayIconDark, and other days use dayIcon. A night with a dark night
                            // icon under a dark theme uses nightIconDark, and the rest use
                            // nightIcon.
                            val res: Int = if (isDay && condition.dayIconDark() != null && isDarkTheme) {
                                condition.dayIconDark()!!
                            } else if (isDay) {
                                condition.dayIcon()
                            } else if (condition.nightIconDark() != null && isDarkTheme) {
                                condition.nightIconDark()!!
                            } else {
                                condition.nightIcon()
                            }

                            ivcond.setImageResource(res)
                        }

                        val temp: Float? = dataStore?.forecast?.current?.temperature

                        if (temp != null) {
                            // The first element of the converted pair is shown truncated to an
                            // integer beside a separate degree sign, while feelsLike and the
                            // temperature label below use the second element.
                            tvTemp.text = u!!.convertTemperature(temp).first
                                .toInt()
                                .toString()

                            tvDegrees.text = "\u00B0"
                        } else {
                            tvTemp.text = ""
                            tvDegrees.text = ""
                        }

                        tvShit.text = dataStore?.forecast?.current?.feelsLike
                            ?.let {
                                f.getString(
                                    R.string.temp_feels_like,
                                    u!!.convertTemperature(it).second
                                )
                            } ?: ""

                        tvWind.visibility = dataStore?.forecast?.current?.uvIndex
                            .let {
                                tvWind.text = f.getString(R.string.now_uvi, it)
                                if (it != null) {
                                    View.VISIBLE
                                } else {
                                    View.GONE
                                }
                            }

                        // The duration and summary rows are shown only when durationPair or
                        // summary gives a value; the duration shows its whole first number
                        // followed by the text p returns for the second number.
                        tv3h.visibility = dataStore
                            ?.durationPair()
                            .let {
                                if (it != null) {
                                    tv3h.text = "${it.first.toInt()} ${f.p(it.second.toInt())}"
                                }

                                if (it != null) {
                                    View.VISIBLE
                                } else {
                                    View.GONE
                                }
                            }

                        tvCidade.visibility = dataStore
                            ?.summary()
                            .let {
                                tvCidade.text = it
                                when (it) {
                                    null -> View.GONE
                                    else -> View.VISIBLE
                                }
                            }
                    } else {
                        // On failure every text is cleared, the optional rows are hidden and the
                        // CLEAR day icon is shown.
                        tvTemp.text = ""
                        tvDegrees.text = ""
                        tvShit.text = ""
                        tvCond.text = ""
                        tvCidade.visibility = View.GONE
                        tv3h.visibility = View.GONE
                        tvWind.visibility = View.GONE
                        ivcond.setImageResource(Condition.CLEAR.dayIcon())
                    }

                    // The warning appears only when coverage is explicitly unsupported; missing
                    // coverage keeps it hidden.
                    binding.coverageWarning.visibility = if (dataStore?.forecast?.coverage?.supported == false) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }

                    val sunsetSunrise = dataStore
                        ?.forecast
                        ?.current
                        ?.temperature
                        ?.let {
                            u!!.convertTemperature(it).second
                        }

                    binding.temperatureLabel.text = sunsetSunrise
                    // The placeholder stands in whenever no current temperature is available,
                    // including on failure.
                    binding.temperaturePlaceholder.visibility = if (sunsetSunrise == null) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }

                    val f1 = ForecastHeader.from(dataStore, u)

                    val v3 = ForecastMapper.map(f.V(), m, true)
                    val d24h = hourlyItems(dataStore, u)
                    val error = AppHelpers.dailyItems(f.V(), dataStore, u)

                    // The first argument is true when loading failed, and the rest carry the
                    // header, the mapped location, and the hourly and daily items built from the
                    // same store and settings. Afterwards, container scrolling and nested list
                    // scrolling are enabled only on success.
                    f.adapter.submit(
                        isSuccess.not(),
                        f1,
                        v3,
                        d24h,
                        error,
                        null,
                        null,
                        false,
                        false
                    )

                    (f.binding as FragmentBinding?)?.let { it.scrollContainer.setScrollable(isSuccess) }
                    (f.binding as FragmentBinding?)?.let { it.contentList.isNestedScrollingEnabled = isSuccess }
                }

                return Unit
            }
        }
    }
}
