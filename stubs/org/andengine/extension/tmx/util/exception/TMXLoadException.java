/* Stand-in for AndEngine's TMX extension TMXLoadException: a map could not be read or parsed. */
package org.andengine.extension.tmx.util.exception;

public class TMXLoadException extends Exception {
    private static final long serialVersionUID = 1L;

    public TMXLoadException(final Throwable pCause) {
        super(pCause);
    }
}
