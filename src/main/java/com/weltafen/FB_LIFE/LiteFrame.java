/*
 * Bridges Kawa procedure calls to the LITE form. Each ModuleMethod built in the LITE constructor
 * carries a selector; the matchN methods check and stash the arguments in the CallContext, and the
 * applyN methods switch on the same selector to call the matching LITE method, through owner or
 * statically. A call with N arguments goes to matchN and applyN, so a selector works only with an
 * arity whose switch lists it, and every other case goes to the ModuleBody superclass. Selectors
 * 15 to 25 take no arguments and cover the null-value thunk, $define, the two event handlers and
 * the property thunks.
 */
package com.weltafen.FB_LIFE;

import com.google.appinventor.components.runtime.Component;

import gnu.expr.ModuleBody;
import gnu.expr.ModuleMethod;
import gnu.mapping.CallContext;
import gnu.mapping.Symbol;
import gnu.mapping.Values;
import gnu.mapping.WrongType;

public class LiteFrame extends ModuleBody
{
  /**
   * The form that apply0 to apply4 call; the LITE constructor sets it right after creating the
   * frame, so the frame must not be invoked before that.
   */
  LITE owner;

  /**
   * Accepts every zero-argument selector from 15 to 25 without checks; pc 0 records that no
   * arguments were stored.
   */
  @Override
public int match0(ModuleMethod arg0, CallContext arg1)
  {
    switch (arg0.selector)
    {
    case 15:
      
      arg1.proc = arg0;
      arg1.pc = 0;
      return 0;

    case 16:
      
      arg1.proc = arg0;
      arg1.pc = 0;
      return 0;

    case 17:
      
      arg1.proc = arg0;
      arg1.pc = 0;
      return 0;
      
    case 18:
      
      arg1.proc = arg0;
      arg1.pc = 0;
      return 0;

    case 19:
      
      arg1.proc = arg0;
      arg1.pc = 0;
      return 0;
    
    case 20:
      
      arg1.proc = arg0;
      arg1.pc = 0;
      return 0;
      
    case 21:
      
      arg1.proc = arg0;
      arg1.pc = 0;
      return 0;

    case 22:
      
      arg1.proc = arg0;
      arg1.pc = 0;
      return 0;
      
    case 23:
      
      arg1.proc = arg0;
      arg1.pc = 0;
      return 0;
      
    case 24:
      
      arg1.proc = arg0;
      arg1.pc = 0;
      return 0;
      
    case 25:
      
      arg1.proc = arg0;
      arg1.pc = 0;
      return 0;
    
    default:
      return super.match0(arg0, arg1);
    }
  }

  /**
   * Runs zero-argument calls: 15, 17 and 20 to 25 call static thunks on LITE, while 16, 18 and 19
   * call methods on owner; $define has no result, so Values.empty is returned for it.
   */
  @Override
  public Object apply0(ModuleMethod arg0) throws Throwable
  {
    switch (arg0.selector)
    {
    case 15:
      return LITE.nullValue();

    case 16:
        owner.$define();
        return Values.empty;

    case 17:
        return LITE.setFormProperties();
        
    case 18:
      return owner.LITE$Initialize();

    case 19:
      return owner.LITE$BackPressed();
    
    case 20:
      return LITE.setReplWebViewerHomeUrl();

    case 21:
      return LITE.setWebViewerHomeUrl();
      
    case 22:
      return LITE.setReplBannerProperties();

    case 23:
      return LITE.setBannerProperties();
      
    case 24:
      return LITE.setReplInterstitialProperties();

    case 25:
      return LITE.setInterstitialProperties();
    }

    return super.apply0(arg0);
  }

  @Override
public int match1(ModuleMethod arg0, Object arg1, CallContext arg2)
  {
    // A matched argument is stored in value1 with pc 1. Selectors 3 and 5 check the argument's
    // type here, and a nonzero result rejects the call before apply1 runs.
    switch (arg0.selector)
    {
    /** symbol android-log-form. */
    case 1:
      
      // Selectors 1, 10, 11 and 12 accept an argument of any type.
      arg2.value1 = arg1;
      arg2.proc = arg0;
      arg2.pc = 1;
      return 0;
      
   /** symbol add-to-form-do-after-creation. */
    case 10:
      
      arg2.value1 = arg1;
      arg2.proc = arg0;
      arg2.pc = 1;
      return 0;

     /** symbol send-error. */
    case 11:
      
      arg2.value1 = arg1;
      arg2.proc = arg0;
      arg2.pc = 1;
      return 0;

     /** symbol process-exception. */
    case 12:
      arg2.value1 = arg1;
      arg2.proc = arg0;
      arg2.pc = 1;
      return 0;

     /** symbol lookup-in-form-environment. */
    case 3:
      if (! (arg1 instanceof Symbol))
	return -786431;
      arg2.value1 = arg1;
      arg2.proc = arg0;
      arg2.pc = 1;
      return 0;
    
    /** symbol is-bound-in-form-environment. */
    case 5:
      if (! (arg1 instanceof Symbol))
	return -786431;
      arg2.value1 = arg1;
      arg2.proc = arg0;
      arg2.pc = 1;
      return 0;
    }

    return super.match1(arg0, arg1, arg2);
  }

  /**
   * Runs one-argument calls; methods without a result return Values.empty. The casts in cases 3
   * and 5 repeat match1's checks, so a direct apply1 call with a non-Symbol gets a WrongType
   * naming the procedure.
   */
  @Override
  public Object apply1(ModuleMethod arg0, Object arg1) throws Throwable
  {
    switch (arg0.selector)
    {
     /** symbol add-to-form-do-after-creation. */
    case 10:
        owner.addToFormDoAfterCreation(arg1);
        return Values.empty;

    /** symbol android-log-form. */
    case 1:
        owner.androidLogForm(arg1);
        return Values.empty;

     /** symbol send-error. */
    case 11:
        owner.sendError(arg1);
        return Values.empty;

    /** symbol process-exception. */
    case 12:
        owner.processException(arg1);
        return Values.empty;

     /** symbol lookup-in-form-environment. */
    case 3:
      {
        Symbol symbol;
        try {
          symbol = (Symbol) arg1;
        } catch (ClassCastException e) {
          throw new WrongType(e, "lookup-in-form-environment", 1, arg1);
        }
        // The one-argument lookup returns Boolean.FALSE for an unbound symbol.
        return owner.lookupInFormEnvironment(symbol);
      }

    /** symbol is-bound-in-form-environment. */
    case 5:
      {
        Symbol symbol;
        try {
          symbol = (Symbol) arg1;
        } catch (ClassCastException e) {
          throw new WrongType(e, "is-bound-in-form-environment", 1, arg1);
        }
        // The Java boolean is boxed as Boolean.TRUE or Boolean.FALSE for Scheme.
        return (owner.isBoundInFormEnvironment(symbol)
      			? Boolean.TRUE : Boolean.FALSE);
      }
    
    }

    return super.apply1(arg0, arg1);
  }

  /**
   * Two-argument selectors: 2, 6 and 3 require a Symbol as the first argument, while 7, 14 and 9
   * accept anything. Selector 3 also appears in match1, so lookup-in-form-environment takes one or
   * two arguments.
   */
  @Override
  public int match2(ModuleMethod arg0, Object arg1, Object arg2, CallContext arg3)
  {
    switch (arg0.selector)
    {

   /** symbol add-to-form-environment. */
    case 2:
      // Only the binding name is checked; the value in arg2 can be anything.
      if (! (arg1 instanceof Symbol))
    	return -786431;
      arg3.value1 = arg1;
      arg3.value2 = arg2;
      arg3.proc = arg0;
      arg3.pc = 2;
      return 0;
      
    /** symbol add-to-events. */
    case 7:
      
      arg3.value1 = arg1;
      arg3.value2 = arg2;
      arg3.proc = arg0;
      arg3.pc = 2;
      return 0;
    
    /** symbol add-to-global-var-environment. */
    case 6:
      if (! (arg1 instanceof Symbol))
	return -786431;
      arg3.value1 = arg1;
      arg3.value2 = arg2;
      arg3.proc = arg0;
      arg3.pc = 2;
      return 0;
    
    /** symbol lookup-in-form-environment. */
    case 3:
      if (! (arg1 instanceof Symbol))
	return -786431;
      arg3.value1 = arg1;
      arg3.value2 = arg2;
      arg3.proc = arg0;
      arg3.pc = 2;
      return 0;

    /** symbol lookup-handler. */
    case 14:
      
      arg3.value1 = arg1;
      arg3.value2 = arg2;
      arg3.proc = arg0;
      arg3.pc = 2;
      return 0;

    /** symbol add-to-global-vars. */
    case 9:
      
      arg3.value1 = arg1;
      arg3.value2 = arg2;
      arg3.proc = arg0;
      arg3.pc = 2;
      return 0;
    }

    return super.match2(arg0, arg1, arg2, arg3);
  }
  
  /**
   * Runs two-argument calls; case 3 passes arg2 as the default returned when the symbol is
   * unbound.
   */
  @Override
public Object apply2(ModuleMethod arg0, Object arg1, Object arg2) throws Throwable
  {
    switch (arg0.selector)
    {
 /** symbol add-to-form-environment. */
    case 2:
      {
        Symbol symbol;
        try {
          symbol = (Symbol) arg1;
        } catch (ClassCastException e) {
          throw new WrongType(e, "add-to-form-environment", 1, arg1);
        }
        owner.addToFormEnvironment(symbol, arg2);
        return Values.empty;
      }
      
    /** symbol lookup-in-form-environment. */
    case 3:
      {
        Symbol symbol;
        try {
          symbol = (Symbol) arg1;
        } catch (ClassCastException e) {
          throw new WrongType(e, "lookup-in-form-environment", 1, arg1);
        }
        return owner.lookupInFormEnvironment(symbol, arg2);
      }
    
    /** symbol add-to-events. */
    case 7:
        owner.addToEvents(arg1, arg2);
        return Values.empty;

    /** symbol lookup-handler. */
    case 14:
        return owner.lookupHandler(arg1, arg2);

    /** symbol add-to-global-vars. */
    case 9:
        owner.addToGlobalVars(arg1, arg2);
        return Values.empty;
    
    /** symbol add-to-global-var-environment. */
    case 6:
    {
        Symbol symbol;
        try {
          symbol = (Symbol) arg1;
        } catch (ClassCastException e) {
          throw new WrongType(e, "add-to-global-var-environment", 1, arg1);
        }
        owner.addToGlobalVarEnvironment(symbol, arg2);
        return Values.empty;
    }
	}

    return super.apply2(arg0, arg1, arg2);
  }

  /**
   * Checks the four dispatchEvent arguments in order and stops at the first mismatch, returning a
   * different code for each argument position; add-to-components (selector 8) accepts any values.
   */
  @Override
  public int match4(ModuleMethod arg0, Object arg1, Object arg2, Object arg3, Object arg4, CallContext arg5)
  {
    switch (arg0.selector)
    {

    /** symbol dispatchEvent. */
    case 13:
      if (! (arg1 instanceof Component))
	return -786431;
      arg5.value1 = arg1;
      if (! (arg2 instanceof String))
	return -786430;
      arg5.value2 = arg2;
      if (! (arg3 instanceof String))
	return -786429;
      arg5.value3 = arg3;
      // Only the array type is checked here; its elements are not inspected.
      if (! (arg4 instanceof Object[]))
	return -786428;
      arg5.value4 = arg4;
      arg5.proc = arg0;
      arg5.pc = 4;
      return 0;
      
    /** symbol add-to-components. */
    case 8:
      
      arg5.value1 = arg1;
      arg5.value2 = arg2;
      arg5.value3 = arg3;
      arg5.value4 = arg4;
      arg5.proc = arg0;
      arg5.pc = 4;
      return 0;
      
    }

    return super.match4(arg0, arg1, arg2, arg3, arg4, arg5);
  }
  
  /**
   * Runs four-argument calls: dispatchEvent's boolean is boxed for Scheme, and add-to-components
   * returns Values.empty.
   */
  @Override
  public Object apply4(ModuleMethod arg0, Object arg1, Object arg2, Object arg3, Object arg4) throws Throwable
  {
    switch (arg0.selector)
    {

    /** symbol dispatchEvent. */
    case 13:
      {
        Component component;
        try {
          component = (Component) arg1;
        } catch (ClassCastException e) {
          throw new WrongType(e, "dispatchEvent", 1, arg1);
        }
        String componentName;
        try {
          componentName = (String) arg2;
        } catch (ClassCastException e) {
          throw new WrongType(e, "dispatchEvent", 2, arg2);
        }
        String eventName;
        try {
          eventName = (String) arg3;
        } catch (ClassCastException e) {
          throw new WrongType(e, "dispatchEvent", 3, arg3);
        }
        Object[] args;
        try {
          args = (Object[]) arg4;
        } catch (ClassCastException e) {
          throw new WrongType(e, "dispatchEvent", 4, arg4);
        }
        if (owner.dispatchEvent(component, componentName, eventName, args))
            return Boolean.TRUE;
            else 
            return Boolean.FALSE;
      }
    /** symbol add-to-components. */
    case 8:
        owner.addToComponents(arg1, arg2, arg3, arg4);
        return Values.empty;

	}
	
    // Any selector not listed above falls through to ModuleBody.
    return super.apply4(arg0, arg1, arg2, arg3, arg4);
  }

}
