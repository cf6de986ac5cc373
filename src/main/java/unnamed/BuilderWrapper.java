/*
 * Concrete final builder that passes the given message straight to the shared builder base.
 */
package unnamed;

public final class BuilderWrapper extends AbstractMessageBuilder {
    public BuilderWrapper(BaseMessage message) {
        super(message);
    }
}
