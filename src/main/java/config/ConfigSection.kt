package config

/**
 * 服务端配置段：sectionKey 是配置中的段名
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class ConfigSection(val sectionKey: String)
