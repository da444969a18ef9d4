/*
 * Opens MyPurchasesActivityK for category "10" as a signed-in user. It waits for the single
 * TextView to list the buy-together package, shown as its name with the price in brackets and then
 * its course titles one per line. It then searches the analytics events written to the log: one
 * must name the screen and the API call, and none may contain the session token.
 */
package com.valmerix.ui.activities

import android.content.Intent
import android.view.ViewGroup
import android.widget.TextView
import com.valmerix.WithApiStandIn
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class MyPurchasesActivityKTest : WithApiStandIn() {
    @Test
    fun showsTheCategorysBuyTogetherPackages() {
        signIn("tok-asha")
        val intent = Intent(RuntimeEnvironment.getApplication(), MyPurchasesActivityK::class.java).putExtra("catId", "10")
        val activity = Robolectric.buildActivity(MyPurchasesActivityK::class.java, intent).setup().get()
        val packages = activity.requireViewById<ViewGroup>(android.R.id.content).getChildAt(0) as TextView

        waitUntil { packages.text.toString() == "Maths Combo (699)\nAlgebra Basics\nGeometry Drills" }
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").any {
            it.msg.startsWith("MyPurchaseActivityK") && "apiName=apiCallForBuyTogetherPackageNew" in it.msg
        })
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").none { "tok-asha" in it.msg })
    }
}
