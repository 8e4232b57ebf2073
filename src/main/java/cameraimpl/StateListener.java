/*
 * Callback interface that takes the state source whose state changed.
 */
package cameraimpl;

/** Told when a camera state source changes. */
public interface StateListener {
    void onStateChanged(StateSource source);
}
