/*
 * Runs an external command line as a Command, optionally writing lines to its standard input and
 * capturing its standard output and error as text. The constructor stores the command string and
 * derives the name from the text before the first space. execute starts the process, drains both
 * output streams at the same time through ProcessStreamReader tasks on a two-thread pool, sends
 * the arguments, waits for the exit, and then stores the captured texts for getOutput and
 * getError. A non-zero exit value is turned into an ExecutionException that carries the error
 * text.
 */
package de.obrilin.gui.cli.impl;

import com.sun.istack.internal.NotNull;
import com.sun.istack.internal.Nullable;

import de.obrilin.common.command.Command;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorCompletionService;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CommandLineCommand implements Command {

    private static final Logger LOG = LoggerFactory.getLogger(CommandLineCommand.class);

    @NotNull
    private final String executionString;
    @NotNull
    private final List<String> outputArguments;
    @Nullable
    private String error;
    @Nullable
    private String output;
    private String name;

    public CommandLineCommand(String commandLineString, String... executionArguments) {
        executionString = commandLineString;
        // Each entry becomes one line written to the process's standard input after the process
        // starts.
        outputArguments = Arrays.asList(executionArguments);
        LOG.info("New instance of class {} with execution strings: {}", CommandLineCommand.class.getSimpleName(),
            executionString);
        // For "ls -la" the index is 2 and the name becomes "ls"; a string without spaces uses its
        // full length, so the whole string becomes the name.
        int indexOfFirstSpace = executionString.indexOf(" ") != -1
            ? executionString.indexOf(" ") : executionString.length();
        setName(executionString.substring(0, indexOfFirstSpace));
    }

    @Override
    public void execute() throws ExecutionException {
        Process process = createProcess();
        // Two threads let standard error and standard output be read at the same time, so neither
        // pipe fills up and stalls the process while the other is being read.
        ExecutorService executorPool = Executors.newFixedThreadPool(2);
        ExecutorCompletionService<String> completionService = new ExecutorCompletionService<>(executorPool);
        LOG.debug("Starting {} program '{}'", CommandLineCommand.class.getSimpleName(), name);
        try {
            Future<String> sysErrFuture = completionService.submit(
                new ProcessStreamReader("SYSERR", process.getErrorStream()));
            Future<String> sysOutFuture = completionService.submit(new ProcessStreamReader("SYSIN",
                process.getInputStream()));
            // shutdown lets the two submitted readers run to completion while refusing new tasks.
            executorPool.shutdown();
            if (!outputArguments.isEmpty()) {
                //send arguments
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(process.getOutputStream()));
                try {
                    for (String outputArgument : outputArguments) {
                        // Null and empty arguments are skipped, so no blank line is sent for them.
                        if (outputArgument != null && !outputArgument.isEmpty()) {
                            writer.write(outputArgument);
                            writer.newLine();
                        }
                    }
                } finally {
                    // Closing the writer also closes the process's input stream, which signals end
                    // of input to a program that reads until the input ends.
                    writer.close();
                }
                process.getOutputStream().close();
            }
            // The readers only return once their streams reach the end, which normally happens
            // when the process exits, so the get calls below wait for the full output.
            process.waitFor();
            // The value is null if that reader hit an IOException, so getError and getOutput may
            // return null.
            setError(sysErrFuture.get());
            setOutput(sysOutFuture.get());
            LOG.info("Process {} stopped with return value {}", name, process.exitValue());
        } catch (InterruptedException e) {
            throw new ExecutionException("Waiting for the process and its output streams could not be finished.", e);
        } catch (IOException e) {
            throw new ExecutionException(" Not all arguments could be written to the output. Therefore this command " +
                "stops.", e);
        } catch (java.util.concurrent.ExecutionException e) {
            throw new ExecutionException("While reading the input streams, and exception occurred.", e);
        } finally {
            // The finally block runs on success and on every caught exception, so the process is
            // destroyed either way.
            if (process != null) {
                LOG.info("Destroying process {} now.", name);
                process.destroy();
            }
            if (!executorPool.isShutdown()) {
                executorPool.shutdownNow();
            }
        }
        // This check comes after the finally block, so error already holds the captured standard
        // error text for the message.
        if (process.exitValue() != 0) {
            throw new ExecutionException(String.format("Error occurred (exit value %d) during execution of command "
                + "'%s': %s", process.exitValue(), executionString, error));
        }
    }

    private void setError(String error) {
        this.error = error;
    }

    private void setOutput(String output) {
        this.output = output;
    }

    public String getOutput() {
        return output;
    }

    public String getError() {
        return error;
    }

    private Process createProcess() throws ExecutionException {
        try {
            return Runtime.getRuntime().exec(executionString);
        } catch (IOException e) {
            throw new ExecutionException(String.format("While creating a new process, the following command line "
                + "execution string provoked an error: %s", executionString), e);
        }
    }

    /**
     * Protected so that subclasses can replace the name taken from the first word of the command.
     */
    protected void setName(String name) {
        LOG.debug("Setting name to '{}'", name);
        this.name = name;
    }

    private static class ProcessStreamReader implements Callable<String> {

        private static final Logger LOG = LoggerFactory.getLogger(ProcessStreamReader.class);

        private static final int BUFFER_SIZE = 1024;

        private final InputStreamReader in;
        private final String name;

        public ProcessStreamReader(String name, InputStream inputStream) {
            this.name = name;
            in = new InputStreamReader(inputStream);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public String call() {
            // Collects the whole stream into one string, reading 1024 characters at a time.
            StringBuilder stream = new StringBuilder();
            synchronized (in) {
                char[] buffer = new char[BUFFER_SIZE];
                try {
                    int read;
                    // read returns -1 at end of stream, which ends the loop.
                    while ((read = in.read(buffer)) > 0) {
                        assert buffer.length > 0;
                        stream.append(buffer, 0, read);
                    }

                    return stream.toString();
                } catch (IOException ex) {
                    LOG.error("[{}]: unable to process input stream.", name, ex);
                    return null;
                } finally {
                    try {
                        // The reader is closed on success and on failure, and a failure to close
                        // is only logged.
                        in.close();
                    } catch (IOException ex) {
                        LOG.error("Unable to close stream {} off.", name, ex);
                    }
                }
            }
        }
    }
}
