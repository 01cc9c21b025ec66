// Stands in for the video extractor's Downloader (not served by Maven Central): what the extractor
// fetches pages through; the app's OkHttpFetcher implements it.
package org.schabi.newpipe.extractor;

import org.schabi.newpipe.extractor.exceptions.ReCaptchaException;
import org.schabi.newpipe.extractor.utils.Localization;

import java.io.IOException;
import java.util.Map;

public interface Downloader {
    String download(String url) throws IOException, ReCaptchaException;

    String download(String url, Map<String, String> headers) throws IOException, ReCaptchaException;

    String download(String url, Localization localization) throws IOException, ReCaptchaException;
}
