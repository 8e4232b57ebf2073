package cameraimpl;

/** Something whose camera state a listener follows. */
public interface StateSource {
}
