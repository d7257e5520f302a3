package video.wrstl.chandan.com.videoforwrestlinggame.common;

// Exception thrown when something goes wrong while working with Tube videos
public class TubeException_common extends Exception {
    /**
     * Fixed so serialized instances stay compatible.
     */
    private static final long serialVersionUID = -2623309231327497087L;

    /**
     * Keeps the given exception as the cause.
     */
    public TubeException_common(Exception e) {
        super(e);
    }

    public TubeException_common(String message) {
        super(message);
    }
}
