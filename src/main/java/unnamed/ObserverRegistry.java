/*
 * Holds one process-wide map, ordered by insertion, shared through the static field.
 */
package unnamed;

import java.util.LinkedHashMap;

public abstract class ObserverRegistry {

    public final static LinkedHashMap registry =  new LinkedHashMap();


}
