/* Stand-in for the Scheme runtime library's gnu.lists.Consumer (old API): where a call writes its values. */
package gnu.lists;

public interface Consumer {
  void writeObject(Object value);
}
