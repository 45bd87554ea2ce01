/*
 * Wraps an RxJava Subscriber so each request reports its outcome through overridable hooks and
 * turns failures into dialogs or toasts. onStart records the foreground AppCompatActivity; onNext
 * forwards to onSuccess and then onResult. onError sorts the throwable into a category through the
 * companion classifier and shows the matching UI unless silent. It then runs handleThrowable,
 * handleError and onCompleted in that order, so both paths end in onFinish. The silent flag
 * suppresses both the error UI and the warning toast in log.
 */
package com.dortatec.iop.base.error

import android.support.v7.app.AppCompatActivity
import com.githang.android.snippet.app.AppManager
import com.google.gson.JsonParseException
import com.dortatec.iop.base.ToastManager.INSTANCE as ToastManager
import com.dortatec.iop.support.CrashReporter.INSTANCE as CrashReporter
import com.dortatec.iop.widgets.dialog.ErrorDialogHelper.INSTANCE as ErrorDialogHelper
import com.dortatec.iop.widgets.toast.TimeoutToast.instance as TimeoutToast
import retrofit2.HttpException
import rx.Subscriber
import java.io.EOFException
import java.lang.ref.WeakReference
import java.net.ProtocolException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.Locale

abstract class ErrorSubscriber<T> protected constructor(
    private val silent: Boolean = false) : Subscriber<T>() {

    /**
     * Held weakly so a subscription that outlives its screen does not keep the activity alive; it
     * stays null until onStart finds one.
     */
    private var activity: WeakReference<AppCompatActivity>? = null

    override fun onStart() {
        super.onStart()
        // The activity is captured only when AppManager.size() is positive and the result is an
        // AppCompatActivity; otherwise errors show no dialog.
        val uiStack = if (AppManager.size() > 0) AppManager.currentActivity() else null
        if (uiStack is AppCompatActivity) {
            activity = WeakReference(uiStack)
        }
    }

    override fun onNext(t: T) {
        onSuccess(t)
    }

    /**
     * The value of each onNext, under the two names subscribers override: onSuccess, then
     * onResult. BaseResponseHandler reaches onResult last on its own success chain.
     */
    protected open fun onSuccess(result: T) {
        onResult(result)
    }

    protected open fun onResult(result: T) {}

    /**
     * Shows message as a warning toast unless silent; code is not used here and is left for
     * overrides.
     */
    protected open fun log(code: Int, message: String) {
        if (!silent) {
            ToastManager.showWarning(message)
        }
    }

    /**
     * Any exception from the dialog or from onCompleted() is sent to CrashReporter, so error handling itself
     * never rethrows.
     */
    override fun onError(t: Throwable) {
        try {
            // classify never returns UNKNOWN, because unmatched errors are reported and mapped to
            // INTERNAL_ERROR, so code is always PASS or one of the four UI categories.
            val code = ErrorClassifier.classify(e = t)
            // PASS only hides the dialog; onCompleted() still runs for every error.
            if (!silent && code != ErrorClassifier.PASS) {
                showErrorDialog(code)
            }
            handleThrowable(t)
            onCompleted()
        } catch (e: Exception) {
            CrashReporter.reportException(e)
        }
    }

    /**
     * The hooks of a failed request: handleThrowable, then handleError, each after the dialog and
     * before onCompleted.
     */
    open fun handleThrowable(t: Throwable) {
        handleError(t)
    }

    open fun handleError(t: Throwable) {}

    /**
     * Runs when the request ends, whether it succeeded or failed; onFinish is the hook for that.
     */
    open override fun onCompleted() {
        onFinish()
    }

    open fun onFinish() {}

    protected fun isSilent(): Boolean = silent

    private fun showErrorDialog(code: Int) {
        // Without a captured, still-alive activity no UI is shown, but onError still goes on to
        // the hooks.
        val hostActivity = activity?.get() ?: return
        when (code) {
            ErrorClassifier.NETWORK_UNREACHABLE -> {
                ErrorDialogHelper.showNetworkUnreachable(hostActivity)
            }
            ErrorClassifier.TIMEOUT -> {
                TimeoutToast.showTimeout(hostActivity)
            }
            ErrorClassifier.PERMISSION_DENIED -> {
                ErrorDialogHelper.showNetworkPermissionDenied(hostActivity)
            }
            ErrorClassifier.INTERNAL_ERROR -> {
                ErrorDialogHelper.showAppInternalError(hostActivity)
            }
        }
    }

    companion object ErrorClassifier {

        /**
         * UNKNOWN only means that no rule in codeOfMessage matched; it never leaves classify.
         */
        private const val UNKNOWN = -2
        private const val PASS = -1
        private const val NETWORK_UNREACHABLE = 1
        private const val TIMEOUT = 2
        private const val PERMISSION_DENIED = 3
        private const val INTERNAL_ERROR = 4

        /**
         * Tries the cause before the throwable itself, so a wrapper keeps the category of what it
         * wraps: an exception whose cause is a SocketTimeoutException yields TIMEOUT from the
         * first lookup. A failure inside classification is reported and treated as an internal
         * error.
         */
        private fun classify(e: Throwable): Int {
            return try {
                var code: Int
                if (e.cause != null) {
                    code = codeOfMessage(e.cause!!)
                    if (code != UNKNOWN) {
                        return code
                    }
                }
                code = codeOfMessage(e)
                if (code != UNKNOWN) {
                    return code
                }
                CrashReporter.reportException(e)
                return INTERNAL_ERROR
            } catch (e: Throwable) {
                CrashReporter.reportException(e)
                return INTERNAL_ERROR
            }
        }

        /**
         * 主动取消网络请求的错误，没必要报告和提示
         */
        private fun codeOfMessage(e: Throwable): Int {
            // Parse failures are reported before any message test, so a JSON error whose text
            // mentions a cancel or timeout still counts as INTERNAL_ERROR.
            if (e is JsonParseException) {
                CrashReporter.reportException(e)
                return INTERNAL_ERROR
            }
            // A null message becomes the text "NULL", which matches none of the markers below, so
            // the type checks decide.
            val msg = e.message.toString().toUpperCase(Locale.US)
            // Cancel markers are tested ahead of the HTTP status, so a cancelled call returns PASS
            // and is neither reported nor shown.
            if ((msg.contains("CANCEL") || msg.contains("SOCKET CLOSED"))
                || msg.contains("SOCKET IS CLOSED")) {
                return PASS
            }
            // 状态码 500 以上的错误，一律当作超时处理
            if (e is HttpException) {
                // For example, a 503 response with an ordinary message returns TIMEOUT here, while
                // a 404 falls through to the message and type rules below.
                if (e.code() >= 500) {
                    return TIMEOUT
                }
            }
            // This group is checked before the timeout group, so a message holding both
            // "ECONNRESET" and "TIMEOUT" is NETWORK_UNREACHABLE. SocketTimeoutException is not a
            // SocketException subclass, so it still reaches the timeout branch.
            if (msg.contains("ECONNREFUSED") ||
                msg.contains("FAILED TO CONNECT") ||
                e is UnknownHostException ||
                msg.contains("ENETUNREACH") ||
                msg.contains("EHOSTUNREACH") ||
                msg.contains("ECONNRESET") ||
                msg.contains("EAI_NODATA") ||
                e is EOFException ||
                e is ProtocolException ||
                e is SocketException ||
                msg.contains("EPIPE") ||
                msg.contains("EINVAL")) {
                return NETWORK_UNREACHABLE
            } else if (e is SocketTimeoutException ||
                msg.contains("TIMEOUT") ||
                msg.contains("ETIMEDOUT")) {
                return TIMEOUT
            } else if (msg.contains("PERMISSION DENIED")) {
                return PERMISSION_DENIED
            }
            return UNKNOWN
        }
    }
}
