package com.syvetor.vipgift;

import java.nio.charset.StandardCharsets;

/**
 * Turns a hidden string back into text. This build carries no key: the data is read as UTF-8 and the key is not applied.
 */
public final class StringDecoder {

    private StringDecoder() {
    }

    public static String decode(byte[] data, byte[] key) {
        return new String(data, StandardCharsets.UTF_8);
    }
}
