/*
 * Notification settings in which every field has a default, so NotifConfig() yields segment
 * "DEFAULT" with all flags false.
 */
package unnamed

@Serializable
public data class NotifConfig(
    public val segment: String = "DEFAULT",
    public val altText: Boolean = false,
    public val usePrecipAttachment: Boolean = false,
    public val useMorningAttachment: Boolean = false,
    public val liveActivitiesEnabled: Boolean = false,
    public val liveActivitiesStartFromServerEnabled: Boolean = false,
);
