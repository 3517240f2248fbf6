/*
 * Holds the constants for the update flow: update policy values, which also serve as listener
 * event ids, server settings, the download folder name, Message.what codes for the download and
 * patch handlers, and event-log codes.
 */
package com.android.gamelib.update;

public class UpdateConstants
{
   /**
    * The same values are compared with the server's update policy and passed to
    * UpdateListener.onUpdateEvent.
    */
   protected static final int UPDATE_FORCE=1;
   protected static final int UPDATE_OPTIONAL=2;
   protected static final int UPDATE_NOUPDATE=3;
   /**
    * Passed to HTTPConnection as the server id, along with the chosen address.
    */
   protected static final int UPDATE_SERVER_ID=2;
   protected static final String UPDATE_SERVER_ADDRESS_DEV = "http://dev.gamevendor.example:6667";
   protected static final String UPDATE_SERVER_ADDRESS_RELEASE = "http://download.gamevendor.example:6020";
   protected static final String UPDATE_DOWNLOAD_FOLDER="update";
   protected static int COPY_BUFF_SIZE=10 * 1024;
   
   protected static final int HANDLER_GET_UPDATEMOD_FAIL=256;
   protected static final int HANDLER_GET_UPDATEMOD_SUCCESS=257;
   
   /**
    * Message.what codes that m_DownloadHandler handles; STEP carries the percent in arg1, and FAIL
    * may carry an error String in obj.
    */
   public static final int HANDLER_DOWNLOAD_FAIL=32;
   public static final int HANDLER_DOWNLOAD_STEP=33;
   public static final int HANDLER_DOWNLOAD_SUCCESS=34;
   
   /**
    * Handled by m_PatchHandler with the same fail, step and success routing as a download.
    */
   public static final int HANDLER_PATCH_FAIL=48;
   public static final int HANDLER_PATCH_STEP=49;
   public static final int HANDLER_PATCH_SUCCESS=50;
   
   /**
    * Event names passed to EventLog.onEvent at each stage of the update flow.
    */
   protected static final String EVENT_CODE_DOWNLOADFAIL="update_downloadfail";
   protected static final String EVENT_CODE_DOWNLOADSTART="update_downloadstart";
   protected static final String EVENT_CODE_DOWNLOADSUCCESS="update_downloadsuccess";
   protected static final String EVENT_CODE_GETUPDATE_FAIL="update_queryfail";
   protected static final String EVENT_CODE_GETUPDATE_SUCCESS="update_querysuccess";
   protected static final String EVENT_CODE_MD5CHECKFAIL="update_md5checkfail";
   protected static final String EVENT_CODE_UPDATESTART="update_start";
   protected static final String EVENT_CODE_USERCANCEL="update_cancel";
}
