/*
 * A RequestTransformer that accepts every request, is never nullable, and yields the given
 * instance unchanged.
 */
package io.cytelin.server

import io.cytelin.Request

internal class InstanceRequestTransformer : RequestTransformer {
    private val isNullable =false
    override val name = "instance"

    override fun isNullable() = isNullable
    override fun check(request: Request)  = true
    override fun process(instance: Any, request: Request) = instance
}
