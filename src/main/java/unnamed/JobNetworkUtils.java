/*
 * Returns the Network that the scheduler attached to the given job's parameters.
 */
package unnamed;

import android.app.job.JobParameters;
import android.net.Network;

public abstract class JobNetworkUtils {
   public static Network getNetwork(JobParameters jp) {
      return jp.getNetwork();
   }
}
