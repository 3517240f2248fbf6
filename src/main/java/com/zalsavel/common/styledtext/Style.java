package com.zalsavel.common.styledtext;

/** How a StyledText is drawn: its ARGB colour (alpha 0 means opaque, as in XFont). */
public class Style {
	public int color;
}
