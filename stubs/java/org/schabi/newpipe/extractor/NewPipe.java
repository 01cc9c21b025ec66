// Stands in for the video extractor (not served by Maven Central): its entry point, holding the
// Downloader every page is fetched through, and its one streaming service (id 0, the video site).
package org.schabi.newpipe.extractor;

public class NewPipe {
    private static final StreamingService[] services = {new StreamingService()};
    private static Downloader downloader;

    /**
     * Hands the extractor the Downloader it fetches through; the app calls this at start.
     */
    public static void init(Downloader downloader) {
        NewPipe.downloader = downloader;
    }

    /**
     * The service by id; 0 is the only one.
     */
    public static StreamingService getService(int id) {
        // Ids other than 0 throw ArrayIndexOutOfBoundsException; the library throws
        // ExtractionException.
        return services[id];
    }

    public static Downloader getDownloader() {
        return downloader;
    }
}
