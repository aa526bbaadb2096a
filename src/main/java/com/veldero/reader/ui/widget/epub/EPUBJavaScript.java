/*
 * Builds the script and style strings fed to the reader's web page. getJavaScript defines
 * getOffset and getAnchorPos, which must already be in the page before the snippet from
 * getAnchorLocationJS runs, since that snippet calls getAnchorPos and hands the result to
 * Android.getAnchorPos. getWebCss lays the html element out as columns so the text pages
 * horizontally.
 */
package com.veldero.reader.ui.widget.epub;

import com.veldero.reader.common.BaseTrace;
import com.veldero.reader.view.epub.EpubReaderActivity;

/**
 * 公共javascript类型
 *
 */
public class EPUBJavaScript {
	public static String getAnchorLocationJS(String anchorName, String jsFunc) {
		// 转义后放入单引号字符串
		String safeName = anchorName == null ? null
				: anchorName.replace("\\", "\\\\").replace("'", "\\'");
		String javascriptToExecute = jsFunc
				+ " var start=(new Date).getTime(); var anchorX=getAnchorPos('"
				+ safeName + "'); Android.getAnchorPos(anchorX);  var coastTime=(new Date).getTime()-start; ";

		return javascriptToExecute;
	}

	public static String getJavaScript() {
		// getAnchorPos looks in document.anchors by name or id, then in every a element by id, and
		// returns 0 when nothing matches; otherwise it returns the left page offset from
		// getOffset, which uses the bounding box plus scroll minus border and yields 0,0 if
		// getBoundingClientRect throws.
		String js = "<script type='text/javascript'> "
				+ "function getOffset(elem) { "
				+ "var jOffset = jQuery(elem).offset(); "
				+ "var jPosition = jQuery(elem).position(); " +

				"console.log('jQuery GetOffset running...'); "
				+ "console.log('\tjOffset:' + jOffset.left + 'x' + jOffset.top); "
				+ "console.log('\tPosition:' + jPosition.left + 'x' + jPosition.top); "
				+ "console.log('GetOffset running...'); " +

				"var box = null; "
				+ "var doc = document; "
				+ "var docElem = document.documentElement; "
				+ "try { " +

				"\tbox = elem.getBoundingClientRect(); "
				+ "console.log('Box : '+box.left+'   '+box.top) } " +

				"catch(e) {} " + "if (!box){return{left:0,top:0}}"
				+ "console.log('before calc offset,left is : ' + box.left); "

				+ "var body = doc.body, " + "win = window, "
				+ "clientTop  = docElem.clientTop  || body.clientTop  || 0, "
				+ "clientLeft = docElem.clientLeft || body.clientLeft || 0, "
				+ "scrollTop  = win.pageYOffset || true && docElem.scrollTop  || body.scrollTop, "
				+ "scrollLeft = win.pageXOffset || true && docElem.scrollLeft || body.scrollLeft, "
				+ "top  = box.top  + scrollTop  - clientTop, "
				+ "left = box.left + scrollLeft - clientLeft; "
				+ "console.log('Left: '+left); " + "return { top: top, left: left }; } "
				+

				"function getAnchorPos(anchorName){ "
				+ "console.log('ScrollWidth: '+document.documentElement.scrollWidth); "
				+ "var anchors=document.anchors,anchor; "
				+ "for(var i=0,len=anchors.length;i<len;i++){"
				+ "\t\tif(anchors[i].name==anchorName||anchors[i].id==anchorName){"
				+ "\t\t\tanchor=anchors[i];break;"
				+ "\t\t} "
				+ "} "
				+ "if(!anchor){"
				+ "\t\tanchors=document.getElementsByTagName('a');"
				+ "\t\tfor(var i=0,len=anchors.length;i<len;i++){"
				+ "\t\t\tif(anchors[i].id==anchorName){"
				+ "\t\t\t\tanchor=anchors[i];break;"
				+ "\t\t\t}" + "\t\t}" + "\t}" +

				"\tif(!anchor){return 0;} " +

				"console.log('Android Find : '+anchor);" +

				"\treturn getOffset(anchor).left;" +

				"\t}" + "\t</script>";
		return js;
	}

	public static String getWebCss(int w, int h, int marginSpace,
			EpubReaderActivity activity) {
		BaseTrace.e("========>w:" + w + " h:" + h + " marginSpace "
				+ marginSpace);

		// Column width plus gap equals w, so each column step is one screen width, e.g. w 1080, h
		// 1920, margin 40 give width 1000, gap 80 and height 1840.
		String overrideCss = " html { "
				+ " padding: "
				+ marginSpace
				+ "px 0px "
				+ marginSpace
				+ "px "
				+ marginSpace
				+ "px; "
				+ "height: "
				+ (h - marginSpace * 2)
				+ "px; "
				+ " -webkit-column-gap: "
				+ marginSpace
				* 2
				+ "px; "
				+ " -webkit-column-width: "
				+ (w - marginSpace * 2)
				+ "px; "
				+ "width : "
				+ (w - marginSpace * 2)
				+ "px; "
				+ "-webkit-column-break-inside: avoid; "
				+ "-webkit-column-break-before: avoid; "
				+ "-webkit-column-break-after: avoid; "
				+ "-webkit-column-span: none; "
				+ "-webkit-column-fill: balance; "
				+ "-webkit-touch-callout: none;"

				+ "} "
				+

				"img { "
				+ "display: block; "
				+ "margin-left: auto; "
				+ "margin-right: auto; "
				+ "-webkit-column-break-inside: avoid; "
				+ "-webkit-column-break-before: avoid; "
				+ "-webkit-column-break-after: avoid; "
				+ "max-height: 100% !important; "
				+ "max-width: 100% !important; " + "height : auto !important;}"

				+ " img:not([width]), img[width=\"100%\"] { "
				+ "width: auto !important;"
				+ "}"
				+ " img:not([height]), img[height=\"100%\"] { "
				+ "height: auto !important;"
				+ "}"

				+ " body{"
				+ "padding-right:0px;" +

				"-webkit-text-size-adjust: 100%;"

				+ "} " + "p {" + "text-align:justify;"

				+ "} " + " highlight{" + "background-color:yellow;" + "}";

		return overrideCss;

	}
}
