/*
 * Converts an air-quality response to and from a structured encoding with seven nullable elements:
 * an integer index followed by six float readings. The static block builds one descriptor that
 * names the elements in a fixed order. serialize, deserialize and childSerializers all depend on
 * that order to match element indices 0 to 6. Encoding leaves out null elements unless the encoder
 * asks for defaults. Decoding accepts elements in any order and records which ones were seen.
 */
package unnamed;

import com.cysalix.weather.rainbow.ai.data.network.rest.model.response.AirQuality;

public final class AirQualitySerializer implements KSerializerInterface {

   public static final AirQualitySerializer INSTANCE = new AirQualitySerializer();
   private static final ElementDescriptor descriptor;

   static {
      // The element count of 7 matches the seven addElement calls that follow, and their order
      // fixes indices 0 to 6 used throughout this serializer.
      GeneratedElementDescriptor generated = new GeneratedElementDescriptor("com.cysalix.weather.rainbow.ai.data.network.rest.model.response.AirQuality", INSTANCE, 7);
      generated.addElement("aqi", true);
      generated.addElement("o3", true);
      generated.addElement("so2", true);
      generated.addElement("no2", true);
      generated.addElement("pm10", true);
      generated.addElement("pm25", true);
      generated.addElement("co", true);
      descriptor = generated;
   }

   @Override
   public final void serialize(StructureEncoder encoder, Object value) {
      AirQuality airQuality = (AirQuality) value;
      Float co = airQuality.co;
      Float pm25 = airQuality.pm25;
      Float pm10 = airQuality.pm10;
      Float no2 = airQuality.no2;
      Float so2 = airQuality.so2;
      Float o3 = airQuality.o3;
      Integer aqi = airQuality.aqi;
      ElementDescriptor descriptor = AirQualitySerializer.descriptor;
      StructureEncoder structure = encoder.beginStructure(descriptor);
      // An element is written only when shouldEncodeElementDefault returns true or the value is
      // non-null; e.g. with that check false, aqi=null and o3=12.5, only index 1 is written and
      // index 0 is omitted rather than written as null.
      if (structure.shouldEncodeElementDefault(descriptor) || aqi != null) {
         structure.encodeNullableElement(descriptor, 0, IntElementSerializer.INSTANCE, aqi);
      }
      if (structure.shouldEncodeElementDefault(descriptor) || o3 != null) {
         structure.encodeNullableElement(descriptor, 1, FloatElementSerializer.INSTANCE, o3);
      }
      if (structure.shouldEncodeElementDefault(descriptor) || so2 != null) {
         structure.encodeNullableElement(descriptor, 2, FloatElementSerializer.INSTANCE, so2);
      }
      if (structure.shouldEncodeElementDefault(descriptor) || no2 != null) {
         structure.encodeNullableElement(descriptor, 3, FloatElementSerializer.INSTANCE, no2);
      }
      if (structure.shouldEncodeElementDefault(descriptor) || pm10 != null) {
         structure.encodeNullableElement(descriptor, 4, FloatElementSerializer.INSTANCE, pm10);
      }
      if (structure.shouldEncodeElementDefault(descriptor) || pm25 != null) {
         structure.encodeNullableElement(descriptor, 5, FloatElementSerializer.INSTANCE, pm25);
      }
      if (structure.shouldEncodeElementDefault(descriptor) || co != null) {
         structure.encodeNullableElement(descriptor, 6, FloatElementSerializer.INSTANCE, co);
      }
      // endStructure pairs with the beginStructure call above and closes the object after all
      // seven checks.
      structure.endStructure(descriptor);
   }

   @Override
   public final Object deserialize(ValueDecoder decoder) {
      ElementDescriptor descriptor = AirQualitySerializer.descriptor;
      CompositeValueDecoder composite = decoder.beginStructure(descriptor);
      boolean decoding = true;
      // Bit mask of the elements that were present in the input.
      int presentMask = 0;
      Integer aqi = null;
      Float o3 = null;
      Float so2 = null;
      Float no2 = null;
      Float pm10 = null;
      Float pm25 = null;
      Float co = null;
      while (decoding) {
         // Elements come back in input order, not descriptor order, so the loop keeps asking for
         // the next index and stops only on -1.
         int index = composite.decodeElementIndex(descriptor);
         switch (index) {
            case -1:
               decoding = false;
               continue;
            case 0:
               // The current value is passed back in as the previous one, so a repeated element is
               // decoded with the earlier value at hand; the mask bit is set even when the decoded
               // value is null.
               aqi = (Integer) composite.decodeNullableElement(descriptor, 0, IntElementSerializer.INSTANCE, aqi);
               presentMask |= 1;
               continue;
            case 1:
               o3 = (Float) composite.decodeNullableElement(descriptor, 1, FloatElementSerializer.INSTANCE, o3);
               presentMask |= 2;
               continue;
            case 2:
               so2 = (Float) composite.decodeNullableElement(descriptor, 2, FloatElementSerializer.INSTANCE, so2);
               presentMask |= 4;
               continue;
            case 3:
               no2 = (Float) composite.decodeNullableElement(descriptor, 3, FloatElementSerializer.INSTANCE, no2);
               presentMask |= 8;
               continue;
            case 4:
               pm10 = (Float) composite.decodeNullableElement(descriptor, 4, FloatElementSerializer.INSTANCE, pm10);
               presentMask |= 0x10;
               continue;
            case 5:
               pm25 = (Float) composite.decodeNullableElement(descriptor, 5, FloatElementSerializer.INSTANCE, pm25);
               presentMask |= 0x20;
               continue;
            case 6:
               co = (Float) composite.decodeNullableElement(descriptor, 6, FloatElementSerializer.INSTANCE, co);
               presentMask |= 0x40;
               continue;
            // Any index outside -1 to 6 is reported through DecodingErrors, and the method returns
            // null without reaching endStructure.
            default:
               DecodingErrors.unknownElement(index);
               return null;
         }
      }
      composite.endStructure(descriptor);
      // The mask goes to the constructor along with the values; e.g. input holding only aqi and co
      // gives 1 | 0x40 = 0x41.
      return new AirQuality(presentMask, aqi, o3, so2, no2, pm10, pm25, co);
   }

   @Override
   public final KSerializerType[] childSerializers() {
      // Array order must match the descriptor: a nullable int serializer at index 0, then six
      // nullable float serializers.
      KSerializerType intSerializer = SerializerUtils.nullable(IntElementSerializer.INSTANCE);
      FloatElementSerializer floatSerializer = FloatElementSerializer.INSTANCE;
      return new KSerializerType[]{intSerializer, SerializerUtils.nullable(floatSerializer), SerializerUtils.nullable(floatSerializer), SerializerUtils.nullable(floatSerializer), SerializerUtils.nullable(floatSerializer), SerializerUtils.nullable(floatSerializer), SerializerUtils.nullable(floatSerializer)};
   }

   @Override
   public final ElementDescriptor getDescriptor() {
      return descriptor;
   }
}
