/*
 * Shows the buy-together packages as plain text in a TextView. The view model's LiveData is
 * observed before BuyTogetherPackageCoroutine is called, and every answer, or null after a
 * failure, redraws the text. Because ViewModelProvider keeps the same view model across
 * recreation, the last answer is shown again at once, then replaced when the new call answers.
 */
package com.valmerix.ui.activities

import android.os.Bundle
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.JsonObject
import com.valmerix.R
import com.valmerix.retrofit2.RestClient
import com.valmerix.util.UserCacheManager
import com.valmerix.viewholderk.load

/** My purchases: the buy-together packages of the category that the intent names ("catId"). */
class MyPurchasesActivityK : FragmentActivity() {
    var userCacheManager: UserCacheManager? = null
    lateinit var catId: String
    lateinit var firebaseAnalytics: FirebaseAnalytics
    lateinit var viewModel: MyPurchasesViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val packagesView = TextView(this)
        setContentView(packagesView)
        userCacheManager = UserCacheManager.getInstance(this)
        // A missing extra becomes the empty string instead of failing the lateinit.
        catId = intent.getStringExtra("catId") ?: ""
        firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        viewModel = ViewModelProvider(this)[MyPurchasesViewModel::class.java]
        viewModel.buyTogetherPackages.observe(this) { answer ->
            packagesView.text = answer?.getAsJsonArray("packages")?.joinToString("\n\n") {
                val pack = it.asJsonObject
                pack["name"].asString + " (" + pack["price"] + ")\n" +
                    pack["courses"].asJsonArray.joinToString("\n") { course -> course.asString }
            } ?: getString(R.string.something_went_wrong)
        }
        BuyTogetherPackageCoroutine(this).call()
    }
}

class MyPurchasesViewModel : ViewModel() {
    /** The buy-together packages answer; null after a failed call. */
    val buyTogetherPackages = MutableLiveData<JsonObject?>()

    /**
     * Publishes the answer through load, which turns any exception into null. load sets the
     * LiveData value directly, so this must run on the main thread.
     */
    suspend fun apiCallForBuyTogetherPackageNew(map: Map<String, Any>) =
        buyTogetherPackages.load { RestClient.getApi().buyTogetherPackages(map) }
}
