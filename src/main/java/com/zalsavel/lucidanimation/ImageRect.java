package com.zalsavel.lucidanimation;

import com.zalsavel.common.Rectangle;

/** A rectangle cut from one image of an ImageRectFile. */
public class ImageRect extends Rectangle {
}
