/*
 * Versioned holder of user-intent and insight settings, exposing the version through
 * InsightsSource.
 */
package unnamed

data class Insights(
    private val version: String,
    val userIntents: SettingsItems,
    val insights: SettingsItems
) : InsightsSource {
    override fun getVersion() = version
}
