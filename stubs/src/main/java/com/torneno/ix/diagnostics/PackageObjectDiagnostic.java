package com.torneno.ix.diagnostics;

import java.io.Serializable;
import java.util.Locale;

/**
 * Stand-in for the host platform's report of a problem the import engine found with one object.
 * The code may be null.
 */
public record PackageObjectDiagnostic(String code, String message, Exception exception, Serializable uuid) {
    public String getCode() {
        return code;
    }

    public String getLocalizedMessage(Locale locale) {
        return message;
    }

    public Exception getException() {
        return exception;
    }
}
