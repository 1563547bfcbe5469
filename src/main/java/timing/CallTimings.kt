/*
 * Stores start and end timestamps for the phases of one call, written by outside code, and works
 * out each phase's duration when it is read. toString lists the six durations on one line. Nothing
 * enforces an order among the setters, so a duration only means something once both of its
 * timestamps are set.
 */
package timing

class CallTimings {
    var callStart: Long = 0L
    var dnsStart: Long = 0L
    var dnsEnd: Long = 0L
    var connectStart: Long = 0L
    var secureConnectStart: Long = 0L
    var secureConnectEnd: Long = 0L
    var connectEnd: Long = 0L
    var responseHeadersStart: Long = 0L
    var responseHeadersEnd: Long = 0L
    var responseBodyStart: Long = 0L
    var responseBodyEnd: Long = 0L
    var callEnd: Long = 0L

    val connectCost: Long get() {
        // A gap is kept only when it falls in 1..100000, otherwise the result is 0. For example,
        // start 1000 and end 1040 give 40, an unset end of 0 gives -1000 and so 0, and a gap of
        // 200000 also gives 0.
        if (connectEnd - connectStart in 1L..100000L) {
            return connectEnd - connectStart
        }
        return 0L
    }

    val dnsCost: Long get() {
        if (dnsEnd - dnsStart in 1L..100000L) {
            return dnsEnd - dnsStart
        }
        return 0L
    }

    val responseBodyCost: Long get() {
        if (responseBodyEnd - responseBodyStart in 1L..100000L) {
            return responseBodyEnd - responseBodyStart
        }
        return 0L
    }

    val responseHeadersCost: Long get() {
        if (responseHeadersEnd - responseHeadersStart in 1L..100000L) {
            return responseHeadersEnd - responseHeadersStart
        }
        return 0L
    }

    val secureConnectCost: Long get() {
        if (secureConnectEnd - secureConnectStart in 1L..100000L) {
            return secureConnectEnd - secureConnectStart
        }
        return 0L
    }

    val totalCost: Long get() {
        if (callEnd - callStart in 1L..100000L) {
            return callEnd - callStart
        }
        return 0L
    }

    override fun toString(): String {
        return "totalCost: $totalCost, dnsCost: $dnsCost, secureConnectCost: $secureConnectCost, connectCost: $connectCost, responseHeadersCost: $responseHeadersCost, responseBodyCost: $responseBodyCost"
    }
}
