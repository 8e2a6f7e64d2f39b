/*
 * Declares an empty final class, with no fields, methods or state.
 */
package androidx.media3.common;

public final class Uuuuuuuuu_2 {}
