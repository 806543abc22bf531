/*
 * Describes one local install package by checksum, force-update marker, name, size, type, version
 * and zip path, and serves as the element of PackageEntity and PackageVersionModel.
 */
package com.b5m.korea.modem;

import com.b5m.core.commons.B5MBaseItem;

/**
 * 本地安装包
 *
 */
public class UnitEntity extends B5MBaseItem {
    /**
     * The fields are public and also have getters and setters, so they can be changed without
     * going through the setters.
     */
    public String checksum;
    /**
     * The force-update marker, package size and version are all strings, and none is parsed or
     * compared in this class.
     */
    public String forceUpdate;
    public String name;
    public String packageSize;
    public String type;
    public String version;
    public String zipPath;

    public String getChecksum() {
        return checksum;
    }

    public String getForceUpdate() {
        return forceUpdate;
    }

    public String getName() {
        return name;
    }

    public String getPackageSize() {
        return packageSize;
    }

    public String getType() {
        return type;
    }

    public String getVersion() {
        return version;
    }

    public String getZipPath() {
        return zipPath;
    }

    public void setChecksum(String checksum) {
        this.checksum = checksum;
    }

    public void setForceUpdate(String forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPackageSize(String packageSize) {
        this.packageSize = packageSize;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setZipPath(String zipPath) {
        this.zipPath = zipPath;
    }

    @Override
    public String toString() {
        return "UnitEntity{" +
                "checksum='" + checksum + '\'' +
                ", forceUpdate='" + forceUpdate + '\'' +
                ", name='" + name + '\'' +
                ", packageSize='" + packageSize + '\'' +
                ", type='" + type + '\'' +
                ", version='" + version + '\'' +
                ", zipPath='" + zipPath + '\'' +
                '}';
    }
}
