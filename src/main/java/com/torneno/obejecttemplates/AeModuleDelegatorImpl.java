/*
 * Imports a batch of template object XMLs into an application and turns the outcome into a
 * DesignObjectTemplateResult. importTemplateXmls wraps each template object as an ImportableXml,
 * groups them by IX type in an XmlBindingMap, and records each UUID's recipe object type. It then
 * hands the batch to the import helper. processImportDetails uses that UUID map to label the
 * returned ids. It marks the result failed if the import rolled back or reported any primary or
 * secondary diagnostics, and only then attaches the log text. After an import that did not roll
 * back, the logged-in user is removed as administrator of every newly created group.
 */
package com.torneno.obejecttemplates;

import com.torneno.ag.ExtendedGroupService;
import com.torneno.applications.ImportDetailsWithErrorsAndIdMap;
import com.torneno.ix.Type;
import com.torneno.ix.UnsupportedTypeException;
import com.torneno.ix.XmlBindingMap;
import com.torneno.ix.binding.GlobalBindingMap;
import com.torneno.ix.binding.UnresolvedException;
import com.torneno.ix.diagnostics.PackageObjectDiagnostic;
import com.torneno.ix.xml.ImportableXml;
import com.torneno.object.action.template.ImportObjectTemplateHelper;
import com.torneno.object.action.template.ImportObjectTemplateLogHelper;
import com.torneno.objecttemplates.AeModuleDelegator;
import com.torneno.objecttemplates.DesignObjectTemplateResult;
import com.torneno.objecttemplates.IdAndUuid;
import com.torneno.objecttemplates.ObjectTemplateErrorCode;
import com.torneno.objecttemplates.ObjectTemplateErrorHandler;
import com.torneno.objecttemplates.TemplateError;
import com.torneno.objecttemplates.TemplateObjectXml;
import com.torneno.objecttemplates.recipe.RecipeObject;
import com.torneno.objecttemplates.recipe.TemplateRecipe;
import com.torneno.services.spring.ServiceContextProvider;
import com.torneno.suiteapi.common.exceptions.InvalidGroupException;
import com.torneno.suiteapi.common.exceptions.PrivilegeException;
import com.google.common.annotations.VisibleForTesting;
import com.google.common.collect.ImmutableMap;

import java.io.Serializable;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Holds no per-call state; every map used during an import is created inside importTemplateXmls,
 * so one instance can serve many imports.
 */
public class AeModuleDelegatorImpl implements AeModuleDelegator {
    private static final Logger LOG = LoggerFactory.getLogger(AeModuleDelegatorImpl.class);

    /**
     * Many recipe types (constants, rules, decisions, interfaces, integrations, knowledge centers
     * and rule or document folders) collapse onto Type.CONTENT. Any recipe type not listed here,
     * UNKNOWN included, makes objectTypeToIxType throw. The Guava builder rejects duplicate keys
     * when the class is loaded.
     */
    private static final Map<TemplateRecipe.ObjectType, Type> templateObjectTypeToIxTypeMapping = ImmutableMap.<TemplateRecipe.ObjectType, Type> builder()
                                                                                                               .put(TemplateRecipe.ObjectType.APPLICATION, Type.APPLICATION)
                                                                                                               .put(TemplateRecipe.ObjectType.CONNECTED_SYSTEM,Type.CONNECTED_SYSTEM)
                                                                                                               .put(TemplateRecipe.ObjectType.CONSTANT, Type.CONTENT)
                                                                                                               .put(TemplateRecipe.ObjectType.CONTENT_FREEFORM_RULE, Type.CONTENT)
                                                                                                               .put(TemplateRecipe.ObjectType.DATASTORE, Type.DATA_STORE)
                                                                                                               .put(TemplateRecipe.ObjectType.DATASTORE_ENTITY_CONSTANT, Type.CONTENT)
                                                                                                               .put(TemplateRecipe.ObjectType.DATATYPE, Type.DATATYPE)
                                                                                                               .put(TemplateRecipe.ObjectType.DECISION, Type.CONTENT)
                                                                                                               .put(TemplateRecipe.ObjectType.DOCUMENT_FOLDER, Type.CONTENT)
                                                                                                               .put(TemplateRecipe.ObjectType.GROUP, Type.GROUP)
                                                                                                               .put(TemplateRecipe.ObjectType.INTEGRATION, Type.CONTENT)
                                                                                                               .put(TemplateRecipe.ObjectType.INTERFACE, Type.CONTENT)
                                                                                                               .put(TemplateRecipe.ObjectType.KNOWLEDGE_CENTER, Type.CONTENT)
                                                                                                               .put(TemplateRecipe.ObjectType.PROCESS_MODEL, Type.PROCESS_MODEL)
                                                                                                               .put(TemplateRecipe.ObjectType.PROCESS_MODEL_FOLDER, Type.PROCESS_MODEL_FOLDER)
                                                                                                               .put(TemplateRecipe.ObjectType.RECORD_TYPE, Type.RECORD_TYPE)
                                                                                                               .put(TemplateRecipe.ObjectType.RULE_FOLDER, Type.CONTENT)
                                                                                                               .put(TemplateRecipe.ObjectType.SITE, Type.SITE)
                                                                                                               .put(TemplateRecipe.ObjectType.TEMPO_REPORT, Type.TEMPO_REPORT)
                                                                                                               .put(TemplateRecipe.ObjectType.TASK_REPORT, Type.TASK_REPORT)
                                                                                                               .put(TemplateRecipe.ObjectType.WEB_API, Type.WEB_API)
                                                                                                               .build();
    private final ImportObjectTemplateHelper importObjectTemplateHelper;
    private final ImportObjectTemplateLogHelper importObjectTemplateLogHelper;
    /**
     * The group service and the service context provider are used only to strip the current user's
     * admin rights from newly imported groups.
     */
    private final ExtendedGroupService extendedGroupService;
    private final ServiceContextProvider serviceContextProvider;

    public AeModuleDelegatorImpl (ImportObjectTemplateHelper importObjectTemplateHelper,
                                  ImportObjectTemplateLogHelper importObjectTemplateLogHelper,
                                  ServiceContextProvider serviceContextProvider,
                                  ExtendedGroupService extendedGroupService) {
        this.importObjectTemplateHelper = importObjectTemplateHelper;
        this.importObjectTemplateLogHelper = importObjectTemplateLogHelper;
        this.extendedGroupService = extendedGroupService;
        this.serviceContextProvider = serviceContextProvider;
    }

    /**
     * uuidToRecipeObjectIdMap is not used to build the import; it is only passed through so
     * failure log messages can refer to recipe object ids.
     */
    @Override
    public DesignObjectTemplateResult importTemplateXmls(
            Collection<TemplateObjectXml> templateObjectXmls,
            String appUuid,
            Map<Serializable, String> uuidToRecipeObjectIdMap,
            ObjectTemplateErrorHandler objectTemplateErrorHandler) {
        try {
            XmlBindingMap xmlBindingMap = new XmlBindingMap();
            // Lets resolveImportedObjects map an imported UUID back to the recipe type it came
            // from; if two XMLs share a UUID, both are imported but the later type wins here.
            Map<Serializable, TemplateRecipe.ObjectType> uuidToObjectTypeMap = new HashMap<>();


            templateObjectXmls.forEach(templateObjectXml -> {
                // An unmapped type throws here, inside forEach, before importXmls is reached, so
                // nothing is imported and the catch below builds the result.
                Type ixType = objectTypeToIxType(templateObjectXml.getObjectType());
                Serializable uuid = templateObjectXml.getUuid();

                // An object counts as new only when its status is exactly NEW; every other status
                // is imported as an update.
                ImportableXml importableXml = new ImportableXml.ImportableXmlBuilder()
                        .setUuid(uuid)
                        .setIxType(ixType)
                        .setXmlToImport(templateObjectXml.getXmlContent())
                        .setBackupXml(templateObjectXml.getBackupXml())
                        .setIsNew(templateObjectXml.getObjectStatus() == RecipeObject.ObjectStatus.NEW)
                        .setIcfProperties(templateObjectXml.getIcfProperties())
                        .build();

                // Appends to the bucket for its IX type, so the import helper receives all objects
                // of one type together.
                xmlBindingMap.get(ixType).add(importableXml);
                uuidToObjectTypeMap.put(uuid, templateObjectXml.getObjectType());
            });

            ImportDetailsWithErrorsAndIdMap importResults = importObjectTemplateHelper.importXmls(appUuid, xmlBindingMap);

            return processImportDetails(importResults, uuidToObjectTypeMap, uuidToRecipeObjectIdMap);

        } catch (Exception error) {
            // Catches any exception, including runtime failures thrown by the import helper or by
            // processImportDetails, and lets the caller's handler build the failed result.
            return objectTemplateErrorHandler.logErrorsAndReturnResult(error, "Failed to import generated XMLs: {}");
        }
    }

    /**
     * Example: if the import did not roll back and has no errors, the result is successful,
     * carries ids for the imported objects and has no messages. If it did not roll back but
     * reported two primary errors, success is first set true, then overwritten to false, and two
     * TemplateErrors and the log text are added. If it rolled back, there is no group cleanup and
     * no id resolution.
     */
    @VisibleForTesting
    DesignObjectTemplateResult processImportDetails(
            ImportDetailsWithErrorsAndIdMap importResults,
            Map<Serializable, TemplateRecipe.ObjectType> uuidToObjectTypeMap,
            Map<Serializable, String> uuidToRecipeObjectIdMap) {
        DesignObjectTemplateResult.DesignObjectTemplateResultBuilder designObjectTemplateResultBuilder = new DesignObjectTemplateResult.DesignObjectTemplateResultBuilder();
        boolean isImportFailed;

        if (importResults.isRolledBack()) {
            designObjectTemplateResultBuilder.setSuccess(false);
            isImportFailed = true;
        } else {
            // Runs only when the import was kept, because after a rollback the new groups do not
            // exist; exceptions other than the two caught inside propagate to importTemplateXmls.
            removeLoggedInUserFromGroupAdmin(importResults);

            designObjectTemplateResultBuilder.setSuccess(true);
            GlobalBindingMap transportedOrSkippedIdMap = importResults.getTransportedOrSkippedIdMap();

            // A null or empty id map leaves the result with no generation results while still
            // reporting success.
            if (transportedOrSkippedIdMap != null && !transportedOrSkippedIdMap.isEmpty()) {
                resolveImportedObjects(designObjectTemplateResultBuilder, uuidToObjectTypeMap, transportedOrSkippedIdMap);
            }
            isImportFailed = false;
        }

        // Both lists are checked in two separate calls, so errors from both are added to the
        // result even when the first list already failed.
        if(processImportErrors(designObjectTemplateResultBuilder, importResults.getPrimaryErrors(),importResults.getLocale())) {
            isImportFailed = true;
        }

        if(processImportErrors(designObjectTemplateResultBuilder, importResults.getSecondaryErrors(), importResults.getLocale())) {
            isImportFailed = true;
        }

        if (isImportFailed) {
            // Whitespace-only log text is treated as no message, so the result stays without
            // import messages rather than holding an empty string.
            String logMessages = importObjectTemplateLogHelper.readImportResults(importResults, uuidToRecipeObjectIdMap).trim();
            if(!logMessages.isEmpty()){
                designObjectTemplateResultBuilder.setImportMessages(logMessages);
            }
        }

        return designObjectTemplateResultBuilder.build();
    }

    /**
     * Walks every IX type, not only those submitted, and adds one generation result per returned
     * entry. Keys are cast to Serializable and ids to Long. An id whose UUID or QName was not
     * among the template objects is still reported, labelled UNKNOWN, after a warning.
     */
    private void resolveImportedObjects(
            DesignObjectTemplateResult.DesignObjectTemplateResultBuilder designObjectTemplateResultBuilder,
            Map<Serializable, TemplateRecipe.ObjectType> uuidToObjectTypeMap, GlobalBindingMap transportedOrSkippedIdMap) {
        for (Type<?, ?, ?> ixType : Type.ALL_TYPES) {
            Map<?, ?> uuidOrQNameToId = transportedOrSkippedIdMap.get(ixType);

            if (!uuidOrQNameToId.isEmpty()) {
                for (Map.Entry<?, ?> uuidOrQNameToIdEntry : uuidOrQNameToId.entrySet()) {
                    Serializable uuidObject = (Serializable) uuidOrQNameToIdEntry.getKey();
                    Long id = (Long) uuidOrQNameToIdEntry.getValue();
                    TemplateRecipe.ObjectType objectType = uuidToObjectTypeMap.get(uuidObject);
                    IdAndUuid idAndUuid = new IdAndUuid(id, uuidObject);

                    if (objectType == null) {
                        LOG.warn("Cannot resolve the imported object with ID UUID `{}` in the collection of template objects.", idAndUuid);
                        objectType = TemplateRecipe.ObjectType.UNKNOWN;
                    }

                    designObjectTemplateResultBuilder.addGenerationResult(objectType, idAndUuid);
                }
            }
        }

    }

    /**
     * Uses the current user's name from the service context and looks each group up by its UUID,
     * cast to String. A missing group or lacking privilege is logged, and the loop goes on to the
     * next group.
     */
    private void removeLoggedInUserFromGroupAdmin(ImportDetailsWithErrorsAndIdMap importDetailsWithErrorsAndIdMap){
        // Removes the logged-in user as an administrator of each newly imported group
        Set<Object> importedGroupUuids = importDetailsWithErrorsAndIdMap.getNewObjects().get(Type.GROUP);
        // A null set means the import created no groups, so there is nothing to remove.
        if (importedGroupUuids != null ) {
            importedGroupUuids.forEach(importedGroupUuid -> {
                try {
                    extendedGroupService.removeAdminUsers(
                            new String[]{serviceContextProvider.get().getName()},
                            extendedGroupService.getGroup((String) importedGroupUuid).getId());
                } catch (InvalidGroupException | PrivilegeException e){
                    LOG.error("Failed to remove self from the group", e);
                }
            });
        }
    }

    /**
     * Returns true exactly when the list is non-empty. In that case it also sets success to false,
     * so errors override the success flag set for a non-rolled-back import.
     */
    private boolean processImportErrors(DesignObjectTemplateResult.DesignObjectTemplateResultBuilder designObjectTemplateResultBuilder,
                                        List<PackageObjectDiagnostic> importErrors,
                                        Locale userLocale) {
        if (importErrors != null && !importErrors.isEmpty()){
            designObjectTemplateResultBuilder.setSuccess(false);
            importErrors.forEach(problem -> designObjectTemplateResultBuilder.addError(getErrorCode(problem, userLocale)));
            return true;
        }
        return false;
    }

    /**
     * Normally pairs the diagnostic's code with its message in the user's locale. If building that
     * throws, for instance when the diagnostic has no code, it falls back to the generic IX error
     * code. When the diagnostic's exception was caused by an UnresolvedException, the fallback
     * uses that exception's own code and localized message instead.
     */
    private TemplateError getErrorCode(PackageObjectDiagnostic problem, Locale userLocale) {
        try {
            return new TemplateError(problem.getCode().toString(), problem.getLocalizedMessage(userLocale));
        } catch (Exception e) {

            String errorCode = ObjectTemplateErrorCode.GENERIC_APPIAN_IX_ERROR.toString();
            String msg = problem.getLocalizedMessage(userLocale);

            // This uses a Java pattern-matching instanceof, binding the cause as an
            // UnresolvedException only when the check succeeds.
            if (problem.getException().getCause() instanceof UnresolvedException exception) {
                errorCode = exception.getErrorCode().toString();
                msg = exception.getLocalizedMessage(userLocale);
            }

            return new TemplateError(errorCode, msg);
        }
    }

    /**
     * A null recipe type also ends here, because the map lookup returns null for it, and becomes
     * an UnsupportedTypeException.
     */
    private Type objectTypeToIxType(TemplateRecipe.ObjectType recipeObjectType) {
        Type ixType = templateObjectTypeToIxTypeMapping.get(recipeObjectType);
        if (ixType == null) {
            throw new UnsupportedTypeException("Cannot covert the template object type '" + recipeObjectType + "' to an IX Type.");
        }
        return ixType;
    }
}
