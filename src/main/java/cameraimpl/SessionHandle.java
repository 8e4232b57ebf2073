package cameraimpl;

/** A camera capture session. */
public interface SessionHandle {
}
