/*
 * Chainable description of a lifecycle request: forClass creates one for a type, and withLifecycle
 * stores the lifecycle and returns the same instance.
 */
package app.lifecycle.bind;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;

public class LifecycleRequest<T> {
    /**
     * Starts empty so the non-null annotation holds before any tag is assigned.
     */
    @NonNull
    public String tag = "";

    public Class<T> type;

    public RequestHandler handler;

    public int requestId;

    public Lifecycle lifecycle;

    public LifecycleRequest<T> withLifecycle (Lifecycle lifecycle) {
        this.lifecycle = lifecycle;
        return this;
    }

    public static <T> LifecycleRequest<T> forClass (Class<T> clazz) {
        LifecycleRequest<T> request = new LifecycleRequest<T>();
        request.type = clazz;

        return request;
    }

}
