/*
 * AssetsCopyUtil calls this through its handler with 1025 and 0 on failure, 1026 and 100 on
 * success, and 1027 with a percentage for each copied chunk.
 */
package com.android.gamelib.assets;

public interface AssetsCopyListener
{
	void onCopyResEvent(int eventCode, int progress);
}
