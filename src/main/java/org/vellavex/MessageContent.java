/*
 * Holds three fixed message strings that other code can reference as constants.
 */
package org.vellavex;

public class MessageContent {

    public static final String badRequest = "Bad Request";
    public static final String errorOccurred = "Error occurred";
    public static final String noRecordFound = "No record found";

}
