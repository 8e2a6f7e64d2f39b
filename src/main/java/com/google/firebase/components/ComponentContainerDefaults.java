/*
 * Supplies the Class-based lookups of a ComponentContainer by wrapping the class with
 * Qualified.unqualified and calling the container's matching Qualified-based method. It also
 * defines the Qualified-based get and setOf in terms of the container's providers.
 */
package com.google.firebase.components;

import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

import java.util.Set;

public final class ComponentContainerDefaults {

    public static Object get(ComponentContainer container, Class componentClass) {
        return container.get(Qualified.unqualified(componentClass));
    }

    public static Deferred getDeferred(ComponentContainer container, Class componentClass) {
        return container.getDeferred(Qualified.unqualified(componentClass));
    }

    public static Provider getProvider(ComponentContainer container, Class componentClass) {
        return container.getProvider(Qualified.unqualified(componentClass));
    }

    /**
     * Returns null when the container has no provider for the key; otherwise the provider's get is
     * called each time this method runs.
     */
    public static Object get(ComponentContainer container, Qualified unqualified) {
        final Provider provider = container.getProvider(unqualified);
        if (provider == null) {
            return null;
        }
        return provider.get();
    }

    /**
     * The cast is needed because the value from the set provider's get is untyped here.
     */
    public static Set setOf(ComponentContainer container, Qualified unqualified) {
        return (Set) container.setOfProvider(unqualified).get();
    }

    public static Set setOf(ComponentContainer container, Class componentClass) {
        return container.setOf(Qualified.unqualified(componentClass));
    }

    public static Provider setOfProvider(ComponentContainer container, Class componentClass) {
        return container.setOfProvider(Qualified.unqualified(componentClass));
    }
}
