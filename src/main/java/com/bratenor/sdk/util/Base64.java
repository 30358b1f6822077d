/*
 * Turns a string of Base64 alphabet characters into an int by reading each character as one
 * base-64 digit.
 */
package com.bratenor.sdk.util;

import java.io.UnsupportedEncodingException;

/**
 * Reads numbers written in the characters of the standard Base64 alphabet, as the SDK key carries
 * them.
 */
public class Base64
{
    private static final String ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";

    /**
     * Each character is a 6-bit digit, most significant first; '=' padding is skipped. For example
     * "B===" is 1 and "BA" is 64.
     */
    public static int decodeToInt(String text) throws UnsupportedEncodingException
    {
        int value = 0;
        for (int i = 0; i < text.length(); i++)
        {
            char c = text.charAt(i);
            if (c == '=')
                continue;
            int digit = ALPHABET.indexOf(c);
            // Any character outside the alphabet, such as '$' or '-', aborts with
            // UnsupportedEncodingException.
            if (digit < 0)
                throw new UnsupportedEncodingException("not a Base64 character: " + c);
            // Each digit shifts the total left six bits. An empty or all-padding string gives 0,
            // and from the sixth digit on, high bits shift out.
            value = (value << 6) | digit;
        }
        return value;
    }
}
