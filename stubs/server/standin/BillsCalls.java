package standin;

/** The stand-in's calls for the bills screens. */
final class BillsCalls {
    private BillsCalls() {}

    static void register() {
    }
}
