/*
 * Holds one JobNode in a read-only property, with no logic of its own.
 */
package coroutines

public class JobNodeHolder constructor(public final val node: JobNode) {
}
