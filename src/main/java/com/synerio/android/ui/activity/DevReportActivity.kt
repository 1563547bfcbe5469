/*
 * Shows a screenshot and a log-archive path passed in by start, and lets the user share that
 * archive with another app. start packs both strings into intent extras, and onCreate reads them
 * back before filling the views. The share button sends the archive as an ACTION_SEND stream
 * through a chooser, or shows a toast when the file is missing.
 */
package com.synerio.android.ui.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import databinding.ActivityDevReportBinding
import com.synerio.android.R
import com.synerio.android.helper.util.ShakeLogUtil
import com.tencent.tcomponent.imageloader.GlideImageUtil
import com.tencent.tcomponent.log.GLog
import fileprovider.FileUriHelper
import java.io.File
import toast.ToastUtil

@SuppressLint("ActivityRouterAnnotationDetector")
class DevReportActivity : AppCompatActivity() {

    companion object {
        fun start(context: Activity, screenShort: String, logZip: String) {
            val intent = Intent(context, DevReportActivity::class.java)
            intent.putExtra("screen_short", screenShort)
            intent.putExtra("log_zip", logZip)
            context.startActivity(intent)
            GLog.i("DevReportActivity", "ScreenShort:$screenShort\nlogZip:$logZip")
        }
    }

    private lateinit var mBinding: ActivityDevReportBinding
    private var screenShort: String = ""
    private var logZip: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding =
            DataBindingUtil.inflate(layoutInflater, R.layout.activity_dev_report, null, false)
        setContentView(mBinding.root)

        // parseIntent must run before initViews, which reads the fields it fills.
        parseIntent()
        initViews()
        bindListeners()
    }

    override fun onDestroy() {
        ShakeLogUtil.stopIgnoring()
        super.onDestroy()
    }

    private fun getMimeType(path: String?): String? {
        var type: String? = null
        val retriever = MediaMetadataRetriever()
        try {
            retriever.setDataSource(path)
            type = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE)
        } catch (ex: RuntimeException) {
        } finally {
            retriever.release()
        }
        if (type == null) {
            type = "*/*"
        }
        return type
    }

    private fun parseIntent() {
        val intent = intent
        if (intent != null) {
            // orEmpty turns a missing extra into an empty string, which shareLog then treats as a
            // file that does not exist.
            this.screenShort = intent.getStringExtra("screen_short").orEmpty()
            this.logZip = intent.getStringExtra("log_zip").orEmpty()
        }
    }

    private fun bindListeners() {
        mBinding.shareButton.setOnClickListener { shareLog() }
    }

    private fun initViews() {
        GlideImageUtil.load2(this, mBinding.screenShort, screenShort)
        mBinding.logZipText.text = logZip.trim()
    }

    private fun shareLog() {
        val shareFile = File(logZip)
        if (shareFile.exists()) {
            val intent = Intent(Intent.ACTION_SEND)
            val uri: Uri = FileUriHelper.getUri(this, shareFile)
            intent.putExtra(Intent.EXTRA_STREAM, uri)
            intent.type = getMimeType(shareFile.absolutePath)
            // Assigning flags replaces any earlier ones, so the read grant is added afterwards; it
            // lets the receiving app open the content URI.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            startActivity(Intent.createChooser(intent, getString(R.string.report_share_log)))
        } else {
            GLog.e("DevReportActivity", "file not exist: $logZip")
            ToastUtil.makeText(applicationContext, "file not exist").show()
        }
    }

}
