// App arms of the R8-merged c1_2 whose classes the program does not have yet (the imports they use
// are in c1_2Library.kt), moved here whole (lines as they were) so that c1_2 can compile for
// AppState.runInScope (kind 12): 11 (an `execute` no class has), 13 GroupListActivity, 20 the
// video scan (VideoScanState),
// 21 Synchronizer, 25 AuthScreenState's sign-out (a Compose screen kept out), 26 NewHomeActivity's
// image cache, 27 DownloadWorker's task (DownloadWorkerTask), 28 HomeRepository (PModel.Home).
// Each goes back into c1_2's `when` once its classes exist; README keeps this file out.
package androidx.compose.foundation.lazy.layout

            11 -> {
                ActionInvoker.execute(p as suspend () -> Any?)
                Unit
            }
            13 -> {
                val act = p as GroupListActivity
                try {
                    if (com.squareup.wire.r_2.w(act, act.launcher) as Boolean) {
                        Toast.makeText(act, "گروه با موفقیت ایجاد شد", 0).show()
                        act.adapter.notifyDataSetChanged()
                    } else {
                        Toast.makeText(act, "ایجاد گروه لغو شد", 0).show()
                    }
                } catch (e: Exception) {
                    Toast.makeText(act, "خطا: ${e.message}", 0).show()
                }
                Unit
            }
            20 -> {
                val state = p as VideoScanState
                try {
                    val files = FileUtils.findFiles(listOf("mp4", "avi", "mkv", "mov", "wmv", ".ts"))
                        .filter { (it as FileInfo).size > 0L }
                    Gson().toJson(files)
                    if (files.isEmpty()) {
                        withContext(Dispatchers.Main, UiTask(state, null, 5))
                    } else {
                        withContext(Dispatchers.Main, androidx.lifecycle.r_2(state, files, null, 12))
                    }
                } catch (e: Exception) {
                    withContext(Dispatchers.Main, androidx.lifecycle.r_2(e, state, null, 13))
                }
                Unit
            }
            21 -> {
                (p as Synchronizer).sync()
                Unit
            }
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
            27 -> {
                val worker = p as DownloadWorker
                // The worker's task runs blocking inside the suspension and is handed the
                // continuation, which it is expected to resume.
                suspendCancellableCoroutine<Any?> { continuation ->
                    runBlocking(block = DownloadWorkerTask(worker, continuation, null))
                }
            }
            28 -> {
                val repository = p as HomeRepository
                // Every failure becomes an ErrorUiState, so this kind always returns a HomeUiState
                // and never throws. Catching Throwable also covers errors beyond Exception.
                val state: HomeUiState = try {
                    val response = repository.api.getHome(intArg).execute()
                    val raw: Response = response.raw
                    if (!raw.r) {
                        ErrorUiState("Network error: ${raw.e}")
                    } else {
                        // A successful response with an empty or null body is reported as invalid
                        // data rather than as success.
                        val home = response.body as Home?
                        if (home != null) SuccessUiState(home) else ErrorUiState("Invalid response data")
                    }
                } catch (e: Throwable) {
                    ErrorUiState("Connection failed: ${e.message ?: "Unknown error"}")
                }
                state
            }
