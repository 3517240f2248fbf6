/*
 * Rebuilds a file from the app's installed APK and a block-based patch on a background thread,
 * reporting progress and outcome through a Handler. applyPatch only starts PatchThread; the thread
 * reads a 4-byte header length and the header, checks the APK's MD5, then builds the output block
 * by block from the APK or from the patch content that follows the header, and finally checks the
 * result's MD5.
 */
package com.android.gamelib.update;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Handler;
import android.os.Message;

import com.android.gamelib.util.CommonUtil;
import com.android.gamelib.util.MD5Util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.NoSuchAlgorithmException;

/**
 * 使用分块差异比较法实现的增量更新包 更新包的格式 更新包头+更新内容
 * 
 * 更新包头： 
 * 	1.定义长度4byte（每个长度（4byte）+每个（长度+值）参数） 
 * 2.分块大小（4byte） 
 * 3.原文件的MD5值（长度（4byte）+值（长度byte）） 
 * 4.新文件的MD5值（长度（4byte）+值（长度byte）） 
 * 5.原文件中分块组合信息 
 * 		6.分块源列表（每个分块编号（int），没有出现的为新文件内容byte） 
 * 
 * 更新过程
 * 1.解打包，得到更新包头定义与更新内容
 * 2.检查原文件的md5值
 * 3.将原文件通过分块列表进行一个个分块组合
 * 
 */

public class Patcher{
	public Patcher(){
		
	}

	/**
	 * 使用原始文件更新
	 * 
	 * @param context
	 * @param patchFilePath
	 * @param newFilePath
	 * @param handler
	 * @return
	 */
	public boolean applyPatch(Context context,String patchFilePath, String newFilePath,Handler handler) {
		// True only means the thread started; the patch result arrives later as a Handler message.
		boolean ret = true;
		try {
			ApplicationInfo appInfo = context.getApplicationInfo();
			// The installed APK is the original file, so its MD5 must match the header's original
			// digest.
			String source = appInfo.sourceDir; 
			PatchThread patchThread = new PatchThread(source, patchFilePath, newFilePath, handler);
			patchThread.setPriority(Thread.MAX_PRIORITY);
			patchThread.start();
		} catch (Exception e) {
			e.printStackTrace();
			ret = false;
		}
		return ret;
	}

	class PatchThread extends Thread {
		private Handler m_Handler;
		private String m_OriginalApkPath;
		private String m_PatchFilePath;
		private String m_NewFilePath;

		public PatchThread(String originalApkPath, String patchFilePath, String newFilePath, Handler handler) {
			m_Handler = handler;
			m_OriginalApkPath = originalApkPath;
			m_PatchFilePath = patchFilePath;
			m_NewFilePath = newFilePath;
		}

		public void run() {
			FileInputStream patchIn = null;
			FileOutputStream newOut = null;
			FileInputStream origIn = null;
			try {
				CommonUtil.printLog("reading patch define from " + m_PatchFilePath);
				patchIn = new FileInputStream(m_PatchFilePath);
				//更新包中定义的总长度
				byte[] byteLenBuf = new byte[4];
				int readLen = patchIn.read(byteLenBuf);
				if (readLen != 4) {
					throw new Exception("read patch define length fail");
				}
				int patchDefineLength = PatchUtil.getInt(byteLenBuf, 0);
				byte[] data = new byte[patchDefineLength];
				// A single read may return fewer bytes than requested; that case is reported as
				// failure rather than retried.
				readLen = patchIn.read(data);
				if (readLen != patchDefineLength) {
					throw new Exception("read patch define fail");
				}
				PatchDefineCodec codec = new PatchDefineCodec();
				PatchDefine define = codec.derializePatchDefine(data, 0);
				CommonUtil.printLog("read patch define finish");
				CommonUtil.printLog("checking original apk " + m_OriginalApkPath);
				boolean fileMD5Compare = compareFileMD5(define.getOriginalFileMD5(),m_OriginalApkPath);
				if (!fileMD5Compare) {
					throw new Exception("original file md5 check fail");
				}
				CommonUtil.printLog("checking original apk finish");
				
				//开始生成文件
				CommonUtil.printLog("start patch using patch file " + m_PatchFilePath);
				File file = new File(m_NewFilePath);
				if(file.exists()){
					file.delete();
				}
				newOut = new FileOutputStream(file);
				origIn = new FileInputStream(m_OriginalApkPath);
				
				// skipIndex is the index of the next unread block in origIn, so each copy skips
				// only the gap; e.g. block size 1024 and entries 2 then 5: skip 2048 bytes, read
				// block 2, skipIndex 3, then skip 2048, read block 5, skipIndex 6. This arithmetic
				// assumes positive entries appear in increasing order.
				int skipIndex = 0;
				// One buffer of block size is reused for every block.
				byte[] bf = new byte[define.getBlockSize()];
				int readBlock = 0;
				for(int i = 0;i < define.getPatchSourceList().length;i++){
					Integer index = define.getPatchSourceList()[i];
					// Zero or negative entries take the next block from patchIn, which is
					// positioned just after the header.
					if(index > 0){
						origIn.skip((index - skipIndex) * define.getBlockSize());
						readBlock = origIn.read(bf);
						// readBlock can be shorter than the block size for a file's last block; if
						// read returns -1 at end of stream, write throws and the patch fails.
						newOut.write(bf,0,readBlock);
						skipIndex = index + 1;
					}else{
						readBlock = patchIn.read(bf);
						newOut.write(bf, 0, readBlock);
					}
					newOut.flush();
					
					if(m_Handler != null){
						Message msg = new Message();
						msg.what = UpdateConstants.HANDLER_PATCH_STEP;	//更新进度
						// Uses i before it advances, so progress runs from 0 to below 100; e.g. 4
						// entries give 0, 25, 50, 75, and success is sent separately.
						msg.arg1 = i * 100 / define.getPatchSourceList().length;
						m_Handler.sendMessage(msg);
					}
				}				
				CommonUtil.printLog("patch finish ,new file save to " + m_NewFilePath);
				
				//校验文件
				System.out.println("checking new file");
				// The output is still open, but FileOutputStream does not buffer, so every written
				// block is already in the file being digested.
				fileMD5Compare = compareFileMD5(define.getNewFileMD5(), m_NewFilePath);
				if (!fileMD5Compare) {
					throw new Exception("new file md5 check fail");
				}
				System.out.println("checking new file success");		
				if(m_Handler != null){
					m_Handler.sendEmptyMessage(UpdateConstants.HANDLER_PATCH_SUCCESS);	//更新成功
				}
			} catch (Exception e) {
				// Any failure, including MD5 mismatch or I/O errors, sends HANDLER_PATCH_FAIL with
				// the exception message in obj.
				if(m_Handler != null){
					Message msg = new Message();
					msg.what = UpdateConstants.HANDLER_PATCH_FAIL;	//更新失败
					msg.obj = e.getLocalizedMessage();
					m_Handler.sendMessage(msg);
				}
				CommonUtil.printLog("patch apk fail:" + e.getLocalizedMessage());
			}finally{
				 // An IOException on one close skips the closes after it.
				 try {
					 if(newOut != null){
						 newOut.close();
					 }
					 if(origIn != null){
					 	origIn.close();
					 }
					 if(patchIn != null){
						 patchIn.close();
					 }
				 }catch(IOException e){
					 e.printStackTrace();
				 }
			}
			
		}
	
	}

	/**
	 * Digests the whole file through MD5Util and closes the stream even if hashing throws.
	 */
	private boolean compareFileMD5(byte[] original, String filePath) throws NoSuchAlgorithmException, IOException {
		FileInputStream fs = new FileInputStream(filePath);
		byte[] originalApkMD5;
		try {
			originalApkMD5 = MD5Util.getInputStreamMD5(fs);
		} finally {
			fs.close();
		}
		return compareByteArray(originalApkMD5, original);
	}

	/**
	 * True only for equal length and equal bytes; a null array raises an exception that is caught
	 * and yields false.
	 */
	private boolean compareByteArray(byte[] array1, byte[] array2) {
		boolean compare = false;
		try {
			if (array1.length == array2.length) {
				for (int i = 0; i < array1.length; i++) {
					if (array1[i] != array2[i]) {
						return false;
					}
				}
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return compare;
	}

}
