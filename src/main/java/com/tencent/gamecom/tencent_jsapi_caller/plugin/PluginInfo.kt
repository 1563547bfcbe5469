/*
 * Describes a Flutter-side plugin by its name and its declared methods, and is used to build a
 * FlutterPlugin.
 */
package com.tencent.gamecom.tencent_jsapi_caller.plugin

data class PluginInfo(
    val name: String,
    val methodList: List<MethodInfo>
)
