/*
 * Tests the LITE screen by sending System.out into a per-test buffer and checking the lines that
 * the runtime classes print when asked to set properties, load ads, switch screens or report
 * errors. open() builds a form and runs onCreate, which makes it the active form, runs $define and
 * fires Initialize, so every test starts from a fully opened screen. The form's Scheme procedures
 * are called through ModuleMethod.applyN, which matches argument types before applying. One test
 * flips the static companion flag and current form of the runtime and puts both back in a finally
 * block, because they are shared by every test.
 */
package com.weltafen.FB_LIFE;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.appinventor.components.runtime.EventDispatcher;
import com.google.appinventor.components.runtime.errors.YailRuntimeError;
import com.google.youngandroid.runtime;
import gnu.expr.ModuleMethod;
import gnu.mapping.Symbol;
import gnu.mapping.WrongType;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import kawa.lib.lists;
import kawa.lib.misc;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The screen's jobs, with LITE driven as the phone stand-in drives it; the stand-ins print what they are asked. */
public class LITETest {
  /**
   * JUnit 4 makes a new instance for each test method, so each test starts with an empty buffer.
   */
  private final ByteArrayOutputStream out = new ByteArrayOutputStream();
  private PrintStream stdout;

  @Before
  public void capturePrinted() {
    stdout = System.out;
    // Autoflush pushes each println into the buffer at once, so the output is complete when a test
    // reads it.
    System.setOut(new PrintStream(out, true));
  }

  @After
  public void restorePrinted() {
    System.setOut(stdout);
  }

  /** What opening the screen prints: the form's properties, then each component's. */
  static final String[] OPENED = {"LITE: AppName = FB_LIFE", "LITE: Title = LITE", "LITE: TitleVisible = false",
      "WebViewer: opens https://mbasic.facebook.com/login/",
      "ThunkableAdMobBanner: AdUnitID = YOUR_BANNER_AD_UNIT_ID", "ThunkableAdMobBanner: TestMode = false",
      "ThunkableAdMobInterstitial: AdUnitID = YOUR_INTERSTITIAL_AD_UNIT_ID",
      "ThunkableAdMobInterstitial: TestMode = false"};

  static LITE open() {
    LITE form = new LITE();
    form.onCreate();
    return form;
  }

  /**
   * The lines must appear one after another, joined by newlines. The whole buffer is the failure
   * message, so a failure shows everything that was printed.
   */
  void assertPrinted(String... lines) {
    assertTrue(out.toString(), out.toString().contains(String.join("\n", lines)));
  }

  @Test
  public void openingSetsTheFormPropertiesAndMakesTheComponents() {
    LITE form = open();
    assertPrinted(OPENED);
    assertSame(form.Web_Viewer1, form.lookupInFormEnvironment(LITE.WEB_VIEWER_NAME));
    assertSame(form.AdMob_Banner1, form.lookupInFormEnvironment(LITE.BANNER_NAME));
    assertSame(form.AdMob_Interstitial1, form.lookupInFormEnvironment(LITE.INTERSTITIAL_NAME));
    // The global-variable environment has the null-value name bound once the form has been
    // created.
    assertTrue(form.global$Mnvar$Mnenvironment.isBound(LITE.THE_NULL_VALUE_NAME));
  }

  @Test
  public void initializeAsksForTheInterstitialThenTheBanner() {
    open();
    // The interstitial's last property line is followed directly by its ad request, then the
    // banner's. So all properties are set before Initialize runs, and Initialize loads the
    // interstitial first.
    assertPrinted("ThunkableAdMobInterstitial: TestMode = false",
        "ThunkableAdMobInterstitial: ad asked for, unit YOUR_INTERSTITIAL_AD_UNIT_ID (no ad is served)",
        "ThunkableAdMobBanner: ad asked for, unit YOUR_BANNER_AD_UNIT_ID (no ad is served)");
  }

  @Test
  public void backPressedOpensScreen1() {
    open().onBackPressed();
    assertPrinted("LITE: asked to open screen Screen1");
  }

  /**
   * The WrongType message has to start with the procedure name and "argument 1", so the match step
   * rejects the first argument before anything is applied. args must be non-empty because the fail
   * message reads args[0].
   */
  static void assertRefused(ModuleMethod procedure, Object... args) throws Throwable {
    try {
      procedure.applyN(args);
      fail(procedure + " took " + args[0]);
    } catch (WrongType e) {
      assertTrue(e.getMessage(), e.getMessage().startsWith(procedure + ": argument 1 "));
    }
  }

  @Test
  public void theFormsProceduresMatchTheirArgumentsThenApply() throws Throwable {
    LITE form = open();
    Symbol nobody = misc.string$To$Symbol("Nobody");
    assertSame(form.Web_Viewer1, form.lookup$Mnin$Mnform$Mnenvironment.apply1(LITE.WEB_VIEWER_NAME));
    // An unbound name gives FALSE with one argument. With a second argument, that argument comes
    // back instead (next line).
    assertEquals(Boolean.FALSE, form.lookup$Mnin$Mnform$Mnenvironment.apply1(nobody));
    assertEquals("default", form.lookup$Mnin$Mnform$Mnenvironment.apply2(nobody, "default"));
    assertEquals(Boolean.FALSE, form.is$Mnbound$Mnin$Mnform$Mnenvironment.apply1(nobody));
    form.add$Mnto$Mnform$Mnenvironment.apply2(nobody, "here");
    assertEquals(Boolean.TRUE, form.is$Mnbound$Mnin$Mnform$Mnenvironment.apply1(nobody));
    // The handler is found by component name and event name, and it is the same procedure object
    // held in the form's field.
    assertSame(form.LITE$BackPressed, form.lookup$Mnhandler.apply2("LITE", "BackPressed"));
    // A String with the same text as a bound name is refused, because the environment is keyed by
    // Symbol.
    assertRefused(form.lookup$Mnin$Mnform$Mnenvironment, "Web_Viewer1");
    assertRefused(form.add$Mnto$Mnform$Mnenvironment, "Web_Viewer1", "here");

    // Each add-to procedure puts its entry at the front of its list, so car is the entry just
    // added. The event entry's cdr is the event name, the component entry holds the name third,
    // and the global-var entry holds the thunk second.
    form.add$Mnto$Mnevents.apply2(nobody, "Click");
    form.add$Mnto$Mncomponents.applyN(new Object[] {LITE.FORM_NAME, "WebViewer", nobody, Boolean.FALSE});
    form.add$Mnto$Mnglobal$Mnvars.apply2(nobody, "thunk");
    form.add$Mnto$Mnform$Mndo$Mnafter$Mncreation.apply1("promise");
    assertEquals("Click", lists.cdr.apply1(lists.car.apply1(form.events$Mnto$Mnregister)));
    assertSame(nobody, lists.caddr.apply1(lists.car.apply1(form.components$Mnto$Mncreate)));
    assertEquals("thunk", lists.cadr.apply1(lists.car.apply1(form.global$Mnvars$Mnto$Mncreate)));
    assertEquals("promise", lists.car.apply1(form.form$Mndo$Mnafter$Mncreation));

    // An exception that is not a YailRuntimeError is shown under the title "Runtime Error" with
    // its own message.
    form.process$Mnexception.apply1(new Exception("boom"));
    assertPrinted("RuntimeErrorAlert: Runtime Error: boom [End Application]");
    assertEquals(Boolean.TRUE, form.dispatchEvent.applyN(new Object[] {form, "LITE", "BackPressed", new Object[0]}));
    assertPrinted("LITE: asked to open screen Screen1");
  }

  @Test
  public void symbolAppendJoinsSymbolNames() throws Throwable {
    // assertSame relies on string->symbol returning the same symbol for the same name. For
    // example, "a" and "bc" join to the symbol abc.
    assertSame(misc.string$To$Symbol("abc"),
        LITE.symbolAppend(new Object[] {misc.string$To$Symbol("a"), misc.string$To$Symbol("bc")}));
    try {
      // A plain String element fails inside symbol->string, and that is the procedure the error
      // message names.
      LITE.symbolAppend(new Object[] {"a"});
      fail();
    } catch (WrongType e) {
      assertTrue(e.getMessage(), e.getMessage().startsWith("symbol->string: argument 1 "));
    }
  }

  @Test
  public void eventsReachTheHandlerOfTheVeryComponentBoundUnderTheirName() {
    LITE form = open();
    Object[] none = new Object[0];
    assertTrue(form.dispatchEvent(form, "LITE", "BackPressed", none));
    // Web_Viewer1 is not the object bound under "LITE", so the event is not handled and Back runs
    // only once.
    assertFalse(form.dispatchEvent(form.Web_Viewer1, "LITE", "BackPressed", none));
    // split gives one more piece than there are matches: one occurrence gives 2 pieces, minus 1
    // leaves 1.
    assertEquals(1, out.toString().split("asked to open screen").length - 1);

    EventDispatcher.registerEventForDelegation(form, "Nobody", "Initialize");
    // "Nobody" is unbound at this dispatch, so the delegation is dropped. The second dispatch,
    // after binding, then finds nothing to run for Nobody and prints no alert.
    EventDispatcher.dispatchEvent(form, "Initialize");
    form.addToFormEnvironment(misc.string$To$Symbol("Nobody"), form);
    EventDispatcher.dispatchEvent(form, "Initialize");
    assertFalse("an unbound name drops its delegation", out.toString().contains("RuntimeErrorAlert"));

    EventDispatcher.registerEventForDelegation(form, "Nobody", "Initialize");
    // Nobody is now bound to the form, but it has no Initialize handler. The lookup gives false,
    // applying false fails, and the failure is reported as an alert.
    assertFalse(form.dispatchEvent(form, "Nobody", "Initialize", none));
    assertPrinted("RuntimeErrorAlert: Runtime Error: apply: argument 1 has the wrong type: false [End Application]");
    // With a String bound in place of the interstitial, Initialize's LoadAd call fails and is
    // reported.
    form.addToFormEnvironment(LITE.INTERSTITIAL_NAME, "no ads");
    assertFalse(form.dispatchEvent(form, "LITE", "Initialize", none));
    assertPrinted("RuntimeErrorAlert: Runtime Error: no method LoadAd with 0 arguments in java.lang.String [End Application]");
  }

  /** A form whose run throws once it has queued everything. */
  public static class BrokenRun extends LITE {
    @Override
    public void run() {
      super.run();
      throw new IllegalStateException("run broke");
    }
  }

  @Test
  public void errorsAreReported() throws Throwable {
    LITE form = open();
    form.processException(new YailRuntimeError("not a number", "Bad Arguments"));
    assertPrinted("RuntimeErrorAlert: Bad Arguments: not a number [End Application]");
    form.processException(new IllegalStateException("broken"));
    assertPrinted("RuntimeErrorAlert: Runtime Error: broken [End Application]");
    form.send$Mnerror.apply1(new StringBuilder("oops"));
    form.send$Mnerror.apply1(null);
    assertPrinted("RetValManager: error \"oops\"", "RetValManager: error null");

    // The alert for the failed run is printed before the property lines. So onCreate reports the
    // failure and then still applies what run had queued.
    new BrokenRun().onCreate();
    assertPrinted("RuntimeErrorAlert: Runtime Error: run broke [End Application]", "BrokenRun: AppName = FB_LIFE",
        "BrokenRun: Title = LITE", "BrokenRun: TitleVisible = false",
        "WebViewer: opens https://mbasic.facebook.com/login/");
  }

  @Test
  public void inTheCompanionRunActsOnTheCurrentFormAtOnce() {
    LITE current = open();
    Object viewer = current.Web_Viewer1;
    // These runtime fields are static, so the current form is saved here and restored below,
    // keeping later tests out of companion mode.
    Object form = runtime.$Stthis$Mnform$St;
    // Clearing the buffer makes the assertion see only what the companion-mode run prints.
    out.reset();
    runtime.$Stthis$Mnis$Mnthe$Mnrepl$St = Boolean.TRUE;
    LITE next = new LITE();
    try {
      next.run();
    } finally {
      runtime.$Stthis$Mnis$Mnthe$Mnrepl$St = Boolean.FALSE;
      runtime.$Stthis$Mnform$St = form;
    }
    assertPrinted(OPENED);
    // In the companion, the new viewer is written into the current form's field and bound in its
    // environment, and next's handlers replace current's.
    assertNotSame(viewer, current.Web_Viewer1);
    assertSame(current.Web_Viewer1, current.lookupInFormEnvironment(LITE.WEB_VIEWER_NAME));
    assertSame(next.LITE$Initialize, current.lookupHandler("LITE", "Initialize"));
    assertSame(next.LITE$BackPressed, current.lookupHandler("LITE", "BackPressed"));

    out.reset();
    // Firing events on the current form now runs the handlers that next installed: both ads are
    // requested, then Back switches the screen.
    EventDispatcher.dispatchEvent(current, "Initialize");
    current.onBackPressed();
    assertPrinted("ThunkableAdMobInterstitial: ad asked for, unit YOUR_INTERSTITIAL_AD_UNIT_ID (no ad is served)",
        "ThunkableAdMobBanner: ad asked for, unit YOUR_BANNER_AD_UNIT_ID (no ad is served)",
        "LITE: asked to open screen Screen1");
  }
}
