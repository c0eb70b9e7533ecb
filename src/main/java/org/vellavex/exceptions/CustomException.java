/*
 * A checked exception that carries only a message and no cause.
 */
package org.vellavex.exceptions;

public class CustomException extends Exception {
    public CustomException(String message) {
        super(message);
    }
}
