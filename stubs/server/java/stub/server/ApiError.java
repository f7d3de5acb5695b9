// Stand-in backend (stubs/server): an error reply; its type is an error code of the app's envelope
// (see com.lzy.okhttputils.utils.OkConfig) and msg is a text or, for 2004, a JSON object.
package stub.server;

public class ApiError extends RuntimeException {
    public final String type;
    public final Object msg;

    public ApiError(String type, Object msg) {
        super(type + ": " + msg);
        this.type = type;
        this.msg = msg;
    }

    /** A plain refusal ("err") with a message for the user. */
    public static ApiError err(String msg) {
        return new ApiError("err", msg);
    }
}
