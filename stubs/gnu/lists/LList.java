/* Stand-in for the Scheme runtime library's gnu.lists.LList (old API): a Scheme list, Empty or a Pair. */
package gnu.lists;

import java.util.ArrayList;

public class LList {
  public static final LList Empty = new LList();

  LList() {
  }

  public static Pair list1(Object x1) {
    return Pair.make(x1, Empty);
  }

  public static Pair list2(Object x1, Object x2) {
    return Pair.make(x1, list1(x2));
  }

  public static Pair list4(Object x1, Object x2, Object x3, Object x4) {
    return Pair.make(x1, Pair.make(x2, list2(x3, x4)));
  }

  /** The elements of args from start on. */
  public static LList makeList(Object[] args, int start) {
    LList list = Empty;
    for (int i = args.length; --i >= start; ) {
      list = Pair.make(args[i], list);
    }
    return list;
  }

  public static LList reverseInPlace(LList list) {
    LList reversed = Empty;
    while (list != Empty) {
      Pair pair = (Pair) list;
      list = (LList) pair.cdr;
      pair.cdr = reversed;
      reversed = pair;
    }
    return reversed;
  }

  public Object[] toArray() {
    ArrayList<Object> elements = new ArrayList<>();
    for (Object rest = this; rest != Empty; rest = ((Pair) rest).cdr) {
      elements.add(((Pair) rest).car);
    }
    return elements.toArray();
  }
}
