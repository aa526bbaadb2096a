package com.veldero.reader.bo;

/**
 * Style of a Fragment in a segment
 */
public class Style {

	/** Color */
	protected int color;
	/** Fontname */
	protected String fontname;
	/** Fontsize */
	protected int fontsize;
	/** Italic */
	protected int italic;

	/**
	 * Constructor
	 */
	protected Style() {
	}

	/**
	 * Retrieve the color
	 * 
	 * @return Color
	 */
	public int getColor() {
		return color;
	}

	/**
	 * Retrieve only the font name, discarding any prefix separated by '+'
	 * 
	 * @return Font name
	 */
	public String getFontname() {
		// Splits on '+', so "AB+Arial" gives "Arial" and a name with no '+' is returned whole; a
		// null fontname throws.
		String[] names = fontname.split("\\+");
		return names[names.length - 1];
	}

	/**
	 * Retrieve the font size
	 * 
	 * @return Font size
	 */
	public int getFontsize() {
		return fontsize;
	}

	/**
	 * See whether the font is in italics
	 * 
	 * @return <code>true</code> if the font is rendered in italics.
	 */
	public boolean isItalic() {
		return (italic == 1);
	}

	/**
	 * Convert the color from int to rgb color string used in CSS/HTML
	 * 
	 * @return RGB color string
	 */
	public String rgbColor() {
		// toHexString gives lowercase digits with no padding, and a negative color gives 8 digits
		// that are not cut down.
		String rgb = Integer.toHexString(color);
		// Each case falls through to the ones after it, left-padding to six digits: 0xFF becomes
		// "ff", then "0000ff".
		switch (rgb.length()) {
		case 1:
			rgb = "0" + rgb; // no break on purpose
		case 2:
			rgb = "0" + rgb; // no break on purpose
		case 3:
			rgb = "0" + rgb; // no break on purpose
		case 4:
			rgb = "0" + rgb; // no break on purpose
		case 5:
			rgb = "0" + rgb; // no break on purpose
		}
		// white text is rendered black
		if ("FFFFFF".equalsIgnoreCase(rgb)) {
			rgb = "000000";
		}
		return rgb;
	}

	/**
	 * Create a CSS style string representing the parameters of Style
	 * 
	 * @return CSS style
	 */
	public String cssStyle() {
		// Font size is scaled by 1.5 and truncated, e.g. 11 gives 16px.
		return "font-family:" + getFontname() + ";" + "font-size:"
				+ (int) (getFontsize() * 1.5) + "px;" + "color:#" + rgbColor()
				+ ";" + (isItalic() ? "font-style:italic;" : "");
	}
}
