/*
 * Builds an XML document in memory, reads values back out of a given one, and compresses bytes
 * with zlib. An instance owns one Document whose single root element is made in the constructor.
 * The element overloads add children under that root or under any element already in the same
 * document, and toString serialises the whole tree. The static getters find the index-th element
 * with a tag name anywhere in a Document, in document order, and turn a missing element into an
 * empty string rather than null.
 */
package com.veldero.reader.util;

import java.io.ByteArrayOutputStream;
import java.io.StringWriter;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * XML 读写：按标签名读取第 index 个元素的文本或属性；构造一个带根元素的文档并逐个添加子元素，
 * toString 输出 UTF-8 的 XML 文本。
 */
public class DomUtil {
	/**
	 * Both are set once in the constructor; every element call appends into this same tree.
	 */
	private Document doc;
	private Element root;

	/**
	 * 根元素为 "root" 的文档
	 */
	public DomUtil() {
		this("root");
	}

	public DomUtil(String rootName) {
		try {
			// Only newDocument is used, so nothing is parsed; a ParserConfigurationException is
			// rethrown unchecked so callers need no try block.
			doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		} catch (ParserConfigurationException e) {
			throw new IllegalStateException(e);
		}
		// createElement throws a DOMException if rootName is not a legal XML name.
		root = doc.createElement(rootName);
		doc.appendChild(root);
	}

	/**
	 * 在根元素下添加空元素
	 */
	public Element element(String name) {
		return element(root, name, null);
	}

	public Element element(String name, int value) {
		return element(root, name, String.valueOf(value));
	}

	public Element element(String name, long value) {
		return element(root, name, String.valueOf(value));
	}

	public Element element(String name, String value) {
		return element(root, name, value);
	}

	public Element element(Element parent, String name, int value) {
		return element(parent, name, String.valueOf(value));
	}

	public Element element(Element parent, String name, long value) {
		return element(parent, name, String.valueOf(value));
	}

	/**
	 * 在 parent 下添加元素，value 为 null 时不加文本
	 */
	public Element element(Element parent, String name, String value) {
		Element el = doc.createElement(name);
		if (value != null) {
			el.appendChild(doc.createTextNode(value));
		}
		// parent must belong to doc, because el is created by doc; appending it under an element
		// of another Document throws a DOMException.
		parent.appendChild(el);
		return el;
	}

	public Document getDocument() {
		return doc;
	}

	@Override
	public String toString() {
		try {
			// A Transformer with no stylesheet copies the tree as is. Output goes to a
			// StringWriter as Java characters, so the ENCODING property only sets the encoding
			// named in the XML declaration.
			Transformer t = TransformerFactory.newInstance().newTransformer();
			t.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
			StringWriter sw = new StringWriter();
			t.transform(new DOMSource(doc), new StreamResult(sw));
			return sw.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * 第 index 个 tagName 元素的文本，没有该元素时返回 ""
	 */
	public static String getElementValue(Document doc, String tagName, int index) {
		Node node = item(doc, tagName, index);
		if (node == null) {
			return "";
		}
		// getTextContent joins the text of all descendants, so nested markup is flattened before
		// trimming.
		String text = node.getTextContent();
		return text == null ? "" : text.trim();
	}

	/**
	 * 第 index 个 tagName 元素的属性值，没有该元素或属性时返回 ""
	 */
	public static String getElementAttr(Document doc, String tagName, String attrName, int index) {
		Node node = item(doc, tagName, index);
		if (!(node instanceof Element)) {
			return "";
		}
		return ((Element) node).getAttribute(attrName);
	}

	/**
	 * getElementsByTagName searches every element of the document in document order: in
	 * <a><b>x</b><b>y</b></a>, tag "b" with index 1 is the second b, and getElementValue returns
	 * "y". A negative or too-large index gives null.
	 */
	private static Node item(Document doc, String tagName, int index) {
		NodeList list = doc.getElementsByTagName(tagName);
		return index >= 0 && index < list.getLength() ? list.item(index) : null;
	}

	/**
	 * zlib 压缩
	 */
	public static byte[] deflaterData(byte[] data) {
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			DeflaterOutputStream dos = new DeflaterOutputStream(bos, new Deflater());
			dos.write(data);
			// close() finishes the compressed stream and writes its trailer; toByteArray is read
			// only after it, otherwise the result would be cut short.
			dos.close();
			return bos.toByteArray();
		} catch (java.io.IOException e) {
			throw new IllegalStateException(e);
		}
	}
}
