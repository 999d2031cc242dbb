package app.ui.callbacks

import androidx.lifecycle.lifecycleScope
import com.priridex.app.ui.Activities.ItemActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class FileListHandler(
    val activity: ItemActivity,
    val resultHolder: kotlin.jvm.internal.b0_2,
    val handlerType: Int
) : Function1<List<Pair<String, String>>, Unit> {

    /**
     * Both branches launch the same job on Dispatchers.IO; only the final argument differs, 0 for
     * handlerType 0 and 1 for every other value.
     */
    override fun invoke(files: List<Pair<String, String>>) {

        when (handlerType) {
            // Launched in the activity's lifecycleScope, so the job is cancelled when the activity
            // is destroyed.
            0 -> activity.lifecycleScope.launch(
                Dispatchers.IO,
                block = FileListJob(files, activity, resultHolder, null, 0)
            )
            else -> activity.lifecycleScope.launch(
                Dispatchers.IO,
                block = FileListJob(files, activity, resultHolder, null, 1)
            )
        }
    }
}
