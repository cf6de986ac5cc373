/*
 * Value holder for a user id plus an optional device id, push token and installation token,
 * implementing SettingsFooter. Equality compares all four fields, and hashCode folds the same four
 * together with the 31-multiplier scheme, so equal objects hash alike.
 */
package unnamed

class SettingsFooterDto(
    val userId: String,
    val deviceId: String?,
    val pushToken: String?,
    val installationToken: String?
) : SettingsFooter {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SettingsFooterDto) return false

        if (userId != other.userId) return false
        if (deviceId != other.deviceId) return false
        if (pushToken != other.pushToken) return false
        if (installationToken != other.installationToken) return false

        return true
    }

    override fun hashCode(): Int {
        var result = userId.hashCode()
        // The nullable fields use Kotlin's Any?.hashCode(), which returns 0 for null, so a null
        // field adds nothing beyond the multiplication by 31.
        result = 31 * result + deviceId.hashCode()
        result = 31 * result + pushToken.hashCode()
        result = 31 * result + installationToken.hashCode()
        return result
    }

    override fun toString(): String {
        return "SettingsFooterDto(" +
                "userId=$userId, " +
                "deviceId=$deviceId, " +
                "pushToken=$pushToken, " +
                "installationToken=$installationToken" +
                ")"
    }
}
