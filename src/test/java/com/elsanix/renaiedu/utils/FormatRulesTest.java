/*
 * Checks three utility rules by direct calls with fixed inputs and expected outputs, with no
 * Android runtime involved.
 */
package com.elsanix.renaiedu.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Option letters, audio addresses and phone numbers follow fixed rules. */
public class FormatRulesTest {

    @Test
    public void optionLettersCountFromA() {
        assertEquals("A", MathUtils.intForMatABC(0));
        // Index 0 gives A and 3 gives D, so the letters count from zero.
        assertEquals("D", MathUtils.intForMatABC(3));
    }

    @Test
    public void encodeKeepsTheAddressAndEncodesSpacesAndChinese() {
        // The scheme, host, port, slashes and query signs stay as they are, while the space
        // becomes %20 and the Chinese character becomes its three UTF-8 bytes percent-encoded.
        assertEquals("http://h:8089/a%20b/%E8%AF%BE.mp3?x=1&y=2", MathUtils.encode("http://h:8089/a b/课.mp3?x=1&y=2"));
    }

    @Test
    public void phoneMustBeElevenDigitsStartingOneThreeToNine() {
        assertTrue(CheckRegularUtils.checkPhoneRegular("13800138000"));
        // Fails because the second digit is 2; the next case fails with only ten digits, and null
        // must give false rather than throw.
        assertFalse(CheckRegularUtils.checkPhoneRegular("12800138000"));
        assertFalse(CheckRegularUtils.checkPhoneRegular("1380013800"));
        assertFalse(CheckRegularUtils.checkPhoneRegular(null));
    }
}
