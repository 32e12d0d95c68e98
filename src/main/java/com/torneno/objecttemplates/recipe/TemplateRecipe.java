/*
 * Names, as a nested enum, every kind of object a template recipe can describe.
 */
package com.torneno.objecttemplates.recipe;

public class TemplateRecipe {
    /**
     * The kinds of object a template can generate. UNKNOWN cannot be imported.
     */
    public enum ObjectType {
        APPLICATION,
        CONNECTED_SYSTEM,
        CONSTANT,
        CONTENT_FREEFORM_RULE,
        DATASTORE,
        DATASTORE_ENTITY_CONSTANT,
        DATATYPE,
        DECISION,
        DOCUMENT_FOLDER,
        GROUP,
        INTEGRATION,
        INTERFACE,
        KNOWLEDGE_CENTER,
        PROCESS_MODEL,
        PROCESS_MODEL_FOLDER,
        RECORD_TYPE,
        RULE_FOLDER,
        SITE,
        TEMPO_REPORT,
        TASK_REPORT,
        WEB_API,
        /**
         * The tests also expect imported IDs whose UUID has no known recipe type to be reported
         * under UNKNOWN.
         */
        UNKNOWN
    }
}
