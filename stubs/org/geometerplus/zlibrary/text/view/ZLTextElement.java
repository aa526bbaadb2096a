// Stand-in for the FBReader library (org.geometerplus): one element of a laid out paragraph.
package org.geometerplus.zlibrary.text.view;

public abstract class ZLTextElement {
}
