package com.valmerix

import android.os.Looper
import api.ApiServer
import org.junit.After
import org.junit.Assert.fail
import org.junit.Before
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Runs the API server's stand-in (stubs/api) around each test, with its data fresh. */
abstract class WithApiStandIn {
    lateinit var api: ApiServer

    @Before
    fun startApi() {
        api = ApiServer.start(ApiServer.PORT)
    }

    @After
    fun stopApi() = api.stop()

    /** Stores a token of the stand-in's data where sign-in would. */
    fun signIn(token: String) = RuntimeEnvironment.getApplication()
        .getSharedPreferences("user_cache", 0).edit().putString("token", token).commit()

    /** Runs the main looper until [done] holds, as answers come in. */
    fun waitUntil(done: () -> Boolean) {
        // With 500 rounds of idling the looper and sleeping 10 ms, the wait gives up after a
        // little over five seconds. Idling runs the callbacks that RestClient's executor posted to
        // the main looper.
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
        fail("timed out")
    }
}
