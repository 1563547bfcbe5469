/*
 * Checks that each LU exception's message is its code, a space and the given text: the fixed codes
 * -2, -3 and -5, or the server code passed in. It also checks that fillInStackTrace keeps a preset
 * stack only for an exception built with a cause.
 */
package com.tencent.lu

import java.io.IOException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test

/** The LU errors: "<code> <message>", and the stack kept on refill where hidden. */
class LUExceptionTest {

    @Test
    fun messagesStartWithTheCodeAndAHiddenStackSurvivesARefill() {
        assertEquals("-2 no account", LUIllegalAccountException("no account").message)
        assertEquals("-3 bad arg", LUIllegalArgumentException("bad arg").message)
        assertEquals("-5 bad frame", LUProtocolException("bad frame").message)
        assertEquals("1001 expired", LUIllegalServerResponseException(1001, "expired").message)

        val cause = IOException("eof")
        val hidden = made { LUProtocolException("bad frame", cause) }
        assertEquals(cause, hidden.cause)
        val shown = made { LUIllegalArgumentException("bad arg") }
        val noCause = made { LUIllegalServerResponseException(1, "x") }
        val hiddenStack = hidden.stackTrace.toList()
        // Refilling replaces the one-frame stack except on the exception built with a cause, whose
        // frames stay equal to those captured before.
        hidden.fillInStackTrace()
        shown.fillInStackTrace()
        noCause.fillInStackTrace()
        assertEquals(hiddenStack, hidden.stackTrace.toList())
        assertEquals("made", hidden.stackTrace[0].methodName)
        assertNotEquals("made", shown.stackTrace[0].methodName)
        assertNotEquals("made", noCause.stackTrace[0].methodName)
    }

    /**
     * Gives the new exception a single frame named "made", so any refill that replaces the stack
     * shows up in the first frame's method name.
     */
    private fun made(create: () -> LUException): LUException = create().also { it.stackTrace = arrayOf(StackTraceElement("T", "made", "T.kt", 1)) }
}
