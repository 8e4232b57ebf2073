/*
 * Copies into a new ArrayList, so changing the result leaves the source collection untouched.
 */
package listutil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class ListConversions {
    private ListConversions() {}

    /** A new list of the same elements, in the same order. */
    public static <T> List<T> toList(Collection<T> items) {
        return new ArrayList<>(items);
    }
}
