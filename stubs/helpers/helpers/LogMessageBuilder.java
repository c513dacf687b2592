// Stand-in for the shared log text helper (helpers.LogMessageBuilder): a StringBuilder started with a text.
package helpers;

public final class LogMessageBuilder {
    private LogMessageBuilder() {
    }

    public static StringBuilder create(String text) {
        return new StringBuilder(text);
    }
}
