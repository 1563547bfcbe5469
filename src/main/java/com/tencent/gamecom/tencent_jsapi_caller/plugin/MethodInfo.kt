/*
 * Name of a Flutter-side method and whether it must run against a page.
 */
package com.tencent.gamecom.tencent_jsapi_caller.plugin

data class MethodInfo(
    val name: String,
    val isUiCall: Boolean
)
