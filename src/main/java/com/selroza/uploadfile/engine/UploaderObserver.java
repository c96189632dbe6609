/*
 * Callback contract for an upload: the engine reports each outcome as one RetState, which pairs a
 * State with the server's respcode and respmsg as text.
 */
package com.selroza.uploadfile.engine;

/**
 * Receives each outcome of an UploaderEngine upload.
 */
public interface UploaderObserver {

    enum State {
        OK, REQUEST_FAILED, BAD_URL, IO_ERROR, PARAMETER_ERROR, SERVER_ERROR
    }

    /** An outcome, with the server's respcode and respmsg when its reply was read. */
    class RetState {
        public final State state;
        public final String respCode;
        public final String respMsg;

        public RetState(State state, String respCode, String respMsg) {
            this.state = state;
            this.respCode = respCode;
            this.respMsg = respMsg;
        }
    }

    void done(RetState retState);
}
