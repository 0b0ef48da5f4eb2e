/*
 * Derives an int id: an Idable's own id, any other object's hashCode, or for a List the recursive
 * sum of its elements, e.g. ids 3 and 5 give 8.
 */
package com.jalrefen.uicomponent.list;

import java.util.List;

public class StableIdHelper {
    public static int calculate(Object obj) {
        if (obj instanceof Idable) {
            return ((Idable) obj).getUniqueId();
        } else if (obj instanceof List) {
            int unique = 0;
            for (Object o : (List) obj) {
                unique += calculate(o);
            }
            return unique;
        } else {
            return obj.hashCode();
        }
    }
}
