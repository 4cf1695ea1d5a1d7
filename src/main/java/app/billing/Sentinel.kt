/*
 * Offers a companion factory that returns a new instance on each call.
 */
package app.billing

class Sentinel {

    companion object {
        fun create(): Sentinel = Sentinel()
    }

    fun reset() {
    }
}
