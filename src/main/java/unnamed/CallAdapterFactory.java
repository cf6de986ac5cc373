/*
 * Contract for building a CallAdapter from a RequestKey and a Configuration.
 */
package unnamed;

public interface CallAdapterFactory {
    CallAdapter get(RequestKey requestKey, Configuration configuration);
}
