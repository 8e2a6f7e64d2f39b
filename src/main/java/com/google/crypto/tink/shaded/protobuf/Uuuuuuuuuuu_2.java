package com.google.crypto.tink.shaded.protobuf;

/**
 * Forwards to the list's own copy with a given capacity; the result is a separate mutable list.
 */
public final class Uuuuuuuuuuu_2 {

    public static Internal.ProtobufList Uuuuuuuuuuuu(Internal.DoubleList doubleList, int capacity) {
        return doubleList.mutableCopyWithCapacity(capacity);
    }
}
