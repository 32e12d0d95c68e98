package com.torneno.objecttemplates;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Turns an error that stopped the generation into a failed result.
 */
public class ObjectTemplateErrorHandler {
    private static final Logger LOG = LoggerFactory.getLogger(ObjectTemplateErrorHandler.class);

    /**
     * The message is an SLF4J format whose one argument is the error's message.
     */
    public DesignObjectTemplateResult logErrorsAndReturnResult(Exception error, String message) {
        LOG.error(message, error.getMessage(), error);
        return new DesignObjectTemplateResult.DesignObjectTemplateResultBuilder()
                .setSuccess(false)
                .addError(new TemplateError(ObjectTemplateErrorCode.GENERIC_APPIAN_IX_ERROR.toString(), error.getMessage()))
                .build();
    }
}
