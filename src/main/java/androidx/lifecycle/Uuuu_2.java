/*
 * Declares an empty final class, with no fields, methods or state.
 */
package androidx.lifecycle;

public final class Uuuu_2 {}
