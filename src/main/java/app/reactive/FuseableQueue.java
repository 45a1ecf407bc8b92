package app.reactive;

public interface FuseableQueue<T> extends SimpleQueue<T> {
    int NONE = 0;
    int SYNC = 1;
    int ASYNC = 2;
    /**
     * The modes are bit flags: ANY = SYNC | ASYNC = 1 | 2 = 3, and BOUNDARY is 4.
     */
    int ANY = SYNC | ASYNC;
    int BOUNDARY = 4;

    /**
     * Requests one of the fusion modes above.
     *
     * @param requestedMode the requested fusion mode
     * @return the fusion mode in effect
     */
    int requestFusion(int requestedMode);
}
