/*
 * Bundles the inputs of one request (source data, bitmap format, transformations, fetcher and
 * decoder registries, cache policies, dispatchers, lifecycle and listener) as read-only properties
 * and gives the class value equality. equals compares all 24 properties, while hashCode folds in
 * most of them with multipliers that are powers of 31.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap

class RenderRequest(
  val context: Context,
  val data: Any,
  val jsonOptions: JsonOptions?,
  val bitmapConfig: Bitmap.Config,
  val precision: PrecisionMode,
  val transformations: List<Any>,
  val fetcherRegistry: FetcherRegistry,
  val decoderRegistry: DecoderRegistry,
  val tags: RequestTags,
  val allowHardware: Boolean,
  val allowRgb565: Boolean,
  val memoryCachePolicy: CacheMode,
  val diskCachePolicy: CacheMode,
  val networkCachePolicy: CacheMode,
  val interceptorDispatcher: TaskDispatcher,
  val fetcherDispatcher: TaskDispatcher,
  val decoderDispatcher: TaskDispatcher,
  val transformationDispatcher: TaskDispatcher,
  val lifecycle: LifecycleHolder,
  val contextHolder: ContextHolder2,
  val colorSpace: ColorSpaceSpec,
  val parameters: ParameterSet,
  val tagSet: TagSet,
  val listener: RequestListener,
) {
  /**
   * bitmapConfig, precision, the three cache policies and colorSpace are compared by identity, so
   * two requests match only when these hold the very same instances; every other property uses
   * equals.
   */
  override fun equals(other: Any?): Boolean = (this === other) || ((other is RenderRequest) && (context == other.context) && (data == other.data) && (jsonOptions == other.jsonOptions) && (bitmapConfig === other.bitmapConfig) && (precision === other.precision) && (transformations == other.transformations) && ((fetcherRegistry == other.fetcherRegistry) && (decoderRegistry == other.decoderRegistry)) && (tags == other.tags) && (allowHardware == other.allowHardware) && (allowRgb565 == other.allowRgb565) && (memoryCachePolicy === other.memoryCachePolicy) && (diskCachePolicy === other.diskCachePolicy) && (networkCachePolicy === other.networkCachePolicy) && (interceptorDispatcher == other.interceptorDispatcher) && ((fetcherDispatcher == other.fetcherDispatcher) && (decoderDispatcher == other.decoderDispatcher)) && (transformationDispatcher == other.transformationDispatcher) && (lifecycle == other.lifecycle) && (contextHolder == other.contextHolder) && (colorSpace === other.colorSpace) && (parameters == other.parameters) && (tagSet == other.tagSet) && (listener == other.listener))

  override fun hashCode(): Int {
    // Powers of 31 account for components that do not contribute to the hash.
    var result = context.hashCode() * 31
    result = (data.hashCode() + result) * 31
    // 923521 is 31^4, so the running value is shifted four places in one step instead of one.
    result = (result + (jsonOptions?.hashCode() ?: 0)) * 923521
    result = (bitmapConfig.hashCode() + result) * 961
    // The running value, already scaled by 29791 (31^3), goes to CommonUtils.hashWith together
    // with 31 and the transformation list, and its result becomes the new running value.
    result = CommonUtils.hashWith((precision.hashCode() + result) * 29791, 31, transformations)
    // The FetcherRegistry class object's hash is the same for every instance, so the
    // fetcherRegistry value never changes the hash; the decoders array is hashed by content, not
    // by identity.
    result = ((FetcherRegistry::class.java.hashCode() + result) * 31 + decoderRegistry.decoders.contentHashCode()) * 31
    // 1231 and 1237 are the values Boolean.hashCode gives for true and false, so
    // allowHardware=true adds 1231; the two fixed 1231 terms add the same amount to every request.
    result = (((((tags.values.hashCode() + result) * 31 + 1231) * 31 + (if (allowHardware) 1231 else 1237)) * 31 + (if (allowRgb565) 1231 else 1237)) * 31 + 1231) * 31
    result = (memoryCachePolicy.hashCode() + result) * 31
    result = (diskCachePolicy.hashCode() + result) * 31
    result = (networkCachePolicy.hashCode() + result) * 31
    result = (interceptorDispatcher.hashCode() + result) * 31
    result = (fetcherDispatcher.hashCode() + result) * 31
    result = (decoderDispatcher.hashCode() + result) * 31
    result = (transformationDispatcher.hashCode() + result) * 31
    result = (lifecycle.hashCode() + result) * 31
    result = (contextHolder.hashCode() + result) * 31
    result = (colorSpace.hashCode() + result) * 31
    result = (parameters.entries.hashCode() + result) * -196513505
    // The listener's hash is added last without a further multiplier, and tagSet is not read at
    // all.
    return listener.hashCode() + result
  }
}
