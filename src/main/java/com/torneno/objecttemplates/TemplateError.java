package com.torneno.objecttemplates;

/**
 * One error found while generating objects from a template.
 */
public record TemplateError(String errorCode, String message) {
}
