/*
 * Carries the one required SubscriptionSpot argument of the subscription screen and moves it into
 * and out of a Bundle or a SavedStateHandle under the key "spot". Writing checks at runtime
 * whether SubscriptionSpot is Parcelable or Serializable and stores it through the matching call.
 * Reading needs the key to be present and to hold a non-null value, or it throws
 * IllegalArgumentException. The writers and readers share the literal key "spot", so changing it
 * in one place breaks round trips.
 */
package com.cysalix.weather.rainbow.ai.presentation.subscription

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import java.io.Serializable

data class SubscriptionActivityArgs(
    val spot: SubscriptionSpot,
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is tested first, so a type that implements both interfaces is always stored
        // as Parcelable.
        if (Parcelable::class.java.isAssignableFrom(SubscriptionSpot::class.java)) {
            result.putParcelable("spot", this.spot as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(SubscriptionSpot::class.java)) {
            result.putSerializable("spot", this.spot as Serializable)
        } else {
            // This is reached only if SubscriptionSpot implements neither interface, and then
            // every write fails.
            throw UnsupportedOperationException(SubscriptionSpot::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(SubscriptionSpot::class.java)) {
            result.set("spot", this.spot as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(SubscriptionSpot::class.java)) {
            result.set("spot", this.spot as Serializable)
        } else {
            throw UnsupportedOperationException(SubscriptionSpot::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SubscriptionActivityArgs {
            // The bundle gets this class's loader so it can find the SubscriptionSpot class when
            // it unparcels a custom Parcelable.
            bundle.classLoader = SubscriptionActivityArgs::class.java.classLoader
            val __spot : SubscriptionSpot?
            if (bundle.containsKey("spot")) {
                if (Parcelable::class.java.isAssignableFrom(SubscriptionSpot::class.java) || Serializable::class.java.isAssignableFrom(SubscriptionSpot::class.java)) {
                    // The cast is to a nullable type, so a stored null does not fail here and
                    // reaches the explicit check below instead.
                    __spot = bundle.get("spot") as SubscriptionSpot?
                } else {
                    throw UnsupportedOperationException(SubscriptionSpot::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__spot == null) {
                    throw IllegalArgumentException("Argument \"spot\" is marked as non-null but was passed a null value.")
                }
            } else {
                // There is no default, so a bundle without "spot" is rejected rather than yielding
                // a half-built args object.
                throw IllegalArgumentException("Required argument \"spot\" is missing and does not have an android:defaultValue")
            }
            return SubscriptionActivityArgs(__spot)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): SubscriptionActivityArgs {
            val __spot : SubscriptionSpot?
            if (savedStateHandle.contains("spot")) {
                if (Parcelable::class.java.isAssignableFrom(SubscriptionSpot::class.java) || Serializable::class.java.isAssignableFrom(SubscriptionSpot::class.java)) {
                    // Unlike fromBundle, no class loader is set here, because the handle returns
                    // the stored object directly.
                    __spot = savedStateHandle.get<SubscriptionSpot?>("spot")
                } else {
                    throw UnsupportedOperationException(SubscriptionSpot::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__spot == null) {
                    throw IllegalArgumentException("Argument \"spot\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"spot\" is missing and does not have an android:defaultValue")
            }
            return SubscriptionActivityArgs(__spot)
        }
    }
}
