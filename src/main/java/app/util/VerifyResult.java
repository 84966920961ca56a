package app.util;

import java.io.Serializable;

/**
 * The outcome of checking a captured check image, passed between the capture, review and
 * deposit screens.
 */
public class VerifyResult implements Serializable {

    private static final long serialVersionUID = 1L;

    public String errorMessage;
}
