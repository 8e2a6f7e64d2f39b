/*
 * Asks the given DoubleList for a mutable copy sized to the capacity.
 */
package com.google.crypto.tink.shaded.protobuf;

public final class DoubleListForwarding {

    public static Internal.ProtobufList mutableCopyWithCapacity(Internal.DoubleList doubleList, int capacity) {
        return doubleList.mutableCopyWithCapacity(capacity);
    }
}
