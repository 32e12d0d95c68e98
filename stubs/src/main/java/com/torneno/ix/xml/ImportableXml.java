package com.torneno.ix.xml;

import com.torneno.ix.Type;

import java.io.Serializable;
import java.util.Properties;

/**
 * Stand-in for the host platform's XML of one object to import. The stand-in engine keeps only
 * the UUID, the XML and whether the object is new.
 */
public record ImportableXml(Serializable uuid, String xmlToImport, boolean isNew) {
    public static class ImportableXmlBuilder {
        private Serializable uuid;
        private String xmlToImport;
        private boolean isNew;

        public ImportableXmlBuilder setUuid(Serializable uuid) {
            this.uuid = uuid;
            return this;
        }

        public ImportableXmlBuilder setIxType(Type<?, ?, ?> ixType) {
            return this;
        }

        public ImportableXmlBuilder setXmlToImport(String xmlToImport) {
            this.xmlToImport = xmlToImport;
            return this;
        }

        public ImportableXmlBuilder setBackupXml(String backupXml) {
            return this;
        }

        public ImportableXmlBuilder setIsNew(boolean isNew) {
            this.isNew = isNew;
            return this;
        }

        public ImportableXmlBuilder setIcfProperties(Properties icfProperties) {
            return this;
        }

        public ImportableXml build() {
            return new ImportableXml(uuid, xmlToImport, isNew);
        }
    }
}
