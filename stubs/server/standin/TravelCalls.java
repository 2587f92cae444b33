package standin;

/** The stand-in's calls for the travel screens. */
final class TravelCalls {
    private TravelCalls() {}

    static void register() {
    }
}
