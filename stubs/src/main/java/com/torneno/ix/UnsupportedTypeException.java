package com.torneno.ix;

/**
 * Stand-in for the host platform's error for an object type the import engine cannot handle.
 */
public class UnsupportedTypeException extends RuntimeException {
    public UnsupportedTypeException(String message) {
        super(message);
    }
}
