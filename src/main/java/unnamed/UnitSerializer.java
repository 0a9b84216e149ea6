/*
 * Serializes kotlin.Unit for kotlinx.serialization by delegating to an ObjectSerializer named
 * "kotlin.Unit", which encodes and decodes the single Unit object. The untyped KSerializer methods
 * route through encode and decode, which add Kotlin null checks.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.ObjectSerializer;

public final class UnitSerializer implements KSerializer {

    public static final UnitSerializer INSTANCE = new UnitSerializer();

    public final ObjectSerializer descriptor = new ObjectSerializer("kotlin.Unit", Unit.INSTANCE);

    @Override
    public SerialDescriptor getDescriptor() {
        return descriptor.getDescriptor();
    }

    @Override
    public Object deserialize(Decoder decoder) {
        // Whatever the decoder consumes, the result is always the Unit singleton.
        decode(decoder);
        return Unit.INSTANCE;
    }

    @Override
    public void serialize(Encoder encoder, Object value) {
        // The cast throws ClassCastException for any value that is not Unit.
        encode(encoder, (Unit) value);
    }

    public void encode(Encoder encoder, Unit value) {
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        Intrinsics.checkNotNullParameter(value, "value");
        descriptor.serialize(encoder, value);
    }

    public void decode(Decoder decoder) {
        Intrinsics.checkNotNullParameter(decoder, "decoder");
        descriptor.deserialize(decoder);
    }
}
