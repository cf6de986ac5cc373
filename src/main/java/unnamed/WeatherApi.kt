/*
 * Retrofit interface for the weather service in which every call takes a complete URL through
 * @Url, so the base URL does not fix the endpoint. Each response comes back wrapped in Tagged with
 * its parsed body type.
 */
package unnamed

import com.cysalix.weather.rainbow.ai.data.network.rest.model.response.ForecastResp
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Url

interface WeatherApi {
   /**
    * Sends the feedback body as a POST with the fixed platform header plus the version,
    * manufacturer, brand, model and user agent supplied on each call.
    */
   @POST
   @Headers("X-Rainbow-Device-Platform: android")
   suspend fun sendFeedbackRain(
      @Url fullUrl: String,
      @Header("X-Rainbow-Device-Platform-Version") version: String,
      @Header("X-Rainbow-Device-Manufacturer") manufacturer: String,
      @Header("X-Rainbow-Device-Brand") brand: String,
      @Header("X-Rainbow-Device-Model") model: String,
      @Header("User-Agent") userAgent: String,
      @Body feedbackRain: FeedbackRain,
   ): Tagged<Unit>

   @GET
   suspend fun getResource(@Url fullUrl: String): Tagged<ResourceResp>

   @GET
   suspend fun getForecast(@Url fullUrl: String): Tagged<ForecastResp>

   @GET
   suspend fun getData(@Url fullUrl: String): Tagged<DataResp>
}
