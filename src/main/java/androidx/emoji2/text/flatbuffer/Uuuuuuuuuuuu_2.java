/*
 * Declares an empty final class, with no fields, methods or state.
 */
package androidx.emoji2.text.flatbuffer;

public final class Uuuuuuuuuuuu_2 {}
