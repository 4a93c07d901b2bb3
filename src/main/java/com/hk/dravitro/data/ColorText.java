/*
 * Immutable pair of a color string and the text to be shown in that color.
 */
package com.hk.dravitro.data;

/**
 * 一段带颜色的文字
 */
public class ColorText {
	private String color;
	private String text;

	public ColorText(String color, String text) {
		this.color = color;
		this.text = text;
	}

	public String getColor() {
		return color;
	}

	public String getText() {
		return text;
	}
}
