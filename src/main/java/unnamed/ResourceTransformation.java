/*
 * Key-derived interface mapping an ImageResource, given a Context and two ints, to another.
 */
package unnamed;

import android.content.Context;

public interface ResourceTransformation extends Key {
  ImageResource transform(Context context, ImageResource resource, int i, int i1);
}
