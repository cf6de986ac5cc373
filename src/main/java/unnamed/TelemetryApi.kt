/*
 * Declares three suspending HTTP calls, each sent to a caller-supplied URL and returning an
 * HttpResult. Device telemetry posts a pressure body with a fixed platform header plus per-call
 * headers for platform version, manufacturer, brand, model and user agent. fetchWithHeaders sends
 * an arbitrary header map.
 */
package unnamed

interface TelemetryApi {
    @StaticHeaders("X-Rainbow-Device-Platform: android")
    @HttpPost
    suspend fun sendDeviceTelemetry(
        @DynamicUrl url: String,
        @HeaderValue("X-Rainbow-Device-Platform-Version") platformVersion: String,
        @HeaderValue("X-Rainbow-Device-Manufacturer") manufacturer: String,
        @HeaderValue("X-Rainbow-Device-Brand") brand: String,
        @HeaderValue("X-Rainbow-Device-Model") model: String,
        @HeaderValue("User-Agent") userAgent: String,
        @BodyParam data: TelemetryPressure
    ): HttpResult<Unit>

    @HttpPost
    suspend fun sendLocation(
        @DynamicUrl url: String,
        @BodyParam data: LastLocation
    ): HttpResult<Unit>

    @HttpGet
    suspend fun fetchWithHeaders(
        @DynamicUrl url: String,
        @HeaderValues headers: Map<String, String>
    ): HttpResult<ResponsePayload>
}
