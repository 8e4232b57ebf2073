package camera;

/** What renderer initialisation takes; none of its settings is read here. */
public final class RenderConfig {
}
