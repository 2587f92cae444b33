package standin;

/** The stand-in's calls for the home screens. */
final class HomeCalls {
    private HomeCalls() {}

    static void register() {
    }
}
