/*
 * Asks the view model's repository to update the forecast for the given coordinates and time, then
 * saves the result to the database as well.
 */
package unnamed

suspend fun loadForecast(viewModel: ForecastViewModel, latitude: Double, longitude: Double, timestamp: Long) {
        viewModel.repositoryHolder.get().run {
            val forecastDataStore = updateForecast(latitude, longitude, timestamp)
            saveForecast(forecastDataStore, saveToDatabase = true)
        }
    }
