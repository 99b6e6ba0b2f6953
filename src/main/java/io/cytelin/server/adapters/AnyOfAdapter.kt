/*
 * Combines several CallAdapters into one, with anyOf as shorthand.
 */
@file:JvmName("AnyOfAdapterKt")

package io.cytelin.server.adapters

import io.cytelin.server.CallAdapter
import kotlin.reflect.KFunction

class AnyOfAdapter(
        vararg val adapters : CallAdapter
) : CallAdapter {
    /**
     * Every adapter runs, since map is eager; the earliest non-null result in argument order wins,
     * otherwise null.
     */
    override fun adapt(fn: KFunction<*>): KFunction<*>? =
            adapters.map { it.adapt(fn) }
            .filterNotNull()
            .firstOrNull()
}

fun anyOf(vararg adapters: CallAdapter) = AnyOfAdapter(*adapters)
