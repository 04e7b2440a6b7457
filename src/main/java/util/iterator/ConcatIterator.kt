package util.iterator

/**
 * Walks the elements depth-first: when [callback] returns a non-empty iterator for an element,
 * that iterator is fully consumed before continuing with the element's siblings.
 */
internal class ConcatIterator<T>(iterator: Iterator<T>,
                                 callback: (T) -> Iterator<T>?)
    : Iterator<T> {

    private val mapper: (T) -> Iterator<T>? = callback
    private val stack: MutableList<Iterator<T>> = ArrayList()
    private var current: Iterator<T> = iterator

    /**
     * Only current is checked; next() climbs out of finished iterators before returning, so an
     * empty current means the whole walk is done.
     */
    override fun hasNext(): Boolean {
        return current.hasNext()
    }

    private fun advance(element: T) {
        val iteratorReturn = mapper(element)
        // An empty child is treated like null and never pushed, so it cannot leave current
        // exhausted.
        if (iteratorReturn != null && iteratorReturn.hasNext()) {
            stack.add(current)
            current = iteratorReturn
        } else {
            // Climb back to the nearest parent iterator that still has elements.
            while (!current.hasNext() && !stack.isEmpty()) {
                current = stack.last()
                stack.removeLast()
            }
        }
    }

    override fun next(): T {
        val next = current.next()
        advance(next)
        return next
    }
}
