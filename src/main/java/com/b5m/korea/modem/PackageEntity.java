/*
 * Holds a set of local install packages as a map from string keys to UnitEntity entries.
 */
package com.b5m.korea.modem;

import com.b5m.core.commons.B5MBaseItem;

import java.util.Map;

/**
 * 本地安装包model
 *
 */
public class PackageEntity extends B5MBaseItem {
    private Map<String, UnitEntity> packages;

    /**
     * This constructor leaves the map null until setPackages is called.
     */
    public PackageEntity() {
    }

    public PackageEntity(Map<String, UnitEntity> packages) {
        this.packages = packages;
    }

    public Map<String, UnitEntity> getPackages() {
        return packages;
    }

    public void setPackages(Map<String, UnitEntity> packages) {
        this.packages = packages;
    }

    @Override
    public String toString() {
        return "PackageEntity{" +
                "packages=" + packages +
                '}';
    }
}
