// Stand-in for MathView (io.github.kexanie.library): a WebView that shows the text (HTML with formulas) it is given.
package io.github.kexanie.library;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class MathView extends WebView {

    private String text = "";

    public MathView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
    }

    public MathView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
    }

    public String getText() {
        return text;
    }

    /** Shows the text as the body of a plain page; formulas in it are left to the page's own markup. */
    public void setText(String text) {
        // Unlike the library, no KaTeX or MathJax engine renders the formulas here.
        this.text = text == null ? "" : text;
        String page = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\">"
                + "<style>body{margin:0;word-wrap:break-word;}img{max-width:100%;height:auto;}</style></head>"
                + "<body>" + this.text + "</body></html>";
        loadDataWithBaseURL(null, page, "text/html", "utf-8", null);
    }
}
