/*
 * A one-argument callback that can be invoked with plain call syntax.
 */
package app.callback

interface OneArgCallback<P> {
    operator fun invoke(arg: P)
}
