/* Stand-in for the components runtime's Form, the screen: the lifecycle that the phone drives and the
 * properties that a screen sets; it prints what it is asked. */
package com.google.appinventor.components.runtime;

public abstract class Form implements Component, HandlesEventDispatching {
  private static Form activeForm;

  /** Builds the screen's components and registers its events. */
  public abstract void $define();

  public static Form getActiveForm() {
    return activeForm;
  }

  /** The screen is created: it becomes the active form, is defined, then fires Initialize. */
  public void onCreate() {
    activeForm = this;
    $define();
    EventDispatcher.dispatchEvent(this, "Initialize");
  }

  public void onBackPressed() {
    EventDispatcher.dispatchEvent(this, "BackPressed");
  }

  /** Calls the component's Initialize method, where it has one. */
  public void callInitialize(Object component) throws Throwable {
    try {
      component.getClass().getMethod("Initialize").invoke(component);
    } catch (NoSuchMethodException e) {
      // nothing to initialize
    }
  }

  public void switchForm(String screenName) {
    say("asked to open screen " + screenName);
  }

  public void AppName(String appName) {
    say("AppName = " + appName);
  }

  public void Title(String title) {
    say("Title = " + title);
  }

  public void TitleVisible(boolean visible) {
    say("TitleVisible = " + visible);
  }

  private void say(String what) {
    System.out.println(getClass().getSimpleName() + ": " + what);
  }
}
