/*
 * Copies the game resources listed in assets/res/reslist to a res folder under the external root
 * on a background thread and reports progress to an AssetsCopyListener. startCopyAssets uses a
 * saved version code to decide whether forced replacements are due, then starts a CopyThread. The
 * thread reads the list, picks the files to copy and posts fail, success or step messages to
 * m_CopyHandler, which turns them into listener calls. On success the app version code is saved,
 * so later starts on that version copy only files missing from disk.
 */
package com.android.gamelib.assets;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Handler;
import android.os.Message;

import com.android.gamelib.util.CommonUtil;
import com.android.gamelib.util.TerminalInfoUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class AssetsCopyUtil
{
	private Context 		m_Context;
	private AssetsCopyListener m_AssetsCopyListener;
	
	/**
	 * The copy thread finishes totalCopySize before the first step message, and the handler thread
	 * reads it; with hasCopySize it gives the percentage. Neither is reset, so a second
	 * startCopyAssets on the same object continues from the old totals.
	 */
	private long totalCopySize = 0;
	private long hasCopySize = 0;
	
	/**
	 * The no-argument Handler constructor binds it to the looper of the thread that builds this
	 * object, and the listener runs there.
	 */
	private Handler m_CopyHandler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
			case AssetsCopyConstants.HANDLER_ASSET_COPY_FAIL:
				onCopyFail();
				break;
				
			case AssetsCopyConstants.HANDLER_ASSET_COPY_SUCCESS:
				onCopySuccess();
				break;
				
			case AssetsCopyConstants.HANDLER_ASSET_COPY_STEP:
				onCopyStep(msg.arg1);
				break;
			}
		}
	};
	
	// 启动从Assets到SD卡的复制工作
	public void startCopyAssets(Context context, AssetsCopyListener listener)
	{
		m_Context = context;
		m_AssetsCopyListener = listener;
		
		boolean onlyCheck = false;
		
		SharedPreferences sp = m_Context.getSharedPreferences(AssetsCopyConstants.ASSET_SHAREDPREFERENCES, Context.MODE_PRIVATE);
		int lastAssetsVersion = sp.getInt(AssetsCopyConstants.ASSET_VERSION_KEY, 0);
		// With nothing saved the stored value is 0. That is below any positive version code, so
		// the first run and every upgrade also apply forced replacements.
		if (lastAssetsVersion >= TerminalInfoUtil.getAppVersionCode(m_Context))
		{
			onlyCheck = true;
		}
		
		CopyThread copyThread = new CopyThread(context, m_CopyHandler, onlyCheck);
		copyThread.setPriority(Thread.NORM_PRIORITY);
		copyThread.start();
	}
	
	private void onCopyFail()
	{
		m_AssetsCopyListener.onCopyResEvent(1025, 0);
	}
	
	private void onCopySuccess()
	{
		m_AssetsCopyListener.onCopyResEvent(1026, 100);
		
		SharedPreferences sp = m_Context.getSharedPreferences(AssetsCopyConstants.ASSET_SHAREDPREFERENCES, Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putInt(AssetsCopyConstants.ASSET_VERSION_KEY, TerminalInfoUtil.getAppVersionCode(m_Context));
		editor.commit();
	}
	
	private void onCopyStep(int copysize)
	{
		hasCopySize += copysize;
		
		// Example: totalCopySize 200000 and hasCopySize 65536 give 6553600 / 200000 = 32.
		// Multiplying in long before dividing keeps precision without overflow.
		int progress = (int)(hasCopySize * 100 / totalCopySize);
		m_AssetsCopyListener.onCopyResEvent(1027, progress);
	}
	
	/**
	 * Its m_Context hides the outer field and holds the context passed to startCopyAssets.
	 */
	class CopyThread extends Thread
	{
		private Handler m_Handler;
		private Context m_Context;
		private boolean m_onlyCheck;
		
		public CopyThread(Context context, Handler handler, boolean onlyCheck)
		{
			this.m_Handler = handler;
			this.m_Context = context;
			this.m_onlyCheck = onlyCheck;
		}

		public void run()
		{
			boolean success = false;
			try
			{
				String resourceFolder = new StringBuilder().append(CommonUtil.getExternalRootFolder(m_Context)).append(File.separator).append(AssetsCopyConstants.ASSET_FOLDER).toString();
				
				// 检查目录是否存在，不存在则创建该目录
				File resourceFolderFile = new File(resourceFolder);
				if (!resourceFolderFile.exists() || !resourceFolderFile.isDirectory())
				{
					resourceFolderFile.mkdirs();
				}
				
				// 读取reslist数据
				ArrayList<AssetFileInfo> fileList = getAssetFileList(m_Context, AssetsCopyConstants.ASSET_INFO_FILENAME, resourceFolder);
				
				// An empty list reports success at once, and the return skips the second success
				// message.
				if (fileList.size() <= 0)
				{
					this.m_Handler.sendEmptyMessage(AssetsCopyConstants.HANDLER_ASSET_COPY_SUCCESS);
					return;
				}
				
				ArrayList<AssetFileInfo> realCopyList = new ArrayList<AssetFileInfo>();
				// 检查哪些文件又需要进行复制
				for (AssetFileInfo fileinfo : fileList)
				{
					// 只有当要求强制替换该文件且不只检查本地文件时才考虑复制
					if (!m_onlyCheck && fileinfo.forceReplace)
					{
						// In only-check mode forced files are handled like the rest and copied
						// only when the target is missing.
						realCopyList.add(fileinfo);
						totalCopySize += fileinfo.fileSize;
						continue;
					}
					
					File target = new File(fileinfo.targetFile);
					if (!target.exists())
					{
						realCopyList.add(fileinfo);
						// Sizes come from reslist, so progress reaches exactly 100 only when the
						// listed sizes match the real byte counts.
						totalCopySize += fileinfo.fileSize;
					}
				}
				
				// 遍历需要复制的列表进行复制
				for (AssetFileInfo fileinfo : realCopyList)
				{
					// Files are copied one at a time. Any exception stops the loop, the run
					// reports failure, and files already written stay in place.
					copyAssetData(m_Context, fileinfo.fileName, fileinfo.targetFile, this.m_Handler);
				}
				success = true;
			}
			catch(Exception e)
			{
				success = false;
				CommonUtil.printLog(e.getLocalizedMessage());
			}
			
			if (success)
			{
				this.m_Handler.sendEmptyMessage(AssetsCopyConstants.HANDLER_ASSET_COPY_SUCCESS);
			}
			else
			{
				this.m_Handler.sendEmptyMessage(AssetsCopyConstants.HANDLER_ASSET_COPY_FAIL);
			}
		}
		
		/**
		 * Reads the whole list into one buffer sized by available().
		 */
		private ArrayList<AssetFileInfo> getAssetFileList(Context context, String assetsFileName, String targetFolder) throws Exception
		{
			ArrayList<AssetFileInfo> list = new ArrayList<AssetFileInfo>();
			
			InputStream inputStream = context.getAssets().open(AssetsCopyConstants.ASSET_FOLDER + File.separator + assetsFileName);
			int size = inputStream.available();
			byte[] buffer = new byte[size];
			inputStream.read(buffer);
			inputStream.close();
			
			// Each line must be name,size,target,flag. A line with fewer fields or a non-numeric
			// size throws and fails the whole copy. Targets are relative to the res folder.
			String []files = new String(buffer, "UTF-8").split("\n");
			for (String s : files)
			{
				String fields[] = s.split(",");
				
				AssetFileInfo afi = new AssetFileInfo();
				afi.fileName = fields[0];
				afi.fileSize = Long.parseLong(fields[1]);
				afi.targetFile = new StringBuilder().append(targetFolder).append(File.separator).append(fields[2]).toString();
				// A flag starting with 0 turns forced replacement off; other flags such as 1 turn
				// it on.
				if (fields[3].startsWith("0"))
				{
					afi.forceReplace = false;
				}
				else
				{
					afi.forceReplace = true;
				}
				list.add(afi);
			}
			
			return list;
		}
		
		private ArrayList<AssetFileInfo> checkAssetFileList(ArrayList<AssetFileInfo> assetFileList, String resourceFolder) throws IOException
		{
			for (AssetFileInfo fileInfo : assetFileList)
			{
				File f = new File(new StringBuilder().append(resourceFolder).append(File.separator).append(fileInfo.fileName).toString());
				if (f.exists())
				{
					assetFileList.remove(fileInfo);
				}
			}
			
			return assetFileList;
		}
		
		private void copyAssetData(Context context, String assetsFileName, String target, Handler handler) throws IOException
		{
			InputStream inputStream = context.getAssets().open(AssetsCopyConstants.ASSET_FOLDER + File.separator + assetsFileName);
			FileOutputStream output = null;
			try
			{
				// This overwrites an existing target. The target's parent folder must already
				// exist, because run creates only res itself.
				output = new FileOutputStream(target);
			
				byte[] buf = new byte[AssetsCopyConstants.ASSET_COPY_BUFF_SIZE];
				int count = 0;
			
				// read returns -1 at the end of the asset; the loop also stops on 0.
				while ((count = inputStream.read(buf)) > 0)
				{
					output.write(buf, 0, count);
				
					// 每复制完一部分就报告主线程一次进度
					Message msg = new Message();
					msg.what = AssetsCopyConstants.HANDLER_ASSET_COPY_STEP;
					// arg1 carries this chunk's byte count, which onCopyStep adds to hasCopySize.
					msg.arg1 = count;
					handler.sendMessage(msg);
				}
			
				output.flush();
			}
			finally
			{
				// Both streams are closed even when a write fails, and the exception still reaches
				// run.
				if (output != null)
				{
					output.close();
				}
				inputStream.close();
			}
		}
		
		/**
		 * Holds one reslist line. targetFile is already the full path under the res folder.
		 */
		class AssetFileInfo
		{
			public String fileName;
			public String targetFile;
			public long fileSize;
			boolean forceReplace;
		}
	}
}
