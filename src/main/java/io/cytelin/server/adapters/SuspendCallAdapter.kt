/*
 * Accepts functions already declared suspend, returning them unchanged, and declines others with
 * null.
 */
package io.cytelin.server.adapters

import io.cytelin.server.CallAdapter
import kotlin.reflect.KFunction

object SuspendCallAdapter : CallAdapter {
    override fun adapt(fn: KFunction<*>): KFunction<*>? {
        return if (fn.isSuspend) {
            fn
        } else {
            null
        }
    }
}
