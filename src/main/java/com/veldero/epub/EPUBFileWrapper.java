/*
 * Wrapper that holds one EPUBKernel, created when the wrapper is constructed.
 */
package com.veldero.epub;

public class EPUBFileWrapper  
{  
	private EPUBKernel pdfkitkernel = new EPUBKernel();
}
