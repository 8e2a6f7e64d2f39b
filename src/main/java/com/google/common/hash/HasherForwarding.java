/*
 * Static helpers that each pass one value, array, buffer or character sequence to the given Hasher
 * and return what the Hasher's own put method returns, typed as PrimitiveSink. No state is kept
 * here, so each call only affects the Hasher passed in, and values reach it in the order the calls
 * are made.
 */
package com.google.common.hash;

import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;

public final class HasherForwarding {

    /**
     * Callers may drop the returned sink, because the value has already been written into the
     * hasher.
     */
    @CanIgnoreReturnValue
    public static PrimitiveSink putBoolean(Hasher hasher, boolean value) {
        return hasher.putBoolean(value);
    }

    @CanIgnoreReturnValue
    public static PrimitiveSink putByte(Hasher hasher, byte value) {
        return hasher.putByte(value);
    }

    @CanIgnoreReturnValue
    public static PrimitiveSink putBytes(Hasher hasher, ByteBuffer buffer) {
        return hasher.putBytes(buffer);
    }

    @CanIgnoreReturnValue
    public static PrimitiveSink putBytes(Hasher hasher, byte[] bytes) {
        return hasher.putBytes(bytes);
    }

    /**
     * Only the slice of length bytes that starts at offset is fed; range checks are left to the
     * Hasher.
     */
    @CanIgnoreReturnValue
    public static PrimitiveSink putBytes(Hasher hasher, byte[] bytes, int offset, int length) {
        return hasher.putBytes(bytes, offset, length);
    }

    @CanIgnoreReturnValue
    public static PrimitiveSink putChar(Hasher hasher, char value) {
        return hasher.putChar(value);
    }

    @CanIgnoreReturnValue
    public static PrimitiveSink putDouble(Hasher hasher, double value) {
        return hasher.putDouble(value);
    }

    @CanIgnoreReturnValue
    public static PrimitiveSink putFloat(Hasher hasher, float value) {
        return hasher.putFloat(value);
    }

    @CanIgnoreReturnValue
    public static PrimitiveSink putInt(Hasher hasher, int value) {
        return hasher.putInt(value);
    }

    @CanIgnoreReturnValue
    public static PrimitiveSink putLong(Hasher hasher, long value) {
        return hasher.putLong(value);
    }

    @CanIgnoreReturnValue
    public static PrimitiveSink putShort(Hasher hasher, short value) {
        return hasher.putShort(value);
    }

    /**
     * The characters are encoded with the given charset before hashing, so the same text under
     * different charsets can hash differently.
     */
    @CanIgnoreReturnValue
    public static PrimitiveSink putString(Hasher hasher, CharSequence charSequence, Charset charset) {
        return hasher.putString(charSequence, charset);
    }

    /**
     * Unlike putString, no charset is applied; the chars themselves are fed.
     */
    @CanIgnoreReturnValue
    public static PrimitiveSink putUnencodedChars(Hasher hasher, CharSequence charSequence) {
        return hasher.putUnencodedChars(charSequence);
    }
}
