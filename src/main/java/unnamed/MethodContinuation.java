/*
 * Holds the state of a suspended TaskRunner.run call. invokeSuspend records the resume value, then
 * calls run again with null in every argument slot except the last, which is this object.
 */
package unnamed;

public final class MethodContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public TaskRunner runnerArg;
    public TaskInput inputArg;
    public TaskContext thirdArg;
    public RequestKey secondArg;
    public Object pendingValue;
    public TaskOutput outputArg;
    public TaskHandle handleArg;
    public int intArg;
    public final TaskRunner this$0;

    public MethodContinuation(TaskRunner taskRunner, ContinuationImpl completion) {
        super(completion);
        this.this$0 = taskRunner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Integer.MIN_VALUE is the sign bit, so OR-ing it in keeps the low 31 bits: label 2
        // becomes 0x80000002.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.run(null, null, null, null, null, null, this);
    }
}
