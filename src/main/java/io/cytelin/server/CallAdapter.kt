/*
 * Contract for adapting a reflected function into a callable form, returning null to decline.
 */
package io.cytelin.server

import kotlin.reflect.KFunction

interface  CallAdapter {
    fun adapt(fn : KFunction<*>) : KFunction<*>?
}
