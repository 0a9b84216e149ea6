package unnamed;

import kotlin.jvm.internal.Intrinsics;
import okio.SegmentedByteString;

public abstract class SegmentUtil {

    /**
     * Searches iArr[fromIndex, toIndex), which must be sorted ascending. A hit returns its index;
     * a miss returns -(insertion point) - 1.
     */
    public static final int binarySearch(int[] iArr, int value, int fromIndex, int toIndex) {

        int index = toIndex - 1;
        Intrinsics.checkNotNullParameter(iArr, "<this>");
        while (fromIndex <= index) {
            // The unsigned shift keeps the midpoint non-negative even if the sum overflows int.
            int index2 = (fromIndex + index) >>> 1;
            int i = iArr[index2];
            if (i < value) {
                fromIndex = index2 + 1;
            } else if (i <= value) {
                return index2;
            } else {
                index = index2 - 1;
            }
        }
        return -fromIndex - 1;
    }

    public static final int segmentForByteIndex(SegmentedByteString $this$segmentForByteIndex, int pos) {
        Intrinsics.checkNotNullParameter($this$segmentForByteIndex, "<this>");
        // The search uses pos + 1 against cumulative end offsets. With a directory of {3, 7}, pos
        // 3 searches 4, misses, and ~(-2) gives segment 1. Pos 2 finds 3 at index 0.
        int i = binarySearch($this$segmentForByteIndex.getDirectory$okio(), pos + 1, 0, $this$segmentForByteIndex.getSegments$okio().length);
        return i < 0 ? ~i : i;
    }
}
