package com.torneno.ix;

import java.util.List;

/**
 * Stand-in for the host platform's import type: a constant per kind of object the import engine
 * handles. The stand-in does not use the type parameters.
 */
public final class Type<A, B, C> {
    public static final Type<?, ?, ?> APPLICATION = new Type<>("APPLICATION");
    public static final Type<?, ?, ?> CONNECTED_SYSTEM = new Type<>("CONNECTED_SYSTEM");
    public static final Type<?, ?, ?> CONTENT = new Type<>("CONTENT");
    public static final Type<?, ?, ?> DATA_STORE = new Type<>("DATA_STORE");
    public static final Type<?, ?, ?> DATATYPE = new Type<>("DATATYPE");
    public static final Type<?, ?, ?> GROUP = new Type<>("GROUP");
    public static final Type<?, ?, ?> PROCESS_MODEL = new Type<>("PROCESS_MODEL");
    public static final Type<?, ?, ?> PROCESS_MODEL_FOLDER = new Type<>("PROCESS_MODEL_FOLDER");
    public static final Type<?, ?, ?> RECORD_TYPE = new Type<>("RECORD_TYPE");
    public static final Type<?, ?, ?> SITE = new Type<>("SITE");
    public static final Type<?, ?, ?> TEMPO_REPORT = new Type<>("TEMPO_REPORT");
    public static final Type<?, ?, ?> TASK_REPORT = new Type<>("TASK_REPORT");
    public static final Type<?, ?, ?> WEB_API = new Type<>("WEB_API");
    public static final List<Type<?, ?, ?>> ALL_TYPES = List.of(APPLICATION, CONNECTED_SYSTEM, CONTENT, DATA_STORE, DATATYPE,
            GROUP, PROCESS_MODEL, PROCESS_MODEL_FOLDER, RECORD_TYPE, SITE, TEMPO_REPORT, TASK_REPORT, WEB_API);

    private final String name;

    private Type(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
