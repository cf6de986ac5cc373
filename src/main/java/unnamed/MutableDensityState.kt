/*
 * Holds the properties of a graphics layer, such as scale, rotation, translation, shadow, colors,
 * size, shape and clip, and records in the changedFlags bit mask which ones have changed. Each
 * setter writes its field and sets its own bit only when the new value differs, so repeated calls
 * with an unchanged value leave the mask untouched. density and fontScale are forwarded from the
 * attached Density.
 */
package unnamed

import androidx.compose.ui.unit.Density

class MutableDensityState : LayerDensityScope {
   // Bit mask of the properties that have been changed.
   @JvmField var changedFlags: Int = 0
   @JvmField var scaleX: Float = 0f
   @JvmField var scaleY: Float = 0f
   @JvmField var rotationX: Float = 0f
   @JvmField var rotationY: Float = 0f
   @JvmField var rotationZ: Float = 0f
   @JvmField var translationX: Float = 0f
   @JvmField var translationY: Float = 0f
   @JvmField var shadowElevation: Float = 0f
   @JvmField var cameraDistance: Float = 0f
   @JvmField var transformOrigin: Long = 0L
   @JvmField var backgroundColor: Long = 0L
   @JvmField var ambientShadowColor: Long = 0L
   @JvmField var size: Long = 0L
   @JvmField var shape: LayerShape? = null
   @JvmField var clip: Boolean = false
   @JvmField var densitySource: Density? = null
   @JvmField var layoutDirection: Direction? = null
   @JvmField var compositingStrategy: Byte = 0
   @JvmField var colorFilter: LayerFilter? = null

   /**
    * Throws a NullPointerException if read before densitySource is set; fontScale below has the
    * same requirement.
    */
   override val density: Float
      get() = densitySource!!.density

   override val fontScale: Float
      get() = densitySource!!.fontScale

   fun setRotationZ(value: Float) {
      // Plain float comparison means a NaN value always counts as a change, since NaN never equals
      // itself.
      if (rotationZ != value) {
         changedFlags = changedFlags or 4
         rotationZ = value
      }
   }

   fun setTransformOrigin(value: Long) {
      // Packed Long values are compared through ColorValues.areEqual, the same check
      // setBackgroundColor uses.
      if (!ColorValues.areEqual(transformOrigin, value)) {
         changedFlags = changedFlags or 64
         transformOrigin = value
      }
   }

   fun setClip(value: Boolean) {
      if (clip != value) {
         changedFlags = changedFlags or 16384
         clip = value
      }
   }

   fun setRotationX(value: Float) {
      if (rotationX != value) {
         changedFlags = changedFlags or 512
         rotationX = value
      }
   }

   fun setRotationY(value: Float) {
      if (rotationY != value) {
         changedFlags = changedFlags or 1024
         rotationY = value
      }
   }

   /**
    * Bits per property: scaleX 1, scaleY 2, rotationZ 4, translationX 8, translationY 16,
    * shadowElevation 32, transformOrigin 64, backgroundColor 128, rotationX 512, rotationY 1024,
    * size 4096, shape 8192, clip 16384. From a fresh object, setScaleX(2f) then setClip(true)
    * leaves changedFlags at 16385, and calling setScaleX(2f) again adds nothing.
    */
   fun setScaleX(value: Float) {
      if (scaleX != value) {
         changedFlags = changedFlags or 1
         scaleX = value
      }
   }

   fun setScaleY(value: Float) {
      if (scaleY != value) {
         changedFlags = changedFlags or 2
         scaleY = value
      }
   }

   fun setShadowElevation(value: Float) {
      if (shadowElevation != value) {
         changedFlags = changedFlags or 32
         shadowElevation = value
      }
   }

   fun setShape(value: LayerShape?) {
      // Uses equals through !=, so an equal but distinct shape instance does not set bit 8192, and
      // null to null is also no change.
      if (shape != value) {
         changedFlags = changedFlags or 8192
         shape = value
      }
   }

   fun setBackgroundColor(value: Long) {
      if (!ColorValues.areEqual(backgroundColor, value)) {
         changedFlags = changedFlags or 128
         backgroundColor = value
      }
   }

   fun setSize(value: Long) {
      if (!SizeValues.areEqual(size, value)) {
         changedFlags = changedFlags or 4096
         size = value
      }
   }

   fun setTranslationX(value: Float) {
      if (translationX != value) {
         changedFlags = changedFlags or 8
         translationX = value
      }
   }

   fun setTranslationY(value: Float) {
      if (translationY != value) {
         changedFlags = changedFlags or 16
         translationY = value
      }
   }
}
