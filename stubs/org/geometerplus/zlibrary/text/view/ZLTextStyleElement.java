// Stand-in for the FBReader library (org.geometerplus): a style change inside a paragraph.
package org.geometerplus.zlibrary.text.view;

public final class ZLTextStyleElement extends ZLTextElement {
}
