/* Stand-in for the Scheme runtime library's kawa.standard.require (old API): finds a module by class name. */
package kawa.standard;

import gnu.expr.ModuleInfo;

public class require {
  /** That module's instance, made and registered if none is yet. */
  public static Object find(String className) throws ReflectiveOperationException {
    return ModuleInfo.find(className);
  }
}
