/*
 * Merges several BlockingChecker instances into one that calls each checkRunBlocking in array
 * order. An empty array checks nothing.
 */
package kotlinx.coroutines.experimental

/**
 * 这是一个BlockingChecker集合
 */
internal class BlockingCheckerList(private val checkers: Array<BlockingChecker>) : BlockingChecker {
    override fun checkRunBlocking() {
        checkers.forEach {
            it.checkRunBlocking()
        }
    }
}
