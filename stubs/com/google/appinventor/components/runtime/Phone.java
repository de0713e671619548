/* Stand-in for the phone: it opens the screen class named on the command line, which runs its lifecycle
 * (created: $define, then Initialize), and presses Back once. */
package com.google.appinventor.components.runtime;

public class Phone {
  public static void main(String[] args) throws ReflectiveOperationException {
    Form screen = (Form) Class.forName(args[0]).getConstructor().newInstance();
    System.out.println("Phone: opening " + args[0]);
    screen.onCreate();
    System.out.println("Phone: Back pressed");
    screen.onBackPressed();
  }
}
