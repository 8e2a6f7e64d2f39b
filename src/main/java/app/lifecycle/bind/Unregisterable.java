package app.lifecycle.bind;

/** A handle whose unregister undoes one registration. */
public interface Unregisterable {
    /**
     * Each implementation decides what a second call does.
     */
    void unregister();
}
