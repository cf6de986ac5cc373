/*
 * Supplies the single shared ModelSerializer instance on each call.
 */
package unnamed;

public final class SerializerHolder {
    public final KSerializerType serializer() {
        return ModelSerializer.INSTANCE;
    }
}
