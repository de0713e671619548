/* Stand-in for the Scheme runtime library's gnu.expr.ModuleBody (old API): a module whose methods are
 * routed by selector. A subclass matches and applies its own selectors and falls back to these. */
package gnu.expr;

import gnu.lists.Consumer;
import gnu.mapping.CallContext;

public class ModuleBody {
  /** A match's result for a selector that takes no such number of arguments. */
  static final int NO_MATCH = -1;

  public int match0(ModuleMethod proc, CallContext ctx) {
    return NO_MATCH;
  }

  public int match1(ModuleMethod proc, Object arg1, CallContext ctx) {
    return NO_MATCH;
  }

  public int match2(ModuleMethod proc, Object arg1, Object arg2, CallContext ctx) {
    return NO_MATCH;
  }

  public int match4(ModuleMethod proc, Object arg1, Object arg2, Object arg3, Object arg4, CallContext ctx) {
    return NO_MATCH;
  }

  public Object apply0(ModuleMethod proc) throws Throwable {
    throw unknown(proc);
  }

  public Object apply1(ModuleMethod proc, Object arg1) throws Throwable {
    throw unknown(proc);
  }

  public Object apply2(ModuleMethod proc, Object arg1, Object arg2) throws Throwable {
    throw unknown(proc);
  }

  public Object apply4(ModuleMethod proc, Object arg1, Object arg2, Object arg3, Object arg4) throws Throwable {
    throw unknown(proc);
  }

  private static IllegalArgumentException unknown(ModuleMethod proc) {
    return new IllegalArgumentException(proc + ": no selector " + proc.selector + " for these arguments");
  }

  /** Gives the saved consumer back, then rethrows what the module's run threw, if anything. */
  public static void runCleanup(CallContext ctx, Throwable th, Consumer saved) {
    ctx.consumer = saved;
    if (th != null) {
      ModuleBody.<RuntimeException>sneakyThrow(th);
    }
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> void sneakyThrow(Throwable th) throws T {
    throw (T) th;
  }
}
