package app.health.callbacks;

import java.util.Set;

import cameraimpl.SessionHandle;

/** Runnable that does nothing; {@code kind} only records which constructor built it. */
public final class EmptyRunnable implements Runnable {
    /**
     * Both constructors discard their arguments, and run does nothing whatever the kind.
     */
    public final int kind;

    public EmptyRunnable() {
        this.kind = 0;
    }

    public EmptyRunnable(SessionHandle session, Set set) {
        this.kind = 1;
    }

    @Override
    public final void run() {
    }
}
