package com.b5m.stub;

import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Stand-in for the shop's server: the web units it offers. Each folder data/packages/<unit> holds
 * the unit's zip entries as files, <package_version>/<unit>/<unit_version>/src/<entry>.html; the zip
 * is built from it (same bytes each time, so its MD5 is the unit's checksum).
 */
class UnitPackages {
    private final StubServer server;

    UnitPackages(StubServer server) {
        this.server = server;
    }

    private File dir(String name) {
        return new File(new File(server.data, "packages"), name);
    }

    String[] names() {
        String[] names = new File(server.data, "packages").list();
        if (names == null) return new String[0];
        Arrays.sort(names);
        return names;
    }

    byte[] zip(String name) throws IOException {
        Path root = dir(name).toPath();
        List<Path> files;
        try (Stream<Path> walk = Files.walk(root)) {
            files = walk.filter(Files::isRegularFile).sorted().collect(Collectors.toList());
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (Path file : files) {
                ZipEntry entry = new ZipEntry(root.relativize(file).toString().replace(File.separatorChar, '/'));
                entry.setTime(0L);
                zip.putNextEntry(entry);
                zip.write(Files.readAllBytes(file));
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    /** Each unit as the app's package list has it: name, version (the package version), checksum, zipPath... */
    List<JSONObject> list() throws IOException {
        List<JSONObject> units = new ArrayList<JSONObject>();
        for (String name : names()) {
            byte[] zip = zip(name);
            String[] versions = dir(name).list();
            JSONObject unit = new JSONObject(true);
            unit.put("name", name);
            unit.put("version", versions.length > 0 ? versions[0] : "");
            unit.put("checksum", md5(zip));
            unit.put("zipPath", server.baseUrl() + "/packages/" + name + ".zip");
            unit.put("forceUpdate", "0");
            unit.put("packageSize", String.valueOf(zip.length));
            units.add(unit);
        }
        return units;
    }

    private static String md5(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) hex.append(String.format("%02x", b & 0xff));
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
