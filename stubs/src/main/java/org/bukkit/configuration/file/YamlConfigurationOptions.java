/* Stand-in for the Bukkit API (org.bukkit.configuration.file.YamlConfigurationOptions). */
package org.bukkit.configuration.file;

public class YamlConfigurationOptions {
    String header;

    public YamlConfigurationOptions header(String value) {
        header = value;
        return this;
    }

    /** Defaults are already in the configuration (MemorySection.addDefault), so there is nothing to copy. */
    public YamlConfigurationOptions copyDefaults(boolean value) {
        return this;
    }
}
