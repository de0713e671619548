/* Stand-in for the components runtime's HandlesEventDispatching: a delegate that events are handed to. */
package com.google.appinventor.components.runtime;

public interface HandlesEventDispatching {
  boolean dispatchEvent(Component component, String componentName, String eventName, Object[] args);
}
