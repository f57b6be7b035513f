/*
 * Adapts a FlowMapper into a DataSource: each collect call wraps the downstream collector in a
 * DecodingCollector carrying the stored charset, TypeInfo and t_2 channel, then lets the delegate
 * push its values through that wrapper. The fields are fixed at construction, so repeated collects
 * build fresh wrappers from identical settings.
 */
package app.network.writer;

import app.constraints.FlowMapper;

import flows.DataFlow;
import flows.DataSource;

import io.ktor.utils.io.t_2;

import java.nio.charset.Charset;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import types.TypeInfo;

public final class ChannelWriter implements DataSource {
    public final t_2 channel;
    public final FlowMapper delegate;
    public final Charset charset;
    public final TypeInfo sink;
    public final int msgType;

    public ChannelWriter(FlowMapper flow, Charset charset, TypeInfo payload, t_2 finalChunk, int msgType) {
        this.msgType = msgType;
        this.delegate = flow;
        this.charset = charset;
        this.sink = payload;
        this.channel = finalChunk;
    }

    @Override
    public final Object collect(DataFlow flowCollector, Continuation continuation) {
        // msgType only picks the last DecodingCollector argument: 0 passes 0, and any other value,
        // say 7, passes 1; both branches otherwise do the same work.
        switch (this.msgType) {
            case 0:
                TypeInfo payload = this.sink;
                t_2 finalChunk = this.channel;
                Charset charset = this.charset;
                DecodingCollector writer = new DecodingCollector(flowCollector, charset, payload, finalChunk, 0);
                Object result = this.delegate.collect(writer, continuation);
                // A suspended delegate must hand COROUTINE_SUSPENDED back unchanged so the
                // caller's coroutine resumes later; any finished result is replaced by Unit,
                // dropping the delegate's own return value.
                return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
            default:
                TypeInfo payload2 = this.sink;
                t_2 finalChunk2 = this.channel;
                Charset charset2 = this.charset;
                DecodingCollector writer2 = new DecodingCollector(flowCollector, charset2, payload2, finalChunk2, 1);
                Object result2 = this.delegate.collect(writer2, continuation);
                return result2 == CoroutineSingletons.COROUTINE_SUSPENDED ? result2 : Unit.INSTANCE;
        }
    }
}
