// Stand-in for JDK 8's internal annotation com.sun.istack.internal.Nullable, which no later JDK holds.
package com.sun.istack.internal;

/**
 * Marks a field as possibly null; documentation only.
 */
public @interface Nullable {
}
