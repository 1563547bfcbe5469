/*
 * Defines provider kinds as enum constants, each paired with a distinct integer code.
 */
package com.tencent.lu.api

enum class LUProviderType(val type: Int) {
    UNKNOWN_PROVIDER(0),
    TCAPTCHA(1)
}
