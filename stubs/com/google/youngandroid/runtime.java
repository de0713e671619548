/* Stand-in for com.google.youngandroid.runtime, the runtime module that a compiled screen loads: it finds
 * components in the current form's environment, coerces values and calls their properties and methods by
 * name. */
package com.google.youngandroid;

import com.google.appinventor.components.runtime.Form;
import com.google.appinventor.components.runtime.errors.YailRuntimeError;
import gnu.kawa.functions.GetNamedPart;
import gnu.kawa.reflect.Invoke;
import gnu.kawa.reflect.SlotGet;
import gnu.kawa.reflect.SlotSet;
import gnu.lists.LList;
import gnu.lists.Pair;
import gnu.mapping.Procedure;
import gnu.mapping.Symbol;
import kawa.standard.Scheme;

public class runtime implements Runnable {
  /** TRUE in the companion, where a screen's code acts on the current form at once. */
  public static Object $Stthis$Mnis$Mnthe$Mnrepl$St = Boolean.FALSE;

  /** The current form. */
  public static Object $Stthis$Mnform$St;

  /** Has the current form open the named screen. */
  public static final Procedure open$Mnanother$Mnscreen = new Procedure() {
    @Override
    public Object applyN(Object[] args) {
      ((Form) $Stthis$Mnform$St).switchForm(args[0].toString());
      return null;
    }
  };

  /** The module's body: its definitions are the static members above, so there is nothing left to run. */
  @Override
  public void run() {
  }

  /** Ties the runtime to the form that is starting. */
  public static void initRuntime() {
    setThisForm();
  }

  public static void setThisForm() {
    $Stthis$Mnform$St = Form.getActiveForm();
  }

  /** Calls the current form's Scheme procedure held in that field. */
  private static Object callForm(String procedureField, Object... args) throws Throwable {
    return ((Procedure) SlotGet.field.apply2($Stthis$Mnform$St, procedureField)).applyN(args);
  }

  private static Object lookupInCurrentForm(Object name) throws Throwable {
    return callForm("lookup$Mnin$Mnform$Mnenvironment", name);
  }

  public static void addToCurrentFormEnvironment(Symbol name, Object value) throws Throwable {
    callForm("add$Mnto$Mnform$Mnenvironment", name, value);
  }

  private static Object coerce(Object value, Object type) {
    switch (String.valueOf(type)) {
      case "text":
        return String.valueOf(value);
      case "boolean":
        if (value instanceof Boolean) {
          return value;
        }
        throw new YailRuntimeError("The value " + value + " is not a boolean", "Coercion Error");
      default:
        return value;
    }
  }

  /** The arguments of a list, each coerced to the type in the same place of the type list. */
  private static Object[] coerceArgs(Object args, Object types) {
    Object[] values = ((LList) args).toArray();
    Object type = types;
    for (int i = 0; i < values.length && type != LList.Empty; i++, type = ((Pair) type).getCdr()) {
      values[i] = coerce(values[i], ((Pair) type).getCar());
    }
    return values;
  }

  /** Sets a property of a component, or of the component of that name in the current form. */
  public static Object setAndCoerceProperty$Ex(Object component, Object property, Object value, Object type)
      throws Throwable {
    Object target = (component instanceof Symbol) ? lookupInCurrentForm(component) : component;
    return ((Procedure) GetNamedPart.getNamedPart.apply2(target, property)).apply1(coerce(value, type));
  }

  public static Object callComponentMethod(Object componentName, Object methodName, Object args, Object types)
      throws Throwable {
    Object component = lookupInCurrentForm(componentName);
    return ((Procedure) GetNamedPart.getNamedPart.apply2(component, methodName)).applyN(coerceArgs(args, types));
  }

  public static Object callYailPrimitive(Object procedure, Object args, Object types, Object description)
      throws Throwable {
    return Scheme.apply.apply2(procedure, LList.makeList(coerceArgs(args, types), 0));
  }

  /** In the companion: makes one component in its container, sets it in the current form's field of its name,
   * binds it in the form's environment and runs its property thunk. */
  public static Object addComponentWithinRepl(Object containerName, Object className, Object componentName,
      Object propertyThunk) throws Throwable {
    Object component = Invoke.make.apply2(className, lookupInCurrentForm(containerName));
    SlotSet.set$Mnfield$Ex.apply3($Stthis$Mnform$St, componentName, component);
    addToCurrentFormEnvironment((Symbol) componentName, component);
    return Scheme.applyToArgs.apply1(propertyThunk);
  }
}
