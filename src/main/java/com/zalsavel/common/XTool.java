/*
 * Static helpers for an Android game screen: loading bitmaps from assets, drawing them with
 * translate/rotate/scale/mirror and alpha, cutting sprite-sheet frames and nine-slice borders,
 * random picks, rectangle tests, string trimming, and toast, alert and time-text helpers. init
 * must run first, because createImage, getXdFileDataInput, the toast and alert methods and the
 * getters all read the static fields it fills. Every drawing method shares mainPaint and changes
 * its alpha, color or style, and those settings stay for later calls. Toasts and alerts are posted
 * to the Handler made in init, so they run on that Handler's thread.
 */
package com.zalsavel.common;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Toast;

import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Random;

public class XTool 
{
	/**
	 * Shared by every draw call. setColor also replaces the alpha, and drawRect leaves the style
	 * at STROKE, so a method that relies on a setting has to set it itself.
	 */
	public  static  Paint                     mainPaint            = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Adds anti-aliasing and bitmap filtering to a Canvas it is set on, and clears no flags.
	 */
	public  static  final  PaintFlagsDrawFilter  ALIAS_DRAW_FILTER    = new PaintFlagsDrawFilter(0,  Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
	private static  Activity                       mainActivity;
	private static  ViewGroup                     mainViewGroup;
	private static  AssetManager               mainAssets;
	private static  Resources                   mainResources;
	private static  Handler                         handler;
	private static  AlertDialog                    alert;
	private static  int                             mainPid;
	/**
	 * One-element array holding the process id that init stores.
	 */
	private static  int[]                           mainPids;
	public  static  int                    usedMemK;
	public  static  int                    availMemK;
	private static  ActivityManager   activityManager;  
	/**
	 * Seeded from the clock, so each run gives a different sequence.
	 */
	private static  Random rnd = new Random(System.currentTimeMillis());

	/**
	 * new Handler() binds to the calling thread's Looper, so call this on the UI thread. showToast
	 * and showAlert post to that Handler, and they throw if the Handler is still null.
	 */
	public static void init(Activity activity, ViewGroup viewGroup)
	{
		mainPid               = android.os.Process.myPid();

		mainPids     =  new int[1];
		mainPids[0]  =  mainPid;

		mainActivity      =  activity;
		mainViewGroup     =  viewGroup;
		mainResources     =  mainActivity.getResources();
		mainAssets        =  mainResources.getAssets();

		activityManager = (ActivityManager) mainActivity.getSystemService(Context.ACTIVITY_SERVICE);  
		handler         = new Handler();
	}

	public static Activity getActivity()
	{
		return mainActivity;
	}

	public static ViewGroup getViewGroup()
	{
		return mainViewGroup;
	}

	public static AssetManager getAssets()
	{
		return mainAssets;
	}

	public static Handler getHandler()
	{
		return handler;
	}

	/**
	 * Returns null when the asset can't be opened or read, and prints the stack trace.
	 * BitmapFactory also returns null for data it can't decode. The finally block closes the
	 * stream on both paths.
	 */
	public static Bitmap createImage(String fileName)
	{
		InputStream stream=null;
		Bitmap img=null;

		try 
		{
			stream = mainAssets.open(fileName);
			img    = BitmapFactory.decodeStream(stream);
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		finally
		{
			if(stream!=null)
			{
				try
				{
					stream.close();
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
			}
		}

		return img;
	}
	
	/**
	 * Steps run in this order: translate to (dx,dy), rotate, scale, then mirror. So (dx,dy) is
	 * both the unrotated top-left corner and the pivot. The source rectangle sx,sy,sw,sh is drawn
	 * into 0..sw × 0..sh. save/restore keep the transform from leaking to later draws.
	 */
	public static void drawImage(Canvas c, Bitmap image, int sx, int sy, int sw, int sh, float dx, float dy, float zoomX, float zoomY, float rotateDegree, boolean bMirror, float alpha)
	{
		// Zero or negative alpha draws nothing. Values of 1 or more clamp to 255, and 0.5 becomes
		// round(127.5) = 128.
		if(alpha <= 0)
			return ;
		
		int iAlpha;
		
		if(alpha >= 1)
			iAlpha = 255;
		else
			iAlpha = Math.round(alpha * 255);
		
		c.save();
		c.translate(dx, dy);
		
		if(rotateDegree != 0)
			c.rotate(rotateDegree);
		
		c.scale(zoomX, zoomY);
		
		if(bMirror)
		{	
			// After scale(-1,1), translate(-sw,0) maps local x to sw − x. The flipped image
			// therefore covers the same 0..sw box instead of landing left of the origin.
			c.scale(-1, 1);
			c.translate(-sw,  0);
		}
		
		Rect r = new Rect(sx, sy, sx + sw, sy + sh);
		Rect t = new Rect(0, 0, sw, sh);
		mainPaint.setAlpha(iAlpha);
		c.drawBitmap(image, r, t, mainPaint);                            
		c.restore();
	}
	
	/**
	 * No early return here. The alpha byte of iColor becomes the draw opacity, and it stays set in
	 * mainPaint afterward.
	 */
	public static void drawImage(Canvas c, Bitmap image, int sx, int sy, int sw, int sh, float dx, float dy, float zoomX, float zoomY, float rotateDegree, boolean bMirror, int iColor)
	{				
		c.save();
		c.translate(dx, dy);
		
		if(rotateDegree != 0)
			c.rotate(rotateDegree);

		c.scale(zoomX, zoomY);
		
		if(bMirror)
		{	
			c.scale(-1, 1);
			c.translate(-sw,  0);
		}
		
		Rect r = new Rect(sx, sy, sx + sw, sy + sh);
		Rect t = new Rect(0, 0, sw, sh);
		mainPaint.setColor(iColor);
		c.drawBitmap(image, r, t, mainPaint);
		c.restore();
	}
	
	public static void drawImage(Canvas c, Bitmap image, float dx, float dy, float zoomX, float zoomY, float rotateDegree, boolean bMirror, float alpha)
	{
		drawImage(c, image, 0, 0, image.getWidth(), image.getHeight(), dx, dy, zoomX, zoomY, rotateDegree, bMirror, alpha);
	}
	
	public static void drawImage(Canvas c, Bitmap image, float dx, float dy, float zoomX, float zoomY, float rotateDegree, boolean bMirror)
	{
		drawImage(c, image, dx, dy, zoomX, zoomY, rotateDegree, bMirror, 1);
	}
	
	public static void drawImage(Canvas c, Bitmap image, float dx, float dy, float rotateDegree, boolean bMirror)
	{
		drawImage(c, image, dx, dy, 1, 1, rotateDegree, bMirror, 1);
	}
	
	public static void drawImage(Canvas c, Bitmap image, float dx, float dy, boolean bMirror)
	{
		mainPaint.setAlpha(255);
		// The unmirrored case draws at (dx,dy) without a canvas transform. The mirrored case needs
		// the full transform path.
		if(bMirror == false)
			c.drawBitmap(image, dx, dy, mainPaint);
		else
			drawImage(c, image, dx, dy, 1, 1, 0, bMirror, 1);
	}
	
	public static void drawImage(Canvas c, Bitmap image, float dx, float dy)
	{
		mainPaint.setAlpha(255);
		c.drawBitmap(image, dx, dy, mainPaint);
	}
	
	/**
	 * Frames are numbered row by row, and hn is the column count. With width 96 and fw 32, hn is
	 * 3, so frame 4 is column 1, row 1, at source (32, fh). An fw wider than the image makes hn 0
	 * and the modulo throws ArithmeticException.
	 */
	public static void drawTile(Canvas c, Bitmap image, int frameIndex, int fw, int fh, float dx, float dy, float zoomX, float zoomY, float rotateDegree, boolean bMirror, float alpha)
	{
		int hn = image.getWidth() / fw;
		drawImage(c, image, frameIndex%hn*fw, frameIndex/hn*fh, fw, fh, dx, dy, zoomX, zoomY, rotateDegree, bMirror, alpha);
	}
	
	public static void drawTile(Canvas c, Bitmap image, int frameIndex, int fw, int fh, float dx, float dy)
	{
		drawTile(c, image, frameIndex, fw, fh, dx, dy, 1, 1, 0, false, 1);
	}
	
	/**
	 * Same transform order as drawImage, but the target rectangle starts at −sw/2, −sh/2, so the
	 * frame is centered on (dx,dy), which is also the rotation pivot.
	 */
	public static void drawImageCenter(Canvas c, Bitmap image, int sx, int sy, int sw, int sh, float dx, float dy, float zoomX, float zoomY, float rotateDegree, boolean bMirror, float alpha)
	{
		if(alpha <= 0)
			return ;
		
		int iAlpha;
		
		if(alpha >= 1)
			iAlpha = 255;
		else
			iAlpha = Math.round(alpha * 255);
		
		c.save();
		
		int iHalfWidth = sw >> 1;
		int iHalfHeight = sh >> 1;
		c.translate(dx, dy);
		
		if(rotateDegree != 0)
			c.rotate(rotateDegree);
		
		c.scale(zoomX, zoomY);
		
		if(bMirror)
		{	
			c.scale(-1, 1);
			// Shifts by 0 for an even sw and by −1 for an odd sw. For sw = 5 (half 2), the target
			// −2..3 maps to 1 − x and still covers −2..3, so the flipped frame stays in the same
			// box.
			c.translate(-(sw - (iHalfWidth << 1)),  0);
		}
		
		Rect r = new Rect(sx, sy, sx + sw, sy + sh);
		Rect t = new Rect(-iHalfWidth, -iHalfHeight, -iHalfWidth + sw, -iHalfHeight + sh);
		mainPaint.setAlpha(iAlpha);
		c.drawBitmap(image, r, t, mainPaint);                            
		c.restore();
	}
	
	public static void drawImageCenter(Canvas c, Bitmap image, float dx, float dy, float zoomX, float zoomY, float rotateDegree, boolean bMirror, float alpha)
	{
		drawImageCenter(c, image, 0, 0, image.getWidth(), image.getHeight(), dx, dy, zoomX, zoomY, rotateDegree, bMirror, alpha);
	}
	
	public static void drawImageCenter(Canvas c, Bitmap image, float dx, float dy, float zoomX, float zoomY, float rotateDegree, boolean bMirror)
	{
		drawImageCenter(c, image, dx, dy, zoomX, zoomY, rotateDegree, bMirror, 1);
	}
	
	/**
	 * Picks the frame the same way drawTile does, then draws it centered on (dx,dy).
	 */
	public static void drawTileCenter(Canvas c, Bitmap image, int frameIndex, int fw, int fh, float dx, float dy, float zoomX, float zoomY, float rotateDegree, boolean bMirror, float alpha)
	{
		int hn = image.getWidth() / fw;
		drawImageCenter(c, image, frameIndex%hn*fw, frameIndex/hn*fh, fw, fh, dx, dy, zoomX, zoomY, rotateDegree, bMirror, alpha);
	}
	
	public static void drawTileCenter(Canvas c, Bitmap image, int frameIndex, int fw, int fh, float dx, float dy)
	{
		drawTileCenter(c, image, frameIndex, fw, fh, dx, dy, 1, 1, 0, false, 1);
	}
	
	public static void drawRect(Canvas c, float x, float y, float w, float h, int iColor)
	{
		mainPaint.setColor(iColor);
		mainPaint.setStyle(Paint.Style.STROKE);
		c.drawRect(x, y, x + w, y + h, mainPaint);
	}
	
	public static void fillRect(Canvas c, float x, float y, float w, float h, int iColor)
	{
		mainPaint.setColor(iColor);
		mainPaint.setStyle(Paint.Style.FILL);
		c.drawRect(x, y, x + w, y + h, mainPaint);
	}
	
	/**
	 * Nine-slice frame: the image is cut into a 3×3 grid of frames 0–8. Edges 1, 7, 3 and 5 repeat
	 * along the sides, and corners 0, 2, 6 and 8 are drawn last so they cover edge overlap. Frame
	 * 4 is never drawn.
	 */
	public static void drawImageRect(Canvas c, Bitmap image, int x, int y, int w, int h, int iBgColor)
	{
		int fw = image.getWidth() / 3;
		int fh = image.getHeight() / 3;
		
		// Fills the interior only when iBgColor's alpha byte is nonzero. fillRect leaves mainPaint
		// in FILL style.
		if(iBgColor >>> 24 != 0)
			fillRect(c, x + fw, y + fh, w - fw * 2, h - fh * 2, iBgColor);
		
		int i, hn = w/fw - 2;
		
		for(i=0; i<hn; i++)
		{
			drawTile(c, image, 1, fw, fh, (i+1)*fw+x, y);
			drawTile(c, image, 7, fw, fh, (i+1)*fw+x, y+h-fh);
		}
		
		// Covers the leftover strip with one more tile that ends where the right corner starts.
		// With w=100 and fw=30, hn is 1 and the tile is at x+30. Since 90 < 100, an extra tile
		// goes at x+40 and overlaps the first.
		if((hn + 2)*fw < w)
		{
			drawTile(c, image, 1, fw, fh, x+w-fw*2, y);
			drawTile(c, image, 7, fw, fh, x+w-fw*2, y+h-fh);
		}
		
		int vn = h/fh - 2;
		
		for(i=0; i<vn; i++)
		{
			drawTile(c, image, 3, fw, fh, x, (i+1)*fh+y);
			drawTile(c, image, 5, fw, fh, x+w-fw, (i+1)*fh+y);
		}
		
		if((vn + 2)*fh < h)
		{
			drawTile(c, image, 3, fw, fh, x, y+h-fh*2);
			drawTile(c, image, 5, fw, fh, x+w-fw, y+h-fh*2);
		}
		
		drawTile(c, image, 0, fw, fh, x, y);
		drawTile(c, image, 2, fw, fh, x+w-fw, y);
		drawTile(c, image, 6, fw, fh, x, y+h-fh);
		drawTile(c, image, 8, fw, fh, x+w-fw, y+h-fh);
	}
	
	public static boolean getNextRndBoolean()
	{
		return (Math.abs(rnd.nextInt()) % 2 == 0);
	}
	
	/**
	 * For max > min the result lies in [min, max): (0,3) gives 0, 1 or 2. For max < min it lies in
	 * (max, min]: (5,2) gives 5, 4 or 3. Equal bounds return min.
	 */
	public static int getNextRnd(int min, int max)
	{
		if(max == min)
			return min;
		
		return (   max < min 
				    ? min - Math.abs(rnd.nextInt()) % (min - max) 
				    : min + Math.abs(rnd.nextInt()) % (max - min)   );
	}
	
	public static int getNextRnd()
	{
		return rnd.nextInt();
	}
	
	public static int getRndPercent()
	{
		return (Math.abs(rnd.nextInt()) % 100);
	}
	
	/**
	 * The index is drawn from [0, length). An empty array yields index 0 and throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static int getRndInArray(int[] list)
	{
		return list[getNextRnd(0, list.length)];
	}
	
	public static float getRndInArray(float[] list)
	{
		return list[getNextRnd(0, list.length)];
	}
	
	/**
	 * Walks the weights, subtracting each one from a draw in 0–99. For {50,30,20}, a draw of 65
	 * fails the first test, drops to 15, and returns 1. If the weights sum below 100 and the draw
	 * runs past them, an index is picked uniformly. An empty array returns 0.
	 */
	public static int getRndIndexInPercents(int[] percents)
	{
		int num = getRndPercent();
		int i;
		
		for(i=0; i<percents.length; i++)
		{
			if(num < percents[i])
				return i;
			else
				num -= percents[i];
		}
		
		i = getNextRnd(0, percents.length);
		
		return i;
	}
	
	/**
	 * Edges count as inside, so a point exactly on the right or bottom edge returns true.
	 */
	public static boolean isPointInRect(int x, int y, int tx, int ty, int tw, int th)
	{
		if(ty+th < y || ty > y || tx+tw < x || tx > x)
			return false;

		return true;
	}
	
	public static boolean isPointInRect(float x, float y, float tx, float ty, float tw, float th)
	{
		if(ty+th < y || ty > y || tx+tw < x || tx > x)
			return false;

		return true;
	}
	 
	/**
	 * Rectangles that only touch edges count as intersecting.
	 */
	public static boolean isRectIntersected(int x, int y, int w, int h, int tx, int ty, int tw, int th)
	{
		if(ty+th < y || ty > y+h || tx+tw < x || tx > x+w)
			return false;

		return true;  
	}
	
	public static boolean isRectIntersected(float x, float y, float w, float h, float tx, float ty, float tw, float th)
	{
		if(ty+th < y || ty > y+h || tx+tw < x || tx > x+w)
			return false;

		return true;  
	}
	
	/**
	*  求两个相交矩形的相交矩形，若不相交，返回null
	*/
	public static Rectangle getRectIntersected(int x, int y, int w, int h, int tx, int ty, int tw, int th)
	{
		if(isRectIntersected(x,y,w,h,tx,ty,tw,th) == false)
			return null;
		
		// Because touching rectangles pass the test, the result can have zero width or height. For
		// x=0, w=10 and tx=10, the width is 10 − 10 = 0.
		Rectangle rect = new Rectangle();
		rect.x = Math.max(x, tx);
		rect.y = Math.max(y, ty);
		rect.width = Math.min(x+w, tx+tw) - rect.x;
		rect.height = Math.min(y+h, ty+th) - rect.y;
		
		return rect;
	}
	
	/**
	 * One coordinate of a cubic Bézier curve. percent 0 gives start and 1 gives end. At 0.5 the
	 * result is (start + 3·ctrl1 + 3·ctrl2 + end) / 8.
	 */
	public static float  getBezier(float start, float ctrl1, float ctrl2, float end, float percent)
	{
		double a = start * Math.pow((1 - percent), 3);
		double b = 3 * ctrl1 * percent * Math.pow((1 - percent), 2);
		double c = 3 * ctrl2 * Math.pow(percent, 2) * (1 - percent);
		double d = end * Math.pow(percent, 3);
		
		return (float)(a + b + c + d);
	}
	
	/**
	 * Strips every leading and trailing run of chr but leaves inner ones. A string made only of
	 * chr becomes "", and null stays null.
	 */
	public static String trimString(String src, char chr)
	{
		if(src == null)
			return null;
		
		while(src.length() > 0 && src.charAt(0) == chr)
		{
			src = src.substring(1);
		}
		
		while(src.length() > 0 && src.charAt(src.length()-1) == chr)
		{
			src = src.substring(0, src.length()-1);
		}
		
		return src;
	}
	
	/**
	 * Drops every occurrence of chr, not just those at the ends.
	 */
	public static String stringRemoveChar(String src, char chr)
	{
		int i;
		char c;
		final StringBuffer sb = new StringBuffer();
		
		for(i=0; i<src.length(); i++)
		{
			c = src.charAt(i);
			
			if(c != chr)
			{
				sb.append(c);
			}
		}
		
		return sb.toString();
	}
	
	/**
	 * Default set for stringRemoveChars(String): spaces and newlines.
	 */
	public static final char[] STRING_REMOVE_CHARS = { ' ', '\n' };
	
    public static String stringRemoveChars(String src, char[] chars)
    {
        int i;
        char c;
        final StringBuffer sb = new StringBuffer();
       
        for(i=0; i<src.length(); i++)
        {
        	c = src.charAt(i);
        	
        	if(!isCharInArray(c, chars))
        	{
        		sb.append(c);
        	}
        }
       
        return sb.toString();
    }
   
    public static String stringRemoveChars(String src)
    {
    	return stringRemoveChars(src, STRING_REMOVE_CHARS);
    }
    
    public static boolean isCharInArray(char chr, char[] array)
    {
    	for(int i=0; i<array.length; i++)
    	{
    		if(chr == array[i])
    			return true;
    	}
    	
    	return false;
    }

    /**
     * The caller owns the returned stream and must close it. On an open failure it prints the
     * trace, closes the raw stream if one was opened, and returns null.
     */
    public static DataInputStream getXdFileDataInput(String xdFile)
    {
    	Log.v("load xd data", xdFile);
    	
    	DataInputStream  xdDin =  null;
		InputStream  xdIn  =  null;
		
		boolean bFileOpened = false;
		

		try
		{
			xdIn = XTool.getAssets().open(xdFile);
			xdDin = new DataInputStream(xdIn);
		}
		catch(Exception e)
		{
			e.printStackTrace();
			if(bFileOpened)
			{
				try {xdDin.close();}
				catch(Exception e1) {e1.printStackTrace();}
			}
			
			if(xdIn != null)
			{														
				try {xdIn.close();}
				catch(Exception e1) {e1.printStackTrace();}
			}
			
			xdDin = null;
		}
		
		return xdDin;
    }
    
    public static void showToast(final String message, final int duration, final int gravity, final int xOffset, final int yOffset)
    {
    	// Posting lets callers on any thread show a toast. The Toast is built and shown on the
    	// Handler's thread.
    	handler.post(new Runnable()
    	{
    		@Override
    		public void run()
    		{
    			final Toast toast = Toast.makeText(mainActivity, message, duration);
    			toast.setGravity(gravity, xOffset, yOffset);
    			toast.show();
    		}
    	});
    }
    
    public static void showToast(final String message, final int duration, final int gravity)
    {
    	showToast(message, duration, gravity, 0, 0);
    }
    
    public static void showToast(final String message)
    {
    	// Duration 0 equals Toast.LENGTH_SHORT, and the toast sits at the top of the screen.
    	showToast(message, 0, Gravity.TOP, 0, 0);
    }

    public static void showAlert(final String message, final boolean cancleable)
    {
    	showAlert(null, message, cancleable);
    }
    
    public static void showAlert(final String title, final String message, final boolean cancleable)
    {
    	// The work is posted, so alert is set only when the runnable runs. isAlertClosed called
    	// right after showAlert can still report true.
    	handler.post(new Runnable()
    	{
    		@Override
    		public void run()
    		{
    			// Dismisses any earlier alert first, so only one alert is tracked at a time. The
    			// dialog has no buttons, so a non-cancelable one stays up until closeAlert runs.
    			closeAlert();
                final AlertDialog.Builder adb = new AlertDialog.Builder(mainActivity);
                alert = adb.create();
                alert.setCancelable(cancleable);
                
                if(title != null)
                {
                    alert.setTitle(title);
                }
                
                if(message != null)
                {
                    alert.setMessage(message);
                }
                
                alert.show();	
    		}
    	});
    }
    
    /**
     * Runs immediately on the calling thread, not through the Handler. An alert whose posted
     * runnable hasn't run yet is not dismissed.
     */
    public static void closeAlert()
    {
    	if(alert != null)
    	{
			alert.dismiss();
			alert = null;
    	}
    }
    
    public static boolean isAlertClosed()
    {
    	return (alert == null || !alert.isShowing());
    }
    
    /**
     * Hours appear only when nonzero and are not padded, while minutes and seconds are padded to
     * two digits. 3725 gives "1:02:05" and 65 gives "01:05".
     */
    public static String convertSecondsToFormatedString(long seconds)
    {
    	final StringBuilder sb = new StringBuilder();
    	
    	long iHour = seconds / 3600;
        long iMin = seconds % 3600 / 60;
        long iSec = seconds % 3600 % 60;
    
        if(iHour > 0)
        {
            sb.append(iHour);
            sb.append(":");
        }
        
        if(iMin < 10)
        {
            sb.append(0);
        }
        
        sb.append(iMin);
        sb.append(":");
        
        if(iSec < 10)
        {
            sb.append(0);
        }
        
        sb.append(iSec);

        return sb.toString();
    }
}
