/*
 * Declares access to an argument Bundle and an int position.
 */
package unnamed;

import android.os.Bundle;

public interface ArgumentHolder {
    Bundle getArguments();
    int getPosition();
}
