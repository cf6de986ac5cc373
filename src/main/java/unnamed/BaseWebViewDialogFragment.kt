/*
 * An abstract bottom sheet that inflates a layout with a back image, a title and a web view, wraps
 * them in a binding, then shows a title and page chosen by the subclass. Subclasses supply only
 * titleRes and urlRes. createBinding must succeed before bindContent can use the views.
 */
package unnamed

import android.graphics.Color
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.cysalix.weather.rainbow.ai.R

abstract class BaseWebViewDialogFragment : BaseLocationBottomSheet<DialogBSWebViewBinding>() {
    /**
     * Both are resource ids: titleRes is set on the title view, and urlRes is resolved with
     * getString and loaded as the page address.
     */
    abstract val titleRes: Int
    abstract val urlRes: Int

    final override fun createBinding(): DialogBSWebViewBinding {
        val view = layoutInflater.inflate(R.layout.dialog_b_s_web_view, null, false)
        // id of the view reported when one of them is missing
        var id = R.id.image_view_back
        val imageViewBack = ViewLookup.findChildView(view, R.id.image_view_back) as ImageView?
        if (imageViewBack != null) {
            // The reported id moves forward before each lookup, so the failure names the first
            // view that was not found.
            id = R.id.text_view_title
            val textViewTitle = ViewLookup.findChildView(view, R.id.text_view_title) as TextView?
            if (textViewTitle != null) {
                id = R.id.web_view
                val webView = ViewLookup.findChildView(view, R.id.web_view) as WebView?
                if (webView != null) {
                    return DialogBSWebViewBinding(view as ConstraintLayout, imageViewBack, textViewTitle, webView)
                }
            }
        }
        ViewErrors.fail("Missing required view with ID: " + view.resources.getResourceName(id))
        // The throw ensures that no path ends without a binding, whatever fail does.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    final override fun bindContent(binding: DialogBSWebViewBinding) = with(binding) {
        textViewTitle.setText(titleRes)
        webView.apply {
            // A plain WebViewClient keeps link navigation inside this web view instead of handing
            // it to another app.
            webViewClient = WebViewClient()
            settings.javaScriptEnabled = true
            loadUrl(getString(urlRes))
            setBackgroundColor(Color.TRANSPARENT)
        }
        imageViewBack.setOnClickListener { dismiss() }
    }

}
