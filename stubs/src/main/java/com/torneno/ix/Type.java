package com.torneno.ix;

import java.util.List;

/**
 * Stand-in for the host platform's import type: a constant per kind of object the import engine
 * handles. The stand-in does not use the type parameters.
 */
public final class Type<A, B, C> {
    public static final Type<?, ?, ?> APPLICATION = new Type<>();
    public static final Type<?, ?, ?> CONNECTED_SYSTEM = new Type<>();
    public static final Type<?, ?, ?> CONTENT = new Type<>();
    public static final Type<?, ?, ?> DATA_STORE = new Type<>();
    public static final Type<?, ?, ?> DATATYPE = new Type<>();
    public static final Type<?, ?, ?> GROUP = new Type<>();
    public static final Type<?, ?, ?> PROCESS_MODEL = new Type<>();
    public static final Type<?, ?, ?> PROCESS_MODEL_FOLDER = new Type<>();
    public static final Type<?, ?, ?> RECORD_TYPE = new Type<>();
    public static final Type<?, ?, ?> SITE = new Type<>();
    public static final Type<?, ?, ?> TEMPO_REPORT = new Type<>();
    public static final Type<?, ?, ?> TASK_REPORT = new Type<>();
    public static final Type<?, ?, ?> WEB_API = new Type<>();
    public static final List<Type<?, ?, ?>> ALL_TYPES = List.of(APPLICATION, CONNECTED_SYSTEM, CONTENT, DATA_STORE, DATATYPE,
            GROUP, PROCESS_MODEL, PROCESS_MODEL_FOLDER, RECORD_TYPE, SITE, TEMPO_REPORT, TASK_REPORT, WEB_API);

    private Type() {
    }
}
