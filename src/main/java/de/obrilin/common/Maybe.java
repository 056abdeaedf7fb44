package de.obrilin.common;

import java.util.NoSuchElementException;

/**
 * A value that may be missing; an empty Maybe holds none.
 */
public final class Maybe<T> {

    private final T value;

    private Maybe(T value) {
        this.value = value;
    }

    /**
     * Returns a Maybe holding the value, or an empty one when the value is null.
     */
    public static <T> Maybe<T> of(T value) {
        // A present Maybe never holds null, which is what isPresent and get rely on.
        return value == null ? empty() : new Maybe<>(value);
    }

    public static <T> Maybe<T> empty() {
        return new Maybe<>(null);
    }

    public boolean isPresent() {
        return value != null;
    }

    /**
     * Throws NoSuchElementException when empty, so check isPresent first.
     */
    public T get() {
        if (value == null) {
            throw new NoSuchElementException("This Maybe is empty.");
        }
        return value;
    }
}
