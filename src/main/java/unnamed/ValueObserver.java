/*
 * Callbacks for one asynchronous result: a subscription handle, and then either a success value or
 * an error.
 */
package unnamed;

public interface ValueObserver {
    void onError(Throwable error);

    void onSubscribe(SubscriptionHandle handle);

    void onSuccess(Object value);
}
