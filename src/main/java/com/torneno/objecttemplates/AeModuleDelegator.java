package com.torneno.objecttemplates;

import java.io.Serializable;
import java.util.Collection;
import java.util.Map;

/**
 * Imports the XMLs generated from an object template into an application.
 */
public interface AeModuleDelegator {
    DesignObjectTemplateResult importTemplateXmls(
            Collection<TemplateObjectXml> templateObjectXmls,
            String appUuid,
            Map<Serializable, String> uuidToRecipeObjectIdMap,
            ObjectTemplateErrorHandler objectTemplateErrorHandler);
}
