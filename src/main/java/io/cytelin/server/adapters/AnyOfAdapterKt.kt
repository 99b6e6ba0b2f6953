@file:JvmName("AnyOfAdapterKt")

package io.cytelin.server.adapters

import io.cytelin.server.CallAdapter

/**
 * Adapter order matters: earlier adapters take precedence when several can handle fn.
 */
fun anyOf(vararg adapters: CallAdapter) = AnyOfAdapter(*adapters)
