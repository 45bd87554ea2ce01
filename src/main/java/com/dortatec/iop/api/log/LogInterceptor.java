/*
 * Collects HTTP log lines for each thread while a request runs, then emits them as one batch.
 * LogSink receives each line from the parent interceptor and appends it to the calling thread's
 * list in MessageBuffer. When intercept finishes, whether it returned or threw, flushMessages
 * hands that list to a FlushTask on the background executor and gives the thread a new empty list.
 * Lines from calls on different threads therefore land in separate batches.
 */
package com.dortatec.iop.api.log;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.dortatec.http.logging.LoggingInterceptor;
import com.dortatec.iop.support.thread.BackgroundExecutor;

import okhttp3.Response;
import okhttp3.Interceptor;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class LogInterceptor extends LoggingInterceptor {

    /**
     * One static buffer serves every LogInterceptor, and through ThreadLocal each thread reads and
     * appends to its own list.
     */
    private static final MessageBuffer messages = new MessageBuffer();
    public static final Companion Companion = new Companion(null);

    public static final MessageBuffer getMessages() {
        return messages;
    }

    public LogInterceptor() {
        super((LoggingInterceptor.Logger) new LogSink());
    }

    private final void flushMessages() {
        List list = (List) messages.get();
        BackgroundExecutor.Companion.getInstance().execute(new FlushTask(list));
        // The old list is replaced rather than cleared, so FlushTask owns it alone. Clearing it
        // would empty it before or while the background task iterates.
        messages.set(new ArrayList(17));
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Intrinsics.checkParameterIsNotNull(chain, "chain");
        try {
            Response response = super.intercept(chain);
            Intrinsics.checkExpressionValueIsNotNull(response, "super.intercept(chain)");
            return response;
        } finally {
            // This runs in finally, so lines logged before an IOException are still flushed and
            // the next request on this thread starts with an empty list.
            flushMessages();
        }
    }

    public static final class LogSink implements LoggingInterceptor.Logger {
        @Override
        public void log(String message) {
            Intrinsics.checkParameterIsNotNull(message, "message");
            ((List) LogInterceptor.getMessages().get()).add(message);
        }
    }

    public static final class MessageBuffer extends ThreadLocal {
        protected List<String> createMessageList() {
            return new ArrayList(17);
        }

        @Override
        public Object initialValue() {
            return createMessageList();
        }
    }

    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
