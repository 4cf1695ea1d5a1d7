package callback;

/**
 * Generic callback for task completion.
 *
 * @param <T> Generic type for success.
 */
public interface Callback<T>
{
    /**
     * Called at the end of success of a task.
     * @param t The data supplied by the Task.
     */
    void onSuccess(T t);

    /**
     * Called when the task had an error.
     * @param error the error that occurred.
     */
    void onError(Throwable error);

    /**
     * Called when the task is doing something.
     * @param data is the data response.
     */
    void onUpdate(TaskUpdate data);

    /**
     * Carries no result or error; those arrive only through onSuccess and onError.
     */
    void onComplete();
}
