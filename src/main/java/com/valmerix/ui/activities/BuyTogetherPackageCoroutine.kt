/*
 * Builds the request map for the buy-together package call from the API key, the cached token and
 * the activity's category id, logs the call to Firebase Analytics without the token, then starts
 * the view model's request in viewModelScope.
 */
package com.valmerix.ui.activities

import androidx.core.os.bundleOf
import androidx.lifecycle.viewModelScope
import com.valmerix.retrofit2.CommonParams
import kotlinx.coroutines.launch

class BuyTogetherPackageCoroutine (private val activity : MyPurchasesActivityK){
    fun call() {
        // Each add passes the value first and the key it is stored under second.
        val builder = CommonParams.Builder()
        builder.add("YOUR_API_KEY", "apiKey")
        builder.add(activity.userCacheManager?.token, "token")
        builder.add(activity.catId, "catId")
        val params = CommonParams(builder)
        // The logged string is the map that is sent to the API, less the user's token.
        activity.firebaseAnalytics.logEvent(
            "MyPurchaseActivityK", bundleOf(
                "apiName" to "apiCallForBuyTogetherPackageNew",
                "params" to (params.map - "token").toString()
            )
        )
        // call() returns at once; the request runs later and is cancelled if the view model is
        // cleared.
        activity.viewModel.viewModelScope.launch {
            activity.viewModel.apiCallForBuyTogetherPackageNew(params.map)
        }
    }
}
