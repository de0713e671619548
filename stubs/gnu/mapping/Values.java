/* Stand-in for the Scheme runtime library's gnu.mapping.Values (old API): empty is no value at all. */
package gnu.mapping;

import gnu.lists.Consumer;

public class Values {
  public static final Values empty = new Values();

  public static void writeValues(Object value, Consumer out) {
    if (value != empty) {
      out.writeObject(value);
    }
  }
}
