package standin;

/** The stand-in's calls for the merchant screens. */
final class MerchantCalls {
    private MerchantCalls() {}

    static void register() {
    }
}
