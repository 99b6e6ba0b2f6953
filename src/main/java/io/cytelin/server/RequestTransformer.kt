package io.cytelin.server

import io.cytelin.Request

/**
 * process also receives the handler's instance, so a transformer can hand back that instance
 * itself.
 */
interface RequestTransformer {
    val name : String

    fun isNullable() : Boolean
    /**
     * Tells whether this transformer can process the request.
     */
    fun check(request : Request) : Boolean
    /**
     * Returns the value handed to the handler for the request.
     */
    fun process(instance : Any, request : Request) : Any
}
