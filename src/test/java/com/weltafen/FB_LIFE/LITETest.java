package com.weltafen.FB_LIFE;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The screen's jobs, with LITE driven as the phone stand-in drives it; the stand-ins print what they are asked. */
public class LITETest {
  private final ByteArrayOutputStream out = new ByteArrayOutputStream();
  private PrintStream stdout;

  @Before
  public void capturePrinted() {
    stdout = System.out;
    System.setOut(new PrintStream(out, true));
  }

  @After
  public void restorePrinted() {
    System.setOut(stdout);
  }

  static LITE open() {
    LITE form = new LITE();
    form.onCreate();
    return form;
  }

  void assertPrinted(String... lines) {
    assertTrue(out.toString(), out.toString().contains(String.join("\n", lines)));
  }

  @Test
  public void openingSetsTheFormPropertiesAndMakesTheComponents() {
    LITE form = open();
    assertPrinted("LITE: AppName = FB_LIFE", "LITE: Title = LITE", "LITE: TitleVisible = false",
        "WebViewer: opens https://mbasic.facebook.com/login/",
        "ThunkableAdMobBanner: AdUnitID = YOUR_BANNER_AD_UNIT_ID", "ThunkableAdMobBanner: TestMode = false",
        "ThunkableAdMobInterstitial: AdUnitID = YOUR_INTERSTITIAL_AD_UNIT_ID",
        "ThunkableAdMobInterstitial: TestMode = false");
    assertSame(form.Web_Viewer1, form.lookupInFormEnvironment(LITE.WEB_VIEWER_NAME));
    assertSame(form.AdMob_Banner1, form.lookupInFormEnvironment(LITE.BANNER_NAME));
    assertSame(form.AdMob_Interstitial1, form.lookupInFormEnvironment(LITE.INTERSTITIAL_NAME));
    assertTrue(form.global$Mnvar$Mnenvironment.isBound(LITE.THE_NULL_VALUE_NAME));
  }

  @Test
  public void initializeAsksForTheInterstitialThenTheBanner() {
    open();
    assertPrinted("ThunkableAdMobInterstitial: TestMode = false",
        "ThunkableAdMobInterstitial: ad asked for, unit YOUR_INTERSTITIAL_AD_UNIT_ID (no ad is served)",
        "ThunkableAdMobBanner: ad asked for, unit YOUR_BANNER_AD_UNIT_ID (no ad is served)");
  }

  @Test
  public void backPressedOpensScreen1() {
    open().onBackPressed();
    assertPrinted("LITE: asked to open screen Screen1");
  }
}
