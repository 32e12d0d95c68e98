package com.torneno.objecttemplates;

import java.io.Serializable;

/**
 * The ID and UUID that the import gave one generated object.
 */
public record IdAndUuid(Long id, Serializable uuid) {
}
