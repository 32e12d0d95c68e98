package com.torneno.ix.binding;

import java.util.Locale;

/**
 * Stand-in for the host platform's error for a reference the import engine could not resolve.
 */
public class UnresolvedException extends Exception {
    private final String errorCode;

    public UnresolvedException(String errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getLocalizedMessage(Locale locale) {
        return getMessage();
    }
}
