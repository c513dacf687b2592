// Stand-in for Firebase components (tasks): the listener of a task's outcome and a holder that keeps it.
package tasks;

public interface TaskExecutor {
    interface TaskResultListener {
        void onSuccess(Object result);

        void onFailure(Exception error);
    }

    class TaskResultHolder implements TaskResultListener {
        public Object result;
        public Exception error;

        @Override
        public void onSuccess(Object result) {
            this.result = result;
        }

        @Override
        public void onFailure(Exception error) {
            this.error = error;
        }
    }
}
