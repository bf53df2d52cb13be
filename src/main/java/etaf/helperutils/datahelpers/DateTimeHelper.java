/*
 * Gives the current local time as a 14-digit stamp that sorts in time order, so two calls within
 * one second give the same stamp.
 */
package etaf.helperutils.datahelpers;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateTimeHelper {

  /**
   * The current date and time to the second, in the yyyyMMddHHmmss form of the screenshot names.
   */
  public String getTimeStamp() {
    return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
  }
}
