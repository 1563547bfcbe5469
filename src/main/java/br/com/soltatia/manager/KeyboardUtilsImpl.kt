package br.com.soltatia.manager

import android.app.Activity
import android.os.CountDownTimer
import android.view.View
import android.view.ViewTreeObserver

/**
 * Watches global layouts of the activity's content view and, after debouncing, reports the
 * keyboard as opened with a height or as closed.
 */
class KeyboardUtilsImpl(
  private val activity: Activity
) : KeyboardWatcher {

  /**
   * layoutPending
   * -> se o layout estiver pendente, será true
   *
   * lastKeyboardHeight
   * -> Ajudará a detectar se o teclado foi fechado
   *
   * contentView
   * -> Para ser possível erguer os listeners
   *
   * onKeyboardOpened
   * -> Para ser configurado quando o teclado abrir
   *
   * onKeyboardClosed
   * -> Para ser configurado quando o teclado for fechado
   *
   * heightSamples
   * -> alturas coletadas a cada tick do timer p saber se está com teclado aberto
   *
   * debounceTimer
   * -> bote o timer para rodar e de um tempo ele já será cancelado
   *
   */
  private var contentView: View
  private var layoutPending = false
  private var lastKeyboardHeight = 0
  private val heightProvider: HeightProvider
  private var onKeyboardOpened: KeyboardOpenedEvent = {}
  private var onKeyboardClosed: KeyboardClosedEvent = {}
  private var heightSamples: ArrayList<Int> = ArrayList()
  private var debounceTimer: CountDownTimer? = null
  private val globalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener { onGlobalLayout() }

  override fun setOnKeyboardOpened(action: KeyboardOpenedEvent) {
    onKeyboardOpened = action
  }

  override fun setOnKeyboardClosed(action: KeyboardClosedEvent) {
    onKeyboardClosed = action
  }

  override fun dispose() {
    contentView.viewTreeObserver.removeOnGlobalLayoutListener(globalLayoutListener)
    debounceTimer?.cancel()
  }

  fun initTimer() {
    // The timer runs 150 ms and samples heightProvider on every tick. The largest sample decides
    // the outcome, so a brief 0 inside the window does not count as a close.
    debounceTimer = object : CountDownTimer(150, 1) {
      override fun onTick(millisUntilFinished: Long) {
        heightSamples.add(heightProvider.height)
      }

      override fun onFinish() {
        // With no samples nothing is reported and layoutPending stays true. The next layout then
        // restarts the timer through the empty-samples check.
        val maxHeight = heightSamples.maxOrNull()
        if (maxHeight == null) {
          return
        }

        /**
         * Assim se o maior valor retornado for maior que 0 e for diferente do ultimo
         * chama a função para ouvintes ouvirem
         * */
        if (
          maxHeight > 0 && lastKeyboardHeight != maxHeight
        ) {
          // Look up the status bar height in pixels
          val resources = activity.resources
          val statusBarHeightId = resources.getIdentifier(
            "status_bar_height",
            "dimen",
            "android"
          )
          val statusBarHeight: Int
          statusBarHeight = if (statusBarHeightId > 0) {
            resources.getDimensionPixelSize(statusBarHeightId)
          } else {
            0
          }
          // Example: a 120 px status bar with maxHeight 800 reports 920, while a 63 px status bar
          // reports 800.
          val onKeyboardOpenHeight = if (statusBarHeight > 100) {
            // Add the status bar height to maxHeight when the status bar is taller than 100 px
            statusBarHeight + maxHeight
          } else {
            maxHeight
          }
          onKeyboardOpened(onKeyboardOpenHeight)
          lastKeyboardHeight = -1
        } else {
          // A repeated positive height is not reported again, but a close fires on every window
          // whose max is 0 or less.
          if (
            maxHeight <= 0
          ) {
            onKeyboardClosed()
          }
        }

        layoutPending = false
        debounceTimer?.cancel()
        heightSamples.clear()

        // Stores the max so that only a changed height counts as a new open.
        lastKeyboardHeight = maxHeight
      }
    }
  }

  override fun start() {
    registerLayoutListener()
  }

  private fun registerLayoutListener() {
    val observer = contentView.viewTreeObserver
    observer?.addOnGlobalLayoutListener(globalLayoutListener)
  }

  /**
   * Starts the timer when no window is pending, or when one is pending without samples yet.
   * Layouts during a window that already has samples are ignored.
   */
  private fun onGlobalLayout() {
    if (
      !layoutPending ||
      (heightSamples.size == 0 && layoutPending)
    ) {
      layoutPending = true
      debounceTimer?.start()
    }
  }

  /**
   * heightProvider needs contentView, and the timer samples heightProvider, so this order is
   * required.
   */
  init {
    contentView = activity.findViewById<View>(android.R.id.content)!!
    heightProvider = ViewHeightProvider(activity, contentView)
    initTimer()
  }
}
