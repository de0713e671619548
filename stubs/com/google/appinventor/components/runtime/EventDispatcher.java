/* Stand-in for the components runtime's EventDispatcher: hands a fired event to each delegate registered for
 * its name, once for each component name registered with it. */
package com.google.appinventor.components.runtime;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;

public class EventDispatcher {
  private static final Map<String, Map<HandlesEventDispatching, LinkedHashSet<String>>> registry = new HashMap<>();

  public static void registerEventForDelegation(HandlesEventDispatching delegate, String componentName,
      String eventName) {
    registry.computeIfAbsent(eventName, e -> new LinkedHashMap<>())
        .computeIfAbsent(delegate, d -> new LinkedHashSet<>()).add(componentName);
  }

  public static void unregisterEventForDelegation(HandlesEventDispatching delegate, String componentName,
      String eventName) {
    registry.getOrDefault(eventName, Map.of()).getOrDefault(delegate, new LinkedHashSet<>()).remove(componentName);
  }

  public static String makeFullEventName(String componentName, String eventName) {
    return componentName + "$" + eventName;
  }

  /** Fires the event; true when some delegate handled it. */
  public static boolean dispatchEvent(Component component, String eventName, Object... args) {
    boolean handled = false;
    for (Map.Entry<HandlesEventDispatching, LinkedHashSet<String>> entry
        : new ArrayList<>(registry.getOrDefault(eventName, Map.of()).entrySet())) {
      for (String componentName : new ArrayList<>(entry.getValue())) {
        handled |= entry.getKey().dispatchEvent(component, componentName, eventName, args);
      }
    }
    return handled;
  }
}
