/* Stand-in for the ad service's banner: it prints what it is asked; no ad is served. */
package com.google.appinventor.components.runtime;

public class ThunkableAdMobBanner implements Component {
  private String adUnitId;

  public ThunkableAdMobBanner(Form container) {
  }

  public void AdUnitID(String adUnitId) {
    this.adUnitId = adUnitId;
    say("AdUnitID = " + adUnitId);
  }

  public void TestMode(boolean testMode) {
    say("TestMode = " + testMode);
  }

  public void LoadAd() {
    say("ad asked for, unit " + adUnitId + " (no ad is served)");
  }

  private void say(String what) {
    System.out.println(getClass().getSimpleName() + ": " + what);
  }
}
