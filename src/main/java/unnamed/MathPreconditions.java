/*
 * Static checks that throw with a formatted message when an arithmetic precondition fails and
 * return silently otherwise.
 */
package unnamed;

public abstract class MathPreconditions {

    /**
     * b is the caller's own overflow test; on false, s = "add", n = 2147483647, n2 = 1 gives
     * "overflow: add(2147483647, 1)".
     */
    public static void checkNoOverflow(boolean b, String s, int n, int n2) {
        if (b) {
            return;
        }
        final StringBuilder sb = new StringBuilder();
        sb.append("overflow: ");
        sb.append(s);
        sb.append("(");
        sb.append(n);
        sb.append(", ");
        sb.append(n2);
        sb.append(")");
        throw new ArithmeticException(sb.toString());
    }

    public static void checkNoOverflowLong(boolean b, String s, long n, long n2) {
        if (b) {
            return;
        }
        final StringBuilder sb = new StringBuilder();
        sb.append("overflow: ");
        sb.append(s);
        sb.append("(");
        sb.append(n);
        sb.append(", ");
        sb.append(n2);
        sb.append(")");
        throw new ArithmeticException(sb.toString());
    }

    /**
     * Returns n so the check can wrap an argument inline; zero and negatives fail, e.g. ("x", 0)
     * gives "x (0) must be > 0".
     */
    public static int checkPositive(String s, int n) {
        if (n > 0) {
            return n;
        }
        final StringBuilder sb = new StringBuilder();
        sb.append(s);
        sb.append(" (");
        sb.append(n);
        sb.append(") must be > 0");
        throw new IllegalArgumentException(sb.toString());
    }

    public static void checkRoundingUnnecessary(boolean b) {
        if (b) {
            return;
        }
        // Thrown when the caller found that rounding would lose precision.
        throw new ArithmeticException("mode was UNNECESSARY, but rounding was necessary");
    }
}
