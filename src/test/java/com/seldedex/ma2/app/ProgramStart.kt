/*
 * Drives the launcher activity through AppDriver, with local beacon and member servers started
 * once for the whole class. The terms screen is handled only when its agree button is present. If
 * the terms were already agreed, the test goes straight to drawing the screen.
 */
package com.seldedex.ma2.app

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import androidx.core.widget.NestedScrollView
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import java.io.File
import jp.valnerio.server.BbServer
import memberserver.MemberServer

/**
 * The program's start (the README's start command, not one of the tests): the launcher activity of the
 * manifest, in the real application, with the server replacements running on this machine. A first start
 * shows the terms of use, which are agreed to as a person would; then the main screen's home tab. Prints
 * the texts of each screen in front and saves a PNG of the last one to app/target/start.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ProgramStart {
    companion object {
        private lateinit var beaconServer: BbServer
        private lateinit var memberServer: MemberServer

        /** The servers are up before the application starts: the beacon SDK authorizes its key at start. */
        @BeforeClass
        @JvmStatic
        fun startServers() {
            // This seed path and target/start.png are both resolved against the working directory.
            // The KDoc's app/target path puts that directory at the app module.
            beaconServer = BbServer(File("../stubs/jp/valnerio/server/seed.json").readText()).start()
            memberServer = MemberServer().start()
        }

        @AfterClass
        @JvmStatic
        fun stopServers() {
            // Runs after every test of the class and stops the servers in the order they were
            // started.
            beaconServer.stop()
            memberServer.stop()
        }
    }

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        // Uses the intent the manifest marks as launcher. The non-null assertion fails the run if
        // the package has none.
        val driver = AppDriver().launch(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        println("== ${driver.front.javaClass.simpleName}: ${driver.texts()}")
        driver.front.findViewById<View>(life.nafco.R.id.agree_button)?.let {
            // The terms are read to their end first: only then is the button enabled.
            driver.front.findViewById<NestedScrollView>(life.nafco.R.id.scroll_view).fullScroll(View.FOCUS_DOWN)
            // settle follows each action so that the state the action triggers, here the button
            // becoming enabled, is in place before it is read.
            driver.settle()
            check(it.isEnabled) { "agree_button is disabled" }
            it.performClick()
            driver.settle()
            println("== ${driver.front.javaClass.simpleName}: ${driver.texts()}")
        }
        // Drawn after the last settle, so the width and height are the laid-out size. A zero size
        // would make createBitmap throw.
        val root = driver.front.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val png = File("target/start.png")
        // The quality argument has no effect for PNG, which is lossless.
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("== screen saved to ${png.absolutePath}")
    }
}
