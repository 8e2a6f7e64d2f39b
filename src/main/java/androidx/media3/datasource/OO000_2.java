/*
 * Declares an empty final class, with no fields, methods or state.
 */
package androidx.media3.datasource;

public final class OO000_2 {}
