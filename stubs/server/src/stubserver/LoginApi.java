package stubserver;

final class LoginApi {
    private LoginApi() {
    }

    static void register(Main m) {
    }
}
