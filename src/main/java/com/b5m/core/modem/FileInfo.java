/*
 * Plain serializable record of an unpacked unit: its name, its path and its unit and package
 * versions.
 */
package com.b5m.core.modem;

import java.io.Serializable;

/**
 * Where an unpacked web unit lives and its versions; stored through FileCache.
 */
public class FileInfo implements Serializable {
	public String name;
	public String path;
	public String unit_version;
	public String package_version;
}
