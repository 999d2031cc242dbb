// App arms of the R8-merged c1_2 whose classes the program does not have yet (the imports they use
// are in c1_2Library.kt), moved here whole (lines as they were): 26 NewHomeActivity's image cache,
// of the Compose screens kept out. It goes back into c1_2's `when` once its class
// exists; README keeps this file out.
package androidx.compose.foundation.lazy.layout

            /**
             * Clears the image loader's cache from the application context, then runs
             * BackgroundTask on the main dispatcher and waits for it; its numeric result is
             * converted but not used.
             */
            26 -> {
                try {
                    val applicationContext = (p as NewHomeActivity).applicationContext
                    (ImageLoaders.get(applicationContext) as AppImageLoader).cache()?.clear()
                    (withContext(Dispatchers.Main, BackgroundTask(2, 10, null)) as Number).toInt()
                } catch (e: Exception) {
                    // Failures while clearing the cache are ignored.
                }
                // Returns Unit whether the steps succeeded or threw.
                Unit
            }
