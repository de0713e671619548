/* Stand-in for the Scheme runtime library's gnu.kawa.functions.Format (old API): ~A puts an argument's text. */
package gnu.kawa.functions;

public class Format {
  public static String formatToString(int flags, String format, Object... args) {
    return String.format(format.replace("%", "%%").replace("~A", "%s"), args);
  }
}
