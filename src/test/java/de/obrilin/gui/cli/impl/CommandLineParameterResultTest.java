/*
 * Parses one fixed argument array against four parameters, three of them given, and checks
 * presence, conversion and class filtering of the values.
 */
package de.obrilin.gui.cli.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.obrilin.gui.cli.Parameter;
import de.obrilin.gui.cli.ParameterResult;

import java.util.function.Function;

import org.junit.jupiter.api.Test;

class CommandLineParameterResultTest {

    /**
     * Typed as Number while the converter yields Integer, so the class filter below can accept
     * Integer and reject Double.
     */
    private final Parameter<Number> count = new Parameter<>("--count", Integer::valueOf);
    private final Parameter<String> verbose = new Parameter<>("--verbose", Function.identity());
    private final Parameter<String> name = new Parameter<>("--name", Function.identity());
    private final Parameter<String> notGiven = new Parameter<>("--not-given", Function.identity());
    /**
     * --verbose is followed by the known name --name, so it gets no value, while 3 and x become
     * the values of --count and --name.
     */
    private final ParameterResult result = new CommandLineParameterResult(
        new String[] {"--count", "3", "--verbose", "--name", "x"}, count, verbose, name, notGiven);

    @Test
    void hasParameterTellsWhetherItWasGiven() {
        // Given without a value still counts, as the key is stored with null text.
        assertTrue(result.hasParameter(verbose));
        assertFalse(result.hasParameter(notGiven));
    }

    @Test
    void getValueConvertsTheTextAfterTheParameterElseIsEmpty() {
        assertEquals(3, result.getValue(count).get());
        assertFalse(result.getValue(verbose).isPresent());
        assertFalse(result.getValue(notGiven).isPresent());
    }

    @Test
    void getValueOfClassKeepsOnlyInstancesOfIt() {
        assertEquals(3, result.getValue(count, Integer.class).get());
        // The value is an Integer, so the Double check yields an empty Maybe, not an exception.
        assertFalse(result.getValue(count, Double.class).isPresent());
    }
}
