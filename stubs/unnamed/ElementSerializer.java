// Stand-in for kotlinx-serialization's kotlinx.serialization.internal.ListLikeDescriptor (1.6.3), whose only usable
// constructor is synthetic: keeps the element descriptor; subclasses name the serial name.
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlinx.serialization.descriptors.SerialDescriptor;

public abstract class ElementSerializer {
    public final SerialDescriptor elementDescriptor;

    public ElementSerializer(SerialDescriptor elementDescriptor, DefaultConstructorMarker marker) {
        this.elementDescriptor = elementDescriptor;
    }

    public abstract String getSerialName();
}
