/*
 * A JobNode whose isActive is always false, holding the NodeList it was given, which may be null.
 */
package coroutines

public class InactiveJobNode constructor(public override val list: NodeList?): JobNode {
  
  public override val isActive: Boolean
    get() = false

  public override fun toString(): String {
    return super.toString()
  }
}
