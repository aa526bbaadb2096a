/*
 * Gives RectF a distinct type for PDF use without adding members.
 */
package com.veldero.pdfkit.wrapper;

import android.graphics.RectF;

public class PDFRect extends RectF {
}
