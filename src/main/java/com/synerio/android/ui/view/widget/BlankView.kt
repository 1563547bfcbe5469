/*
 * Shows a placeholder panel with either a loading indicator or an icon and message for the empty,
 * network-error or server-error cases, plus a refresh button. Callers register a refresh callback,
 * call showError with a result code to pick an error state, and call hide to remove the panel.
 * showState is the single place that sets the visibility and content of every child for the chosen
 * state.
 */
package com.synerio.android.ui.view.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import com.synerio.android.R
import com.synerio.android.comm.repo.net.NetException
import databinding.BlankViewLayoutBinding as BlankViewBinding

open class BlankView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) :
    ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * The layout is inflated with attachToParent set to true, so it becomes this view's children
     * on first access. Because init reaches this through setupClickListener, inflation happens
     * during construction.
     */
    protected val binding: BlankViewBinding by lazy {
        DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.blank_view_layout,
            this,
            true
        )
    }
    private var emptyText: String? = null
    private var refreshListener: (() -> Unit)? = null

    init {
        setupClickListener()
    }

    fun setRefreshListener(listener: (() -> Unit)?) {
        refreshListener = listener
    }

    private fun setupClickListener() {
        // The listener is read when the click happens, so a callback set after construction still
        // takes effect. A null callback makes clicks do nothing.
        binding.refreshButton.setOnClickListener {
            refreshListener?.invoke()
        }
    }

    enum class BlankState {
        STATE_LOADING,
        STATE_NON_DATA,
        STATE_NET_ERROR,
        STATE_SERVER_ERROR
    }

    /**
     * The showText flag controls only the refresh button's visibility. The text is set from the
     * state regardless of this flag.
     */
    private fun showState(state: BlankState, showText: Boolean) {
        visibility = View.VISIBLE
        binding.refreshButton.visibility = if (showText) View.VISIBLE else View.GONE
        // The loading view runs only in STATE_LOADING. Every other state hides and stops it, so
        // the animation never runs behind an icon.
        if (state == BlankState.STATE_LOADING) {
            binding.loadingView.visibility = View.VISIBLE
            binding.loadingView.startLoading()
        } else {
            binding.loadingView.visibility = View.GONE
            binding.loadingView.stopLoading()
        }
        when (state) {
            BlankState.STATE_LOADING -> {
                // Resource id 0 clears the icon, and the empty text leaves only the spinner
                // visible.
                binding.blankIcon.setImageResource(0)
                binding.blankText.text = ""
            }

            BlankState.STATE_NON_DATA -> {
                binding.blankIcon.setImageResource(R.drawable.non_data_icon)
                binding.blankText.text = emptyText ?: resources.getString(R.string.blank_data_default)
            }

            BlankState.STATE_NET_ERROR -> {
                binding.blankIcon.setImageResource(R.drawable.net_error_icon)
                binding.blankText.text = resources.getString(R.string.net_error_msg)
            }

            BlankState.STATE_SERVER_ERROR -> {
                binding.blankIcon.setImageResource(R.drawable.server_error_icon)
                binding.blankText.text = resources.getString(R.string.server_error_msg)
            }
        }
    }

    fun showError(code: Int, show: Boolean = true) {
        // A code of 0 returns early and leaves the view exactly as it was.
        if (code == 0) return
        // Codes that NetException.isInRange accepts show the network error. All other non-zero
        // codes show the server error.
        if (NetException.isInRange(code)) {
            showState(BlankState.STATE_NET_ERROR, show)
        } else {
            showState(BlankState.STATE_SERVER_ERROR, show)
        }
    }

    fun hide() {
        visibility = View.GONE
        // The loading animation is stopped explicitly so that it does not keep running while the
        // view is gone.
        binding.loadingView.stopLoading()
    }
}
