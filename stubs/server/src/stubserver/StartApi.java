package stubserver;

final class StartApi {
    private StartApi() {
    }

    static void register(Main m) {
    }
}
