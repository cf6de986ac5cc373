/*
 * Builds a value on demand for one of nine cases chosen by the byte given at construction, casting
 * the first argument to the type that case expects. Seven cases return a fragment's arguments
 * Bundle. One case installs the main navigation graph on the activity's nav controller. Another
 * groups a source's items by key into a GroupedItems. A destination of the wrong type for its case
 * fails with a ClassCastException at the cast.
 */
package unnamed

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.cysalix.weather.rainbow.ai.presentation.MainActivity
import com.cysalix.weather.rainbow.ai.presentation.main.locationList.LocationListBSDialogFragment
import com.cysalix.weather.rainbow.ai.presentation.main.settings.SettingsFragment
import com.cysalix.weather.rainbow.ai.presentation.main.shareForecast.ShareForecastBSDialogFragment
import com.cysalix.weather.rainbow.ai.presentation.main.tempLocation.TempForecastBSDialogFragment
import com.cysalix.weather.rainbow.ai.presentation.main.tempLocation.TempLocationForecastDialogFragment
import com.cysalix.weather.rainbow.ai.presentation.map.MapFragment
import com.cysalix.weather.rainbow.ai.presentation.subscription.paywall.PaywallFragment

/**
 * Lazily supplies fragment arguments, the main navigation graph setup or a grouping of keyed items,
 * selected by variant.
 */
class ArgumentsSupplier(@JvmField val `$destination`: Any, @JvmField val `$value`: Byte) :
    () -> Any? {
    override fun invoke(): Any? {
        when(`$value`) {
            0.toByte() -> {
                val fragment: Fragment = `$destination` as LocationListBSDialogFragment
                val arguments: Bundle? = fragment.arguments
                if (arguments == null) {
                    // A missing Bundle is handed to ErrorReporter with the fragment and two
                    // message pieces; if that call returns, null is then returned to the caller,
                    // the same as in every other fragment case.
                    ErrorReporter.report(fragment, " has null arguments", "Fragment ")
                }
                return arguments
            }
            // Looks up the activity's NavController, inflates main_nav_graph through its inflater
            // and sets it as the graph with no start arguments; Unit is returned since this case
            // produces no value.
            1.toByte() -> { val navController = NavigationLookup.findNavController(`$destination` as MainActivity)
                navController.graphHost.setGraph((navController.navInflater.value as NavGraphInflater).inflate(com.cysalix.weather.rainbow.ai.R.navigation.main_nav_graph), null)
                return Unit
            }
            2.toByte() -> { val fragment: Fragment = `$destination` as MapFragment
                val arguments: Bundle? = fragment.arguments
                if (arguments == null) {
                    ErrorReporter.report(fragment, " has null arguments", "Fragment ")
                }
                return arguments
            }
            3.toByte() -> { val fragment: Fragment = `$destination` as PaywallFragment
                val arguments: Bundle? = fragment.arguments
                if (arguments == null) {
                    ErrorReporter.report(fragment, " has null arguments", "Fragment ")
                }
                return arguments
            }
            // Groups items by key in one pass over them: the map is sized for the item count, a
            // key's first item is stored alone, its second turns the slot into a two-element
            // GrowableObjectList, and later ones are appended to that list.
            4.toByte() -> { val inputs = (`$destination` as KeyedItemSource).items
                val mutableMap = ObjectBucketMap(inputs.size)
                inputs.forEach { pair ->
                    val oldValue = pair.key
                    val keyData = pair.objectKey
                    val key = when (keyData) {
                        // The key is the item's key as it stands when objectKey is null; otherwise
                        // it is yq3's result for the key and objectKey.
                        null -> oldValue
                        else -> yq3(oldValue, pair.objectKey)
                    }
                    // A key already present gives its slot index, which is zero or more; an absent
                    // key gives a negative number, which is the bitwise inverse of the slot to
                    // insert at.
                    val bucketIndex = mutableMap.findInsertIndex(key)
                    val isNew = bucketIndex < 0
                    val existing = if (isNew) null else mutableMap.values[bucketIndex]
                    val drafted = if (existing != null) {
                        if (existing is GrowableObjectList) {
                            existing.add(pair)
                            existing
                        } else {
                            GrowableObjectList(2).apply {
                                add(existing)
                                add(pair)
                            }
                        }
                    } else {
                        pair
                    }
                    if (isNew) {
                        // inv() recovers the slot from the negative result, for example -4 becomes
                        // 3, and only new keys write their key there.
                        val index = bucketIndex.inv()
                        mutableMap.keys[index] = key
                        mutableMap.values[index] = drafted
                    } else {
                        mutableMap.values[bucketIndex] = drafted
                    }
                }
                return GroupedItems(mutableMap)}
            5.toByte() -> { val fragment: Fragment = `$destination` as SettingsFragment
                val arguments: Bundle? = fragment.arguments
                if (arguments == null) {
                    ErrorReporter.report(fragment, " has null arguments", "Fragment ")
                }
                return arguments
            }
            6.toByte() -> { val fragment: Fragment = `$destination` as ShareForecastBSDialogFragment
                val arguments: Bundle? = fragment.arguments
                if (arguments == null) {
                    ErrorReporter.report(fragment, " has null arguments", "Fragment ")
                }
                return arguments
            }
            7.toByte() -> { val fragment: Fragment = `$destination` as TempForecastBSDialogFragment
                val arguments: Bundle? = fragment.arguments
                if (arguments == null) {
                    ErrorReporter.report(fragment, " has null arguments", "Fragment ")
                }
                return arguments
            }
            else -> {
                // Any byte outside 0 to 7, not only 8, reaches this case.
                val fragment: Fragment = `$destination` as TempLocationForecastDialogFragment
                val arguments: Bundle? = fragment.arguments
                if (arguments == null) {
                    ErrorReporter.report(fragment, " has null arguments", "Fragment ")
                }
                return arguments
                    }
                }
    }
}
