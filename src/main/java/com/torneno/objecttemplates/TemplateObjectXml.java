/*
 * Carries one generated object from template to import: the constructor stores its recipe type,
 * UUID, XML, backup XML, new-or-existing status and icfProperties, and the getters hand them back
 * as stored.
 */
package com.torneno.objecttemplates;

import com.torneno.objecttemplates.recipe.RecipeObject;
import com.torneno.objecttemplates.recipe.TemplateRecipe;

import java.io.Serializable;
import java.util.Properties;

/**
 * One object generated from a template, as XML ready to import.
 */
public class TemplateObjectXml {
    private final TemplateRecipe.ObjectType objectType;
    private final Serializable uuid;
    private final String xmlContent;
    private final String backupXml;
    private final RecipeObject.ObjectStatus objectStatus;
    private final Properties icfProperties;

    /**
     * No argument is checked, so any may be null; the tests and the example pass null for the
     * backup XML and icfProperties.
     */
    public TemplateObjectXml(TemplateRecipe.ObjectType objectType,
                             Serializable uuid,
                             String xmlContent,
                             String backupXml,
                             RecipeObject.ObjectStatus objectStatus,
                             Properties icfProperties) {
        this.objectType = objectType;
        this.uuid = uuid;
        this.xmlContent = xmlContent;
        this.backupXml = backupXml;
        this.objectStatus = objectStatus;
        this.icfProperties = icfProperties;
    }

    public TemplateRecipe.ObjectType getObjectType() {
        return objectType;
    }

    public Serializable getUuid() {
        return uuid;
    }

    public String getXmlContent() {
        return xmlContent;
    }

    public String getBackupXml() {
        return backupXml;
    }

    public RecipeObject.ObjectStatus getObjectStatus() {
        return objectStatus;
    }

    /**
     * Returns the stored Properties object itself, so changes a caller makes are seen by every
     * later reader.
     */
    public Properties getIcfProperties() {
        return icfProperties;
    }
}
