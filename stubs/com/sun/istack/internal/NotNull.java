// Stand-in for JDK 8's internal annotation com.sun.istack.internal.NotNull, which no later JDK holds.
package com.sun.istack.internal;

/**
 * Marks a field as never null; documentation only.
 */
public @interface NotNull {
}
