/*
 * Holds the two required arguments of a dialog fragment, a request key string and a RewardedSpot,
 * and converts them to and from a Bundle or a SavedStateHandle under the keys "requestKey" and
 * "rewardedSpot". The writers pick Parcelable first, then Serializable, and otherwise throw. The
 * readers demand that both keys exist and hold non-null values, throwing IllegalArgumentException
 * otherwise. A Bundle written by toBundle can be passed to fromBundle to rebuild the same
 * arguments.
 */
package com.cysalix.weather.rainbow.ai.presentation.ad

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.cysalix.weather.rainbow.ai.presentation.ad.spot.RewardedSpot
import java.io.Serializable
import kotlin.jvm.JvmStatic

data class RewardOrSubscribeBSDialogFragmentArgs(
    val requestKey: String,
    val rewardedSpot: RewardedSpot
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("requestKey", this.requestKey)
        // The test is on the declared class, not on the runtime value, so every call takes the
        // same branch, and a type that implements both interfaces is stored as Parcelable.
        if (Parcelable::class.java.isAssignableFrom(RewardedSpot::class.java)) {
            @Suppress("UNCHECKED_CAST")
            result.putParcelable("rewardedSpot", this.rewardedSpot as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(RewardedSpot::class.java)) {
            result.putSerializable("rewardedSpot", this.rewardedSpot as Serializable)
        } else {
            // Reached only when RewardedSpot implements neither interface, in which case every
            // call fails and no Bundle is ever returned.
            throw UnsupportedOperationException(RewardedSpot::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    /**
     * Uses the same key names and the same type order as toBundle, so fromSavedStateHandle can
     * read back what this writes.
     */
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("requestKey", this.requestKey)
        if (Parcelable::class.java.isAssignableFrom(RewardedSpot::class.java)) {
            @Suppress("UNCHECKED_CAST")
            result.set("rewardedSpot", this.rewardedSpot as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(RewardedSpot::class.java)) {
            result.set("rewardedSpot", this.rewardedSpot as Serializable)
        } else {
            throw UnsupportedOperationException(RewardedSpot::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): RewardOrSubscribeBSDialogFragmentArgs {
            // Without this class loader, unmarshalling a Parcelable value of an app class from the
            // Bundle can fail to find that class.
            bundle.setClassLoader(RewardOrSubscribeBSDialogFragmentArgs::class.java.classLoader)
            val __requestKey : String?
            if (bundle.containsKey("requestKey")) {
                __requestKey = bundle.getString("requestKey")
                if (__requestKey == null) {
                    throw IllegalArgumentException("Argument \"requestKey\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"requestKey\" is missing and does not have an android:defaultValue")
            }
            val __rewardedSpot : RewardedSpot?
            if (bundle.containsKey("rewardedSpot")) {
                // Repeats the writer's interface test so that reading fails with the same
                // UnsupportedOperationException when RewardedSpot implements neither interface.
                if (Parcelable::class.java.isAssignableFrom(RewardedSpot::class.java) ||
                    Serializable::class.java.isAssignableFrom(RewardedSpot::class.java)) {
                    // Bundle.get returns Any?, so a stored value of some other type fails this
                    // cast with ClassCastException. A stored null passes the cast and is caught
                    // just below.
                    __rewardedSpot = bundle.get("rewardedSpot") as RewardedSpot?
                    if (__rewardedSpot == null) {
                        throw IllegalArgumentException("Argument \"rewardedSpot\" is marked as non-null but was passed a null value.")
                    }
                } else {
                    throw UnsupportedOperationException(RewardedSpot::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"rewardedSpot\" is missing and does not have an android:defaultValue")
            }
            // Both locals were checked for null above, so they smart-cast to the non-null
            // constructor parameters.
            return RewardOrSubscribeBSDialogFragmentArgs(__requestKey, __rewardedSpot)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                RewardOrSubscribeBSDialogFragmentArgs {
            // Follows the same rules as fromBundle, but reads typed values straight from the
            // handle, so no class loader setup is needed.
            val __requestKey : String?
            if (savedStateHandle.contains("requestKey")) {
                __requestKey = savedStateHandle["requestKey"]
                if (__requestKey == null) {
                    throw IllegalArgumentException("Argument \"requestKey\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"requestKey\" is missing and does not have an android:defaultValue")
            }
            val __rewardedSpot : RewardedSpot?
            if (savedStateHandle.contains("rewardedSpot")) {
                if (Parcelable::class.java.isAssignableFrom(RewardedSpot::class.java) ||
                    Serializable::class.java.isAssignableFrom(RewardedSpot::class.java)) {
                    __rewardedSpot = savedStateHandle["rewardedSpot"]
                    if (__rewardedSpot == null) {
                        throw IllegalArgumentException("Argument \"rewardedSpot\" is marked as non-null but was passed a null value")
                    }
                } else {
                    throw UnsupportedOperationException(RewardedSpot::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"rewardedSpot\" is missing and does not have an android:defaultValue")
            }
            return RewardOrSubscribeBSDialogFragmentArgs(__requestKey, __rewardedSpot)
        }
    }
}
