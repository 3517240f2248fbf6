package com.android.gamelib.update;

/**
 * UPDATE_FORCE is also reported when the query fails or a forced update is cancelled.
 */
public interface UpdateListener
{
   /**
    * 
    * @param event_id,can be UpdateConstants.UPDATE_FORCE/UPDATE_OPTIONAL
    */
   public void onUpdateEvent(int event_id);
}
