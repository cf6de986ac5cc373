/*
 * Returns the LastLocation serializer held in SerializerLazies' lazy value.
 */
package unnamed;

public final class LastLocationSerializerCompanion {
    public final KSerializerType serializer() {
        return (KSerializerType) SerializerLazies.lastLocationSerializer().getValue();
    }
}
