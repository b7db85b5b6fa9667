package org.black_ixx.playerpoints.libs.rosegarden.locale;

import java.util.Map;

/**
 * Describes one bundled language: its name, its translator and its default message values.
 */
public interface Locale {

    /**
     * Get the name of the locale.
     *
     * @return the name
     */
    String getLocaleName();

    /**
     * Get the translator of the locale.
     *
     * @return the translator
     */
    String getTranslatorName();

    /**
     * Get the default locale values.
     *
     * @return a map of default locale values
     */
    Map<String, Object> getDefaultLocaleValues();
}
