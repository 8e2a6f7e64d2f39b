/*
 * Declares a final class with an empty body and no declared state.
 */
package androidx.window.layout;

public final class WindowLayoutHelperB {}
