package androidx.lifecycle.runtime;

public final class R$id {
    // Packs the float's bits into the high 32 bits and the flag into the low bits.
    public static final long _access$DistanceAndInLayer(float distance, boolean inLayer) {
        // Worked example: 1.0f with inLayer true packs to 0x3F80000000000001.
        return (inLayer ? 1L : 0L) & 0xffffffffL | (long) Float.floatToIntBits(distance) << 32;
    }
}
