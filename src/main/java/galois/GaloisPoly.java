/*
 * Represents a polynomial over a GaloisField as a coefficient array, highest degree first. The
 * constructor strips leading zeros, so only the zero polynomial starts with 0, and isZero and
 * getDegree rely on this. add XORs coefficients aligned at the constant term. toString writes each
 * non-zero coefficient as a power of a, using the field's logTable.
 */
package galois;

public final class GaloisPoly {

    public final GaloisField field;
    /** Coefficients of the polynomial, ordered from most significant to least significant. */
    public final int[] coefficients;


    /**
     * @param field  the field that the coefficient belong to
     * @param coefficients  coefficients, where {@code coefficients[0]} is the most significant
     */
    public GaloisPoly(GaloisField field, int[] coefficients) {
        // An empty array is rejected, and an all-zero array collapses to {0}. For example, {0, 0,
        // 5, 1} becomes {5, 1}. When no stripping is needed, the caller's array is stored directly
        // rather than copied.
        if (coefficients.length == 0)
            throw new IllegalArgumentException();
        this.field = field;
        int n = coefficients.length;
        if (n > 1 && coefficients[0] == 0) {
            // Leading term must be non-zero for anything except the constant polynomial "0"
            int firstNonZero = 1;
            while (firstNonZero < n && coefficients[firstNonZero] == 0)
                firstNonZero++;
            if (firstNonZero == n)
                this.coefficients = new int[] {0};
            else {
                this.coefficients = new int[n - firstNonZero];
                System.arraycopy(coefficients, firstNonZero, this.coefficients, 0, this.coefficients.length);
            }
        } else
            this.coefficients = coefficients;
    }

    public GaloisPoly add(GaloisPoly other) {
        // GaloisField does not override equals, so this requires the very same field instance.
        if (!field.equals(other.field))
            throw new IllegalArgumentException("GenericGFPolys do not have same GenericGF field");
        // Adding zero returns the other operand itself, not a new polynomial.
        if (isZero())
            return other;
        if (other.isZero())
            return this;

        int[] smallerCoefficients = this.coefficients;
        int[] largerCoefficients = other.coefficients;
        if (smallerCoefficients.length > largerCoefficients.length) {
            int[] temp = smallerCoefficients;
            smallerCoefficients = largerCoefficients;
            largerCoefficients = temp;
        }
        int[] sumDiff = new int[largerCoefficients.length];
        // The shorter array is aligned to the low-order end. For example, {1, 2, 3} + {5, 6}
        // copies 1, then computes 2 ^ 5 = 7 and 3 ^ 6 = 5, giving {1, 7, 5}. The constructor
        // strips any leading zeros the XOR leaves.
        int lengthDiff = largerCoefficients.length - smallerCoefficients.length;
        System.arraycopy(largerCoefficients, 0, sumDiff, 0, lengthDiff);
        for (int i = lengthDiff; i < largerCoefficients.length; i++)
            sumDiff[i] = smallerCoefficients[i - lengthDiff] ^ largerCoefficients[i];

        return new GaloisPoly(field, sumDiff);
    }

    public int getDegree() {
        // The zero polynomial {0} reports degree 0.
        return coefficients.length - 1;
    }

    public boolean isZero() {
        return coefficients[0] == 0;
    }

    @Override public String toString() {
        if (isZero())
            return "0";
        StringBuilder str = new StringBuilder(8 * getDegree());
        for (int degree = getDegree(); degree >= 0; degree--) {
            int coefficient = coefficients[coefficients.length - 1 - degree];
            if (coefficient != 0) {
                if (coefficient < 0) {
                    if (degree == getDegree())
                        str.append("-");
                    else
                        str.append(" - ");
                    coefficient = -coefficient;
                }
                else {
                    if (str.length() > 0)
                        str.append(" + ");
                }
                // A coefficient of 1 is omitted before an x term but written as 1 for the constant
                // term. Other coefficients print as a or a^k from their log. For example, {1, 0,
                // 4} in a field where logTable[4] is 2 prints as x^2 + a^2.
                if (degree == 0 || coefficient != 1) {
                    if (coefficient == 0)
                        throw new IllegalArgumentException();
                    int alphaPower = field.logTable[coefficient];
                    if (alphaPower == 0)
                        str.append('1');
                    else if (alphaPower == 1)
                        str.append('a');
                    else {
                        str.append("a^");
                        str.append(alphaPower);
                    }
                }
                if (degree != 0) {
                    if (degree == 1)
                        str.append('x');
                    else {
                        str.append("x^");
                        str.append(degree);
                    }
                }
            }
        }
        return str.toString();
    }
}
