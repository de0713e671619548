/* Stand-in for the Scheme runtime library's gnu.expr.Language (old API): the language in force. */
package gnu.expr;

public class Language {
  private static Language defaults;

  public static void setDefaults(Language language) {
    defaults = language;
  }
}
