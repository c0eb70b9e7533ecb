/*
 * Declares a class with no members, which extends no exception type.
 */
package org.vellavex.exceptions;

public class AppException {
}
