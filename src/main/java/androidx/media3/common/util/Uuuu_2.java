/*
 * Declares an empty final class, with no fields, methods or state.
 */
package androidx.media3.common.util;

public final class Uuuu_2 {}
