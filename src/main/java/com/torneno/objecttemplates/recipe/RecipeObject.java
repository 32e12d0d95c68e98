package com.torneno.objecttemplates.recipe;

public class RecipeObject {
    /**
     * Whether the template creates the object or changes one the application already has.
     */
    public enum ObjectStatus {
        NEW,
        EXISTING
    }
}
