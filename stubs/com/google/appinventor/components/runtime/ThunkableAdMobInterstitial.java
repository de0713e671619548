/* Stand-in for the ad service's interstitial: it prints what it is asked, as the banner stand-in does; no ad
 * is served. */
package com.google.appinventor.components.runtime;

public class ThunkableAdMobInterstitial extends ThunkableAdMobBanner {
  public ThunkableAdMobInterstitial(Form container) {
    super(container);
  }
}
