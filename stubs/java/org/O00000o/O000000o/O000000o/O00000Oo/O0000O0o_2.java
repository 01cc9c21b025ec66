// Stands in for the video extractor's ReCaptchaException (not served by Maven Central): the site
// asks for a captcha instead of answering.
package org.O00000o.O000000o.O000000o.O00000Oo;

public class O0000O0o_2 extends Exception {
    public O0000O0o_2(String message) {
        super(message);
    }
}
