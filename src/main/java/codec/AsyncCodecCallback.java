/*
 * Receives asynchronous MediaCodec callbacks and records their results under one lock. Indices of
 * free input and output buffers queue in two ArrayDeques. The latest output format and codec error
 * each overwrite the value stored before. Every callback writes under the lock, so a reader on
 * another thread must hold the same lock to see consistent state.
 */
package codec;

import android.media.MediaCodec;
import android.media.MediaFormat;

import java.util.ArrayDeque;

public final class AsyncCodecCallback extends MediaCodec.Callback {
    public final Object lock = new Object();
    public final ArrayDeque availableInputBuffers = new ArrayDeque();
    public final ArrayDeque availableOutputBuffers = new ArrayDeque();
    public MediaFormat format;
    public MediaCodec.CodecException error;
    public IllegalStateException internalException;
    public boolean shutDown;
    public long pendingFlushCount;

    @Override
    public void onInputBufferAvailable(MediaCodec codec, int index) {
        synchronized (this.lock) {
            this.availableInputBuffers.add(index);
        }
    }

    @Override
    public void onOutputBufferAvailable(MediaCodec codec, int index, MediaCodec.BufferInfo info) {
        // Only the index is queued; the BufferInfo passed with it is not kept.
        synchronized (this.lock) {
            this.availableOutputBuffers.add(index);
        }
    }

    @Override
    public void onError(MediaCodec codec, MediaCodec.CodecException error) {
        synchronized (this.lock) {
            this.error = error;
        }
    }

    @Override
    public void onOutputFormatChanged(MediaCodec codec, MediaFormat format) {
        synchronized (this.lock) {
            this.format = format;
        }
    }

    /**
     * Clears both queues without taking the lock, so the caller must already hold it or know that
     * no callback can run at the same time.
     */
    public void flushInternal() {
        this.availableInputBuffers.clear();
        this.availableOutputBuffers.clear();
    }
}
