/*
 * Asks the given BooleanList for a mutable copy sized to the given capacity.
 */
package com.google.crypto.tink.shaded.protobuf;

public final class BooleanListForwarding {

    public static Internal.ProtobufList mutableCopyWithCapacity(Internal.BooleanList booleanList, int capacity) {
        return booleanList.mutableCopyWithCapacity(capacity);
    }
}
