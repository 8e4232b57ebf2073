package completer;

/** Ties the work behind a future to the completer that completes it. */
public interface FutureResolver {
    /** Hands the completer on to the work; the returned object labels it. */
    Object attachCompleter(FutureCompleter completer);
}
