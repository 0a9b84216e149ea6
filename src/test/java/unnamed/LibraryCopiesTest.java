package unnamed;

import static org.junit.Assert.*;

import com.google.common.base.VerifyException;
import io.grpc.InternalMetadata;
import io.grpc.Metadata;
import io.grpc.okhttp.internal.framed.Header;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.*;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.serialization.json.Json;
import okio.Buffer;
import okio.SegmentedByteString;
import org.junit.Test;

public class LibraryCopiesTest {
    private static Object run(Function2<Object, Continuation<Object>, Object> block) throws InterruptedException {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (Function2) block);
    }

    private static Object resumeFrom(Object job) throws InterruptedException {
        return run((s, c) -> {
            CancellableContinuationImpl cont = new CancellableContinuationImpl(c, 1);
            CancellationResumer resumer = new CancellationResumer(cont);
            resumer.setJob((JobSupport) job);
            resumer.invoke(null);
            return cont.getResult();
        });
    }

    private static byte[][] bytes(String... values) {
        byte[][] out = new byte[values.length][];
        for (int i = 0; i < values.length; i++) out[i] = values[i].getBytes(StandardCharsets.ISO_8859_1);
        return out;
    }

    @Test
    public void coroutines() throws Exception {
        Deferred eager = CoroutineBuilders.async(GlobalScope.INSTANCE, Dispatchers.getDefault(), CoroutineStart.DEFAULT, (s, c) -> 1);
        Deferred lazy = CoroutineBuilders.async(GlobalScope.INSTANCE, EmptyCoroutineContext.INSTANCE, CoroutineStart.LAZY, (s, c) -> 2);
        int[] ran = {0};
        Job job = CoroutineBuilders.launch(GlobalScope.INSTANCE, Dispatchers.getDefault(), CoroutineStart.DEFAULT, (s, c) -> ran[0] = 3);
        assertFalse(lazy.isActive());
        assertEquals(1, run((s, c) -> eager.await(c)));
        assertEquals(2, run((s, c) -> lazy.await(c)));
        run((s, c) -> job.join(c));
        assertEquals(3, ran[0]);
        CoroutineName name = new CoroutineName("same");
        assertEquals(name, run((s, c) -> CoroutineBuilders.withContext(name, (s2, c2) -> ((CoroutineScope) s2).getCoroutineContext().get(CoroutineName.Key), c)));
        String caller = Thread.currentThread().getName();
        assertNotEquals(caller, run((s, c) -> CoroutineBuilders.withContext(Dispatchers.getIO(), (s2, c2) -> Thread.currentThread().getName(), c)));
        assertEquals(7, resumeFrom(CompletableDeferredKt.CompletableDeferred(7)));
        CompletableDeferred failed = CompletableDeferredKt.CompletableDeferred((Job) null);
        failed.completeExceptionally(new IllegalStateException("boom"));
        assertEquals("boom", assertThrows(IllegalStateException.class, () -> resumeFrom(failed)).getMessage());
    }

    @Test
    public void flow() throws Exception {
        Flow nums = FlowKt.flowOf(1, 1, 2, 2, 1);
        assertEquals(Arrays.asList(1, 2, 1), run((s, c) -> FlowKt.toList(FlowUtils.distinctUntilChanged(nums), new ArrayList(), c)));
        Flow failing = FlowUtils.asFlow((collector, c) -> { throw new IllegalStateException("boom"); });
        Flow caught = FlowUtils.catches(failing, (collector, e, c) -> ((FlowCollector) collector).emit(((Throwable) e).getMessage(), (Continuation) c));
        assertEquals(Collections.singletonList("boom"), run((s, c) -> FlowKt.toList(caught, new ArrayList(), c)));
        assertEquals(1, run((s, c) -> FlowUtils.reduce(nums, c)));
    }

    @Test
    public void serialization() {
        assertEquals("{}", Json.Default.encodeToString(UnitSerializer.INSTANCE, Unit.INSTANCE));
        assertSame(Unit.INSTANCE, Json.Default.decodeFromString(UnitSerializer.INSTANCE, "{}"));
        DoubleArrayBuilder builder = new DoubleArrayBuilder(new double[] {1});
        for (int i = 2; i <= 12; i++) builder.append(i);
        assertArrayEquals(new double[] {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12}, builder.toArray(), 0);
        assertEquals("kotlin.Array", new ArraySerializer(UnitSerializer.INSTANCE.getDescriptor()).getSerialName());
    }

    @Test
    public void grpcMetadata() {
        assertArrayEquals(bytes("a", "v", "x-bin", "A", "x-bin", "B"), MetadataCodec.encodeHeaders(bytes("a", "v", "x-bin", "QQ==,Qg==")));
        Metadata metadata = InternalMetadata.newMetadata(bytes("k", "ok", "bad", "\u0001", "y-bin", "\u0001\u0002"));
        assertArrayEquals(bytes("k", "ok", "y-bin", "AQI"), MetadataCodec.decodeHeaders(metadata));
        Metadata built = CredentialsUtil.createCredentials(Arrays.asList(new Header("k", "v"), new Header("x-bin", "QQ==")));
        assertEquals("v", built.get(Metadata.Key.of("k", Metadata.ASCII_STRING_MARSHALLER)));
        assertArrayEquals(new byte[] {'A'}, built.get(Metadata.Key.of("x-bin", Metadata.BINARY_BYTE_MARSHALLER)));
    }

    @Test
    public void segmentsAndChecks() {
        int[] ends = {3, 7, 9};
        assertEquals(1, SegmentUtil.binarySearch(ends, 7, 0, 3));
        assertEquals(-3, SegmentUtil.binarySearch(ends, 8, 0, 3));
        Buffer buffer = new Buffer().write(new byte[8192]).write(new byte[10]);
        SegmentedByteString segmented = (SegmentedByteString) buffer.snapshot();
        assertEquals(0, SegmentUtil.segmentForByteIndex(segmented, 8191));
        assertEquals(1, SegmentUtil.segmentForByteIndex(segmented, 8192));
        VerifyUtils.verify(true, "bad %s", 1);
        assertEquals("bad 1", assertThrows(VerifyException.class, () -> VerifyUtils.verify(false, "bad %s", 1)).getMessage());
        assertEquals("overflow: add(2147483647, 1)", assertThrows(ArithmeticException.class, () -> MathPreconditions.checkNoOverflow(false, "add", Integer.MAX_VALUE, 1)).getMessage());
        assertEquals(5, MathPreconditions.checkPositive("count", 5));
        assertEquals("count (0) must be > 0", assertThrows(IllegalArgumentException.class, () -> MathPreconditions.checkPositive("count", 0)).getMessage());
    }
}
