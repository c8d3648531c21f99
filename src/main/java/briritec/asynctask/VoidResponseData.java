/*
 * Holds the outcome of a void request: a success flag, the request/response text, the response
 * code and the isProperTxnResult flag. Fields are public and also exposed through plain getters
 * and setters. Unset strings stay null and unset flags stay false.
 */
package briritec.asynctask;

public class VoidResponseData {
    public boolean isSuccess;
    public String req_response;
    public String responseCode;
    public boolean isProperTxnResult;

    public String getReq_response() {
        return req_response;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public boolean isProperTxnResult() {
        return isProperTxnResult;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    /**
     * Like setSuccess below, this assigns straight to the "is"-prefixed field because the
     * parameter name differs from it.
     */
    public void setProperTxnResult(boolean properTxnResult) {
        isProperTxnResult = properTxnResult;
    }

    public void setReq_response(String req_response) {
        this.req_response = req_response;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }
}
