/*
 * Holds the local install packages as a list of UnitEntity entries, the list form of
 * PackageEntity's map.
 */
package com.b5m.korea.modem;

import com.b5m.core.commons.B5MBaseItem;

import java.util.List;

/**
 * 判断本地安装包model
 */
public class PackageVersionModel extends B5MBaseItem {
    private List<UnitEntity> packages;

    /**
     * This constructor leaves the list null until setPackages is called.
     */
    public PackageVersionModel() {
    }

    public PackageVersionModel(List<UnitEntity> packages) {
        this.packages = packages;
    }

    public List<UnitEntity> getPackages() {
        return packages;
    }

    public void setPackages(List<UnitEntity> packages) {
        this.packages = packages;
    }

    @Override
    public String toString() {
        return "PackageVersionModel{" +
                "packages=" + packages +
                '}';
    }
}
