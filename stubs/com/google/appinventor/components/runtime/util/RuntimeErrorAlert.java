/* Stand-in for the components runtime's util.RuntimeErrorAlert, a dialog on the phone: it prints the alert. */
package com.google.appinventor.components.runtime.util;

public class RuntimeErrorAlert {
  public static void alert(Object context, String message, String title, String buttonText) {
    System.out.println("RuntimeErrorAlert: " + title + ": " + message + " [" + buttonText + "]");
  }
}
