/*
 * Starts an asynchronous checksum request whose result CheckSumCallback handles.
 */
package app.store

import app.api.ApiClient
import app.api.CheckSumApi

class CheckSumFetcher {
    fun requestCheckSums() {
        ApiClient.getInstance().create(CheckSumApi::class.java).getCheckSums().enqueue(CheckSumCallback())
    }
}
