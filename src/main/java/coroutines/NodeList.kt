package coroutines

import java.util.concurrent.CopyOnWriteArrayList

/**
 * The list of nodes a job keeps (see [JobNode.list]).
 */
public class NodeList {
    public val nodes: MutableList<JobNode> = CopyOnWriteArrayList()

    public fun add(node: JobNode): Boolean = nodes.add(node)

    public fun remove(node: JobNode): Boolean = nodes.remove(node)

    public val isEmpty: Boolean
        get() = nodes.isEmpty()
}
