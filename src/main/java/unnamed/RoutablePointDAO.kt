/*
 * A point and a name read by Gson and converted to a RoutableLocation. convert throws
 * NullPointerException when either field is missing, which isValid detects beforehand.
 */
package unnamed

import com.google.gson.annotations.SerializedName
import com.mapbox.geojson.Point
import java.util.Objects

data class RoutablePointDAO(
    @field:SerializedName("point") private val point: Point? = null,
    @field:SerializedName("name") private val name: String? = null
) : Convertible {

  override fun convert(): RoutableLocation = RoutableLocation(
      Objects.requireNonNull<Point>(point),
      Objects.requireNonNull<String>(name)
  )

  override fun isValid(): Boolean = point != null && name != null
}
