package org.objectweb.area.jonas;

import org.objectweb.area.api.Alarm;
import org.objectweb.jonas.common.Log;
import org.objectweb.util.monolog.api.BasicLevel;
import org.objectweb.util.monolog.api.Logger;

/**
* Alarm raised when an error is detected
*/
public class LogAlarm implements Alarm {
    /**
    * Display the alarm in the logger
    * @param area Area that had detected an error
    * @param resource Current resource at this time
    */
   public void alert(org.objectweb.area.api.Area area, Object resource){
       // The resource must be a Thread; anything else throws ClassCastException before logging.
       Thread t = (Thread) resource;
       String message = "The thread '"+t.getName()+"'";
       message += " is entering in the Area '"+area.getDescription()+"'";
       message += " which limit is "+ area.getLimit()+" and is already reached !";
       // The logger is looked up by this fixed name on every alert.
       Logger logger = Log.getLogger("org.objectweb.area.jonas.LogAlarm");
       logger.log(BasicLevel.ERROR, message);
   }
}
