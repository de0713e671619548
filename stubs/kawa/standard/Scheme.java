/* Stand-in for the Scheme runtime library's kawa.standard.Scheme (old API): the language, and its procedures
 * that call other procedures. */
package kawa.standard;

import gnu.expr.Language;
import gnu.lists.LList;
import gnu.mapping.Procedure;
import gnu.mapping.WrongType;
import java.util.Arrays;

public class Scheme extends Language {
  private static final Scheme instance = new Scheme();

  /** apply1(p) calls p with no argument; more arguments go to p. */
  public static final Procedure applyToArgs = new Procedure() {
    @Override
    public Object applyN(Object[] args) throws Throwable {
      return procedure("apply-to-args", args[0]).applyN(Arrays.copyOfRange(args, 1, args.length));
    }
  };

  /** apply2(p, list) calls p with the list's elements. */
  public static final Procedure apply = new Procedure() {
    @Override
    public Object applyN(Object[] args) throws Throwable {
      return procedure("apply", args[0]).applyN(((LList) args[1]).toArray());
    }
  };

  public static Scheme getInstance() {
    return instance;
  }

  private static Procedure procedure(String caller, Object proc) {
    try {
      return (Procedure) proc;
    } catch (ClassCastException e) {
      throw new WrongType(e, caller, 1, proc);
    }
  }
}
