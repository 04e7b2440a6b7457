/*
 * Contract shared by job nodes: an optional NodeList and an active flag.
 */
package coroutines

public interface JobNode {
  public abstract val list: NodeList?

  public abstract val isActive: Boolean
}
