/*
 * Runs an app self-update flow: it asks an update server whether a newer build of the installed
 * package exists, offers it in dialogs, downloads the APK, checks its MD5 and opens the system
 * package installer. startUpdate must be called first, because it stores the context, the listener
 * and the force flag that every later step reads. checkIfHasUpdate sends the query, and the result
 * comes back through m_NetworkHandler to onResponse or onSendFail. A download reports through
 * m_DownloadHandler to onDownloadStep, onDownloadFail and onDownloadSuccess. The listener is told
 * UPDATE_FORCE or UPDATE_OPTIONAL when the check fails, when nothing is offered, or when the user
 * cancels.
 */
package com.android.gamelib.update;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.android.gamelib.config.Config;
import com.android.gamelib.eventlog.EventLog;
import com.android.gamelib.network.connection.HTTPConnection;
import com.android.gamelib.network.connection.HTTPDownload;
import com.android.gamelib.network.protocol.messages.GetUpdateModReq;
import com.android.gamelib.network.protocol.messages.GetUpdateModResp;
import com.android.gamelib.network.protocol.objects.FileLocationInfoExt;
import com.android.gamelib.network.protocol.objects.ModInfo;
import com.android.gamelib.network.protocol.serializer.AttributeUitl;
import com.android.gamelib.network.protocol.serializer.JRCom_Message;
import com.android.gamelib.util.CommonUtil;
import com.android.gamelib.util.MD5Util;
import com.android.gamelib.util.TerminalInfoUtil;

import java.io.File;
import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

public class UpdateCenter
{
     private Context m_Context;
     /**
      * When true, a failed check shows a retry dialog instead of reporting to the listener at
      * once, and the retry re-shows the wait dialog created in startUpdate.
      */
     private boolean m_IsForceCheck;
     private UpdateListener m_UpdateListener;
     private ProgressDialog m_WaitProgressDialog;//update mod wait dialog
     private ProgressDialog m_DownloadProgressDialog;
     /**
      * Built in startDownload from the external root folder, the update folder and the file's
      * verify code, so each expected hash has its own file name.
      */
     private String m_DownloadSavePath;//download file save path
     /**
      * First entry of the server's file list; its update policy picks what cancel reports, and its
      * verify code both names the saved file and is the expected MD5.
      */
     private FileLocationInfoExt m_Updatefile;
     /**
      * Built with the no-argument Handler constructor, so it is bound to the Looper of the thread
      * that constructs UpdateCenter, and these callbacks run there; they show and dismiss dialogs,
      * so that thread must be the UI thread.
      */
     private Handler m_NetworkHandler= new Handler()
     {
        @Override
        public void handleMessage(final Message msg)
        {
           switch(msg.what)
           {
              case 1: // send failed
                 onSendFail();
                 break;
              case 2: // response received
                 onResponse(msg.obj);
                 break;
           }
        }
     };
     /**
      * Receives download progress: arg1 carries the percent, and obj an optional error text that
      * onDownloadFail casts to String.
      */
     private Handler m_DownloadHandler= new Handler()
     {
        @Override
        public void handleMessage(final Message msg)
        {
           switch(msg.what)
           {
              case UpdateConstants.HANDLER_DOWNLOAD_FAIL:
                 onDownloadFail(msg.obj);
                 break;
              case UpdateConstants.HANDLER_DOWNLOAD_STEP:
                 onDownloadStep(msg.arg1);
                 break;
              case UpdateConstants.HANDLER_DOWNLOAD_SUCCESS:
                 onDownloadSuccess();
                 break;
           }
        }
     };
     /**
      * Routes patch messages to the same handlers as a download, so patch progress and results
      * drive the same dialog and MD5 check.
      */
     private Handler m_PatchHandler= new Handler()
     {
        @Override
        public void handleMessage(final Message msg)
        {
           switch(msg.what)
           {
              case UpdateConstants.HANDLER_PATCH_FAIL:
                 onDownloadFail(msg.obj);
                 break;
              case UpdateConstants.HANDLER_PATCH_STEP:
                 onDownloadStep(msg.arg1);
                 break;
              case UpdateConstants.HANDLER_PATCH_SUCCESS:
                 onDownloadSuccess();
                 break;
           }
        }
     };
    
     /**
      * @param i_ForceCheck true to show a wait dialog and offer a retry when the check fails
      * @param i_UpdateListener receives the result of the update
      */
     public void startUpdate(Context i_Context,boolean i_ForceCheck , UpdateListener i_UpdateListener)
     {
        m_Context=i_Context;
        m_UpdateListener=i_UpdateListener;
        m_IsForceCheck=i_ForceCheck;
        EventLog.onEvent(UpdateConstants.EVENT_CODE_UPDATESTART);
        // The spinner is made only for a forced check; in the other mode m_WaitProgressDialog
        // stays null, and the null checks in the response paths depend on that.
        if(i_ForceCheck)
        {
           m_WaitProgressDialog=new ProgressDialog(m_Context);
           m_WaitProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
           m_WaitProgressDialog.setMessage("\u6b63\u5728\u68c0\u6d4b\u66f4\u65b0\uff0c\u8bf7\u7a0d\u5019...");
           m_WaitProgressDialog.setCancelable(false);
           m_WaitProgressDialog.show();
        }
        checkIfHasUpdate();
     }
     
     private void checkIfHasUpdate()
     {
        String serverAddress;
        // Config.isDevBuild picks between the development and release server addresses.
        if(Config.isDevBuild)
           serverAddress=UpdateConstants.UPDATE_SERVER_ADDRESS_DEV;
        else
           serverAddress=UpdateConstants.UPDATE_SERVER_ADDRESS_RELEASE;
        HTTPConnection queryUpdateConnection=new HTTPConnection(UpdateConstants.UPDATE_SERVER_ID,serverAddress,0,"");
        GetUpdateModReq req=new GetUpdateModReq();
        // The request carries one ModInfo that names this package and its current version code, so
        // the server can answer for this app alone.
        List<ModInfo> modInfo=new ArrayList<ModInfo>();
        ModInfo mi=new ModInfo();
        mi.setIdentify(m_Context.getPackageName());
        mi.setModVer(TerminalInfoUtil.getAppVersionCode(m_Context));
        modInfo.add(mi);
        req.setModInfo(modInfo);
        req.setTermInfo(TerminalInfoUtil.getTerminalInfo());
        try
        {
           queryUpdateConnection.sendRequest(req,m_NetworkHandler);
        }
        catch(Exception e)
        {
           e.printStackTrace();
           onGetUpdateModFail();
        }
     }
     
     /**
      * Shared failure path for a send error, a non-zero server error code, or a response that
      * can't be read.
      */
     private void onGetUpdateModFail()
     {
        if(m_WaitProgressDialog!=null&&m_WaitProgressDialog.isShowing())
        {
           m_WaitProgressDialog.dismiss();
        }
        EventLog.onEvent(UpdateConstants.EVENT_CODE_GETUPDATE_FAIL);
        if(m_IsForceCheck)
        {
           AlertDialog.Builder builder=new AlertDialog.Builder(m_Context);
           builder.setMessage("\u83b7\u53d6\u66f4\u65b0\u5931\u8d25");
           builder.setTitle("\u63d0\u793a");
           builder.setPositiveButton("\u91cd\u8bd5",new DialogInterface.OnClickListener()
           {
              @Override
              public void onClick(DialogInterface dialog,int which)
              {
                 // Reached only when m_IsForceCheck is true, so startUpdate has already created
                 // the wait dialog that is shown again here.
                 m_WaitProgressDialog.show();
                 checkIfHasUpdate();
              }
           });
           builder.setNegativeButton("\u53d6\u6d88",new DialogInterface.OnClickListener()
           {
              @Override
              public void onClick(DialogInterface dialog,int which)
              {
                 m_UpdateListener.onUpdateEvent(UpdateConstants.UPDATE_FORCE);
              }
           });
           AlertDialog dlg=builder.create();
           dlg.setCanceledOnTouchOutside(false);
           dlg.setCancelable(false);
           dlg.show();
        }
        else
        {
           // Without a forced check, a failed query is reported straight away with no dialog.
           m_UpdateListener.onUpdateEvent(UpdateConstants.UPDATE_FORCE);
        }
     }
     
     private void onGetUpdateModSuccess(GetUpdateModResp updateResp)
     {
        if(m_WaitProgressDialog!=null&&m_WaitProgressDialog.isShowing())
        {
           m_WaitProgressDialog.dismiss();
        }
        EventLog.onEvent(UpdateConstants.EVENT_CODE_GETUPDATE_SUCCESS);
        // An empty file list means the server offers nothing for this version, and this is
        // reported as UPDATE_OPTIONAL.
        if(updateResp.getFileLocationInfos().size()==0)
        {
           m_UpdateListener.onUpdateEvent(UpdateConstants.UPDATE_OPTIONAL);
        }
        else
        {
           // Only the first offered file is used; any further entries are ignored.
           m_Updatefile=updateResp.getFileLocationInfos().get(0);
           // Any policy other than FORCE or OPTIONAL, such as UPDATE_NOUPDATE (3), skips the
           // prompt and reports UPDATE_OPTIONAL.
           if(m_Updatefile.getUpdatePolicy()==UpdateConstants.UPDATE_FORCE||m_Updatefile.getUpdatePolicy()==UpdateConstants.UPDATE_OPTIONAL)
           {
              showUpdateTip(m_Updatefile);
           }
           else
           {
              m_UpdateListener.onUpdateEvent(UpdateConstants.UPDATE_OPTIONAL);
           }
        }
     }
     
     private void showUpdateTip(FileLocationInfoExt fileinfo)
     {
        AlertDialog.Builder builder=new AlertDialog.Builder(m_Context);
        builder.setMessage(fileinfo.getUpdateTip());
        builder.setTitle(fileinfo.getUpdateTitle());
        builder.setPositiveButton("\u66f4\u65b0",new DialogInterface.OnClickListener()
        {
           @Override
           public void onClick(DialogInterface dialog,int which)
           {
              startDownload();
           }
        });
        builder.setNegativeButton("\u53d6\u6d88",new DialogInterface.OnClickListener()
        {
           @Override
           public void onClick(DialogInterface dialog,int which)
           {
              EventLog.onEvent(UpdateConstants.EVENT_CODE_USERCANCEL);
              // showUpdateTip is reached only for FORCE or OPTIONAL, so cancel passes the file's
              // own policy back to the listener.
              if(m_Updatefile.getUpdatePolicy()==UpdateConstants.UPDATE_OPTIONAL)
              {
                 m_UpdateListener.onUpdateEvent(UpdateConstants.UPDATE_OPTIONAL);
              }
              else
              {
                 m_UpdateListener.onUpdateEvent(UpdateConstants.UPDATE_FORCE);
              }
           }
        });
        AlertDialog dlg=builder.create();
        dlg.setCanceledOnTouchOutside(false);
        dlg.setCancelable(false);
        dlg.show();
     }
     
     private void startDownload()
     {
        try
        {
           m_DownloadSavePath=CommonUtil.getExternalRootFolder(m_Context)+File.separator+UpdateConstants.UPDATE_DOWNLOAD_FOLDER
                    +File.separator+m_Updatefile.getFileVerifyCode()+".apk";
        }
        catch(Exception e)
        {
           if(m_Updatefile.getUpdatePolicy()==UpdateConstants.UPDATE_OPTIONAL)
           {
              m_UpdateListener.onUpdateEvent(UpdateConstants.UPDATE_OPTIONAL);
           }
           else
           {
              m_UpdateListener.onUpdateEvent(UpdateConstants.UPDATE_FORCE);
           }
           return;
        }
        EventLog.onEvent(UpdateConstants.EVENT_CODE_DOWNLOADSTART);
        // A file left by an earlier attempt whose hash already matches skips the network, and
        // onDownloadSuccess checks it again before installing.
        if(checkMD5(m_DownloadSavePath,m_Updatefile.getFileVerifyCode()))
        {
           onDownloadSuccess();
        }
        else
        {
           // download apk
           HTTPDownload download=new HTTPDownload(m_Updatefile.getFileUrl(),m_DownloadSavePath,false);
           // The download is started before the progress dialog exists; progress messages go
           // through the handler's queue, so they are handled only after this method returns and
           // the dialog is shown.
           download.startDownload(m_DownloadHandler);
           // show download progress
           m_DownloadProgressDialog=new ProgressDialog(m_Context);
           m_DownloadProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
           m_DownloadProgressDialog.setTitle("\u4e0b\u8f7d\u66f4\u65b0");
           m_DownloadProgressDialog.setMessage("\u6b63\u5728\u4e0b\u8f7d\u66f4\u65b0,\u8bf7\u7a0d\u5019...");
           m_DownloadProgressDialog.setIndeterminate(false);
           // The maximum is 100 because the download handler's arg1 is used directly as a
           // percentage.
           m_DownloadProgressDialog.setMax(100);
           m_DownloadProgressDialog.setCancelable(false);
           m_DownloadProgressDialog.show();
        }
     }

     /**
      * Compares the file's MD5 text to the expected code with a case-sensitive equals; if hashing
      * throws NoSuchAlgorithmException or IOException, the result is false and the file counts as
      * not matching.
      */
     private boolean checkMD5(String filePath,String md5)
     {
        try
        {
           String md5Str=MD5Util.getFileMD5Str(filePath);
           return md5Str.equals(md5);
        }
        catch(NoSuchAlgorithmException e)
        {
           e.printStackTrace();
        }
        catch(IOException e)
        {
           e.printStackTrace();
        }
        return false;
     }
     
     private void onDownloadFail(Object obj)
     {
        String errorMsg="";
        // A null message object is logged as an empty error string.
        if(obj!=null)
           errorMsg=(String)obj;
        EventLog.onEvent(UpdateConstants.EVENT_CODE_DOWNLOADFAIL,errorMsg);
        if(m_DownloadProgressDialog!=null)
        {
           m_DownloadProgressDialog.dismiss();
           m_DownloadProgressDialog=null;
        }
        AlertDialog.Builder builder=new AlertDialog.Builder(m_Context);
        builder.setMessage("\u4e0b\u8f7d\u5931\u8d25");
        builder.setTitle("\u5931\u8d25");
        builder.setPositiveButton("\u91cd\u8bd5",new DialogInterface.OnClickListener()
        {
           @Override
           public void onClick(DialogInterface dialog,int which)
           {
              startDownload();
           }
        });
        builder.setNegativeButton("\u53d6\u6d88",new DialogInterface.OnClickListener()
        {
           @Override
           public void onClick(DialogInterface dialog,int which)
           {
              EventLog.onEvent(UpdateConstants.EVENT_CODE_USERCANCEL);
              if(m_Updatefile.getUpdatePolicy()==UpdateConstants.UPDATE_OPTIONAL)
              {
                 m_UpdateListener.onUpdateEvent(UpdateConstants.UPDATE_OPTIONAL);
              }
              else
              {
                 m_UpdateListener.onUpdateEvent(UpdateConstants.UPDATE_FORCE);
              }
           }
        });
        AlertDialog dlg=builder.create();
        dlg.setCancelable(false);
        dlg.setCanceledOnTouchOutside(false);
        dlg.show();
     }
     
     private void onDownloadStep(int downloadPercent)
     {
        m_DownloadProgressDialog.setProgress(downloadPercent);
     }
     
     /**
      * Reached after a finished download, or directly from startDownload when the saved file
      * already matches the expected hash.
      */
     private void onDownloadSuccess()
     {
        if(m_DownloadProgressDialog!=null)
           m_DownloadProgressDialog.dismiss();
        EventLog.onEvent(UpdateConstants.EVENT_CODE_DOWNLOADSUCCESS);
        // The hash is checked again here, so a finished download that doesn't match is never
        // passed to the installer.
        if(checkMD5(m_DownloadSavePath,m_Updatefile.getFileVerifyCode()))
        {
           AlertDialog.Builder builder=new AlertDialog.Builder(m_Context);
           builder.setMessage("\u606d\u559c\u60a8,\u4e0b\u8f7d\u5b8c\u6210");
           builder.setTitle("\u6210\u529f");
           builder.setPositiveButton("\u5b89\u88c5",new DialogInterface.OnClickListener()
           {
              @Override
              public void onClick(DialogInterface dialog,int which)
              {
                 installAPK(m_DownloadSavePath);
              }
           });
           AlertDialog dlg=builder.create();
           dlg.setCancelable(false);
           dlg.setCanceledOnTouchOutside(false);
           dlg.show();
           installAPK(m_DownloadSavePath);
        }
        else
        {
           // file md5 check difference
           EventLog.onEvent(UpdateConstants.EVENT_CODE_MD5CHECKFAIL);
           File f=new File(m_DownloadSavePath);
           // The mismatched file is deleted so that a retry downloads it again instead of reusing
           // the same bad file.
           f.delete();
           AlertDialog.Builder builder=new AlertDialog.Builder(m_Context);
           builder.setMessage("\u4e0b\u8f7d\u5931\u8d25");
           builder.setTitle("\u5931\u8d25");
           builder.setPositiveButton("\u91cd\u8bd5",new DialogInterface.OnClickListener()
           {
              @Override
              public void onClick(DialogInterface dialog,int which)
              {
                 startDownload();
              }
           });
           builder.setNegativeButton("\u53d6\u6d88",new DialogInterface.OnClickListener()
           {
              @Override
              public void onClick(DialogInterface dialog,int which)
              {
                 EventLog.onEvent(UpdateConstants.EVENT_CODE_USERCANCEL);
                 if(m_Updatefile.getUpdatePolicy()==UpdateConstants.UPDATE_OPTIONAL)
                 {
                    m_UpdateListener.onUpdateEvent(UpdateConstants.UPDATE_OPTIONAL);
                 }
                 else
                 {
                    m_UpdateListener.onUpdateEvent(UpdateConstants.UPDATE_FORCE);
                 }
              }
           });
           AlertDialog dlg=builder.create();
           dlg.setCancelable(false);
           dlg.setCanceledOnTouchOutside(false);
           dlg.show();
        }
     }
     
     private void installAPK(String filePath)
     {
        Intent intent=new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.parse("file://"+filePath),"application/vnd.android.package-archive");
        m_Context.startActivity(intent);
     }
     
     private void onResponse(Object message)
     {
        try
        {
           JRCom_Message jrMessage=(JRCom_Message)message;
           // A message whose head code is not the one registered for GetUpdateModResp is ignored,
           // with no callback and no dialog change.
           if(jrMessage.head.code==AttributeUitl.getMessageCode(GetUpdateModResp.class))
           {
              // we get the resp
              GetUpdateModResp resp=(GetUpdateModResp)jrMessage.message;
              // An error code of 0 means success; any other value goes to the failure path.
              if(resp.getErrorCode()==0)
              {
                 onGetUpdateModSuccess(resp);
              }
              else
              {
                 // error occur when get update infos
                 onGetUpdateModFail();
              }
           }
        }
        catch(Exception e)
        {
           onGetUpdateModFail();
        }
     }
     
     private void onSendFail()
     {
        onGetUpdateModFail();
     }
}
