package standin;

/**
 * The discover screens' rows of the stand-in server (data-discover.json: more tiles, posts with
 * replies, anchors), added to the shared tables for the tests of those screens. They are not in the
 * shared tables by default because other tests count the rows of those tables.
 */
public final class DiscoverData {
    private DiscoverData() {
    }

    public static void merge(BackendServer s) {
        RoutesDiscover.merge(s);
    }
}
