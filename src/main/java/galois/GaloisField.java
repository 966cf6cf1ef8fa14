/*
 * Builds the tables for arithmetic in a binary extension field. expTable lists successive powers
 * of 2, each reduced by the primitive value. logTable inverts expTable, so multiply can add
 * logarithms instead of multiplying polynomials. The static block builds several fields and keeps
 * one of them as QR_FIELD.
 */
package galois;

public final class GaloisField {

    public static final GaloisField QR_FIELD;
    public final int primitive;
    public final int size;
    public final int generatorBase;
    public final int[] expTable;  // i -> a^i (= 2^i)
    public final int[] logTable;
    public final GaloisPoly zero;

    static {
        new GaloisField(0x1069, 4096, 1);
        new GaloisField(0x0409, 1024, 1);
        new GaloisField(0x0043, 64, 1);
        new GaloisField(0x0013, 16, 1);
        QR_FIELD = new GaloisField(0x011D, 256, 0);
        new GaloisField(0x012D, 256, 1);
    }

    public GaloisField(int primitive, int size, int b) {
        this.primitive = primitive;
        this.size = size;
        this.generatorBase = b;

        expTable = new int[size];
        logTable = new int[size];
        int x = 1;
        for (int i = 0; i < size; i++) {
            expTable[i] = x;
            // Doubling shifts x left. Once x reaches size, XOR with primitive and masking to size
            // - 1 bring it back into range. For example, with size 16 and primitive 0x13, 8
            // doubles to 16, and 16 ^ 0x13 gives 3.
            x *= 2;
            if (x >= size) {
                x ^= primitive;
                x &= size - 1;
            }
        }
        for (int i = 0; i < size - 1; i++)
            logTable[expTable[i]] = i;
        // logTable[0] is never used.
        zero = new GaloisPoly(this, new int[] {0});
    }

    public int multiply(int a, int b) {
        if (a == 0 || b == 0) {
            return 0;
        } else {
            // Exponents wrap at size - 1. In the size-16 field above, 2 * 8 adds logs 1 + 3 = 4,
            // and expTable[4] is 3. Zero has no logarithm, which is why zero operands return
            // early.
            int log = (logTable[a] + logTable[b]) % (size - 1);
            return expTable[log];
        }
    }

    @Override public String toString() {
        return "GF(0x" + Integer.toHexString(primitive) + "," + size + ")";
    }
}
