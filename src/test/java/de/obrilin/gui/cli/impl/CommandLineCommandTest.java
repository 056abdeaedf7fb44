/*
 * Runs real programs on the host and checks what the runner keeps from them: sort's output after
 * lines are written to it, and an ExecutionException when a program exits non-zero or cannot
 * start.
 */
package de.obrilin.gui.cli.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.obrilin.common.command.Command;
import de.obrilin.common.command.Command.ExecutionException;

import org.junit.jupiter.api.Test;

class CommandLineCommandTest {

    @Test
    void writesEachNonEmptyArgumentAsALineAndKeepsTheOutput() throws ExecutionException {
        // The empty middle argument is expected to be dropped, so sort sees two lines and prints
        // them sorted, each ending in a newline.
        CommandLineCommand sort = new CommandLineCommand("sort", "pear", "", "apple");
        sort.execute();
        assertEquals("apple\npear\n", sort.getOutput());
    }

    @Test
    void failingOrMissingProgramThrowsExecutionException() {
        CommandLineCommand ls = new CommandLineCommand("ls /no/such/path");
        ExecutionException nonZeroExit = assertThrows(ExecutionException.class, ls::execute);
        assertFalse(ls.getError().isEmpty());
        // The exception message is expected to end with the captured error text of the failed run.
        assertTrue(nonZeroExit.getMessage().endsWith(ls.getError()), nonZeroExit.getMessage());

        Command missing = new CommandLineCommand("no-such-program-here");
        assertThrows(ExecutionException.class, missing::execute);
    }
}
