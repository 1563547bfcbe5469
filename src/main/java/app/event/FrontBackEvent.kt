package app.event

/**
 * 前后台切换事件：0 切到前台，1 切到后台
 */
class FrontBackEvent(val type: Int) {
    fun state(): Int = type
}
