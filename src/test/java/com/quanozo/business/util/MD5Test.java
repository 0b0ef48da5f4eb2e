/*
 * Checks that MD5.hexdigest returns a password's 32-character lowercase hex MD5.
 */
package com.quanozo.business.util;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class MD5Test {

    @Test
    public void passwordIsSentAsLowercaseHexMd5() {
        assertEquals("e10adc3949ba59abbe56e057f20f883e", MD5.hexdigest("123456"));
    }
}
