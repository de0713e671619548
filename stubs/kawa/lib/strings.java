/* Stand-in for the Scheme runtime library's kawa.lib.strings (old API): string-append. */
package kawa.lib;

import gnu.expr.ModuleMethod;
import gnu.lists.FString;

public class strings {
  /** Joins any number of strings. */
  public static final ModuleMethod string$Mnappend = new ModuleMethod(null, 0, "string-append", -4096) {
    @Override
    public Object applyN(Object[] args) {
      return stringAppend(args);
    }
  };

  public static FString stringAppend(Object... args) {
    StringBuilder joined = new StringBuilder();
    for (Object arg : args) {
      joined.append((CharSequence) arg);
    }
    return new FString(joined.toString());
  }
}
