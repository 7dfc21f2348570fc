/*
 * Checks IDCardUtil.verify on valid numbers, a wrong check character, lengths 17 and 19, a letter
 * among the first 17 characters, and null.
 */
package com.pelmevia.sdk.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class IDCardUtilTest {

    @Test
    public void onlyEighteenCharactersWithTheMatchingCheckCharacterPass() {
        assertTrue(IDCardUtil.verify("11010519491231002X"));
        assertTrue(IDCardUtil.verify("320102198506153012"));
        // Only the last character differs from the valid number above, so the check character
        // alone decides the result.
        assertFalse(IDCardUtil.verify("320102198506153013"));
        assertFalse(IDCardUtil.verify("11010519491231002"));
        assertFalse(IDCardUtil.verify("1101051949123100200"));
        assertFalse(IDCardUtil.verify("1101051949A231002X"));
        assertFalse(IDCardUtil.verify(null));
    }
}
