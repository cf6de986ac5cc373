/*
 * Options value with no settings, shared through INSTANCE, whose equality and hash are both
 * constant.
 */
package unnamed;

import java.util.Arrays;

public final class EmptyOptions implements Options {

  public static final EmptyOptions INSTANCE = new EmptyOptions();

  @Override
  public boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }
    if (!(obj instanceof EmptyOptions)) {
      return false;
    }
    // Each comparison is null against null, so any two EmptyOptions instances are equal.
    return ObjectsUtil.equal(null, null)
             && ObjectsUtil.equal(null, null)
             && ObjectsUtil.equal(null, null)
             && ObjectsUtil.equal(null, null)
             && ObjectsUtil.equal(null, null);
  }

  @Override
  public int hashCode() {
    // Hash of a fixed array, so every instance hashes alike, matching equals.
    return Arrays.hashCode(new Object[] {
                                          false,
                                          false,
                                          null,
                                          false,
                                          false,
                                          null,
                                          null,
                                          null,
                                          null });
  }

}
