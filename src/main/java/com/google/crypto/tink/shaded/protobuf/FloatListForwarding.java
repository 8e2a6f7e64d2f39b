/*
 * Asks the given FloatList for a mutable copy sized to the capacity.
 */
package com.google.crypto.tink.shaded.protobuf;

public final class FloatListForwarding {

    public static Internal.ProtobufList mutableCopyWithCapacity(Internal.FloatList floatList, int capacity) {
        return floatList.mutableCopyWithCapacity(capacity);
    }
}
