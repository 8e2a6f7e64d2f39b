package com.google.firebase.components;

import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

import java.util.Set;

/**
 * Static helpers over a ComponentContainer; the Class overloads wrap the class as an unqualified
 * key before the lookup.
 */
public final class Uuuuuuu_2 {

    public static Object Uuuuuuuuuuu(ComponentContainer container, Class componentClass) {
        return container.get(Qualified.unqualified(componentClass));
    }

    /**
     * A Deferred lets the caller wait for a component that may only become available later.
     */
    public static Deferred Uuuuuuuuuu(ComponentContainer container, Class componentClass) {
        return container.getDeferred(Qualified.unqualified(componentClass));
    }

    public static Provider Uuuuuuuuu(ComponentContainer container, Class componentClass) {
        return container.getProvider(Qualified.unqualified(componentClass));
    }

    /**
     * Returns null when the container has no provider for the key, so callers must handle a
     * missing component.
     */
    public static Object Uuuuuuuuuuuu(ComponentContainer container, Qualified unqualified) {
        final Provider provider = container.getProvider(unqualified);
        if (provider == null) {
            return null;
        }
        return provider.get();
    }

    public static Set Uuuuuuuu(ComponentContainer container, Qualified unqualified) {
        // Reads the set right away through its provider, so it reflects the set's contents at the
        // time of the call.
        return (Set) container.setOfProvider(unqualified).get();
    }

    public static Set Uuuuuuu(ComponentContainer container, Class componentClass) {
        return container.setOf(Qualified.unqualified(componentClass));
    }

    /**
     * Returns the provider itself rather than the set, so each call to its get reads the set
     * again.
     */
    public static Provider Uuuuuu(ComponentContainer container, Class componentClass) {
        return container.setOfProvider(Qualified.unqualified(componentClass));
    }
}
