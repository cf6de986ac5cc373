/*
 * A concrete builder that hands the message it starts from to the base builder.
 */
package unnamed;

public final class ProtoBuilder extends AbstractMessageBuilder {

   public ProtoBuilder(LiteMessage message) {
      super(message);
   }
}
