package ib;

import java.util.Objects;

/** Null checks for parameters and expression values, and a null-safe equals. */
public final class Checks {
    private Checks() {}

    public static void checkNotNullParameter(Object value, String name) {
        Objects.requireNonNull(value, () -> "Parameter specified as non-null is null: " + name);
    }

    public static void checkNotNullExpressionValue(Object value, String expression) {
        Objects.requireNonNull(value, () -> expression + " must not be null");
    }

    public static boolean areEqual(Object first, Object second) {
        return Objects.equals(first, second);
    }
}
