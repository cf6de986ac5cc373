/*
 * Handler contract that builds runnable tasks from requests and accepts a callback.
 */
package unnamed;

public interface TaskScheduler extends TaskHandlerBase {
    Runnable createTask(TaskRequest request);
    void setCallback(TaskCallback2 callback);
}
