/*
 * Declares lookups on parsed parameters: a presence check and typed values wrapped in Maybe.
 */
package de.obrilin.gui.cli;

import de.obrilin.common.Maybe;

public interface ParameterResult {

    boolean hasParameter(Parameter param);

    <T> Maybe<T> getValue(Parameter<T> param);

    <T> Maybe<T> getValue(Parameter<? super T> param, Class<T> clazz);
}
