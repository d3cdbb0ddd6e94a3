/*
 * Checked exception that carries a SendGreetingAction and uses its name() as its message.
 */
package app.people;

public final class ErrorCodeException extends Exception {
    public final SendGreetingAction code;

    public ErrorCodeException(SendGreetingAction codeValue) {
        super(codeValue.name());
        this.code = codeValue;
    }
}
