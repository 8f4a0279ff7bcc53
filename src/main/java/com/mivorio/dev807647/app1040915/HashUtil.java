/*
 * Folds values into a running hash with the step hash * 37 + value. Nulls count as 0, arrays are
 * folded one element at a time, and other objects use hashCode.
 */
package com.mivorio.dev807647.app1040915;

import java.lang.reflect.Array;

public final class HashUtil {
    public static int combineHash(int currentHash, Object obj) {
        if (obj == null) {
            // Treat as zero
            return HashUtil.combineHash(currentHash, 0);
        } else if (obj.getClass().isArray()) {
            // Must enumerate array
            int hash = currentHash;
            // Elements are fetched reflectively, so primitive and nested arrays are handled too.
            final int length = Array.getLength(obj);
            for (int i = 0; i < length; i++) {
                hash = HashUtil.combineHash(hash, Array.get(obj, i));
            }
            return hash;
        } else {
            // Delegate to Object#hashCode()
            return HashUtil.combineHash(currentHash, obj.hashCode());
        }
    }

    public static int combineHash(int currentHash, int newHash) {
        // For example, combineHash(1, 5) gives 42. Overflow wraps silently and argument order
        // changes the result.
        return currentHash * 37 + newHash;
    }
}
