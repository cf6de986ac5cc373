/*
 * Continuation for SuspendStateMachine2.execute. On resume it stores the result, sets the sign bit
 * of marker and passes itself back, so execute can continue from the fields saved here.
 */
package unnamed;

import java.util.List;

public final class SuspendContinuation3 extends kc1 {
    public List results;
    public StateHolder3 stateHolder;
    public int labelIndex;
    public int resumeFlags;
    public Object result;
    public int marker;

    public final SuspendStateMachine2 owner;


    public SuspendContinuation3(SuspendStateMachine2 owner, kc1 completion)  {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result)  {
        this.result = result;
        // sign bit marks the call as a resumption
        this.marker |= Integer.MIN_VALUE;
        return this.owner.execute(this);
    }

}
