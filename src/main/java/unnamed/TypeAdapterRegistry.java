/*
 * Contract for asking whether a class is supported and fetching the hc6 adapter for it.
 */
package unnamed;

public interface TypeAdapterRegistry {
    boolean supports(Class<?> type);

    hc6 getAdapter(Class<?> type);
}
