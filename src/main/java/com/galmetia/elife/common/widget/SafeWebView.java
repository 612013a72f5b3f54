/*
 * WebView subclass whose loadUrl passes every URL through sanitizeHtml before handing it to
 * WebView. sanitizeHtml is a chain of regex replacements, each applied to the previous result,
 * that deletes script tags, quoted src attributes, eval and expression calls, javascript: and
 * vbscript: prefixes and onload handlers.
 */
package com.galmetia.elife.common.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import java.util.regex.Pattern;

/**
 * 安全的 WebView
 */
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

    @TargetApi(21)
    public SafeWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Returns null unchanged; otherwise matches are removed outright rather than escaped, and
     * order matters: whole script blocks go before the lone closing and opening tags, so
     * "a<script>x()</script>b" becomes "ab" at the first step.
     */
    public static String sanitizeHtml(String content) {
        // Regular expression patterns to remove nasties
        if (content != null) {
            content = content.replaceAll("", "");
            content = Pattern
                    .compile("<script>(.*?)</script>", Pattern.CASE_INSENSITIVE)
                    .matcher(content).replaceAll("");
            // Both src patterns need a leading space and differ only in quote style; only line
            // breaks may sit around the equals sign, DOTALL lets the quoted value span lines, and
            // the lazy group stops at the first closing quote.
            content = Pattern
                    .compile(" src[\r\n]*=[\r\n]*\\'(.*?)\\'",
                            Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL)
                    .matcher(content).replaceAll("");
            content = Pattern
                    .compile(" src[\r\n]*=[\r\n]*\\\"(.*?)\\\"",
                            Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL)
                    .matcher(content).replaceAll("");
            content = Pattern
                    .compile("</script>", Pattern.CASE_INSENSITIVE)
                    .matcher(content).replaceAll("");
            content = Pattern
                    .compile("<script(.*?)>",
                            Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL)
                    .matcher(content).replaceAll("");
            content = Pattern
                    .compile(" eval\\((.*?)\\)",
                            Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL)
                    .matcher(content).replaceAll("");
            // The pattern contains a soft hyphen (U+00AD) between e and x, so it matches only that
            // spelling, not a plain expression( call.
            content = Pattern
                    .compile(" e\u00adxpression\\((.*?)\\)",
                            Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL)
                    .matcher(content).replaceAll("");
            // Like eval and onload, these prefixes are removed only when a space precedes them.
            content = Pattern
                    .compile(" javascript:", Pattern.CASE_INSENSITIVE)
                    .matcher(content).replaceAll("");
            content = Pattern
                    .compile(" vbscript:", Pattern.CASE_INSENSITIVE)
                    .matcher(content).replaceAll("");
            content = Pattern
                    .compile(" onload(.*?)=",
                            Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL)
                    .matcher(content).replaceAll("");
        }
        return content;
    }

    @Override
    public void loadUrl(String url) {
        super.loadUrl(sanitizeHtml(url));
    }
}
