package callback;

/**
 * Progress report passed to {@link Callback#onUpdate}.
 */
public class TaskUpdate {
}
