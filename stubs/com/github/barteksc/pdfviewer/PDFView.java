// Stand-in for android-pdf-viewer's PDFView: there is no PDF renderer here, so a loaded file is
// only named, with a line saying it can't be shown.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;

public class PDFView extends RelativeLayout {

    private final TextView messageView;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        messageView = new TextView(context);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_IN_PARENT);
        addView(messageView, params);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    public class Configurator {

        private final File file;

        private Configurator(File file) {
            this.file = file;
        }

        public void load() {
            messageView.setText(file.getName() + "\n无法显示PDF");
        }
    }
}
