/*
 * Builder subclass that only passes the message to BuilderBase.
 */
package unnamed;

public final class ContinuationWrapper2 extends BuilderBase {

    public ContinuationWrapper2(MessageBase message) {
        super(message);
    }
}
