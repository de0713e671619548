/*
 * Defines the LITE screen of an App Inventor app on the Kawa/YAIL runtime: a form holding a web
 * viewer, a banner ad component and an interstitial ad component. run records the form properties,
 * event handlers and component descriptors, either queuing them in the form's lists or, when the
 * runtime is in REPL mode, applying them at once through runtime. $define then drains those queues
 * in a fixed order: bind the form, register events, create global variables, force deferred form
 * properties, instantiate and bind components, run their property thunks, and call their
 * Initialize. dispatchEvent later routes runtime events to the handlers bound in
 * form$Mnenvironment, and LiteFrame maps each ModuleMethod selector back to a method here.
 */
package com.weltafen.FB_LIFE;

import com.google.appinventor.components.runtime.Component;
import com.google.appinventor.components.runtime.EventDispatcher;
import com.google.appinventor.components.runtime.Form;
import com.google.appinventor.components.runtime.HandlesEventDispatching;
import com.google.appinventor.components.runtime.ThunkableAdMobBanner;
import com.google.appinventor.components.runtime.ThunkableAdMobInterstitial;
import com.google.appinventor.components.runtime.WebViewer;
import com.google.appinventor.components.runtime.errors.YailRuntimeError;
import com.google.appinventor.components.runtime.util.RetValManager;
import com.google.appinventor.components.runtime.util.RuntimeErrorAlert;
import com.google.youngandroid.runtime;

import gnu.expr.Language;
import gnu.expr.ModuleBody;
import gnu.expr.ModuleInfo;
import gnu.expr.ModuleMethod;
import gnu.kawa.functions.Format;
import gnu.kawa.functions.GetNamedPart;
import gnu.kawa.reflect.Invoke;
import gnu.kawa.reflect.SlotGet;
import gnu.kawa.reflect.SlotSet;
import gnu.lists.Consumer;
import gnu.lists.FString;
import gnu.lists.LList;
import gnu.lists.Pair;
import gnu.lists.PairWithPosition;
import gnu.lists.VoidConsumer;
import gnu.mapping.CallContext;
import gnu.mapping.Environment;
import gnu.mapping.SimpleSymbol;
import gnu.mapping.Symbol;
import gnu.mapping.Values;
import gnu.mapping.WrongType;

import kawa.lang.Promise;
import kawa.lib.lists;
import kawa.lib.misc;
import kawa.lib.strings;
import kawa.standard.Scheme;
import kawa.standard.require;

/**
 * The top-level form class for a Yail program.
 */
@SuppressWarnings("unchecked")
public class LITE extends Form implements Runnable {

  /** symbol <code>LITE</code>. */
  static final SimpleSymbol FORM_NAME;

  /**
   * Symbol this form is known by to the runtime; run sets it to FORM_NAME, the symbol LITE.
   */
  public Symbol form$Mnname$Mnsymbol;

  /** symbol <code>Initialize</code>. */
  static final SimpleSymbol INITIALIZE_NAME;

  /** symbol <code>LITE$Initialize</code>. */
  static final SimpleSymbol INITIALIZE_HANDLER_NAME;

  /** symbol <code>LoadAd</code>. */
  static final SimpleSymbol LOAD_AD_NAME;

  /** symbol <code>boolean</code>. */
  static final SimpleSymbol BOOLEAN_NAME;

  /** symbol <code>TitleVisible</code>. */
  static final SimpleSymbol TITLE_VISIBLE_NAME;

  /** symbol <code>Title</code>. */
  static final SimpleSymbol TITLE_NAME;

  /** symbol <code>AppName</code>. */
  static final SimpleSymbol APP_NAME_NAME;

  /** symbol <code>*the-null-value*</code>. */
  static final SimpleSymbol THE_NULL_VALUE_NAME;

  /** symbol <code>BackPressed</code>. */
  static final SimpleSymbol BACK_PRESSED_NAME;

  /** symbol <code>LITE$BackPressed</code>. */
  static final SimpleSymbol BACK_PRESSED_HANDLER_NAME;

  /** symbol <code>text</code>. */
  static final SimpleSymbol TEXT_NAME;

  /** symbol <code>getMessage</code>. */
  static final SimpleSymbol GET_MESSAGE_NAME;

  /** location used for call to "open another screen" */
  static final PairWithPosition OPEN_SCREEN_LOCATION;

  public Boolean $Stdebug$Mnform$St;

  /** The current form instance. */
  public static LITE LITE;

  /** Thunk that supplies the value of <code>*the-null-value*</code>. */
  static ModuleMethod nullValueThunk = null;

  /** symbol <code>AdMob_Banner1</code>. */
  static final SimpleSymbol BANNER_NAME;

  /** symbol <code>AdMob_Interstitial1</code>. */
  static final SimpleSymbol INTERSTITIAL_NAME;

  /** method <code>$define</code>. */
  public final ModuleMethod $define;

  /**
   * Maps symbols to the form itself, its components and its event handlers; dispatchEvent and
   * lookupHandler read only this environment, so a handler or component is reachable from events
   * only if it is bound here.
   */
  public Environment form$Mnenvironment;
  /**
   * Holds global variable values, which $define fills from global$Mnvars$Mnto$Mncreate; run
   * creates it under the name LITE-global-vars.
   */
  public Environment global$Mnvar$Mnenvironment;

  /**
   * Work queues that run fills and $define drains. Each add method conses onto the front, so every
   * list is in reverse order of addition; $define reverses all of them except
   * events$Mnto$Mnregister before use.
   */
  public LList events$Mnto$Mnregister;
  public LList components$Mnto$Mncreate;
  public LList global$Mnvars$Mnto$Mncreate;
  public LList form$Mndo$Mnafter$Mncreation;

  /** symbol add-to-form-do-after-creation */
  static final SimpleSymbol ADD_TO_FORM_DO_AFTER_CREATION_NAME;

  /** symbol lookup-handler */
  static final SimpleSymbol LOOKUP_HANDLER_NAME;

  /** symbol dispatchEvent */
  static final SimpleSymbol DISPATCH_EVENT_NAME;

  /** symbol send-error */
  static final SimpleSymbol SEND_ERROR_NAME;

  /** symbol add-to-global-var-environment */
  static final SimpleSymbol ADD_TO_GLOBAL_VAR_ENVIRONMENT_NAME;

  /** symbol is-bound-in-form-environment */
  static final SimpleSymbol IS_BOUND_IN_FORM_ENVIRONMENT_NAME;

  /** symbol lookup-in-form-environment */
  static final SimpleSymbol LOOKUP_IN_FORM_ENVIRONMENT_NAME;

  /** symbol add-to-form-environment */
  static final SimpleSymbol ADD_TO_FORM_ENVIRONMENT_NAME;

  /** symbol android-log-form */
  static final SimpleSymbol ANDROID_LOG_FORM_NAME;

  /** symbol add-to-global-vars */
  static final SimpleSymbol ADD_TO_GLOBAL_VARS_NAME;

  /** symbol add-to-components */
  static final SimpleSymbol ADD_TO_COMPONENTS_NAME;

  /** symbol add-to-events */
  static final SimpleSymbol ADD_TO_EVENTS_NAME;

  /**
   * Class names handed to Invoke.make in $define outside the REPL, or to addComponentWithinRepl in
   * the REPL; each _REPL constant holds the same text as its partner.
   */
  static final FString INTERSTITIAL_CLASS_REPL = new FString("com.google.appinventor.components.runtime.ThunkableAdMobInterstitial");
  static final FString INTERSTITIAL_CLASS = new FString("com.google.appinventor.components.runtime.ThunkableAdMobInterstitial");
  static final FString BANNER_CLASS = new FString("com.google.appinventor.components.runtime.ThunkableAdMobBanner");
  /**
   * Component fields filled by reflection in $define through SlotSet, using the component-name
   * symbol as the field name, so each field must be spelled exactly like its symbol, e.g.
   * AdMob_Banner1.
   */
  public ThunkableAdMobBanner AdMob_Banner1;
  public ThunkableAdMobInterstitial AdMob_Interstitial1;

  /** property <code>Web_Viewer1</code>. */
  public WebViewer Web_Viewer1;

  /**
   * Scheme procedure objects for this form's callable methods; each wraps a LiteFrame selector
   * assigned in the constructor.
   */
  public final ModuleMethod android$Mnlog$Mnform;
  public final ModuleMethod add$Mnto$Mnform$Mnenvironment;
  public final ModuleMethod lookup$Mnin$Mnform$Mnenvironment;
  public final ModuleMethod is$Mnbound$Mnin$Mnform$Mnenvironment;
  public final ModuleMethod add$Mnto$Mnglobal$Mnvar$Mnenvironment;
  public final ModuleMethod add$Mnto$Mnevents;
  public final ModuleMethod add$Mnto$Mncomponents;
  public final ModuleMethod add$Mnto$Mnglobal$Mnvars;
  public final ModuleMethod add$Mnto$Mnform$Mndo$Mnafter$Mncreation;
  public final ModuleMethod send$Mnerror;
  public final ModuleMethod process$Mnexception;
  public final ModuleMethod dispatchEvent;
  public final ModuleMethod lookup$Mnhandler;

  /** Thunk that sets the form's own properties. */
  static ModuleMethod formPropertiesThunk = null;

  /** Handler for the form's Initialize event. */
  public final ModuleMethod LITE$Initialize;

  /** Handler for the form's BackPressed event. */
  public final ModuleMethod LITE$BackPressed;

  /** Property thunk for the web viewer when running in the REPL. */
  static ModuleMethod replWebViewerThunk = null;

  /** Property thunk for the web viewer. */
  static ModuleMethod webViewerThunk = null;

  /** Property thunk for the banner when running in the REPL. */
  static ModuleMethod replBannerThunk = null;

  /** Property thunk for the banner. */
  static ModuleMethod bannerThunk = null;

  /** Property thunk for the interstitial when running in the REPL. */
  static ModuleMethod replInterstitialThunk = null;

  /** Property thunk for the interstitial. */
  static ModuleMethod interstitialThunk = null;

  /** property <code>TestMode</code>. */
  static final SimpleSymbol TEST_MODE_NAME;

  /** property <code>AdUnitID</code>. */
  static final SimpleSymbol AD_UNIT_ID_NAME;

  static final FString BANNER_CLASS_REPL = new FString("com.google.appinventor.components.runtime.ThunkableAdMobBanner");
  static final FString WEB_VIEWER_CLASS = new FString("com.google.appinventor.components.runtime.WebViewer");

  /** symbol <code>HomeUrl</code>. */
  static final SimpleSymbol HOME_URL_NAME;

  /** symbol <code>Web_Viewer1</code>. */
  static final SimpleSymbol WEB_VIEWER_NAME;
  static final FString WEB_VIEWER_CLASS_REPL = new FString("com.google.appinventor.components.runtime.WebViewer");

  /**
   * Builds the form's state and records everything $define needs. Each step tests
   * runtime.$Stthis$Mnis$Mnthe$Mnrepl$St: outside the REPL it only queues work (form properties,
   * handlers, events, components), while in the REPL it applies the change at once through runtime
   * and writes some results to the context's consumer.
   */
  public final void run(CallContext $ctx) throws Throwable {
    Consumer $result = $ctx.consumer;

    // loads the YAIL runtime module
    ((Runnable) require.find("com.google.youngandroid.runtime")).run();

    $Stdebug$Mnform$St = Boolean.FALSE;

    // Both environments are named from the form symbol's text, giving LITE here and
    // LITE-global-vars below.
    form$Mnenvironment = Environment.make(misc.symbol$To$String(FORM_NAME));

    {
      FString globalVarsName = strings.stringAppend(misc.symbol$To$String(FORM_NAME), "-global-vars");

      global$Mnvar$Mnenvironment = Environment.make((globalVarsName == null) ? null : globalVarsName.toString());
    }

    // The static instance is cleared here and set to this by $define only after run has returned
    // or its Exception has been reported.
    LITE = null;
    this.form$Mnname$Mnsymbol = FORM_NAME;
    this.events$Mnto$Mnregister = LList.Empty;
    this.components$Mnto$Mncreate = LList.Empty;
    this.global$Mnvars$Mnto$Mncreate = LList.Empty;
    this.form$Mndo$Mnafter$Mncreation = LList.Empty;

    ((Runnable) require.find("com.google.youngandroid.runtime")).run();

    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St == Boolean.FALSE) {
      // Form properties are wrapped in a Promise so $define forces them only after the queued
      // global variables exist; the Promise's thunk is setFormProperties, reached through selector
      // 17.
      addToFormDoAfterCreation(new Promise(formPropertiesThunk));
    } else {
      // The REPL path sets the same three properties as setFormProperties, immediately; only the
      // TitleVisible result is written to $result.
      runtime.setAndCoerceProperty$Ex(FORM_NAME, APP_NAME_NAME, "FB_LIFE", TEXT_NAME);
      runtime.setAndCoerceProperty$Ex(FORM_NAME, TITLE_NAME, "LITE", TEXT_NAME);
      Values.writeValues(runtime.setAndCoerceProperty$Ex(FORM_NAME, TITLE_VISIBLE_NAME, Boolean.FALSE, BOOLEAN_NAME), $result);
    }

    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St == Boolean.FALSE) {
      // Binds the handler under LITE$Initialize, the symbol lookupHandler is expected to build for
      // component LITE and event Initialize.
      addToFormEnvironment(INITIALIZE_HANDLER_NAME, LITE$Initialize);
    } else {
      runtime.addToCurrentFormEnvironment(INITIALIZE_HANDLER_NAME, LITE$Initialize);
    }

    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St == Boolean.FALSE) {
      // Queues the pair (LITE . Initialize) for registerEventForDelegation in $define; the REPL
      // branch registers the runtime's current form right away instead.
      addToEvents(FORM_NAME, INITIALIZE_NAME);
    } else {
      EventDispatcher.registerEventForDelegation(((HandlesEventDispatching) (runtime.$Stthis$Mnform$St)), "LITE", "Initialize");
    }

    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St == Boolean.FALSE) {
      addToFormEnvironment(BACK_PRESSED_HANDLER_NAME, LITE$BackPressed);
    } else {
      runtime.addToCurrentFormEnvironment(BACK_PRESSED_HANDLER_NAME, LITE$BackPressed);
    }

    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St == Boolean.FALSE) {
      addToEvents(FORM_NAME, BACK_PRESSED_NAME);
    } else {
      EventDispatcher.registerEventForDelegation(((HandlesEventDispatching) (runtime.$Stthis$Mnform$St)), "LITE", "BackPressed");
    }

    // The field stays null until $define instantiates the queued descriptor and stores the new
    // component into it.
    this.Web_Viewer1 = null;
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St == Boolean.FALSE) {
      addToComponents(FORM_NAME, WEB_VIEWER_CLASS, WEB_VIEWER_NAME, webViewerThunk);
    } else {
      Values.writeValues(runtime.addComponentWithinRepl(FORM_NAME, WEB_VIEWER_CLASS_REPL, WEB_VIEWER_NAME, replWebViewerThunk), $result);
    }

    this.AdMob_Banner1 = null;
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St == Boolean.FALSE) {
      addToComponents(FORM_NAME, BANNER_CLASS, BANNER_NAME, bannerThunk);
    } else {
      Values.writeValues(runtime.addComponentWithinRepl(FORM_NAME, BANNER_CLASS_REPL, BANNER_NAME,
    		  replBannerThunk), $result);
    }

    this.AdMob_Interstitial1 = null;
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St == Boolean.FALSE) {
      addToComponents(FORM_NAME, INTERSTITIAL_CLASS, INTERSTITIAL_NAME, interstitialThunk);
    } else {
      Values.writeValues(runtime.addComponentWithinRepl(FORM_NAME, INTERSTITIAL_CLASS_REPL, INTERSTITIAL_NAME,
    		  replInterstitialThunk), $result);
    }

    // Called after every queue entry or REPL change above has been made.
    runtime.initRuntime();
  }

/**
 * Deferred setter for the form's own properties, run when $define forces the Promise queued in
 * run; returns the result of the TitleVisible setter.
 */
static Object setFormProperties() throws Throwable {
    runtime.setAndCoerceProperty$Ex(FORM_NAME, APP_NAME_NAME, "FB_LIFE", TEXT_NAME);

    runtime.setAndCoerceProperty$Ex(FORM_NAME, TITLE_NAME, "LITE", TEXT_NAME);

    return runtime.setAndCoerceProperty$Ex(FORM_NAME, TITLE_VISIBLE_NAME, Boolean.FALSE, BOOLEAN_NAME);
  }

  /**
   * Handler for the form's Initialize event: asks both ad components to load, interstitial first,
   * naming each by its symbol so runtime resolves it on the current form. Its result is the banner
   * call's result.
   */
  public Object LITE$Initialize() throws Throwable {
    runtime.setThisForm();

    runtime.callComponentMethod(INTERSTITIAL_NAME, LOAD_AD_NAME, LList.Empty, LList.Empty);

    return runtime.callComponentMethod(BANNER_NAME, LOAD_AD_NAME, LList.Empty, LList.Empty);
  }

  /**
   * Handler for BackPressed: opens the screen named Screen1 through the runtime's
   * open-another-screen primitive, passing OPEN_SCREEN_LOCATION as the call's location and the
   * primitive's display name for error reports.
   */
  public Object LITE$BackPressed() throws Throwable {
    runtime.setThisForm();

    return runtime.callYailPrimitive(runtime.open$Mnanother$Mnscreen, 
    		  LList.list1("Screen1"), 
    		  OPEN_SCREEN_LOCATION, "open another screen");
  }

  /**
   * Init thunk for the global variable *the-null-value*, reached through selector 15, so that
   * variable is bound to null.
   */
  static Object nullValue() {
    return null;
  }

/**
 * Property thunks for Web_Viewer1, reached through selectors 20 (REPL) and 21; both set the same
 * HomeUrl as text and are run by $define only after the component has been created and bound.
 */
static Object setReplWebViewerHomeUrl() throws Throwable {
    return runtime.setAndCoerceProperty$Ex(WEB_VIEWER_NAME, HOME_URL_NAME,
             "https://mbasic.facebook.com/login/", TEXT_NAME);
  }

static Object setWebViewerHomeUrl() throws Throwable {
    return runtime.setAndCoerceProperty$Ex(WEB_VIEWER_NAME, HOME_URL_NAME,
             "https://mbasic.facebook.com/login/", TEXT_NAME);
  }

/**
 * Banner and interstitial property thunks, selectors 22 to 25: each sets AdUnitID as text, then
 * TestMode to false, and returns the TestMode setter's result.
 */
static Object setReplBannerProperties() throws Throwable {
    runtime.setAndCoerceProperty$Ex(BANNER_NAME, AD_UNIT_ID_NAME,
            "YOUR_BANNER_AD_UNIT_ID", TEXT_NAME);

    return runtime.setAndCoerceProperty$Ex(BANNER_NAME, TEST_MODE_NAME, Boolean.FALSE, BOOLEAN_NAME);
  }

static Object setBannerProperties() throws Throwable {
    runtime.setAndCoerceProperty$Ex(BANNER_NAME, AD_UNIT_ID_NAME,
            "YOUR_BANNER_AD_UNIT_ID", TEXT_NAME);

    return runtime.setAndCoerceProperty$Ex(BANNER_NAME, TEST_MODE_NAME, Boolean.FALSE, BOOLEAN_NAME);
  }

static Object setReplInterstitialProperties() throws Throwable {
    runtime.setAndCoerceProperty$Ex(INTERSTITIAL_NAME, AD_UNIT_ID_NAME,
            "YOUR_INTERSTITIAL_AD_UNIT_ID",
            TEXT_NAME);

    return runtime.setAndCoerceProperty$Ex(INTERSTITIAL_NAME, TEST_MODE_NAME, Boolean.FALSE, BOOLEAN_NAME);
  }

static Object setInterstitialProperties() throws Throwable {
    runtime.setAndCoerceProperty$Ex(INTERSTITIAL_NAME, AD_UNIT_ID_NAME,
            "YOUR_INTERSTITIAL_AD_UNIT_ID",
            TEXT_NAME);

    return runtime.setAndCoerceProperty$Ex(INTERSTITIAL_NAME, TEST_MODE_NAME, Boolean.FALSE, BOOLEAN_NAME);
  }

  public void androidLogForm(Object message) {
  }

  /**
   * Binds symbol to component in form$Mnenvironment; the message for androidLogForm is formatted
   * with ~A, which prints each argument in display form, before the put.
   */
  public void addToFormEnvironment(Symbol symbol, Object component) {
    androidLogForm(Format.formatToString(0, "Adding ~A to env ~A with value ~A", symbol, form$Mnenvironment, component));

    form$Mnenvironment.put(symbol, component);
  }

  /**
   * Returns the bound value, or default$Mnvalue when the environment has not been created yet or
   * the symbol is unbound, so lookups made before run do not fail on a null environment.
   */
  public Object lookupInFormEnvironment(Symbol symbol, Object default$Mnvalue) {
    boolean bound = form$Mnenvironment != null;

    if (bound) {
      bound = form$Mnenvironment.isBound(symbol);
    }

    return (bound ? form$Mnenvironment.get(symbol) : default$Mnvalue);
  }

  /**
   * Unlike lookupInFormEnvironment this has no null check, so run must already have created
   * form$Mnenvironment.
   */
  public boolean isBoundInFormEnvironment(Symbol symbol) {
    return form$Mnenvironment.isBound(symbol);
  }

  /**
   * Same as addToFormEnvironment but for the global-variable environment; $define calls it once
   * for each queued global.
   */
  public void addToGlobalVarEnvironment(Symbol symbol, Object value) {
    androidLogForm(Format.formatToString(0, "Adding ~A to env ~A with value ~A", symbol, global$Mnvar$Mnenvironment, value));

    global$Mnvar$Mnenvironment.put(symbol, value);
  }

  /**
   * Prepends a (component . event) pair; after run the list is ((LITE . BackPressed) (LITE .
   * Initialize)).
   */
  public void addToEvents(Object component$Mnname, Object event$Mnname) {
    events$Mnto$Mnregister = 
    lists.cons(lists.cons(component$Mnname, event$Mnname), events$Mnto$Mnregister);
  }

  /**
   * Prepends a four-element descriptor (container name, class name, component name, init thunk),
   * the layout the $define loops read with car, cadr, caddr and cadddr. After run the list holds
   * the interstitial, banner and web viewer descriptors in that order, which $define reverses
   * back.
   */
  public void addToComponents(Object container$Mnname, Object component$Mnsuperclass,
      Object component$Mnname, Object init$Mnthunk) {
    components$Mnto$Mncreate = 
    lists.cons(LList.list4(container$Mnname, component$Mnsuperclass, component$Mnname, init$Mnthunk), 
   		 	components$Mnto$Mncreate);
  }

  /**
   * Prepends a (name thunk) pair; $define later applies the thunk with no arguments and binds name
   * to its result.
   */
  public void addToGlobalVars(Object name, Object get$Mninit$Mnthunk) {
    global$Mnvars$Mnto$Mncreate = 
    lists.cons(LList.list2(name, get$Mninit$Mnthunk), global$Mnvars$Mnto$Mncreate);
  }

  /**
   * Prepends a thunk or Promise that $define forces after the global variables are created.
   */
  public void addToFormDoAfterCreation(Object thunk) {
    form$Mndo$Mnafter$Mncreation = 
    lists.cons(thunk, form$Mndo$Mnafter$Mncreation);
  }

  /**
   * Forwards the error's string form to RetValManager, or null when error is null.
   */
  public void sendError(Object error) {
    RetValManager.sendError((error == null)? null: error.toString());
  }

  /**
   * Shows a runtime error alert. The message comes from calling getMessage on ex through Kawa's
   * named-part lookup, and the title is the YailRuntimeError's error type, otherwise Runtime
   * Error; End Application is passed as the alert's last argument. Any Throwable from these calls
   * is rethrown unchecked.
   */
  public void processException(Object ex) {
      try
      {
          Object message = Scheme.applyToArgs.apply1(GetNamedPart.getNamedPart.apply2(ex, GET_MESSAGE_NAME));
          RuntimeErrorAlert.alert(this, 
			(message == null) ? null : message.toString(), // message
        	(ex instanceof YailRuntimeError) ? ((YailRuntimeError) ex).getErrorType() : "Runtime Error", // title
        	"End Application");
      } 
      catch(Throwable e) 
      {throw rethrow(e);}
  }

  /**
   * Called by the runtime for each delegated event, and returns true only when a handler ran
   * without throwing. When componentName is not bound here the event is unregistered so the form
   * stops receiving it; when it is bound to a different object than component, nothing runs and
   * false is returned.
   */
  @Override
  public boolean dispatchEvent(Component component, String componentName, 
                               String eventName, Object[] args) {
    boolean result = false;
    
    Symbol componentNameSymbol = misc.string$To$Symbol(componentName);
    if (isBoundInFormEnvironment(componentNameSymbol)) {
      // Identity comparison, so only the exact instance bound under this name can trigger the
      // handler.
      if (lookupInFormEnvironment(componentNameSymbol) == component) {
        // With no handler bound, the lookup yields Boolean.FALSE and applying it throws, which the
        // catch below reports through processException.
        Object handler = lookupHandler(componentName, eventName);
        try {
          // args is turned into a Scheme list starting at index 0 and spread as the handler's
          // arguments.
          Scheme.apply.apply2(handler, LList.makeList(args, 0));
          result = true;
        } catch (Throwable ex) {
        	// The failure is logged, printed and reported, but not rethrown, so result stays false
        	// and the caller carries on.
        	androidLogForm(ex.getMessage());
        	ex.printStackTrace();
          	processException(ex);
        }
      }
    } else {
      EventDispatcher.unregisterEventForDelegation(this, componentName, 
    		  eventName);
    }
    return result;
  }

  /**
   * Builds the handler symbol with EventDispatcher.makeFullEventName; the handlers in run are
   * bound as LITE$Initialize and LITE$BackPressed, so they are found only when that function joins
   * the two names in the same way. Null names are passed on as null.
   */
  public Object lookupHandler(Object componentName, Object eventName) {
    Symbol handlerName = 
      misc.string$To$Symbol(EventDispatcher.makeFullEventName((componentName == null) ? null : componentName.toString(), (eventName == null) ? null : eventName.toString()));
    return lookupInFormEnvironment(handlerName); 
  }

  /**
   * Builds the running form, and the order matters. run fills the queues; the form must be bound
   * under FORM_NAME before components are created, because each descriptor's container name (LITE)
   * is looked up there; property thunks run only after every component has been created and bound.
   * A YailRuntimeError from the later steps is shown by processException, and any other Throwable
   * is rethrown unchecked.
   */
  @Override
  public void $define() {
    try {
      Language.setDefaults(Scheme.getInstance());

      // An Exception from run is reported but $define continues, so the steps below may see queues
      // that were only partly filled.
      try {
          this.run();
      }
      catch(Exception e) {
          androidLogForm(e.getMessage());
          processException(e);
      }

      // From here on, static code can reach this instance through LITE.LITE.
      LITE = this;

      // Binding the form itself lets the container lookups below resolve LITE, and lets
      // dispatchEvent's identity check pass for the form's own events.
      this.addToFormEnvironment(FORM_NAME, this);

      // Registers each queued (component . event) pair for delegation so that the runtime calls
      // dispatchEvent for it.
      for (Object rest = events$Mnto$Mnregister;
      (rest != LList.Empty);  rest = ((Pair) rest).getCdr()) {
        Object event = ((Pair) rest).getCar();
        Object componentNameObject = lists.car.apply1(event);
        String componentName = ((componentNameObject == null) ? null : componentNameObject.toString());
        Object eventNameObject = lists.cdr.apply1(event);
        String eventName = ((eventNameObject == null) ? null : eventNameObject.toString());
        EventDispatcher.registerEventForDelegation(this, componentName, eventName);
      }
        try {
        	// Added last, so after reversal *the-null-value* is created after any earlier queued
        	// globals; its thunk (selector 15) yields null.
        	this.addToGlobalVars(THE_NULL_VALUE_NAME, nullValueThunk);

            // Each entry is (name thunk): the name must be a Symbol, otherwise WrongType names
            // add-to-global-var-environment; the thunk is applied with no arguments and its result
            // is bound.
            for (Object rest = lists.reverse(global$Mnvars$Mnto$Mncreate);
            (rest != LList.Empty);  rest = ((Pair) rest).getCdr()) {
              Object vd = ((Pair) rest).getCar();
              Object varname = lists.car.apply1(vd);
              Object valuethunk = lists.cadr.apply1(vd);
              
              Symbol varSymbol;
              try {
            	  varSymbol = (Symbol)varname;
              }catch (ClassCastException e) {
            	  throw new WrongType(e, "add-to-global-var-environment", 0, varname);
              }
              
              Object value = Scheme.applyToArgs.apply1(valuethunk);
              this.addToGlobalVarEnvironment(varSymbol, value);
            }

            // Forces each deferred action in the order added, e.g. the Promise for
            // setFormProperties queued in run.
            for (Object rest = lists.reverse(form$Mndo$Mnafter$Mncreation);
            (rest != LList.Empty);  rest = ((Pair) rest).getCdr()) {
              Object thunk = ((Pair) rest).getCar();
              misc.force(thunk);
            }

            // Reversed once and reused by the next three loops, so all of them see the components
            // in the order run added them: Web_Viewer1, AdMob_Banner1, AdMob_Interstitial1.
            LList componentDescriptors = lists.reverse(components$Mnto$Mncreate);

            for (Object rest = componentDescriptors;
            (rest != LList.Empty);  rest = ((Pair) rest).getCdr()) {
              Object cd = ((Pair) rest).getCar();
              Object name = lists.caddr.apply1(cd);
              Object className = lists.cadr.apply1(cd);
              Object containerNameObject = lists.car.apply1(cd);

              Symbol containerName;
    
  	            try {
  	            	containerName = (Symbol)containerNameObject;
  	            }catch (ClassCastException e) {
                		throw new WrongType(e, "lookup-in-form-environment", 0,containerNameObject);
                 }

              // For this form every container is LITE, bound to this at the start of $define; an
              // unbound container would be looked up as Boolean.FALSE and passed to the
              // constructor.
              Object containerComponent = lookupInFormEnvironment(containerName);
              // Invoke.make constructs className with the container as its single constructor
              // argument.
              Object component = Invoke.make.apply2(className, containerComponent);
              // Stores the new component in the field of this object whose name is the component
              // symbol, e.g. the field AdMob_Banner1.
              SlotSet.set$Mnfield$Ex.apply3(this, name, component);

              Symbol componentName;
      
              try {
            	  componentName = (Symbol)name;
              }catch (ClassCastException e) {
                  throw new WrongType(e, "add-to-form-environment", 0, name);
              }

              this.addToFormEnvironment(componentName, component);
            }

            // Second pass: runs each property thunk now that all components exist; a descriptor
            // whose thunk is Boolean.FALSE is skipped.
            for (Object rest = componentDescriptors;
            (rest != LList.Empty);  rest = ((Pair) rest).getCdr()) {
              Object cd = ((Pair) rest).getCar();
              Object initThunk = lists.cadddr.apply1(cd);

              if (initThunk != Boolean.FALSE) {
                Scheme.applyToArgs.apply1(initThunk);
              }
            }

            // Third pass: reads each component back from its field and passes it to
            // callInitialize, after all properties have been set.
            for (Object rest = componentDescriptors;
            (rest != LList.Empty);  rest = ((Pair) rest).getCdr()) {
              Object cd = ((Pair) rest).getCar();
              Object name = lists.caddr.apply1(cd);
              Object obj = SlotGet.field.apply2(this, name);

              this.callInitialize(obj);
            }
        } catch (YailRuntimeError e) {
            processException(e);
        }
    } catch (Throwable e) {
      throw rethrow(e);
    }
  }

  /**
   * Joins the names of the given symbols into one symbol, e.g. the symbols LITE and $Initialize
   * give LITE$Initialize. The names are collected in reverse and restored with reverseInPlace
   * before string-append; a non-Symbol argument throws WrongType.
   */
  public static SimpleSymbol symbolAppend(Object[] args) throws Throwable {
    LList symbolNames = LList.Empty;
    Object rest = LList.makeList(args, 0);
    while (rest != LList.Empty) {
      Pair pair = (Pair) rest;
      rest = pair.getCdr();
      Object element = pair.getCar();
      Symbol symbol;
      try {
        symbol = (Symbol) element;
      } catch (ClassCastException e) {
        throw new WrongType(e, "symbol->string", 1, element);
      }
      symbolNames = Pair.make(misc.symbol$To$String(symbol), symbolNames);
    }
    Object joined = Scheme.apply.apply2(strings.string$Mnappend, LList.reverseInPlace(symbolNames));
    CharSequence joinedName;
    
    try {
    	joinedName = (CharSequence)joined;
    } catch (ClassCastException e) {
      throw new WrongType(e, "string->symbol", 1, joined);
    }
    return  misc.string$To$Symbol(joinedName);
  }

  /**
   * Creates one LiteFrame owned by this form and one ModuleMethod per callable. The integer after
   * frame is the selector that LiteFrame switches on, so changing one here means changing the
   * matching case there. Selectors 15, 17 and 20 to 25 are kept in static fields, so each new
   * instance replaces them.
   */
  public LITE() {
    ModuleInfo.register(this);

    {
	LiteFrame frame = new LiteFrame();
    frame.owner = this;
      SimpleSymbol s = ANDROID_LOG_FORM_NAME;
      ModuleMethod m = new ModuleMethod(frame, 1, s, 0x1001);
      this.android$Mnlog$Mnform = m;
      s = ADD_TO_FORM_ENVIRONMENT_NAME;
      m = new ModuleMethod(frame, 2, s, 0x2002);
      this.add$Mnto$Mnform$Mnenvironment = m;
      s = LOOKUP_IN_FORM_ENVIRONMENT_NAME;
      m = new ModuleMethod(frame, 3, s, 0x2001);
      this.lookup$Mnin$Mnform$Mnenvironment = m;
      s = IS_BOUND_IN_FORM_ENVIRONMENT_NAME;
      m = new ModuleMethod(frame, 5, s, 0x1001);
      this.is$Mnbound$Mnin$Mnform$Mnenvironment = m;
      s = ADD_TO_GLOBAL_VAR_ENVIRONMENT_NAME;
      m = new ModuleMethod(frame, 6, s, 0x2002);
      this.add$Mnto$Mnglobal$Mnvar$Mnenvironment = m;
      s = ADD_TO_EVENTS_NAME;
      m = new ModuleMethod(frame, 7, s, 0x2002);
      this.add$Mnto$Mnevents = m;
      s = ADD_TO_COMPONENTS_NAME;
      m = new ModuleMethod(frame, 8, s, 0x4004);
      this.add$Mnto$Mncomponents = m;
      s = ADD_TO_GLOBAL_VARS_NAME;
      m = new ModuleMethod(frame, 9, s, 0x2002);
      this.add$Mnto$Mnglobal$Mnvars = m;
      s = ADD_TO_FORM_DO_AFTER_CREATION_NAME;
      m = new ModuleMethod(frame, 10, s, 0x1001);
      this.add$Mnto$Mnform$Mndo$Mnafter$Mncreation = m;
      s = SEND_ERROR_NAME;
      m = new ModuleMethod(frame, 11, s, 0x1001);
      this.send$Mnerror = m;
      
      m = new ModuleMethod(frame, 12, "process-exception", 0x1001);
      this.process$Mnexception = m;
      
      s = DISPATCH_EVENT_NAME;
      m = new ModuleMethod(frame, 13, s, 0x4004);
      this.dispatchEvent = m;
      
      s = LOOKUP_HANDLER_NAME;
      m = new ModuleMethod(frame, 14, s, 0x2002);
      this.lookup$Mnhandler = m;
      
      // Procedure for the null-value thunk, with a source-location property attached for runtime
      // reporting.
      m = new ModuleMethod(frame, 15, null, 0);
      m.setProperty("source-location", "/tmp/runtime545546133661051393.scm:552");
      nullValueThunk = m;
      
      m = new ModuleMethod(frame, 16, "$define", 0x0000);
      this.$define = m;
      
      m = new ModuleMethod(frame, 17, null, 0);
      formPropertiesThunk = m;
      
      s = INITIALIZE_HANDLER_NAME;
      m = new ModuleMethod(frame, 18, s, 0);
      this.LITE$Initialize = m;
      
      s = BACK_PRESSED_HANDLER_NAME;
      m = new ModuleMethod(frame, 19, s, 0);
      this.LITE$BackPressed = m;

      m = new ModuleMethod(frame, 20, null, 0);
      replWebViewerThunk = m;
      
      m = new ModuleMethod(frame, 21, null, 0);
      webViewerThunk = m;
      
      m = new ModuleMethod(frame, 22, null, 0);
      replBannerThunk = m;
      
      m = new ModuleMethod(frame, 23, null, 0);
      bannerThunk = m;
      
      m = new ModuleMethod(frame, 24, null, 0);
      replInterstitialThunk = m;
      
      m = new ModuleMethod(frame, 25, null, 0);
      interstitialThunk = m;
    }
  }

  static {
    // Each symbol is obtained through readResolve, which yields the shared symbol for that name,
    // so these match symbols of the same name made by the runtime.
    try {

      LOOKUP_HANDLER_NAME = (SimpleSymbol) (new SimpleSymbol("lookup-handler")).readResolve();

      DISPATCH_EVENT_NAME = (SimpleSymbol) (new SimpleSymbol("dispatchEvent")).readResolve();

      SEND_ERROR_NAME = (SimpleSymbol) (new SimpleSymbol("send-error")).readResolve();

      ADD_TO_FORM_DO_AFTER_CREATION_NAME = (SimpleSymbol) (new SimpleSymbol("add-to-form-do-after-creation")).readResolve();

      ADD_TO_GLOBAL_VARS_NAME = (SimpleSymbol) (new SimpleSymbol("add-to-global-vars")).readResolve();

      ADD_TO_COMPONENTS_NAME = (SimpleSymbol) (new SimpleSymbol("add-to-components")).readResolve();

      ADD_TO_EVENTS_NAME = (SimpleSymbol) (new SimpleSymbol("add-to-events")).readResolve();

      ADD_TO_GLOBAL_VAR_ENVIRONMENT_NAME = (SimpleSymbol) (new SimpleSymbol("add-to-global-var-environment")).readResolve();

      IS_BOUND_IN_FORM_ENVIRONMENT_NAME = (SimpleSymbol) (new SimpleSymbol("is-bound-in-form-environment")).readResolve();

      LOOKUP_IN_FORM_ENVIRONMENT_NAME = (SimpleSymbol) (new SimpleSymbol("lookup-in-form-environment")).readResolve();

      ADD_TO_FORM_ENVIRONMENT_NAME = (SimpleSymbol) (new SimpleSymbol("add-to-form-environment")).readResolve();

      ANDROID_LOG_FORM_NAME = (SimpleSymbol) (new SimpleSymbol("android-log-form")).readResolve();

  	  FORM_NAME = (SimpleSymbol) (new SimpleSymbol("LITE")).readResolve();

      GET_MESSAGE_NAME = (SimpleSymbol) (new SimpleSymbol("getMessage")).readResolve();

      BACK_PRESSED_NAME = (SimpleSymbol) (new SimpleSymbol("BackPressed")).readResolve();

      BACK_PRESSED_HANDLER_NAME = (SimpleSymbol) (new SimpleSymbol("LITE$BackPressed")).readResolve();
      
      TEXT_NAME = (SimpleSymbol) (new SimpleSymbol("text")).readResolve();

      // A one-element list tagged with a source file and position, passed as the location of the
      // open-another-screen call in LITE$BackPressed.
      OPEN_SCREEN_LOCATION = PairWithPosition.make(
      TEXT_NAME,
      LList.Empty, 
      "/tmp/1532595635139_0.9785351209797589-0/youngandroidproject/../src/com/example_dev/FB_LIFE/LITE.yail",
      73806);

      INITIALIZE_NAME = (SimpleSymbol) (new SimpleSymbol("Initialize")).readResolve();

      INITIALIZE_HANDLER_NAME = (SimpleSymbol) (new SimpleSymbol("LITE$Initialize")).readResolve();
      
      LOAD_AD_NAME = (SimpleSymbol) (new SimpleSymbol("LoadAd")).readResolve();
      
      BANNER_NAME = (SimpleSymbol) (new SimpleSymbol("AdMob_Banner1")).readResolve();
      
      INTERSTITIAL_NAME = (SimpleSymbol) (new SimpleSymbol("AdMob_Interstitial1")).readResolve();

      BOOLEAN_NAME = (SimpleSymbol) (new SimpleSymbol("boolean")).readResolve();

      TITLE_VISIBLE_NAME = (SimpleSymbol) (new SimpleSymbol("TitleVisible")).readResolve();

      TITLE_NAME = (SimpleSymbol) (new SimpleSymbol("Title")).readResolve();

      APP_NAME_NAME = (SimpleSymbol) (new SimpleSymbol("AppName")).readResolve();

      THE_NULL_VALUE_NAME = (SimpleSymbol) (new SimpleSymbol("*the-null-value*")).readResolve();

      TEST_MODE_NAME = (SimpleSymbol) (new SimpleSymbol("TestMode")).readResolve();
      
      AD_UNIT_ID_NAME = (SimpleSymbol) (new SimpleSymbol("AdUnitID")).readResolve();
      
      HOME_URL_NAME = (SimpleSymbol) (new SimpleSymbol("HomeUrl")).readResolve();
      
      WEB_VIEWER_NAME = (SimpleSymbol) (new SimpleSymbol("Web_Viewer1")).readResolve();
            
    } catch (Throwable e) {
      throw rethrow(e);
    }
  }

/**
 * One-argument lookup used by dispatchEvent, lookupHandler and $define; Boolean.FALSE is returned
 * for an unbound symbol.
 */
public Object lookupInFormEnvironment(Symbol symbol) {
    return lookupInFormEnvironment(symbol, Boolean.FALSE);
  }
  
  /**
   * Runnable entry point: runs run(ctx) with output sent to VoidConsumer, so the values run writes
   * are discarded, then runCleanup restores the saved consumer and deals with any Throwable that
   * was caught.
   */
  @Override
  public void run() {
    CallContext $ctx = CallContext.getInstance();
    Consumer savedConsumer = $ctx.consumer;
    $ctx.consumer = VoidConsumer.instance;
    Throwable exception = null;
    try { 
      this.run($ctx);
    }
    catch (Throwable ex) { 
      exception = ex;
    } 
    finally { 
      ModuleBody.runCleanup($ctx, exception, savedConsumer);
    }
  }
  
  /**
   * Throws t without wrapping; the unchecked cast lets checked exceptions pass through methods
   * that do not declare them, and the return type only lets callers write throw rethrow(e).
   */
  private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
    throw (T)t;
  }
}
