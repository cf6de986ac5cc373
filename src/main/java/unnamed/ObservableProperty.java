/*
 * Stores one value for a delegated property and lets subclasses veto or observe writes. setValue
 * first asks beforeChange, which allows every change unless overridden. Only on true is the value
 * stored and afterChange called with the same old and new values, so a vetoed write changes
 * nothing. getValue ignores both of its arguments.
 */
package unnamed;

public abstract class ObservableProperty implements PropertyDelegate {
   private Object value;

   public ObservableProperty(Object value) {
      this.value = value;
   }

   public abstract void afterChange(KProperty property, Object oldValue, Object newValue);

   public boolean beforeChange(KProperty property, Object oldValue, Object newValue) {
      return true;
   }

   @Override
   public Object getValue(Object thisRef, KProperty property) {
      return this.value;
   }

   @Override
   public String toString() {
      return "ObservableProperty(value=" + this.value + ")";
   }

   @Override
   public void setValue(Object thisRef, KProperty property, Object value) {
      Object oldValue = this.value;
      if(this.beforeChange(property, oldValue, value)) {
         this.value = value;
         this.afterChange(property, oldValue, value);
      }

   }
}
