package com.cysalix.weather.rainbow.ai.presentation

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.cysalix.weather.rainbow.ai.data.dataStore.InternalStorage
import com.cysalix.weather.rainbow.ai.domain.repository.LocationRepository
import com.cysalix.weather.rainbow.ai.domain.repository.TileRepository
import com.cysalix.weather.rainbow.ai.domain.repository.WeatherRepository
import com.cysalix.weather.rainbow.ai.presentation.analytics.AnalyticsManager
import com.cysalix.weather.rainbow.ai.presentation.main.map.MapShareData
import com.cysalix.weather.rainbow.ai.presentation.main.map.MapShareDataProvider
import com.cysalix.weather.rainbow.ai.presentation.main.storm.StormData
import com.mapbox.geojson.Point
import dagger.Lazy
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.runBlocking

/**
 * State the activity's screens share: the map's size, the temporary pin, the storm in focus, the
 * map to share, the premium flag and whether the device location is available.
 */
@HiltViewModel
class SharedViewModel @Inject constructor(
    application: Application,
    val internalStorage: InternalStorage,
    val locationRepository: Lazy<LocationRepository>,
    val weatherRepository: Lazy<WeatherRepository>,
    val tileRepository: Lazy<TileRepository>,
    val analyticsManager: Lazy<AnalyticsManager>,
) : AndroidViewModel(application) {

    private val mapMini = MutableLiveData(true)

    /**
     * The map card's size; the forecast screen grows the card to full screen while it is false.
     */
    var isMapMini: Boolean
        get() = mapMini.value != false
        set(value) {
            mapMini.value = value
        }

    /**
     * Read once when the screens first share it, so a storm push handled before the map has
     * loaded knows it; the map keeps it up to date from then on.
     */
    var isPremium: Boolean = runBlocking { internalStorage.getPaymentInfo().isPremium }

    val isLocationAvailable = MutableLiveData<Boolean>()

    private val tempPinPoint = MutableLiveData<Point?>()

    private var stormId: String? = null

    private val stormData = MutableLiveData<StormData?>()

    /**
     * The map on screen registers here (and clears it when its view goes), so the share card reads
     * the camera and layers of the moment.
     */
    var mapShareDataProvider: MapShareDataProvider? = null

    val mapShareData: MapShareData?
        get() = mapShareDataProvider?.data

    fun getMapMini(): LiveData<Boolean> = mapMini

    fun getTempPinPoint(): LiveData<Point?> = tempPinPoint

    fun setTempPinPoint(point: Point) {
        tempPinPoint.value = point
    }

    fun removeTempPin() {
        tempPinPoint.value = null
    }

    fun getStormId(): String? = stormId

    fun setStormId(id: String?) {
        stormId = id
    }

    fun getStormData(): LiveData<StormData?> = stormData

    fun setStormData(data: StormData?) {
        stormData.value = data
    }
}
