/*
 * Draws word-wrapped styled text in a clipped box and scrolls it upward by a fixed step per frame.
 * setScrollParam must follow construction to set box height, line height and step, and it turns
 * scrolling on only if the text is taller than the box. Each cycle waits STAY_TIMES_MAX calls,
 * then lowers the offset that draw uses to choose and place visible lines; the end type decides
 * whether the text wraps or stops.
 */
package com.zalsavel.common;

import com.zalsavel.common.styledtext.Style;
import com.zalsavel.common.styledtext.StyledText;
import com.zalsavel.leitingzhanji.Game;

import javax.microedition.lcdui.Graphics;

public class ScrollStyledText {

	StyledText text;
	XFont xFont;
	int lineHeight;
	int drawDy;
	int scrollStep;
	int height, width;
	boolean bScroll;
	
    private int stayTimes;
    public int nowLineNum = 0;
    public byte alignType;
	private byte endType;
	
	static final int STAY_TIMES_MAX = 10;
	public static final byte END_TYPE_NULL = 0;	
	public static final byte END_TYPE_TOP = 1;
	public static final byte END_TYPE_BOTTOM = 2;
	public static final byte END_TYPE_MIDDLE = 3;
	
	public ScrollStyledText(String str, int width, XFont xFont, Style style, byte alignType) {
		if( str != null ){
			this.width = width;
			this.xFont = xFont;
			this.alignType = alignType;
			text = new StyledText(str, width, xFont, style, null);
		}
	}
	
	public void setScrollParam(int height, int lineHeight, int scrollStep){
		this.height = height;
		this.lineHeight = lineHeight;
		this.scrollStep = scrollStep;
		drawDy = 0;
		stayTimes=0;
		if( lineHeight*text.getLineNum()>height ){
			bScroll = true;
		}else{
			bScroll = false;
		}
	}	

	public void setEndType(byte endType){
		this.endType = endType;
	}

	public void setBottom(int scrollStep){
		drawDy = height;
		this.scrollStep = scrollStep;
		bScroll = true;
	}	
	
	public boolean isEnd(){
		return (nowLineNum==getLineNum()) || (nowLineNum==(getLineNum()+1)); 
	}
	
    public int getLineNum(){
    	return text.getLineNum();
	}
	
	public void cycle(){
		if( bScroll ){
			stayTimes++;
			// stayTimes is not reset here, so after the delay the text moves on every call until
			// stop.
			if( stayTimes > STAY_TIMES_MAX ){
				drawDy -= scrollStep;
				int totalH = lineHeight*text.getLineNum(); 
				switch( endType ){
				case END_TYPE_NULL:
					// Once the last line passes above the box, the text restarts just below the
					// box.
					if( drawDy<=-totalH ){
						drawDy = height;
					}
					break;
				case END_TYPE_TOP:
					if( drawDy<=-totalH ){
						bScroll = false;
					}
					break;
				case END_TYPE_BOTTOM:
					// Stops when the last line reaches the box bottom: totalH 200 and height 80
					// stop at drawDy -120.
					if( drawDy<=-totalH+height ){
						bScroll = false;
					}
					break;
				case END_TYPE_MIDDLE:
					if( drawDy<=-totalH+(height>>1) ){
						bScroll = false;
					}
					break;
				}
			}
		}
	}
	
	public void start(){
		nowLineNum += 2;
		bScroll = true;
	}	

	public void stop(){
		drawDy = 0;
		stayTimes = 0;
		bScroll = false;
	}

	public void pause(){
		bScroll = false;
	}	
	
	public void setStart(){
		nowLineNum = 2;
		stayTimes = STAY_TIMES_MAX+1;
	}
	
	
	public int getWidth(){
		return width;
	}
	
	public int getHeight(){
		return height;
	}
	
	public int getTotalHeight(){
		return lineHeight*text.getLineNum();
	}
	
	public void draw(Graphics g, int x, int y) {
		g.setClip(x-1, y, width+2, height);
		// With lineHeight 20, height 80 and drawDy -50, s is 2 and e is 7; the extra line covers
		// one partly visible at the bottom, and both bounds are clamped to real lines.
		int s = (0-drawDy)/lineHeight;
		int e;
		if( s<0 ) s = 0;
		e = (height-drawDy)/lineHeight + 1;
		if( e>=text.getLineNum() ) e = (text.getLineNum()-1);  
		for(int i=s; i<=e; i++){
			int dx = x;
			int dy = i*lineHeight+y+drawDy;
			// 0: centred horizontally, 2: right aligned
			if (alignType == 0) {
				dx = x + ((width - text.getLineWidth(i)) >> 1);
			} else if (alignType == 2) {
				dx = x + (width - text.getLineWidth(i));
			}
			text.drawLine(g, i, dx, dy);
		}
		g.setClip(0, 0, Game.uiWidth, Game.uiHeight);
	}	
	
}
