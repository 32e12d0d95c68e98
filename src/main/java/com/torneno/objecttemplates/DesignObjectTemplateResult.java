/*
 * Holds the outcome of one template import as a record, plus a builder that collects generation
 * results and errors into Guava immutable collections while success and import messages keep the
 * last value set; build() turns what was added into a record.
 */
package com.torneno.objecttemplates;

import com.torneno.objecttemplates.recipe.TemplateRecipe;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableListMultimap;
import com.google.common.collect.ListMultimap;

import java.util.List;

/**
 * The outcome of generating objects from a template: the imported objects by recipe type, the
 * errors in the order they were found and, on failure, the import log text.
 */
public record DesignObjectTemplateResult(
        boolean success,
        ListMultimap<TemplateRecipe.ObjectType, IdAndUuid> generationResults,
        List<TemplateError> errors,
        String importMessages) {

    /**
     * Fields left unset give success false and importMessages null, which is how the error handler
     * builds its failed result.
     */
    public static class DesignObjectTemplateResultBuilder {
        private boolean success;
        /**
         * Keeps every pair, duplicates too, in order of addition under each type; Guava's builder
         * throws NullPointerException on a null type or value.
         */
        private final ImmutableListMultimap.Builder<TemplateRecipe.ObjectType, IdAndUuid> generationResults = ImmutableListMultimap.builder();
        private final ImmutableList.Builder<TemplateError> errors = ImmutableList.builder();
        private String importMessages;

        public DesignObjectTemplateResultBuilder setSuccess(boolean success) {
            this.success = success;
            return this;
        }

        public DesignObjectTemplateResultBuilder addGenerationResult(TemplateRecipe.ObjectType objectType, IdAndUuid idAndUuid) {
            generationResults.put(objectType, idAndUuid);
            return this;
        }

        public DesignObjectTemplateResultBuilder addError(TemplateError error) {
            errors.add(error);
            return this;
        }

        public DesignObjectTemplateResultBuilder setImportMessages(String importMessages) {
            this.importMessages = importMessages;
            return this;
        }

        /**
         * Each call copies what has been added so far, so later adds do not change a result
         * already built.
         */
        public DesignObjectTemplateResult build() {
            return new DesignObjectTemplateResult(success, generationResults.build(), errors.build(), importMessages);
        }
    }
}
