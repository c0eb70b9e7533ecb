/*
 * An empty interface that declares no methods.
 */
package org.vellavex.interfaces;

public interface IStringUtils {
}
