package stubserver;

/** Test-only calls under /__test/: not part of the app's back end; the tests use them to read and set state. */
final class TestApi {
    private TestApi() {
    }

    static void register(Main m) {
        m.on("/__test/ping", r -> "pong");
    }
}
