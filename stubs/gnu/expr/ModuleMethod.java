/* Stand-in for the Scheme runtime library's gnu.expr.ModuleMethod (old API): a procedure that its module
 * routes by selector, matching the arguments before it applies them. */
package gnu.expr;

import gnu.mapping.CallContext;
import gnu.mapping.Procedure;
import gnu.mapping.WrongType;

public class ModuleMethod extends Procedure {
  /** A match's result for an argument of the wrong type; the low bits name the argument. */
  static final int NO_MATCH_BAD_TYPE = 0xfff40000;

  private final ModuleBody module;
  public int selector;
  private final Object name;

  /** numArgs packs (max << 12) | min. */
  public ModuleMethod(ModuleBody module, int selector, Object name, int numArgs) {
    this.module = module;
    this.selector = selector;
    this.name = name;
  }

  @Override
  public Object applyN(Object[] args) throws Throwable {
    CallContext ctx = CallContext.getInstance();
    int result;
    switch (args.length) {
      case 0: result = module.match0(this, ctx); break;
      case 1: result = module.match1(this, args[0], ctx); break;
      case 2: result = module.match2(this, args[0], args[1], ctx); break;
      case 4: result = module.match4(this, args[0], args[1], args[2], args[3], ctx); break;
      default: result = ModuleBody.NO_MATCH;
    }
    if ((result & 0xffff0000) == NO_MATCH_BAD_TYPE) {
      int argument = result & 0xffff;
      throw new WrongType(null, toString(), argument, args[argument - 1]);
    }
    if (result != 0) {
      throw new IllegalArgumentException(this + ": wrong number of arguments: " + args.length);
    }
    switch (ctx.pc) {
      case 0: return module.apply0(this);
      case 1: return module.apply1(this, ctx.value1);
      case 2: return module.apply2(this, ctx.value1, ctx.value2);
      default: return module.apply4(this, ctx.value1, ctx.value2, ctx.value3, ctx.value4);
    }
  }

  @Override
  public String toString() {
    return String.valueOf(name);
  }
}
