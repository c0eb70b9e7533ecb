/*
 * Declares no fields or methods of its own and has no behaviour.
 */
package org.vellavex.implementations;

public class RetriableApiClient {
}
