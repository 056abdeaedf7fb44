package de.obrilin.gui.cli;

import java.util.function.Function;

/**
 * A command-line parameter: its name as it is typed (e.g. {@code --count}) and how the text after it
 * becomes a value.
 */
public class Parameter<T> {

    private final String name;
    /**
     * The bound "? extends T" lets a subtype converter serve, e.g. Integer::valueOf for a
     * Parameter<Number>.
     */
    private final Function<String, ? extends T> converter;

    public Parameter(String name, Function<String, ? extends T> converter) {
        this.name = name;
        this.converter = converter;
    }

    public String getName() {
        return name;
    }

    /**
     * Whatever the converter throws reaches the caller unchanged.
     */
    public T convert(String text) {
        return converter.apply(text);
    }
}
