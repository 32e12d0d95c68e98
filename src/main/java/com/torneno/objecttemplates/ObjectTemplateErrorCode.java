/*
 * Codes for template errors, which the handler writes by constant name.
 */
package com.torneno.objecttemplates;

public enum ObjectTemplateErrorCode {
    GENERIC_APPIAN_IX_ERROR
}
