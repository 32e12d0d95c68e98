package com.torneno.suiteapi.common.exceptions;

/**
 * Stand-in for the host platform's error for a group that does not exist.
 */
public class InvalidGroupException extends Exception {
    public InvalidGroupException(String message) {
        super(message);
    }
}
