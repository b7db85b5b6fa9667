/* Stand-in for the Bukkit API (org.bukkit.configuration.file.FileConfiguration). */
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;

import org.bukkit.configuration.MemorySection;

public abstract class FileConfiguration extends MemorySection {
    protected FileConfiguration() {
        super(new LinkedHashMap<String, Object>());
    }

    public abstract String saveToString();

    /**
     * A null file gives a NullPointerException here, where Bukkit's own check throws
     * IllegalArgumentException.
     */
    public void save(File file) throws IOException {
        file.getAbsoluteFile().getParentFile().mkdirs();
        Files.write(file.toPath(), saveToString().getBytes(StandardCharsets.UTF_8));
    }
}
