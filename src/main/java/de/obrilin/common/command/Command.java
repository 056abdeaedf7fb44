package de.obrilin.common.command;

/**
 * A unit of work that runs when {@link #execute()} is called.
 */
public interface Command {

    /**
     * Failures come only as ExecutionException, which is checked, so callers must catch or declare
     * it.
     */
    void execute() throws ExecutionException;

    /**
     * Thrown when a command cannot be started or its execution fails.
     */
    class ExecutionException extends Exception {

        public ExecutionException(String message) {
            super(message);
        }

        public ExecutionException(String message, Throwable cause) {
            super(message, cause);
        }
    }
}
