package com.ixsara.erjia.utils;

public final class Assert {

    /**
     * Throws {@link IllegalStateException} with the message when the value is not null.
     */
    public static void isNull(Object value, String message) {
        if (value != null) {
            throw new IllegalStateException(message);
        }
    }
}
