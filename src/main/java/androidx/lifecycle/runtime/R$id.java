package androidx.lifecycle.runtime;

public final class R$id {
    // lifecycle-runtime tags views with this id; aapt gives it the app's value and writes no R for
    // this package, as that class would clash with this one.
    public static final int view_tree_lifecycle_owner = dev.dalnefen.nekos.uncensored.R.id.view_tree_lifecycle_owner;

    // Packs the float's bits into the high 32 bits and the flag into the low bits.
    public static final long packDistanceAndInLayer(float distance, boolean inLayer) {
        // Worked example: 1.0f with inLayer true packs to 0x3F80000000000001.
        return (inLayer ? 1L : 0L) & 0xffffffffL | (long) Float.floatToIntBits(distance) << 32;
    }
}
