package br.com.soltatia.manager

/**
 * One keyboard event as sent on the "keyboard_utils" event channel.
 */
data class HeightResult(
  val isOpen: Boolean,
  val usableHeightSansKeyboard: Int
) {
  fun toMessage(): Map<String, Any> = mapOf(
    "isOpen" to isOpen,
    "height" to usableHeightSansKeyboard
  )
}
