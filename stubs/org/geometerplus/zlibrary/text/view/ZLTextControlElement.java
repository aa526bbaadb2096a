// Stand-in for the FBReader library (org.geometerplus): a control mark (start or end of a styled run).
package org.geometerplus.zlibrary.text.view;

public class ZLTextControlElement extends ZLTextElement {
    public final byte Kind;
    public final boolean IsStart;

    public ZLTextControlElement(byte kind, boolean isStart) {
        Kind = kind;
        IsStart = isStart;
    }
}
