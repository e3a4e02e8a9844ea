package com.sydanor.cardashdroid.utils.validation;

/**
 * Helper class to make sure certain prerequisites are met
 */
public class Preconditions {
    /**
     * Throws NullPointerException naming the argument. A null message prints as "null".
     */
    public static void checkNotNull(Object reference, String message) {
        if (reference == null) {
            throw new NullPointerException("Precondition: " + message + " should not be null.");
        }
    }
}
