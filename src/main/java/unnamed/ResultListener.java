/*
 * Callback pair that receives either an Exception or an Outcome; each returns a boolean.
 */
package unnamed;

public interface ResultListener {
    boolean onError(Exception throwable);

    boolean onResult(Outcome result);
}
