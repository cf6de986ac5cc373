/*
 * A tree node holding text that passes itself to the visitor's text handler.
 */
package unnamed;

public final class TextNode extends AbstractNode {

   public String text;

   @Override
   public final void accept(NodeVisitor visitor) {
      visitor.visitText(this);
   }
}
