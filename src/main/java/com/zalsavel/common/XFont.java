/*
 * Draws and measures text using either a dot-matrix bitmap font read from a resource or a platform
 * Font, chosen by which constructor is used. For the bitmap font, load packs each glyph's pixel
 * bits into a Hashtable keyed by Character. getFontRGB unpacks one glyph into the shared fontRGB
 * buffer, and drawChar hands that buffer to drawRGB, so each unpack overwrites the previous glyph.
 * drawString advances the pen by charWidth, and the outlined, shadowed, wave and gradient variants
 * layer those calls. Static helpers split strings on separators.
 */
package com.zalsavel.common;

import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class XFont{
	/**
	 * Values for the type argument of the outlined drawChar and drawString: NULL draws only the
	 * foreground, EDGE first draws four background copies offset by one pixel up, down, left and
	 * right, and SHADOW draws one copy offset down-right.
	 */
	public static final byte FONT_TYPE_NULL     	= 0x00;	//没有阴影轮廓
	public static final byte FONT_TYPE_EDGE    		= 0x01;	//有轮廓
	public static final byte FONT_TYPE_SHADOW    	= 0x02;	//有阴影轮廓

	/**
	 * Set once in a constructor; every measuring and drawing method branches on it.
	 */
	public static final byte XFONT_TYPE_DOT         = 0x00;
	public static final byte XFONT_TYPE_SYSTEM      = 0x01;

	/**
	 * colorDir values for gradient drawing: V picks the color by pixel row, H by pixel column.
	 */
	public static final byte FONT_COLOR_V        	= 0x00;
	public static final byte FONT_COLOR_H        	= 0x01;

	/**
	 * In bitmap mode, chars at or below this code count as half the cell width.
	 */
	public static final int  LETTER_MAX				= 127;

	public static String marks = ",.!\"'?";

	//字库的字体宽高
	private int  fontWidth;
	private int  fontHeight;
	//字库数据
	private Hashtable fontTable;
	//暂时存放一个字符的点阵信息
	private int[] fontRGB;
	//字库中的字符数量
	private int fontNum;
	/**
	 * Pixels per glyph cell; the unpack loops stop here so padding bits in a glyph's last byte are
	 * ignored.
	 */
	private int dotNum;
	private byte fontType;
	Font sysFont;

	public XFont(String fontFile) {
        this.fontType=XFONT_TYPE_DOT;
		fontTable=new Hashtable();
		// load catches its own exceptions, so a failed read leaves the sizes at zero and fontRGB
		// null.
		load(fontFile);
	}

    public XFont(Font sysFont) {
        this.fontType=XFONT_TYPE_SYSTEM;
		this.sysFont=sysFont;
	}

	/**
	 * 读字库
	 */
	private void load(String fontFile) {
		InputStream in = null;
		DataInputStream dis = null;

		try {
			in = Tool.getResourceAsStream(fontFile);
			dis = new DataInputStream(in);
			//读取字库头信息
			fontWidth = dis.readByte();
			fontHeight = dis.readByte();
			fontNum = dis.readShort();
			System.out.println("Font Num: "+fontNum);
			System.out.println("Font Width: "+fontWidth);
			System.out.println("Font Height: "+fontHeight);
			dotNum=fontWidth*fontHeight;
			int len;
			// Rounds bits up to whole bytes: 12x12 gives 144 dots and 18 bytes, while 11x11 gives
			// 121 dots and 15+1=16 bytes.
			if (dotNum%8==0){
				len=dotNum/8;
			}else{
				len=dotNum/8+1;
			}
			//读取字库内容
			for (int i = 0; i < fontNum; i++) {
				char ch = dis.readChar();
				byte[] rgb = new byte[len];
				dis.readFully(rgb, 0, len);
				// A char repeated in the file keeps only its last bitmap.
				fontTable.put(new Character(ch),rgb);
			}
			System.out.println("FontTable Size: "+fontTable.size());
			// Allocated only after every glyph is read, so an exception partway through leaves it
			// null.
			fontRGB=new int[dotNum];
		}catch(Exception e)	{
			e.printStackTrace();
        }finally {
        	if(dis != null) {
        		try {
					dis.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
        	}
        	if(in != null) {
        		try {
        			in.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
        	}
        }
	}

	public int getWidth(){
        if (this.fontType == this.XFONT_TYPE_DOT) {
            return fontWidth;
        } else {
            // Cell width for a system font is the width of one full-width CJK character.
            return sysFont.charWidth(('游'));
        }
	}

	public int getHeight(){
		if (this.fontType == this.XFONT_TYPE_DOT) {
            return fontHeight;
        } else {
            return sysFont.getHeight();
        }
	}

	public int charWidth(char ch){
        if (this.fontType == this.XFONT_TYPE_DOT) {
            if (ch <= LETTER_MAX) {
                // Half width for ASCII, so a 16-pixel cell gives 8; drawChar still draws the full
                // cell.
                return fontWidth >> 1;
            } else {
                return fontWidth;
            }
        } else {
            return sysFont.charWidth(ch);
        }
	}

	public int stringWidth(String str){
		return substringWidth(str, 0, str.length());
	}

	public int substringWidth(String str, int offset, int len){
		if (this.fontType == this.XFONT_TYPE_DOT) {
            int totalWidth = 0;
            for (int i = 0; i < len; i++) {
                totalWidth += charWidth(str.charAt(offset + i));
            }
            return totalWidth;
        } else {
            return sysFont.substringWidth(str, offset, len);
        }
	}

	/**
	 * 把字符串根据drawWidth转换成N行，每行的长度尽量不要超出drawWidth
	 */
	public String[] getStringArray(String s, int drawWidth) {
		int begin=0;
		Vector vS=new Vector();
		// The appended newline makes the last pending line flush through the newline branch, so an
		// empty s yields one empty line.
		String s1=s+'\n';

		for (int i = 0; i < s1.length(); i++) {
			boolean bLineEnd = false;
			//碰到换行符
			if ((s1.charAt(i)) == '\n') {
				bLineEnd = true;
			} else {
				// Measures begin..i inclusive and breaks before i once that width reaches
				// drawWidth. With drawWidth 20 and 8-pixel ASCII, "abc" reaches 24 at 'c', giving
				// "ab" and then "c". A single char at least drawWidth wide first yields an empty
				// line.
				if ( substringWidth(s1, begin, i-begin+1) >= drawWidth) {
					bLineEnd=true;
				}
			}
			if (bLineEnd == true) {
				vS.addElement(s1.substring(begin, i));
				// The char that overflowed starts the next line; a newline is skipped instead.
				begin = i;
				if (s1.charAt(i) == '\n') {
					begin++;
				}
			}
		}

		String[] s2 = new String[vS.size()];
		vS.copyInto(s2);

		return s2;
	}

	/**
	 * 取得某个字的点阵数据,按行扫描方式
	 */
	public boolean getFontRGB(char ch, int argb){
		boolean result=false;
		//从字库数据表中取得字符的点阵数据
		Object ob=fontTable.get(new Character(ch));
		if (ob!=null) {
			//该位图字体使用压缩方式保存，使用1Bit的方式来表示这个像素是否有点，如果有，是用指定的颜色来显示，如果没上，则使用alpha为0来显示
			byte[] chRGB=(byte[])ob;
			for(int i=0;i<chRGB.length;i++) {
				int begin=i*8;
				for (int j=0;j<8 && (begin+j) < dotNum;j++) {
					int m = 1 << j;            //左移一位表示，然后和一个字节做与操作
					int result1 = chRGB[i] & m;     //做与操作，确定这个位是否有点
					if (result1 == 0) {
						fontRGB[begin+j] = 0;
					} else {
						fontRGB[begin+j] = argb;
					}
				}
			}
			result=true;
		}else{
			System.out.println("No Char: "+ch);
		}
		return result;
	}

	/**
	 * 根据字库画出单个字
	 */
	public void drawChar(Graphics g,
    	char ch, int x, int y, int argb){
        if (this.fontType == this.XFONT_TYPE_DOT) {
            // A zero alpha is read as opaque, so a plain 0xFF0000 becomes 0xFFFF0000 and draws
            // visibly.
            int alpha = (argb >> 24) & 0xFF;
            if (alpha == 0) {
                argb |= 0xFF000000;
            }
            if (getFontRGB(ch, argb)) {
                // A scanlength of fontWidth matches the row-major layout of the unpacked buffer.
                g.drawRGB(fontRGB, 0, fontWidth, x, y, fontWidth,
                        fontHeight, true);
            }
        } else {
            // MIDP setColor uses only the low 24 bits, so alpha has no effect on system fonts.
            g.setFont(sysFont);
            g.setColor(argb);
            g.drawChar(ch, x, y, Tool.TOP_LEFT);
        }
    }

    /**
     * Background copies are drawn first so the foreground lands on top; EDGE costs five glyph
     * draws.
     */
    public void drawChar(Graphics g, char ch, int x, int y, int frontColor, int bgColor, byte type) {
        if (type == FONT_TYPE_EDGE) {
            drawChar(g, ch, x, y - 1, bgColor);
            drawChar(g, ch, x, y + 1, bgColor);
            drawChar(g, ch, x - 1, y, bgColor);
            drawChar(g, ch, x + 1, y, bgColor);
        } else if (type == FONT_TYPE_SHADOW) {
            drawChar(g, ch, x + 1, y + 1, bgColor);
        }
        drawChar(g, ch, x, y, frontColor);
    }

	/**
	 * 按行显示方式来显示字符串
	 * argb 可以有alpha，低透明，高不透明
	 */
	public void drawString(Graphics g,
     	String str, int x, int y, int argb){
		if (this.fontType == this.XFONT_TYPE_DOT) {
            int dx = x;
            for (int i = 0; i < str.length(); i++) {
                char ch = str.charAt(i);
                //从字符串的第一个字符开始画
                drawChar(g, str.charAt(i), dx, y, argb);
                dx += charWidth(ch); //每画一个字，就把画笔向前移动一个字符的宽度
            }
        } else {
            g.setFont(sysFont);
            g.setColor(argb);

            g.drawString(str, x, y, Tool.TOP_LEFT);
        }
    }

    public void drawString(Graphics g, String str, int x, int y, int frontColor, int bgColor) {
        // The two-color form always outlines with EDGE.
        drawString(g, str, x, y, frontColor, bgColor, FONT_TYPE_EDGE);
    }

    public void drawString(Graphics g, String str, int x, int y, int frontColor, int bgColor, byte type) {
        if (type == FONT_TYPE_EDGE) {
            // Each offset redraws the whole string, so EDGE makes five full passes.
            drawString(g, str, x, y - 1, bgColor);
            drawString(g, str, x, y + 1, bgColor);
            drawString(g, str, x - 1, y, bgColor);
            drawString(g, str, x + 1, y, bgColor);
        } else if (type == FONT_TYPE_SHADOW) {
            drawString(g, str, x + 1, y + 1, bgColor);
        }
        drawString(g, str, x, y, frontColor);
    }

    /**
     * 波浪字
     */
    public void drawString(Graphics g,
            String s, int x, int y, int frontColor, int bgColor, int jrange, byte type) {
        // A zero jrange falls back to the flat outlined string.
        if (jrange == 0) {
            drawString(g, s, x, y, frontColor, bgColor, type);
        } else {
            int dx = x;
            for (int i = 0; i < s.length(); i++) {
                //波浪效果是每个字都有一个y坐标偏移，偏移量的计算方法如下
                char ch = s.charAt(i);
                // Each char sits one step further along WAVE_POS, and the pattern shifts as
                // countTimes changes. With 4 entries, countTimes 6 and i 3, the index is
                // (2+3)%4=1, giving a y offset of WAVE_POS[1]*jrange.
                int temp = (Tool.countTimes
                        % (Tool.WAVE_POS.length) + i)
                        % (Tool.WAVE_POS.length);
                drawChar(g, ch, dx, y + (Tool.WAVE_POS[temp] * jrange),
                        frontColor, bgColor, type);
                dx += charWidth(ch);
            }
        }
    }

	/**
	 * 取得某个字的点阵数据
	 */
	public boolean getFontRGB(char ch, int[] argbs, byte colorDir){
		boolean result=false;
		//从字库数据表中取得字符的点阵数据
		Object ob=fontTable.get(new Character(ch));
		if (ob!=null) {
			//该位图字体使用压缩方式保存，使用1Bit的方式来表示这个像素是否有点，如果有，是用指定的颜色来显示，如果没上，则使用alpha为0来显示
			byte[] chRGB=(byte[])ob;
			for(int i=0;i<chRGB.length;i++) {
				int begin=i*8;
				for (int j=0;j<8 && (begin+j) < dotNum;j++) {
					int m = 1 << j;            //左移一位表示，然后和一个字节做与操作
					int result1 = chRGB[i] & m;     //做与操作，确定这个位是否有点
					if (result1 == 0) {
						fontRGB[begin+j] = 0;
					} else {
						if (colorDir == FONT_COLOR_V) {
							// The color repeats modulo argbs.length. With width 12 and 3 colors,
							// pixel 30 lies in row 2 (V gives argbs[2]) and column 6 (H gives
							// argbs[0]). Alpha is not forced here, so each color needs its own
							// alpha byte.
							fontRGB[begin+j] = argbs[((begin+j)/fontWidth)%argbs.length];
						} else {
							fontRGB[begin+j] = argbs[((begin+j)%fontWidth)%argbs.length];
						}
					}
				}
			}
			result=true;
		}else{
			System.out.println("No Char: "+ch);
		}
		return result;
	}

	/**
	 * 根据字库画出单个字
	 */
	public void drawChar(Graphics g,
    	char ch, int x, int y, int[] argbs, byte colorDir) {
		if (this.fontType == this.XFONT_TYPE_DOT) {
			if (getFontRGB(ch, argbs, colorDir)) {
				g.drawRGB(fontRGB, 0, fontWidth, x, y, fontWidth,
						fontHeight, true);
			}
        } else {
            g.setFont(sysFont);
            // System fonts use only the first gradient color.
            g.setColor(argbs[0]);
            g.drawChar(ch, x, y, Tool.TOP_LEFT);
        }
	}

	/**
	 * 按行显示方式来显示字符串
	 * argb 可以有alpha，低透明，高不透明
	 */
	public void drawString(Graphics g,
     	String str, int x, int y, int[] argbs, byte colorDir){
		if (this.fontType == this.XFONT_TYPE_DOT) {
			int dx = x;
			for (int i = 0; i < str.length(); i++) {
				char ch = str.charAt(i);
				//从字符串的第一个字符开始画
				drawChar(g, str.charAt(i), dx, y, argbs, colorDir);
				dx += charWidth(ch); //每画一个字，就把画笔向前移动一个字符的宽度
			}
		} else {
			g.setFont(sysFont);
            g.setColor(argbs[0]);
            g.drawString(str, x, y, Tool.TOP_LEFT);
		}
	}

    /**
     * 渐变字串
     */
    public void drawString(Graphics g,
            String str, int x, int y, int[] argbs, byte colorDir,
            int bgColor, byte type) {
        // The outline is drawn in the single bgColor through the one-color drawString, and the
        // gradient goes on top.
        if (type == FONT_TYPE_EDGE) {
            drawString(g, str, x, y - 1, bgColor);
            drawString(g, str, x, y + 1, bgColor);
            drawString(g, str, x - 1, y, bgColor);
            drawString(g, str, x + 1, y, bgColor);
        } else if (type == FONT_TYPE_SHADOW) {
            drawString(g, str, x + 1, y + 1, bgColor);
        }
        drawString(g, str, x, y, argbs, colorDir);
    }

	/**
	 * 根据指定的分隔标示符来将String分割
	 */
	public static String[] getStringArray(String s,char ch) {
		// Empty input returns null rather than an empty array.
		if (s.length()==0) {
			return null;
		}
		else {
			int startIndex=0;
			int endIndex=-1;
			Vector vS=new Vector();

			while (true) {
				// Adjacent separators give empty strings, and a trailing separator gives a
				// trailing empty string: "a,,b," split on ',' gives a, "", b, "".
				endIndex=s.indexOf(ch,startIndex);
				if (endIndex==-1) {
					vS.addElement(s.substring(startIndex));
					break;
				}
				else{
					vS.addElement(s.substring(startIndex,endIndex));
					startIndex=endIndex+1;
				}
			}
			String[] s1 =new String[vS.size()];
			vS.copyInto(s1);

			return s1;
		}
	}
	/**
	 * 根据指定的分隔标示符来将String分割
	 */
	public static String[] getStringArray(String s,String sep) {
		if (s.length()==0) {
			return null;
		}
		else {
			int startIndex=0;
			int endIndex=-1;
			Vector vS=new Vector();

			while (true) {
				endIndex=s.indexOf(sep,startIndex);
				if (endIndex==-1) {
					vS.addElement(s.substring(startIndex));
					break;
				}
				else{
					vS.addElement(s.substring(startIndex,endIndex));
					// Skips the whole separator, so "a::b" split on "::" gives a and b.
					startIndex=endIndex+sep.length();
				}
			}
			String[] s1 =new String[vS.size()];
			vS.copyInto(s1);
			return s1;
		}
	}
	/**
	 * 根据‘\n’分割
	 */
	public static String[] getStringArray(String s) {
		return getStringArray(s,'\n');
	}

}
