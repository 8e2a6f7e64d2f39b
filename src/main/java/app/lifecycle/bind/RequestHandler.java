package app.lifecycle.bind;

/** Marks what serves a {@link LifecycleRequest}. */
public interface RequestHandler {}
