/*
 * A pair whose two values can be reassigned; it serializes only when both values are serializable.
 */
package com.synerio.android.comm.data

import java.io.Serializable

data class MutPair<A, B>(var first: A, var second: B) : Serializable
