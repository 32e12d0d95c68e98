/*
 * Checks the template import in a Spring context logged in as "designer". Three tests run whole
 * batches through importTemplateXmls, where any unparsable XML rolls the batch back and new groups
 * get that user as administrator. The other three build import details by hand and pass them to
 * processImportDetails, pinning down how IDs, diagnostics and new groups become a result.
 */
package com.torneno.obejecttemplates;

import static com.torneno.objecttemplates.recipe.TemplateRecipe.ObjectType.CONSTANT;
import static com.torneno.objecttemplates.recipe.TemplateRecipe.ObjectType.GROUP;
import static com.torneno.objecttemplates.recipe.TemplateRecipe.ObjectType.INTERFACE;
import static com.torneno.objecttemplates.recipe.TemplateRecipe.ObjectType.UNKNOWN;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.torneno.ag.ExtendedGroupService;
import com.torneno.applications.ImportDetailsWithErrorsAndIdMap;
import com.torneno.example.ImportTemplatesExample;
import com.torneno.ix.Type;
import com.torneno.ix.binding.GlobalBindingMap;
import com.torneno.ix.binding.UnresolvedException;
import com.torneno.ix.diagnostics.PackageObjectDiagnostic;
import com.torneno.objecttemplates.AeModuleDelegator;
import com.torneno.objecttemplates.DesignObjectTemplateResult;
import com.torneno.objecttemplates.IdAndUuid;
import com.torneno.objecttemplates.ObjectTemplateErrorHandler;
import com.torneno.objecttemplates.TemplateError;
import com.torneno.objecttemplates.TemplateObjectXml;
import com.torneno.objecttemplates.recipe.RecipeObject;
import com.torneno.objecttemplates.recipe.TemplateRecipe;
import com.torneno.suiteapi.common.exceptions.InvalidGroupException;
import com.google.common.collect.ImmutableListMultimap;

import java.io.Serializable;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

class AeModuleDelegatorImplTest {
    /**
     * JUnit creates a new instance for each test method by default, so every test gets its own
     * context and group state.
     */
    private final AnnotationConfigApplicationContext context = ImportTemplatesExample.createContext("designer");
    /**
     * The cast reaches processImportDetails, which the interface does not declare.
     */
    private final AeModuleDelegatorImpl delegator = (AeModuleDelegatorImpl) context.getBean(AeModuleDelegator.class);
    /**
     * Taken from the same context, so tests can look up groups an import created.
     */
    private final ExtendedGroupService groupService = context.getBean(ExtendedGroupService.class);

    @AfterEach
    void closeContext() {
        context.close();
    }

    /**
     * All three XMLs parse, so the batch succeeds. The expected IDs show INTERFACE and CONSTANT
     * under one import type: GROUP's counter gives 1, the shared counter gives 1 and then 2.
     */
    @Test
    void importsBatchAndRemovesUserFromNewGroupAdministrators() throws Exception {
        DesignObjectTemplateResult result = importTemplates(
                template(GROUP, "group-1", "<group/>"), template(INTERFACE, "iface-1", "<interface/>"), template(CONSTANT, "const-1", "<constant/>"));

        assertEquals(new DesignObjectTemplateResult(true, ImmutableListMultimap.of(
                GROUP, new IdAndUuid(1L, "group-1"), INTERFACE, new IdAndUuid(1L, "iface-1"), CONSTANT, new IdAndUuid(2L, "const-1")),
                List.of(), null), result);
        // The new group starts with "designer" as its only administrator, so an empty set shows
        // that user was removed afterwards.
        assertEquals(Set.of(), groupService.getGroup("group-1").administrators());
    }

    /**
     * The unclosed "<constant>" fails to parse, so the whole batch rolls back and the valid group
     * is never created.
     */
    @Test
    void reportsRolledBackImportWithParserErrorAndLog() {
        DesignObjectTemplateResult result = importTemplates(
                template(GROUP, "group-1", "<group/>"), template(CONSTANT, "const-1", "<constant>"));

        // The message text comes from the XML parser, so it is read back rather than fixed here.
        TemplateError error = result.errors().get(0);
        // The log line names the object by its recipe ID from importTemplates, not by its UUID.
        assertEquals(new DesignObjectTemplateResult(false, ImmutableListMultimap.of(),
                List.of(new TemplateError("IX-INVALID-XML", error.message())), "recipe-const-1: " + error.message()), result);
        assertThrows(InvalidGroupException.class, () -> groupService.getGroup("group-1"));
    }

    /**
     * An UNKNOWN template fails the batch before anything is imported, so no group exists and the
     * error carries the handler's generic code.
     */
    @Test
    void failsWholeBatchOnUnknownTemplateBeforeImporting() {
        DesignObjectTemplateResult result = importTemplates(template(GROUP, "group-1", "<group/>"), template(UNKNOWN, "x-1", "<x/>"));

        assertEquals(new DesignObjectTemplateResult(false, ImmutableListMultimap.of(), List.of(new TemplateError(
                "GENERIC_APPIAN_IX_ERROR", "Cannot covert the template object type 'UNKNOWN' to an IX Type.")), null), result);
        assertThrows(InvalidGroupException.class, () -> groupService.getGroup("group-1"));
    }

    @Test
    void takesErrorCodesInOrderAndKeepsGenerationResultsOnSecondaryErrors() {
        // ID 7 under CONTENT is what the expected result reports for INTERFACE through the second
        // argument.
        GlobalBindingMap idMap = new GlobalBindingMap();
        idMap.get(Type.CONTENT).put("iface-1", 7L);
        // Not rolled back, yet the result must fail because diagnostics exist. Codes are taken as
        // the diagnostic's own code, else that of an UnresolvedException causing its exception,
        // else the generic code; the second error takes that exception's message while its log
        // line keeps "b".
        ImportDetailsWithErrorsAndIdMap details = new ImportDetailsWithErrorsAndIdMap(false, idMap, Map.of(), List.of(
                new PackageObjectDiagnostic("IX-1", "own", null, "a"),
                new PackageObjectDiagnostic(null, "b", new Exception(new UnresolvedException("IX-UNRESOLVED", "unresolved")), "b")),
                List.of(new PackageObjectDiagnostic(null, "other", new Exception(new IllegalStateException()), "c")), Locale.ROOT);

        // With an empty recipe-ID map, each log line names its object by raw UUID.
        DesignObjectTemplateResult result = delegator.processImportDetails(details, Map.of("iface-1", INTERFACE), Map.of());

        assertEquals(new DesignObjectTemplateResult(false, ImmutableListMultimap.of(INTERFACE, new IdAndUuid(7L, "iface-1")), List.of(
                new TemplateError("IX-1", "own"),
                new TemplateError("IX-UNRESOLVED", "unresolved"),
                new TemplateError("GENERIC_APPIAN_IX_ERROR", "other")),
                "a: own\nb: b\nc: other"), result);
    }

    @Test
    void keepsStrayIdsUnderUnknownAndGoesOnPastUnknownGroup() throws Exception {
        groupService.createGroup("known", "designer");
        GlobalBindingMap idMap = new GlobalBindingMap();
        idMap.get(Type.GROUP).put("known", 1L);
        // No type is given for "stray", so the expected result files it under UNKNOWN.
        idMap.get(Type.CONTENT).put("stray", 5L);
        ImportDetailsWithErrorsAndIdMap details = new ImportDetailsWithErrorsAndIdMap(false, idMap,
                Map.of(Type.GROUP, new LinkedHashSet<>(List.of("missing", "known"))), List.of(), List.of(), Locale.ROOT);

        DesignObjectTemplateResult result = delegator.processImportDetails(details, Map.of("known", GROUP), Map.of());

        assertEquals(new DesignObjectTemplateResult(true, ImmutableListMultimap.of(
                GROUP, new IdAndUuid(1L, "known"), UNKNOWN, new IdAndUuid(5L, "stray")), List.of(), null), result);
        assertEquals(Set.of(), groupService.getGroup("known").administrators());
    }

    @Test
    void rolledBackImportWithoutDiagnosticsCarriesNothing() {
        // A rolled-back import without diagnostics must give null import messages rather than an
        // empty log.
        DesignObjectTemplateResult result = delegator.processImportDetails(new ImportDetailsWithErrorsAndIdMap(
                true, new GlobalBindingMap(), Map.of(), List.of(), List.of(), Locale.ROOT), Map.of(), Map.of());

        assertEquals(new DesignObjectTemplateResult(false, ImmutableListMultimap.of(), List.of(), null), result);
    }

    private DesignObjectTemplateResult importTemplates(TemplateObjectXml... templates) {
        // Collectors.toMap throws IllegalStateException on a repeated key, so templates in one
        // call need distinct UUIDs.
        Map<Serializable, String> uuidToRecipeObjectId = Arrays.stream(templates)
                .collect(Collectors.toMap(TemplateObjectXml::getUuid, template -> "recipe-" + template.getUuid()));
        return delegator.importTemplateXmls(List.of(templates), "app-1", uuidToRecipeObjectId, new ObjectTemplateErrorHandler());
    }

    private static TemplateObjectXml template(TemplateRecipe.ObjectType objectType, String uuid, String xml) {
        // Every test template is NEW, so a GROUP template makes the import create that group.
        return new TemplateObjectXml(objectType, uuid, xml, null, RecipeObject.ObjectStatus.NEW, null);
    }
}
