package br.com.soltatia.manager

typealias KeyboardOpenedEvent = (height: Int) -> Unit
typealias KeyboardClosedEvent = () -> Unit

/**
 * Watches the keyboard of one activity: start() begins watching, dispose() stops it.
 */
interface KeyboardWatcher {
  fun start()

  fun dispose()

  fun setOnKeyboardOpened(action: KeyboardOpenedEvent)

  fun setOnKeyboardClosed(action: KeyboardClosedEvent)
}
