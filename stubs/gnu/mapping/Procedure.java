/* Stand-in for the Scheme runtime library's gnu.mapping.Procedure (old API): every call ends in applyN. */
package gnu.mapping;

import java.util.HashMap;

public abstract class Procedure {
  private final HashMap<Object, Object> properties = new HashMap<>();

  public Object apply0() throws Throwable {
    return applyN(new Object[] {});
  }

  public Object apply1(Object arg1) throws Throwable {
    return applyN(new Object[] {arg1});
  }

  public Object apply2(Object arg1, Object arg2) throws Throwable {
    return applyN(new Object[] {arg1, arg2});
  }

  public Object apply3(Object arg1, Object arg2, Object arg3) throws Throwable {
    return applyN(new Object[] {arg1, arg2, arg3});
  }

  /** Calls the procedure with any number of arguments. */
  public abstract Object applyN(Object[] args) throws Throwable;

  public void setProperty(Object key, Object value) {
    properties.put(key, value);
  }
}
