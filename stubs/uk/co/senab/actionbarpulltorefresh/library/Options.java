/*
 * Stand-in for ActionBar-PullToRefresh's options (uk.co.senab.actionbarpulltorefresh.library).
 * That library is not served by any package registry. This stand-in draws no header, so the
 * one option the app sets (minimize the header) has nothing to act on.
 */
package uk.co.senab.actionbarpulltorefresh.library;

public final class Options {

    private Options() {
    }

    public static Builder create() {
        return new Builder();
    }

    public static final class Builder {

        Builder() {
        }

        /** Asks for the header to be minimized; there is no header here, so this does nothing. */
        public Builder minimize() {
            return this;
        }

        public Options build() {
            return new Options();
        }
    }
}
