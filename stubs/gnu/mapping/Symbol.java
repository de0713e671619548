/* Stand-in for the Scheme runtime library's gnu.mapping.Symbol (old API): a name. */
package gnu.mapping;

public class Symbol {
  final String name;

  protected Symbol(String name) {
    this.name = name;
  }

  @Override
  public String toString() {
    return name;
  }
}
