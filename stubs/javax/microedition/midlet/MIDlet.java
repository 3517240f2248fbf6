/*
 * Stand-in for the J2ME MIDlet of the J2ME-on-Android layer the game was written against:
 * here a MIDlet is the Android Activity that hosts the game.
 */
package javax.microedition.midlet;

import android.app.Activity;

public class MIDlet extends Activity {
}
