package com.torneno.ix.binding;

import com.torneno.ix.Type;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the host platform's map of imported objects: per type, each object's UUID to its ID.
 */
public class GlobalBindingMap {
    private final Map<Type<?, ?, ?>, Map<Serializable, Long>> idsByType = new HashMap<>();

    public Map<Serializable, Long> get(Type<?, ?, ?> type) {
        return idsByType.computeIfAbsent(type, t -> new HashMap<>());
    }

    public boolean isEmpty() {
        return idsByType.values().stream().allMatch(Map::isEmpty);
    }
}
