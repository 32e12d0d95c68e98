package com.torneno.object.action.template;

import com.torneno.applications.ImportDetailsWithErrorsAndIdMap;

import java.io.Serializable;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.springframework.stereotype.Component;

/**
 * Stand-in for the host platform's import log: one line per diagnostic, primary then secondary,
 * naming the recipe object it is about.
 */
@Component
public class ImportObjectTemplateLogHelper {
    public String readImportResults(ImportDetailsWithErrorsAndIdMap importDetails, Map<Serializable, String> uuidToRecipeObjectIdMap) {
        return Stream.concat(importDetails.getPrimaryErrors().stream(), importDetails.getSecondaryErrors().stream())
                .map(diagnostic -> uuidToRecipeObjectIdMap.getOrDefault(diagnostic.uuid(), String.valueOf(diagnostic.uuid()))
                        + ": " + diagnostic.getLocalizedMessage(importDetails.getLocale()))
                .collect(Collectors.joining("\n"));
    }
}
