package event

/**
 * 服务端配置段更新事件（"common_config"），name 为段名
 */
class ConfigEvent(val name: String)
