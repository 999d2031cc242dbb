// App arms of the R8-merged c1_2 whose classes the program does not have yet (the imports they use
// are in c1_2Library.kt), moved here whole (lines as they were): 25 AuthScreenState's sign-out and
// 26 NewHomeActivity's image cache, both of the Compose screens kept out (PLAN.md kind 3). Each goes
// back into c1_2's `when` once its class exists; README keeps this file out.
package androidx.compose.foundation.lazy.layout

            25 -> {
                val st = p as AuthScreenState
                try {
                    withContext(Dispatchers.IO, BackgroundTask(2, 9, null))
                    // The logout call is enqueued, not awaited. Its result does not affect the
                    // success message shown below.
                    ApiClient.getInstance().create(ApiService::class.java).logout(AppConfig.token)
                        .enqueue(ApiCallback(5))
                    FirebaseAuth.getInstance().signOut()
                    withContext(Dispatchers.IO, ClearCredentialsTask(st, null))
                    ToastHelper.show(st.messages, MessageLevel.SUCCESS, "خروج با موفقیت انجام شد")
                    SessionUtils.clear()
                } catch (e: Exception) {
                    ToastHelper.show(st.messages, MessageLevel.ERROR, "خطا در خروج از حساب")
                }
                Unit
            }
            26 -> {
                try {
                    val applicationContext = (p as NewHomeActivity).applicationContext
                    (ImageLoaders.get(applicationContext) as AppImageLoader).cache()?.clear()
                    (withContext(Dispatchers.Main, BackgroundTask(2, 10, null)) as Number).toInt()
                } catch (e: Exception) {
                    // Failures while clearing the cache are ignored.
                }
                Unit
            }
