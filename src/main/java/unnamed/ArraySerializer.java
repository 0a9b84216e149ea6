/*
 * Element-based serializer type for arrays that differs from its base only by reporting the fixed
 * serial name kotlin.Array.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.descriptors.SerialDescriptor;

public final class ArraySerializer extends ElementSerializer {
    public ArraySerializer(SerialDescriptor elementDescriptor) {
        super(elementDescriptor, (DefaultConstructorMarker) null);
        // The null check runs after super, so the base constructor has already received the
        // argument.
        Intrinsics.checkNotNullParameter(elementDescriptor, "elementDesc");
    }

    @Override
    public String getSerialName() {
        return "kotlin.Array";
    }
}
