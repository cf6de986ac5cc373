/*
 * Resolves a Locale from a language tag and exposes the locale data behind it.
 */
package unnamed;

import java.util.Locale;

public interface LocaleProvider {
   Locale getLocale(String languageTag);

   LocaleInfo getLocaleData();
}
