/*
 * Carries a route of at least two serializable points plus a deviation value and writes them to a
 * Parcel. It writes the point count first, then each point, then the deviation as a nested
 * Parcelable.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class RouteOptions(
    val route: List<out Serializable>,
    val deviation: TimeValue
) : Parcelable {
    init {
        // A route with zero or one point fails construction.
        if (route.size <= 1) {
            Errors.fail("Route should contain at least 2 points!")
            throw NullPointerException()
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(this.route.size)
        for (serializable in this.route) {
            parcel.writeSerializable(serializable)
        }
        parcel.writeParcelable(this.deviation, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RouteOptions> = RouteOptionsCreator(21.toByte())
    }
}
