/*
 * Checks that InstanceRequestTransformer accepts a bare Request and returns the very instance
 * passed in, and that FunctionHandler hands the event to its lambda.
 */
package io.cytelin.server

import io.cytelin.Request
import io.cytelin.server.handlers.FunctionHandler
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

class ServerTest {
    @Test
    fun processHandsBackTheInstance() {
        val transformer : RequestTransformer = InstanceRequestTransformer()
        val instance = Any()
        assertTrue(transformer.check(Request()))
        assertSame(instance, transformer.process(instance, Request()))
    }

    @Test
    fun functionHandlerHandsTheEventToItsLambda() {
        var seen : Any? = null
        // The lambda records the event. assertSame then checks identity, not equality.
        FunctionHandler { seen = it; Unit }.handle("event")
        assertSame("event", seen)
    }
}
