/*
 * Checked exception that carries only a message, which callers must catch or declare.
 */
package unnamed;

public final class AppException extends Exception {
    private static final long serialVersionUID = -7085289685446856047L;
    public AppException(String message) {
        super(message);
    }
}
