// Stand-in for the IronSource mediation error (errors.MediationError), which can't be had here: a
// code and a message.
package errors;

public class MediationError {
    private final int errorCode;
    private final String errorMessage;

    public MediationError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
