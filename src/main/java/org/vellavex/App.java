/*
 * Entry point that only prints a welcome line to standard output.
 */
package org.vellavex;

public class App {
    public static void main( String[] args ) {
        System.out.println( "Welcome to the World of Utilities!" );
    }
}
