/*
 * Checks HashUtil.combineHash against values that fit hash * 37 + value.
 */
package com.mivorio.dev807647.app1040915;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class HashUtilTest {
    @Test
    public void combinesIntsNullsAndFlattenedArrays() {
        // 0*37+5 = 5, then 5*37+7 = 192; null adds 0; the nested int array folds in as 1, then
        // 1*37+2 = 39.
        assertEquals(192, HashUtil.combineHash(HashUtil.combineHash(0, 5), 7));
        assertEquals(3 * 37, HashUtil.combineHash(3, (Object) null));
        assertEquals(37 + 2, HashUtil.combineHash(0, new Object[]{new int[]{1, 2}}));
        assertEquals(HashUtil.combineHash(1, "x".hashCode()), HashUtil.combineHash(1, (Object) "x"));
    }
}
