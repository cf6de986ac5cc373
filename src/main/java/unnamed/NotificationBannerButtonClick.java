/*
 * Immutable event value for a banner button click, equal when the enabled flags match.
 */
package unnamed;

public final class NotificationBannerButtonClick implements ScreenEvent {
    public final boolean enabled;

    public NotificationBannerButtonClick(boolean z) {
        this.enabled = z;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof NotificationBannerButtonClick) && this.enabled == ((NotificationBannerButtonClick) obj).enabled;
    }

    public final int hashCode() {
        // 1231 and 1237 are the values Boolean.hashCode uses, so equal events hash equally.
        return this.enabled ? 1231 : 1237;
    }

    public final String toString() {
        return "OnNotificationBannerButtonClick(enable=" + this.enabled + ")";
    }
}
