/* Stand-in for the Scheme runtime library's gnu.expr.ModuleInfo (old API): the module instances by class name. */
package gnu.expr;

import java.util.concurrent.ConcurrentHashMap;

public class ModuleInfo {
  private static final ConcurrentHashMap<String, Object> instances = new ConcurrentHashMap<>();

  public static void register(Object module) {
    instances.put(module.getClass().getName(), module);
  }

  /** The registered instance of that class, or a new one, registered. */
  public static Object find(String className) throws ReflectiveOperationException {
    Object module = instances.get(className);
    if (module == null) {
      module = Class.forName(className).getConstructor().newInstance();
      register(module);
    }
    return module;
  }
}
