/*
 * Starts an integrity token request: the nonce is checked and decoded up front, then the work is
 * posted to the binder's handler, and the caller gets the TaskSource's task at once.
 */
package unnamed;

import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.play.core.integrity.IntegrityManager;
import com.google.android.play.core.integrity.IntegrityServiceException;
import com.google.android.play.core.integrity.IntegrityTokenRequest;

public final class IntegrityManagerImpl implements IntegrityManager {
    public final IntegrityState state;

    public IntegrityManagerImpl(IntegrityState state) {
        this.state = state;
    }

    @Override
    public final Task requestIntegrityToken(IntegrityTokenRequest request) {
        IntegrityState state = this.state;
        IntegrityBinder binder = state.binder;
        // With no binder, the request fails immediately with code -2 and nothing is posted.
        if (binder == null) {
            return Tasks.forException(new IntegrityServiceException(-2, null));
        } else {
            byte[] nonce;
            try {
                // The flag value 10 is Base64.URL_SAFE (8) plus Base64.NO_WRAP (2); a nonce that
                // does not decode fails the task with code -13, with the decoding exception as its
                // cause.
                nonce = Base64.decode(request.nonce(), 10);
            } catch (IllegalArgumentException e) {
                return Tasks.forException(new IntegrityServiceException(-13, e));
            }

            Long cloudProjectNumber = request.cloudProjectNumber();
            state.logger.log("requestIntegrityToken(%s)", request);
            TaskSource taskSource = new TaskSource();
            IntegrityCallback callback = new IntegrityCallback(state, taskSource, nonce, cloudProjectNumber, taskSource, request);
            IntegrityRunnable runnable = new IntegrityRunnable(binder, taskSource, taskSource, callback);
            binder.getHandler().post(runnable);
            return taskSource.task;
        }
    }
}
