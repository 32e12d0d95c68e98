package com.torneno.ix.diagnostics;

import java.io.Serializable;
import java.util.Locale;

/**
 * Stand-in for the host platform's report of a problem the import engine found with one object.
 */
public class PackageObjectDiagnostic {
    private final String code;
    private final String message;
    private final Exception exception;
    private final Serializable uuid;

    public PackageObjectDiagnostic(String code, String message, Exception exception, Serializable uuid) {
        this.code = code;
        this.message = message;
        this.exception = exception;
        this.uuid = uuid;
    }

    /**
     * May be null.
     */
    public String getCode() {
        return code;
    }

    public String getLocalizedMessage(Locale locale) {
        return message;
    }

    public Exception getException() {
        return exception;
    }

    public Serializable getUuid() {
        return uuid;
    }
}
