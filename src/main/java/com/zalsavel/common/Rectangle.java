package com.zalsavel.common;

public class Rectangle {
	public int x, y, width, height;
}
