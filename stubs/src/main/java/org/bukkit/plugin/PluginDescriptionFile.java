/* Stand-in for the Bukkit API (org.bukkit.plugin.PluginDescriptionFile): the fields of a plugin.yml. */
package org.bukkit.plugin;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class PluginDescriptionFile {
    private final Map<?, ?> yaml;

    public PluginDescriptionFile(Map<?, ?> yaml) {
        this.yaml = yaml;
    }

    public String getName() {
        // A missing key gives the text "null" here, whereas Bukkit refuses a plugin.yml without a
        // name.
        return String.valueOf(yaml.get("name"));
    }

    public String getVersion() {
        return String.valueOf(yaml.get("version"));
    }

    /** author, then each of authors. */
    public List<String> getAuthors() {
        List<String> authors = new ArrayList<>();
        if (yaml.get("author") != null) {
            authors.add(String.valueOf(yaml.get("author")));
        }
        if (yaml.get("authors") instanceof List) {
            for (Object author : (List<?>) yaml.get("authors")) {
                authors.add(String.valueOf(author));
            }
        }
        return authors;
    }
}
