package com.torneno.ix;

import com.torneno.ix.xml.ImportableXml;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the host platform's batch of XMLs to import, grouped by type.
 */
public class XmlBindingMap {
    private final Map<Type<?, ?, ?>, List<ImportableXml>> xmlsByType = new HashMap<>();

    public List<ImportableXml> get(Type<?, ?, ?> type) {
        return xmlsByType.computeIfAbsent(type, t -> new ArrayList<>());
    }
}
