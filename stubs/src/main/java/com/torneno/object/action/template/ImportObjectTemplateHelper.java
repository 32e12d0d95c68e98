package com.torneno.object.action.template;

import com.torneno.ag.ExtendedGroupService;
import com.torneno.applications.ImportDetailsWithErrorsAndIdMap;
import com.torneno.ix.Type;
import com.torneno.ix.XmlBindingMap;
import com.torneno.ix.binding.GlobalBindingMap;
import com.torneno.ix.diagnostics.PackageObjectDiagnostic;
import com.torneno.ix.xml.ImportableXml;
import com.torneno.services.spring.ServiceContextProvider;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import javax.xml.parsers.SAXParserFactory;

import org.springframework.stereotype.Component;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Stand-in for the host platform's import engine: if any XML does not parse, the batch is rolled
 * back; else each object gets the next ID under its type and each new group is created with the
 * logged-in user as its administrator. The application UUID is not used.
 */
@Component
public class ImportObjectTemplateHelper {
    private final ExtendedGroupService extendedGroupService;
    private final ServiceContextProvider serviceContextProvider;
    private final Map<Type<?, ?, ?>, Long> lastIdByType = new HashMap<>();

    public ImportObjectTemplateHelper(ExtendedGroupService extendedGroupService, ServiceContextProvider serviceContextProvider) {
        this.extendedGroupService = extendedGroupService;
        this.serviceContextProvider = serviceContextProvider;
    }

    public ImportDetailsWithErrorsAndIdMap importXmls(String appUuid, XmlBindingMap xmlBindingMap) {
        List<PackageObjectDiagnostic> parseErrors = new ArrayList<>();
        for (Type<?, ?, ?> ixType : Type.ALL_TYPES) {
            for (ImportableXml importableXml : xmlBindingMap.get(ixType)) {
                try {
                    SAXParserFactory.newInstance().newSAXParser()
                            .parse(new InputSource(new StringReader(importableXml.xmlToImport())), new DefaultHandler());
                } catch (Exception e) {
                    parseErrors.add(new PackageObjectDiagnostic("IX-INVALID-XML", e.getMessage(), e, importableXml.uuid()));
                }
            }
        }
        if (!parseErrors.isEmpty()) {
            return new ImportDetailsWithErrorsAndIdMap(true, new GlobalBindingMap(), Map.of(), parseErrors, List.of(), Locale.getDefault());
        }

        GlobalBindingMap idMap = new GlobalBindingMap();
        Map<Type<?, ?, ?>, Set<Object>> newObjects = new HashMap<>();
        for (Type<?, ?, ?> ixType : Type.ALL_TYPES) {
            for (ImportableXml importableXml : xmlBindingMap.get(ixType)) {
                idMap.get(ixType).put(importableXml.uuid(), lastIdByType.merge(ixType, 1L, Long::sum));
                if (importableXml.isNew()) {
                    newObjects.computeIfAbsent(ixType, type -> new HashSet<>()).add(importableXml.uuid());
                    if (ixType == Type.GROUP) {
                        extendedGroupService.createGroup((String) importableXml.uuid(), serviceContextProvider.get().getName());
                    }
                }
            }
        }
        return new ImportDetailsWithErrorsAndIdMap(false, idMap, newObjects, List.of(), List.of(), Locale.getDefault());
    }
}
