/* Stand-in for the components runtime's util.RetValManager, which reports to the companion: it prints the
 * error it is sent, quoted, or null. */
package com.google.appinventor.components.runtime.util;

public class RetValManager {
  public static void sendError(String error) {
    System.out.println("RetValManager: error " + ((error == null) ? null : "\"" + error + "\""));
  }
}
