/*
 * Shares one static map for the whole process through a final field whose contents stay mutable.
 */
package registry;

import java.util.HashMap;

public final class Registry {
    // name to apps.AppInstance
    public static final HashMap INSTANCES = new HashMap();
}
