/* Stand-in for the Scheme runtime library's gnu.kawa.reflect.Invoke (old API): constructs a class by its name. */
package gnu.kawa.reflect;

import gnu.mapping.Procedure;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;

public class Invoke {
  /** apply2(class name, argument) constructs that class with its one-argument constructor. */
  public static final Procedure make = new Procedure() {
    @Override
    public Object applyN(Object[] args) throws Throwable {
      Class<?> type = Class.forName(args[0].toString());
      for (Constructor<?> constructor : type.getConstructors()) {
        if (constructor.getParameterCount() == args.length - 1) {
          try {
            return constructor.newInstance(Arrays.copyOfRange(args, 1, args.length));
          } catch (InvocationTargetException e) {
            throw e.getCause();
          }
        }
      }
      throw new IllegalArgumentException("no constructor of " + type.getName() + " takes "
          + (args.length - 1) + " arguments");
    }
  };
}
