package unnamed

/**
 * Both calls take a complete address instead of a fixed path.
 */
interface UrlFetcher {
    // Requests the given address and returns the body as text
    @HttpGet
    suspend fun fetchUrl(@UrlParam url: String): Tagged<String>

    // Requests the given address and returns the raw body
    @HttpGet
    suspend fun fetchFullUrl(@UrlParam fullUrl: String): Tagged<RawResponseBody>
}
