package com.google.crypto.tink.shaded.protobuf;

/**
 * Forwards to the list's own copy with a given capacity; the result is a separate mutable list.
 */
public final class Uuuuuuuuuu_2 {

    public static Internal.ProtobufList Uuuuuuuuuuuu(Internal.FloatList floatList, int capacity) {
        return floatList.mutableCopyWithCapacity(capacity);
    }
}
