/*
 * Update-check payload whose nested Version carries the newest version number, its remarks and the
 * package address; every field exposes a getter only.
 */
package com.telvoro.fitness.model;

public class CheckUpdateModel {
    private Version version;

    public Version getVersion() {
        return version;
    }

    public static class Version {
        private int version;//versionCode
        private String remarks;
        private String files;//apk 地址

        public int getVersion() {
            return version;
        }

        public String getRemarks() {
            return remarks;
        }

        public String getFiles() {
            return files;
        }
    }
}
