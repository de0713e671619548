/* Stand-in for the Scheme runtime library's gnu.mapping.WrongType (old API): an argument of the wrong type. */
package gnu.mapping;

public class WrongType extends RuntimeException {
  public WrongType(ClassCastException cause, String procname, int number, Object argValue) {
    super(procname + ": argument " + number + " has the wrong type: " + argValue, cause);
  }
}
