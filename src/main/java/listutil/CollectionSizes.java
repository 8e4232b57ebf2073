/*
 * An Iterable that is not a Collection, such as a lambda-built Iterable, gets the fallback 10.
 */
package listutil;

import java.util.Collection;

public final class CollectionSizes {
    private CollectionSizes() {}

    /** The collection's size, else 10. */
    public static int sizeOrDefault(Iterable<?> items) {
        return items instanceof Collection ? ((Collection<?>) items).size() : 10;
    }
}
