/*
 * Describes a symbol style layer by id and source. Each setter stores one named property through
 * setProperty, or one expression through SymbolLayerKt.applyExpression.
 */
package unnamed;

public final class SymbolLayer extends StyleLayer {
   public final String layerId;

   public SymbolLayer(String layerId, String sourceId) {
      super();
      // getClass on a null id or source throws NullPointerException before any field is set.
      layerId.getClass();
      sourceId.getClass();
      this.layerId = layerId;
      this.sourceId = sourceId;
   }

   @Override
   public String getLayerId() {
      return this.layerId;
   }

   @Override
   public String getType() {
      return "symbol";
   }

   /**
    * Returns this, so calls can be chained.
    */
   @Override
   public StyleLayer setVisibility(Visibility visibility) {
      this.setProperty(new PropertyValue("visibility", visibility));
      return this;
   }

   public final void setIconImage(String symbol) {
      this.setProperty(new PropertyValue("icon-image", symbol));
   }

   public final void setIconAllowOverlap(boolean allow) {
      this.setProperty(new PropertyValue("icon-allow-overlap", allow));
   }

   /**
    * Takes no argument and always stores true.
    */
   public final void setIconIgnorePlacement() {
      this.setProperty(new PropertyValue("icon-ignore-placement", Boolean.valueOf(true)));
   }

   /**
    * Always stores IconAnchor.PRESET.
    */
   public final void setIconAnchor() {
      this.setProperty(new PropertyValue("icon-anchor", IconAnchor.PRESET));
   }

   /**
    * The key passed along, here "filter", names the property that the expression fills.
    */
   public final void setFilter(ExpressionValue value) {
      SymbolLayerKt.applyExpression(value, this, "filter");
   }

   public final void setIconImageExpression(ExpressionValue value) {
      SymbolLayerKt.applyExpression(value, this, "icon-image");
   }
}
