/*
 * Rewrites strings with a fixed chain of case-insensitive regex deletions, and loadUrl passes
 * every URL through it before the WebView sees it. The chain drops script tags with their bodies,
 * quoted src attributes, eval-style calls, space-prefixed javascript: and vbscript: and onload
 * attribute openings. Each step works on the previous step's output, so the order decides what
 * later patterns can still match. A null input is returned as it is.
 */
package com.galmetia.elife.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import java.util.regex.Pattern;

public class SafeWebView extends WebView {
    public SafeWebView(Context context) {
        super(context);
    }

    public SafeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SafeWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public static String sanitize(String html) {
        String tempHtml;
        if (html != null) {
            tempHtml = html.replaceAll("", "");//$NON-NLS-1$
            tempHtml = Pattern.compile("<script>(.*?)</script>",
                    Pattern.CASE_INSENSITIVE).matcher(tempHtml).replaceAll("");//$NON-NLS-1$
            // DOTALL lets the quoted value span line breaks, and the lazy group stops at the first
            // closing quote, so " src='a.js' x" becomes " x".
            tempHtml = Pattern.compile(" src[\r\n]*=[\r\n]*\\\'(.*?)\\\'",
                    Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL)
                    .matcher(tempHtml).replaceAll("");//$NON-NLS-1$
            tempHtml = Pattern.compile(" src[\r\n]*=[\r\n]*\\\"(.*?)\\\"",
                    Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL)
                    .matcher(tempHtml).replaceAll("");//$NON-NLS-1$
            tempHtml = Pattern.compile("</script>", Pattern.CASE_INSENSITIVE)
                    .matcher(tempHtml).replaceAll("");//$NON-NLS-1$
            tempHtml = Pattern.compile("<script(.*?)>",
                    Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL)
                    .matcher(tempHtml).replaceAll("");//$NON-NLS-1$
            tempHtml = Pattern.compile(" eval\\((.*?)\\)",
                    Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL)
                    .matcher(tempHtml).replaceAll("");//$NON-NLS-1$
            tempHtml = Pattern.compile(" e\u00adxpression\\((.*?)\\)",
                    Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL)
                    .matcher(tempHtml).replaceAll("");//$NON-NLS-1$
            tempHtml = Pattern.compile(" javascript:", Pattern.CASE_INSENSITIVE)
                    .matcher(tempHtml).replaceAll("");//$NON-NLS-1$
            tempHtml = Pattern.compile(" vbscript:", Pattern.CASE_INSENSITIVE)
                    .matcher(tempHtml).replaceAll("");//$NON-NLS-1$
            // The lazy match runs only up to the first '=' after onload, so ' onload="f()"'
            // becomes '"f()"' with the attribute name gone.
            tempHtml = Pattern.compile(" onload(.*?)=",
                    Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL)
                    .matcher(tempHtml).replaceAll("");//$NON-NLS-1$
        } else {
            tempHtml = html;
        }
        return tempHtml;
    }

    @Override
    public void loadUrl(String url) {
        // The URL string itself is rewritten, so a URL containing any matched fragment loads in
        // its altered form.
        super.loadUrl(sanitize(url));
    }
}
