package org.vellavex.enums;

/**
 *
 * Valid cba command strings
 *
 */
public enum CBACommand {
    /**
     * holdAmount - To hold customer's transfer amount
     */
    HOLD_AMOUNT("holdAmount"),
    /**
     * releaseAmount - To release customer's hold amount
     */
    RELEASE_AMOUNT("releaseAmount"),
    /**
     * block - To block customer's account from performing other banking transactions
     */
    BLOCK("block"),
    /**
     * unblock - To unblock customer's account
     */
    UNBLOCK("unblock");

    private final String text;

    CBACommand(final String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }


}
