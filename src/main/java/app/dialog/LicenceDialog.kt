/*
 * Shows a modal licence dialog whose body text carries four tappable link spans. onCreate inflates
 * the layout, routes clicks on q and s to the shared onClick, and builds the linked text. Clicking
 * q records agreement, calls doCreate(false), notifies any confirm listener and dismisses the
 * dialog, while clicking s exits the app.
 */
package app.dialog

import android.content.Context
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import app.core.AppConfig
import app.core.AppManager
import databinding.DialogLicenceBinding
import com.synerio.android.R
import com.synerio.android.helper.util.AppUtil
import com.synerio.android.helper.util.setOutlineRadius
import com.synerio.android.ui.view.widget.dialog.BaseDialog

class LicenceDialog(context: Context) : BaseDialog(context, R.style.BaseDialog), View.OnClickListener {

    protected lateinit var binding: DialogLicenceBinding
    /**
     * This is optional, and onClick reads it when q is clicked, so set it before then; a null
     * listener is skipped.
     */
    private var confirmListener: View.OnClickListener? = null

    override fun onClick(v: View?) {
        when (v) {
            binding.q -> {
                AppConfig.agreeLicence()
                AppUtil.getBaseApplicationLike().doCreate(false)
                confirmListener?.onClick(v)
                dismiss()
            }

            binding.s -> {
                AppManager.exitApp()
            }
        }
    }


    private var cornerRadius: Float = context.resources.getDimension(R.dimen.dialog_base_radius)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding is assigned here and the click listeners are attached afterwards, so onClick
        // never sees it uninitialized.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_licence, null, false)
        binding.root.setOutlineRadius(cornerRadius)
        setContentView(binding.root!!)
        setDialogSizePercent(heightPercent = 0.78f)
        binding.q.setOnClickListener(this)
        binding.s.setOnClickListener(this)

        val spannableString: SpannableString = SpannableString(context.getText(R.string.privacy_licence))
        // Each span covers fixed character offsets into privacy_licence with an exclusive end, so
        // 25 to 29 covers four characters; if that string's text changes, these offsets must
        // change too.
        spannableString.setSpan(LinkSpan("https://www.app.example/contract/user-agreement.html"), 25, 29, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(LinkSpan("https://www.app.example/contract/privacy-policy.html"), 30, 34, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(LinkSpan("https://www.app.example/contract/child-privacy-policy.html"), 35, 41, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(LinkSpan("https://www.app.example/contract/third-party-sdk-description.html"), 42, 51, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        binding.r.text = spannableString
        binding.r.movementMethod = LinkMovementMethod.getInstance()
        // The transparent highlight means a tapped link shows no colored background.
        binding.r.highlightColor = 0x00000000

        setCanceledOnTouchOutside(false)

    }

    fun setOnConfirmListener(listener: View.OnClickListener) {
        confirmListener = listener
    }

    /**
     * This empty override keeps the back key from closing the dialog, and outside touches are
     * disabled too, so the user leaves through q or s.
     */
    override fun onBackPressed() {}


}
