package com.torneno.applications;

import com.torneno.ix.Type;
import com.torneno.ix.binding.GlobalBindingMap;
import com.torneno.ix.diagnostics.PackageObjectDiagnostic;

import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the host platform's outcome of one import: whether it was rolled back, the IDs of
 * the objects transported or skipped, the UUIDs of the new objects by type, and the diagnostics.
 */
public record ImportDetailsWithErrorsAndIdMap(
        boolean rolledBack,
        GlobalBindingMap transportedOrSkippedIdMap,
        Map<Type<?, ?, ?>, Set<Object>> newObjects,
        List<PackageObjectDiagnostic> primaryErrors,
        List<PackageObjectDiagnostic> secondaryErrors,
        Locale locale) {

    public boolean isRolledBack() {
        return rolledBack;
    }

    public GlobalBindingMap getTransportedOrSkippedIdMap() {
        return transportedOrSkippedIdMap;
    }

    public Map<Type<?, ?, ?>, Set<Object>> getNewObjects() {
        return newObjects;
    }

    public List<PackageObjectDiagnostic> getPrimaryErrors() {
        return primaryErrors;
    }

    public List<PackageObjectDiagnostic> getSecondaryErrors() {
        return secondaryErrors;
    }

    public Locale getLocale() {
        return locale;
    }
}
