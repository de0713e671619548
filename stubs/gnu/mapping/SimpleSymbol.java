/* Stand-in for the Scheme runtime library's gnu.mapping.SimpleSymbol (old API): one shared symbol per name. */
package gnu.mapping;

import java.util.concurrent.ConcurrentHashMap;

public class SimpleSymbol extends Symbol {
  private static final ConcurrentHashMap<String, SimpleSymbol> table = new ConcurrentHashMap<>();

  public SimpleSymbol(String name) {
    super(name);
  }

  /** The symbol shared by every reader of this name. */
  public Object readResolve() {
    SimpleSymbol shared = table.putIfAbsent(name, this);
    return (shared == null) ? this : shared;
  }
}
