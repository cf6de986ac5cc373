/*
 * Walks a script value one element at a time, with the constructor's kind deciding both how the
 * source is cast and what each step yields. Position is the only mutable state; hasNext and next
 * share it, and next advances it by one on success.
 */
package unnamed;

import java.util.Iterator;

/**
 * Iterates a value by kind: 0 yields the characters of a string value, 1 yields the
 * indices of a string value as strings, any other kind yields the elements of a list value.
 */
public final class IndexIterator implements Iterator {
   public final byte kind;
   public final Object source;
   public int position;

   public IndexIterator(Object source, byte kind) {
      this.kind = kind;
      this.source = source;
      this.position = 0;
   }

   @Override
   public final boolean hasNext() {
      // Kinds 0 and 1 both test against the string length, so they run for the same number of
      // steps: for "ab", hasNext is true twice and then false.
      byte kind = this.kind;
      boolean result = false;
      boolean hasMore;
      switch(kind) {
      case 0:
         if(this.position < ((StringValue)this.source).text.length()) {
            hasMore = true;
         } else {
            hasMore = false;
         }

         result = hasMore;
         break;
      case 1:
         if(this.position < ((StringValue)this.source).text.length()) {
            hasMore = true;
         } else {
            hasMore = false;
         }

         result = hasMore;
         break;
      default:
         if(this.position < ((ValueList)this.source).count()) {
            hasMore = true;
         } else {
            hasMore = false;
         }

         result = hasMore;
      }

      return result;
   }

   @Override
   public final Object next() {
      byte kind = this.kind;
      Object none = null;
      String text;
      ScriptValue value;
      switch(kind) {
      case 0:
         text = ((StringValue)this.source).text;
         // Each step wraps one character in a new StringValue, so "ab" yields "a" and then "b".
         // Past the end, ProtoErrors.throwNoSuchElement is called and position is left unchanged.
         if(this.position < text.length()) {
            value = new StringValue(String.valueOf(text.charAt(this.position++)));
         } else {
            ProtoErrors.throwNoSuchElement();
            value = (ScriptValue)none;
         }

         return value;
      case 1:
         value = (ScriptValue)none;
         if(this.position < ((StringValue)this.source).text.length()) {
            // Yields the index as decimal text, so "ab" yields "0" and then "1".
            value = new StringValue(String.valueOf(this.position++));
         } else {
            ProtoErrors.throwNoSuchElement();
         }

         return value;
      default:
         int current = this.position;
         ValueList list = (ValueList)this.source;
         int count = list.count();
         value = (ScriptValue)none;
         // Position is advanced only after the bound check. A call at or past count leaves
         // position unchanged and passes it to throwOutOfBounds.
         if(current < count) {
            current = this.position++;
            value = list.valueAt(current);
         } else {
            ProtoErrors.throwOutOfBounds(HashCodeUtilsKt.concat(this.position, "Out of bounds index: "));
         }

         return value;
      }
   }
}
