/*
 * Serializes an ElementArray as a list whose elements go through ElementSerializer, and rebuilds
 * one by reading such a list back; DESCRIPTOR reports the shape.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class fr3 implements KSerializerType {
   public static final fr3 INSTANCE = new fr3();
   public static final ElementArrayDescriptor DESCRIPTOR = ElementArrayDescriptor.INSTANCE;

   @Override
   public void serialize(sl7 encoder, Object value) {
      ElementArray list = (ElementArray)value;
      list.getClass();
      MixedColorUtils.checkJsonEncoder(encoder);
      KSerializerType elementSerializer = ElementSerializer.INSTANCE;
      // The list descriptor is built from the element serializer's descriptor, which must not be
      // null.
      ListTypeDescriptor listDescriptor = new ListTypeDescriptor(Objects.requireNonNull(elementSerializer.getDescriptor()), (byte) 1);
      int listLen = list.size();
      sl7 listEncoder = encoder.a(listDescriptor);
      Iterator iterator = list.iterator();

      // Loops size() times over the iterator, passing each element with its index i, so size and
      // iteration must agree.
      for(int i = 0; i < listLen; ++i) {
         Object listValue = iterator.next();
         listEncoder.r(listDescriptor, i, elementSerializer, listValue);
      }
      listEncoder.w(listDescriptor);
   }

   @Override
   public Object deserialize(il1 decoder) {
      MixedColorUtils.asJsonDecoder(decoder);
      ElementSerializer valueSerializer = ElementSerializer.INSTANCE;
      // Reads the list with a ListTypeSerializer over the same element serializer, then wraps the
      // List as an ElementArray.
      ListTypeSerializer listSerializer = new ListTypeSerializer(valueSerializer, (byte) 0);
      List values = (List)listSerializer.readList(decoder);
      return new ElementArray(values);
   }

   @Override
   public gz6 getDescriptor() {
      return DESCRIPTOR;
   }
}
