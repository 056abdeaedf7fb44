import de.obrilin.common.Maybe;
import de.obrilin.common.command.Command;
import de.obrilin.gui.cli.Parameter;
import de.obrilin.gui.cli.ParameterResult;
import de.obrilin.gui.cli.impl.CommandLineCommand;
import de.obrilin.gui.cli.impl.CommandLineParameterResult;

import java.util.function.Function;

/**
 * Example: parses its own arguments and runs the command line that they name, writing the comma-separated
 * input to it line by line, e.g. {@code --command sort --input pear,apple}.
 */
public class RunCommand {

    public static void main(String[] args) {
        Parameter<String> command = new Parameter<>("--command", Function.identity());
        Parameter<String> input = new Parameter<>("--input", Function.identity());
        ParameterResult parameters = new CommandLineParameterResult(args, command, input);
        Maybe<String> commandLine = parameters.getValue(command);
        if (!commandLine.isPresent()) {
            System.err.println("Usage: RunCommand --command <command line> [--input <line>,<line>...]");
            // Exiting here means get() below never sees an empty Maybe.
            System.exit(1);
        }
        Maybe<String> lines = parameters.getValue(input);
        // Without --input the command gets no lines. "pear,apple" gives two lines, and split drops
        // trailing empty strings, so "pear,apple," also gives two.
        CommandLineCommand run = new CommandLineCommand(commandLine.get(),
            lines.isPresent() ? lines.get().split(",") : new String[0]);
        try {
            run.execute();
            // Output is printed only after execute returns without an exception.
            System.out.print(run.getOutput());
        } catch (Command.ExecutionException e) {
            System.err.println(e.getMessage());
            System.exit(1);
        }
    }
}
