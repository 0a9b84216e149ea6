/*
 * Finds which segment of an okio SegmentedByteString holds a given byte position, using a binary
 * search over the directory of segment boundaries.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import okio.SegmentedByteString;

public abstract class SegmentUtil {

    /**
     * Searches array[fromIndex, toIndex), which must be sorted ascending. A hit returns its index;
     * a miss returns -(insertion point) - 1.
     */
    public static final int binarySearch(int[] array, int value, int fromIndex, int toIndex) {

        // Inclusive upper bound, so the caller's exclusive toIndex is reduced by one.
        int index = toIndex - 1;
        Intrinsics.checkNotNullParameter(array, "<this>");
        while (fromIndex <= index) {
            // An unsigned shift halves the sum correctly even if fromIndex + index overflows int.
            int mid = (fromIndex + index) >>> 1;
            int midValue = array[mid];
            if (midValue < value) {
                fromIndex = mid + 1;
            } else if (midValue <= value) {
                return mid;
            } else {
                index = mid - 1;
            }
        }
        return -fromIndex - 1;
    }

    public static final int segmentForByteIndex(SegmentedByteString byteString, int pos) {
        Intrinsics.checkNotNullParameter(byteString, "<this>");
        // The first segments.length directory entries hold cumulative segment end offsets.
        // Searching pos + 1 gives an exact hit when pos is a segment's last byte. For example,
        // with directory [3, 7], pos 2 finds 3 at index 0, giving segment 0. Pos 3 misses with
        // insertion point 1, and ~i turns that into segment 1.
        int i = binarySearch(byteString.getDirectory$okio(), pos + 1, 0, byteString.getSegments$okio().length);
        return i < 0 ? ~i : i;
    }
}
