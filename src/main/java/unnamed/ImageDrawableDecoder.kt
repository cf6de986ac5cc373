/*
 * Decodes an image into a Drawable with the platform ImageDecoder, and wraps GIF and WebP input in
 * a new source first. The header listener gets decodeFlag and a reference that receives the
 * decoder. The finally block then closes that decoder and the source even when decoding throws.
 */
package unnamed

import android.content.Context
import android.graphics.ImageDecoder
import android.graphics.drawable.Drawable
import kotlin.jvm.internal.Ref

class ImageDrawableDecoder(private val imageSource: ImageSourceInput, private val decodeFlag: Ref.BooleanRef) :
   () -> Drawable {
   override fun invoke(): Drawable {
      val decoderRef = Ref.ObjectRef<Any?>()
      val input = this.imageSource
      var source: DecodableSource = input.source
      val buffered = source.source()
      // GIF and WebP data is wrapped before it reaches the platform decoder.
      if (buffered.rangeEquals(0L, ImageHeaders.GIF_MAGIC_BYTES) || buffered.rangeEquals(0L, ImageHeaders.WEBP_MAGIC_BYTES)) {
         val rewritten = SourceBuffer(source.source())
         val peek = PeekSource(rewritten)
         val context: Context = input.holder.context
         source = ResolvedSourceWrapper(peek, ContextDecodeHelper(context, 0), null)
      }
      try {
         val decoderSource = input.toImageSource(source)
         return ImageDecoder.decodeDrawable(decoderSource, HeaderListener(decoderRef, input, this.decodeFlag))
      } finally {
         val decoder = ImageDecoderCompat.toImageDecoder(decoderRef.element)
         decoder?.close()
         // The source closed here is the wrapped one when the header matched.
         source.close()
      }
   }
}
