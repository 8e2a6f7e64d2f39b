/*
 * Asks the given IntList for a mutable copy sized to the capacity.
 */
package com.google.crypto.tink.shaded.protobuf;

public final class IntListForwarding {

    public static Internal.ProtobufList mutableCopyWithCapacity(Internal.IntList intList, int capacity) {
        return intList.mutableCopyWithCapacity(capacity);
    }
}
