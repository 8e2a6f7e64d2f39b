package com.google.common.hash;

import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;

/**
 * Static helpers that each feed one value into a Hasher and return it as a PrimitiveSink. The
 * returned sink is the same hasher, so ignoring the result is allowed.
 */
public final class Uuuuuuuuuuuu_2 {

    @CanIgnoreReturnValue
    public static PrimitiveSink Uuuuuuuuuuuu(Hasher hasher, boolean value) {
        return hasher.putBoolean(value);
    }

    @CanIgnoreReturnValue
    public static PrimitiveSink Uuuuuuuuuuu(Hasher hasher, byte value) {
        return hasher.putByte(value);
    }

    @CanIgnoreReturnValue
    public static PrimitiveSink Uuuuuuuuuu(Hasher hasher, ByteBuffer buffer) {
        return hasher.putBytes(buffer);
    }

    @CanIgnoreReturnValue
    public static PrimitiveSink Uuuuuuuuu(Hasher hasher, byte[] bytes) {
        return hasher.putBytes(bytes);
    }

    @CanIgnoreReturnValue
    public static PrimitiveSink Uuuuuuuu(Hasher hasher, byte[] bytes, int offset, int length) {
        // Only length bytes starting at offset are hashed; the range must lie inside the array or
        // the hasher rejects it.
        return hasher.putBytes(bytes, offset, length);
    }

    @CanIgnoreReturnValue
    public static PrimitiveSink Uuuuuuu(Hasher hasher, char value) {
        return hasher.putChar(value);
    }

    @CanIgnoreReturnValue
    public static PrimitiveSink Uuuuuu(Hasher hasher, double value) {
        return hasher.putDouble(value);
    }

    @CanIgnoreReturnValue
    public static PrimitiveSink Uuuuu(Hasher hasher, float value) {
        return hasher.putFloat(value);
    }

    @CanIgnoreReturnValue
    public static PrimitiveSink Uuuu(Hasher hasher, int value) {
        return hasher.putInt(value);
    }

    @CanIgnoreReturnValue
    public static PrimitiveSink Uuu(Hasher hasher, long value) {
        return hasher.putLong(value);
    }

    @CanIgnoreReturnValue
    public static PrimitiveSink Uu(Hasher hasher, short value) {
        return hasher.putShort(value);
    }

    @CanIgnoreReturnValue
    public static PrimitiveSink QQOOOOOOOOO(Hasher hasher, CharSequence charSequence, Charset charset) {
        // The charset decides the bytes that are hashed, so the same text under two charsets gives
        // different hashes.
        return hasher.putString(charSequence, charset);
    }

    @CanIgnoreReturnValue
    public static PrimitiveSink QQOOOOOOOO(Hasher hasher, CharSequence charSequence) {
        // Chars are hashed without any charset encoding, so the result is not comparable with the
        // charset overload.
        return hasher.putUnencodedChars(charSequence);
    }
}
