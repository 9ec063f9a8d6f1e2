/*
 * Starts the member server before each test and stops it after. It also supplies the waiting
 * helpers the other tests use: idleUntil polls a condition while running the main looper, and
 * await turns an Observable's answer into a return value or a thrown error.
 */
package life.nafco

import android.os.Looper
import memberserver.MemberServer
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf
import rx.Observable
import java.net.BindException

/**
 * Runs the member server stand-in on the port R.string.environment_external_system names
 * (another build on this machine may hold it for a moment, so binding is retried).
 */
class MemberServerRule : ExternalResource() {
    lateinit var server: MemberServer

    override fun before() {
        // Bind failures are retried every 200 ms for up to two minutes; after that the last
        // BindException is rethrown.
        val end = System.currentTimeMillis() + 120_000
        while (true) {
            try {
                server = MemberServer().start()
                return
            } catch (e: BindException) {
                if (System.currentTimeMillis() > end) throw e
                Thread.sleep(200)
            }
        }
    }

    override fun after() = server.stop()

    /** The one-time password in the last mail sent to the address. */
    fun codeMailedTo(address: String): String =
        Regex("\\d{6}").find(server.mailsTo(address).last().message)!!.value
}

/** Runs the main looper until the condition holds (the clients deliver on the main thread). */
fun idleUntil(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 15_000
    while (!condition()) {
        // Fails after 15 seconds. Each round sleeps 5 ms so the client threads can work, then runs
        // whatever they posted to the main looper.
        check(System.currentTimeMillis() < end) { "timed out" }
        Thread.sleep(5)
        shadowOf(Looper.getMainLooper()).idle()
    }
}

fun <T> Observable<T>.await(): T {
    var result: Result<T>? = null
    // getOrThrow rethrows a delivered error, so a refused HTTP call surfaces as its exception in
    // the test.
    subscribe({ result = Result.success(it) }, { result = Result.failure(it) })
    idleUntil { result != null }
    return result!!.getOrThrow()
}
