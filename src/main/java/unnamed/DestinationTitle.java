/*
 * Holds a destination and title pair as a node that hands itself to a visitor and renders both
 * values as text.
 */
package unnamed;

public final class DestinationTitle extends ConnectivityReceiverBase {
   public final String destination;
   public final String title;

   public DestinationTitle(String destination, String title) {
      this.destination = destination;
      this.title = title;
   }

   @Override
   public final void accept(NodeVisitor visitor) {
      visitor.visit(this);
   }

   @Override
   public final String attributeString() {
      // Produces text such as "destination=a, title=b"; a null value appears as "null".
      StringBuilder text = new StringBuilder("destination=");
      text.append(this.destination);
      text.append(", title=");
      text.append(this.title);
      return text.toString();
   }
}
