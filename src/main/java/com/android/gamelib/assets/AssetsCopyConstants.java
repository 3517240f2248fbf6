/*
 * Shared names, buffer size, handler message codes and preference keys for the asset copy. The
 * list file reslist and the copied files both live under res in assets.
 */
package com.android.gamelib.assets;

public class AssetsCopyConstants
{
	protected static final String ASSET_INFO_FILENAME = "reslist";
	
	protected static final String ASSET_FOLDER = "res";
	
	/**
	 * Each filled read of this 32 KiB buffer also becomes one progress message.
	 */
	protected static final int ASSET_COPY_BUFF_SIZE = 32 * 1024;
	
	protected static final int HANDLER_ASSET_COPY_FAIL 		= 0X100;//异步任务消息：从assets复制资源文件失败
	protected static final int HANDLER_ASSET_COPY_SUCCESS 	= 0X101;//异步任务消息：从assets复制资源文件成功
	protected static final int HANDLER_ASSET_COPY_STEP 		= 0X102;//异步任务消息：从assets复制资源文件过程中的进度报告
	
	/**
	 * The version saved here is compared with the app version code to decide whether forced
	 * replacements run again.
	 */
	protected static final String ASSET_SHAREDPREFERENCES 	= "asset_sharedpreferences";
	protected static final String ASSET_VERSION_KEY 		= "asset_version_key";
}
