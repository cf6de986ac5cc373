/*
 * Hands every caller the shared GeneratedModelSerializer.INSTANCE as its serializer.
 */
package unnamed;

public final class SerializerProvider {
   public final KSerializerType serializer() {
      return GeneratedModelSerializer.INSTANCE;
   }
}
