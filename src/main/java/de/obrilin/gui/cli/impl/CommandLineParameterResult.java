package de.obrilin.gui.cli.impl;

import de.obrilin.common.Maybe;
import de.obrilin.gui.cli.Parameter;
import de.obrilin.gui.cli.ParameterResult;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Parses command-line arguments against known parameters: an argument equal to a parameter's name gives
 * that parameter, and the argument after it is its value text unless there is none or it names a known
 * parameter itself. Arguments that name no parameter are passed over.
 */
public class CommandLineParameterResult implements ParameterResult {

    private static final Logger LOG = LoggerFactory.getLogger(CommandLineParameterResult.class);

    /** The given parameters and their value text, null for a parameter given without a value. */
    private final Map<Parameter<?>, String> values = new HashMap<>();

    public CommandLineParameterResult(String[] arguments, Parameter<?>... parameters) {
        Map<String, Parameter<?>> parametersByName = new HashMap<>();
        for (Parameter<?> parameter : parameters) {
            // A later parameter with the same name replaces an earlier one in this lookup.
            parametersByName.put(parameter.getName(), parameter);
        }
        for (int i = 0; i < arguments.length; i++) {
            Parameter<?> parameter = parametersByName.get(arguments[i]);
            if (parameter != null) {
                // An argument that is itself a known name starts the next parameter, so in
                // "--verbose --name x" the --verbose parameter gets no value.
                boolean hasValue = i + 1 < arguments.length && !parametersByName.containsKey(arguments[i + 1]);
                // Advancing i here keeps the consumed value from being looked up as a name.
                String value = hasValue ? arguments[++i] : null;
                // A repeated parameter keeps only its last occurrence, even when that one has no
                // value.
                values.put(parameter, value);
                LOG.debug("Parameter '{}' given with value '{}'", parameter.getName(), value);
            }
        }
    }

    @Override
    public boolean hasParameter(Parameter param) {
        // True also for a parameter given without a value.
        return values.containsKey(param);
    }

    @Override
    public <T> Maybe<T> getValue(Parameter<T> param) {
        String text = values.get(param);
        // The conversion runs on every call. A converter returning null also gives an empty
        // result.
        return text == null ? Maybe.empty() : Maybe.of(param.convert(text));
    }

    @Override
    public <T> Maybe<T> getValue(Parameter<? super T> param, Class<T> clazz) {
        Maybe<?> value = getValue(param);
        // Empty when the converted value is not an instance of clazz, e.g. Integer 3 asked for as
        // Double.
        return value.isPresent() && clazz.isInstance(value.get()) ? Maybe.of(clazz.cast(value.get())) : Maybe.empty();
    }
}
