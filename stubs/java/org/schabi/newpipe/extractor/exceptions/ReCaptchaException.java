// Stands in for the video extractor's ReCaptchaException (not served by Maven Central): the site
// asks for a captcha instead of answering.
package org.schabi.newpipe.extractor.exceptions;

public class ReCaptchaException extends Exception {
    public ReCaptchaException(String message) {
        super(message);
    }
}
