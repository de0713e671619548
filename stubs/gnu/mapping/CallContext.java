/* Stand-in for the Scheme runtime library's gnu.mapping.CallContext (old API): a call's state, one per thread. */
package gnu.mapping;

import gnu.lists.Consumer;

public class CallContext {
  private static final ThreadLocal<CallContext> instance = ThreadLocal.withInitial(CallContext::new);

  public Consumer consumer;
  public Procedure proc;
  /** How many of value1 to value4 a match has filled. */
  public int pc;
  public Object value1;
  public Object value2;
  public Object value3;
  public Object value4;

  public static CallContext getInstance() {
    return instance.get();
  }
}
