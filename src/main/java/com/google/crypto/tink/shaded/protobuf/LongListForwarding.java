/*
 * Asks the given LongList for a mutable copy sized to the capacity.
 */
package com.google.crypto.tink.shaded.protobuf;

public final class LongListForwarding {

    public static Internal.ProtobufList mutableCopyWithCapacity(Internal.LongList longList, int capacity) {
        return longList.mutableCopyWithCapacity(capacity);
    }
}
