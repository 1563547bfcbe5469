package timing

/**
 * Holds the timestamps of one call's phases. Each cost is end minus start, in whatever unit the
 * setters were given.
 */
class CallTimings {
    private var callStart: Long = 0L
    private var dnsStart: Long = 0L
    private var dnsEnd: Long = 0L
    private var connectStart: Long = 0L
    private var secureConnectStart: Long = 0L
    private var secureConnectEnd: Long = 0L
    private var connectEnd: Long = 0L
    private var responseHeadersStart: Long = 0L
    private var responseHeadersEnd: Long = 0L
    private var responseBodyStart: Long = 0L
    private var responseBodyEnd: Long = 0L
    private var callEnd: Long = 0L

    fun getConnectCost(): Long {
        // A gap outside 1..100000 reads as 0. That covers an unset phase (both 0), an end before
        // its start, or too long a gap. For example, start 0 with end 1700000000000 gives 0.
        if (connectEnd - connectStart in 1L..100000L) {
            return connectEnd - connectStart
        }
        return 0L
    }

    fun getDnsCost(): Long {
        if (dnsEnd - dnsStart in 1L..100000L) {
            return dnsEnd - dnsStart
        }
        return 0L
    }

    fun getResponseBodyCost(): Long {
        if (responseBodyEnd - responseBodyStart in 1L..100000L) {
            return responseBodyEnd - responseBodyStart
        }
        return 0L
    }

    fun getResponseHeadersCost(): Long {
        if (responseHeadersEnd - responseHeadersStart in 1L..100000L) {
            return responseHeadersEnd - responseHeadersStart
        }
        return 0L
    }

    fun getSecureConnectCost(): Long {
        if (secureConnectEnd - secureConnectStart in 1L..100000L) {
            return secureConnectEnd - secureConnectStart
        }
        return 0L
    }

    fun setCallEnd(time: Long) {
        callEnd = time
    }

    fun setCallStart(time: Long) {
        callStart = time
    }

    fun setConnectEnd(time: Long) {
        connectEnd = time
    }

    fun setConnectStart(time: Long) {
        connectStart = time
    }

    fun setDnsEnd(time: Long) {
        dnsEnd = time
    }

    fun setDnsStart(time: Long) {
        dnsStart = time
    }

    fun setResponseBodyEnd(time: Long) {
        responseBodyEnd = time
    }

    fun setResponseBodyStart(time: Long) {
        responseBodyStart = time
    }

    fun setResponseHeadersEnd(time: Long) {
        responseHeadersEnd = time
    }

    fun setResponseHeadersStart(time: Long) {
        responseHeadersStart = time
    }

    fun setSecureConnectEnd(time: Long) {
        secureConnectEnd = time
    }

    fun setSecureConnectStart(time: Long) {
        secureConnectStart = time
    }

    /**
     * Same rule as the phase costs, so an unset callStart makes the total 0.
     */
    fun getTotalCost(): Long {
        if (callEnd - callStart in 1L..100000L) {
            return callEnd - callStart
        }
        return 0L
    }

    /**
     * Any phase that was unset or out of range shows as 0 rather than being left out.
     */
    override fun toString(): String {
        return "totalCost: ${getTotalCost()}, dnsCost: ${getDnsCost()}, secureConnectCost: ${getSecureConnectCost()}, connectCost: ${getConnectCost()}, responseHeadersCost: ${getResponseHeadersCost()}, responseBodyCost: ${getResponseBodyCost()}"
    }
}
