/*
 * Routes a view click to one of many small actions, chosen by an integer opcode, with target and
 * argument as that action's two inputs. Each branch casts both inputs to the types it expects, so
 * whoever builds the listener must pair an opcode with matching objects or the click throws
 * ClassCastException. Branches open activities for titles, links and keyword lists, forward clicks
 * to adapter and holder callbacks, dismiss dialogs, send a setFavorite request, flip a stored
 * setting, and validate and save download groups in ObjectBox before refreshing their cache and
 * schedules. Any opcode without its own branch falls through to the EpisodesAdapter file callback.
 */
package unnamed

import PModel.FileV2
import PModel.GenericTitle
import PModel.ids
import PModel.tti
import ElroRix.SubtitleITems
import app.files.FileInfo as AppFileInfo
import app.ui.adapters.AdapterRefresher
import app.downloads.DownloadTask as FileInfo
import adapters.GenericViewHolder
import app.ui.adapters.DetailedItemViewHolder
import adapters.GroupItemHolder
import adapters.IdsHolder
import app.ui.adapters.MovieViewHolder
import app.ui.adapters.MiniImageAdapter
import android.app.Activity
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Parcelable
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.api.ApiClient
import app.api.ApiService
import app.ui.callbacks.ImeViews
import com.bumptech.glide.f_2
import com.google.gson.Gson
import com.dorbevia.interfaces
import com.priridex.app.Classess.Database.Groups
import com.priridex.app.Classess.Database.LongKeyValue
import com.priridex.app.Downloader.Framework
import com.priridex.app.Downloader.Service.DownloadWorkScheduler
import com.priridex.app.oskol
import com.priridex.app.ui.Activities.AuthActivity
import com.priridex.app.ui.Activities.GroupEditActivity
import com.priridex.app.ui.Activities.ItemActivity
import com.priridex.app.ui.Activities.MoreTitleActivity
import base.AppContext
import app.subtitle.EpisodesAdapter
import app.menu.AwesomeFilterFragment
import app.menu.MenuFragment
import functions.Action0
import helpers.ActivityHelper
import io.objectbox.Box
import java.io.File
import kotlin.jvm.internal.Ref
import app.titlelist.TitleAdapter
import popups.DialogRef
import startup.CacheMaintainer
import keys.StoredKey as PreferenceKey
import app.toast.ToastHelper
import app.tour.AlertDialogFragment
import app.tour.MessageLevel
import ui.TourStep
import ir.hamsaa.persiandatepicker.a_2 as PersianPicker

/**
 * The opcode and both inputs are read-only vals, so one instance performs the same action on every
 * click it receives.
 */
class ActionClickListener(
    val opcode: Int,
    val target: Any?,
    val argument: Any?
) : View.OnClickListener {

    /**
     * Builds an opcode 4 listener with the activity as target and the action as argument, so a
     * click sets up the activity and then runs the action.
     */
    constructor(helper: ActivityHelper, activity: FragmentActivity, action: Action0) : this(4, activity, action)

    override fun onClick(view: View) {

        // Opcodes 1 to 3, negative values and values above 23 have no branch of their own and
        // reach the else branch.
        when (opcode) {


            //open the title in ItemActivity
            16 -> {

                //arguments
                val adapter       = target   as GenericViewHolder
                // A null title still opens ItemActivity, only without the GenericTitle extra.
                val title         = argument as GenericTitle?

                //action
                val intent = Intent(
                    adapter.itemView.context,
                    ItemActivity::class.java
                )

                if (title != null) {
                    if (Build.VERSION.SDK_INT >= 33) {
                        // The cast to Parcelable selects the Parcelable overload of putExtra, and
                        // it throws if the title does not implement Parcelable.
                        intent.putExtra("GenericTitle", title as Parcelable)
                    } else {
                        @Suppress("DEPRECATION")
                        intent.putExtra("GenericTitle", title as Parcelable)
                    }
                }

                // The holder's view context launches ItemActivity, so the screen that shows the
                // list is the one that starts it.
                adapter.itemView.context.startActivity(intent)
                adapter.itemView.context
            }

            //open the title in ItemActivity
            15 -> {

                //arguments
                val adapter       = target   as MovieViewHolder
                val title         = argument as GenericTitle?

                //action
                val intent = Intent(
                    adapter.itemView.context,
                    ItemActivity::class.java
                )

                // This uses the same GenericTitle extra key as opcodes 14, 16 and 21.
                if (title != null) {
                    if (Build.VERSION.SDK_INT >= 33) {
                        intent.putExtra("GenericTitle", title as Parcelable)
                    } else {
                        @Suppress("DEPRECATION")
                        intent.putExtra("GenericTitle", title as Parcelable)
                    }
                }

                adapter.itemView.context.startActivity(intent)
            }
            //open the detailed item in ItemActivity
            14 -> {

                //arguments
                val adapter       = target   as DetailedItemViewHolder
                // A detailed row opens the same ItemActivity as the movie and generic rows.
                val title         = argument as GenericTitle?

                //action
                val intent = Intent(
                    adapter.itemView.context,
                    ItemActivity::class.java
                )

                if (title != null) {
                    if (Build.VERSION.SDK_INT >= 33) {
                        intent.putExtra("GenericTitle", title as Parcelable)
                    } else {
                        @Suppress("DEPRECATION")
                        intent.putExtra("GenericTitle", title as Parcelable)
                    }
                }

                adapter.itemView.context.startActivity(intent)
            }

            //hand the item's job, if any, to the refresher
            13 -> {
                //arguments
                val adapter       = target   as FileInfo
                // Nothing happens when the download task has no job; otherwise the job and the
                // refresher are passed to AdapterRefresher.openJob.
                val updater       = argument as AdapterRefresher


                //filling
                if(adapter.job !=null){
                    (adapter.job)?.let { AdapterRefresher.openJob(updater, it) }
                }

            }


            //clear the remembered default group and hide the button
            12 -> {

                //arguments
                val box  = target   as Box<LongKeyValue>
                val holder  = argument   as GroupItemHolder

                // Both keys are removed together, so the saved default group and the remembered
                // download-manager action are cleared as a pair, as they are after a group is
                // saved below.
                box.remove(PreferenceKey.DefaultSelectedDownloadGroup.key)
                box.remove(PreferenceKey.RememberActionForDownloadManager.key)
                // GONE instead of INVISIBLE lets the row lay out again without the button's space.
                holder.defaultButton.visibility = View.GONE

            }


            //close the dialog and open the login screen
            10 -> {

                //arguments
                val d       = target   as AlertDialogFragment
                val context       = argument    as Context


                //action
                d.dismiss()
                // The login screen is started only after the dialog has been dismissed.
                val intent = Intent(context, AuthActivity::class.java)
                if (context !is Activity) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) // Required for non-Activity contexts
                }
                context.startActivity(intent, null)
            }

            //close the persian date picker dialog
            11 -> {

                //arguments
                val persianDatePickers       = target   as PersianPicker
                // The click only dismisses the dialog that is passed as argument.
                val dialog       = argument    as AlertDialogFragment


                //action
                dialog.dismiss()


            }

            //toggle the heart state of the title on the server
            9 -> {

                //arguments
                val itemActivity       = target   as ItemActivity
                // The argument may be any Box and is handed unchanged to the ImeViews callback.
                val episodeHandler     = argument    as Box<*>


                //filling
                if (f_2.e(
                        itemActivity.supportFragmentManager,
                        itemActivity
                    )
                ) {


                    // Capture time
                    var time = System.currentTimeMillis()


                    // The request runs only when the f_2.e check on the activity and its fragment
                    // manager returns true. The same millisecond timestamp is sent as watermark
                    // and placed in the LongRef given to ImeViews, so the request and its callback
                    // carry one value. subsActivated is false when the heart button's tag is "1"
                    // and true for any other tag, null included. currentTitle?.id!! throws
                    // NullPointerException when no title is loaded.
                    val call = ApiClient
                        .getClient()
                        .create(ApiService::class.java)
                        .setFavorite(
                            dTs = 1,
                            id = itemActivity.currentTitle?.id!!,
                            watermark =  time,
                            subsActivated = itemActivity.btn_Heart.tag != "1"
                        )
                    // The loading indicator is shown before the call and its ImeViews callback are
                    // registered with addPendingCall.
                    itemActivity.loadingControl.show()
                    itemActivity.addPendingCall(call, ImeViews(itemActivity,18,episodeHandler, Ref.LongRef().apply { element = time }
                ) )
                }

            }


            //open the link in an external app
            8 -> {

                //arguments
                 val link      = target   as String?
                 val itemActivity = argument as ItemActivity


                //action
                link?.let { url ->                  // Non-null string

                    try {
                        // Uri.parse does not validate the link, so a link that no installed app
                        // can open surfaces as ActivityNotFoundException.
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        itemActivity.startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        // A short toast replaces the crash when nothing can open the link; a null
                        // link does nothing at all.
                        Toast.makeText(itemActivity, "هیچ برنامه\u200cای برای باز کردن این لینک یافت نشد", Toast.LENGTH_SHORT).show()
                    }
                }

            }

            //send suggested keywords to more title activity
            7 -> {

                //arguments
                val itemActivity       = target   as ItemActivity
                val ids     = argument    as ids


                //action
                val intent = Intent(itemActivity, MoreTitleActivity::class.java)
                // For an ids with id 42 the endpoint becomes keyword/42.
                intent.putExtra("endpoint", "keyword/${ids.id}")
                // The string template makes the extra a String in every case.
                intent.putExtra("title", "${ids.title1}")
                itemActivity.startActivity(intent)

            }
            //save the group in GroupEditActivity
            6 -> {

                //arguments
                val item1       = (target as GroupEditActivity)
                // The spinner's visible text is looked up in these entries to turn the chosen
                // option into an index.
                val spinnerArgs = argument as Array<String>


                //filling
                val groupBoxArg     = item1.groupBox
                // The name is trimmed, so a name made only of spaces counts as empty below.
                val groupName       = item1.etGroupName.text.toString().trim()
                // The storage manager's chosen path takes priority; the typed field is used only
                // when selectedPath returns null.
                val storagePath     = item1.storageManager.selectedPath() ?: item1.etStorage.text.toString().trim()
                val enabled         = item1.switchEnable.isChecked
                val onStart         = item1.switchEnableStartScheduler.isChecked
                val onStop          = item1.switchEnableStopScheduler.isChecked
                // When the switch is off the value is -1, which the scheduling checks below treat
                // as unset; when it is on the slider value is truncated, so 90.7 becomes 90.
                val schedulerStart  = if(onStart) item1.sliderScheduleStart.value.toInt().toShort() else (-1).toShort()
                val schedulerEnd    = if(onStop) item1.sliderScheduleStop.value.toInt().toShort() else (-1).toShort()
                val autoStart       = item1.switchAutoStartOnQueue.isChecked
                val defaultGroup    = item1.cbDefaultGroup.isChecked
                val folderUri        = item1.storageManager.selectedUri
                // The slider value is truncated to an Int and then narrowed by toByte, which keeps
                // only the low 8 bits.
                val maxChunks = item1.sliderMaxDownloadChunks.value.toInt().toByte()
                // Unmatched text gives index -1, which takeIf turns into null and then 0; a match
                // on the third entry gives 2.
                val actionOnAddLink  = spinnerArgs.indexOf(item1.spinnerDownloadOn.text.toString()).takeIf { it >= 0 }?.toByte() ?: 0.toByte()


                //acction
                when{


                    //when name is empty show msg
                     groupName.isEmpty() ->{
                         // The conditions are tried in order, and the first one that matches shows
                         // an error and returns before finish, so the screen stays open for
                         // correction.
                         ToastHelper(item1, 1).show(
                             MessageLevel.ERROR,
                             "لطفاً نام گروه را وارد کنید"
                         )
                         return
                     }
                    // when path exist by another group
                     !item1.isEdit && groupBoxArg.all.any { it.firstPath == storagePath }    ->{
                         // The path, folder and write checks apply only to new groups; the edit
                         // branch never changes the stored paths.
                         ToastHelper(item1, 1).show(MessageLevel.ERROR,"مسیر ذخیره\u200cسازی قبلاً اضافه شده است")
                         return
                     }
                    // can create folder true or false
                     !item1.isEdit && ! File(storagePath).let {it.exists() ||it.mkdirs()}   -> {
                         // Because exists() short-circuits, mkdirs runs only for a missing folder
                         // and creates it during the check.
                         ToastHelper(item1, 1).show(MessageLevel.ERROR,"خطا در تست ساخت پوشه تست")
                         return
                     }
                    // can create true or false
                     !item1.isEdit && !(try { interfaces.CheckIO(storagePath).first } catch (e: Exception) { false })   -> {
                         // An exception from CheckIO counts as a failed write test, the same as a
                         // false first value.
                         ToastHelper(item1, 1).show(MessageLevel.ERROR,"خطا در تست نوشتن فایل")
                         return
                     }


                    //on editing
                    item1.isEdit -> {
                        // check is id set correctly
                        groupBoxArg.get(item1.editGroupId!!)?.apply {
                            // editGroupId!! throws if no id was set; if the box has no such group,
                            // get returns null, the block is skipped and the screen still
                            // finishes.
                            name = groupName
                            // The enable switch is stored as isEnabled, while the default-group
                            // checkbox drives defaultGroup.
                            isEnabled = enabled
                            this.autoStart = autoStart
                            fromMinute = schedulerStart
                            toMinute = schedulerEnd
                            networkType = actionOnAddLink
                            startMaxChunks = maxChunks


                            if(defaultGroup) {

                                // Every stored group, including this one's saved copy, is cleared
                                // and written first; this instance is put afterwards, so its new
                                // values and its true flag are the ones that remain.
                                groupBoxArg.all.forEach {it.defaultGroup = false; groupBoxArg.put(it)}
                            }

                            this.defaultGroup = defaultGroup
                            groupBoxArg.put(this)
                            Gson().toJson(this)

                            // The cache is keyed by the id narrowed to a Byte; the group is
                            // dropped here and refreshed once the broadcast has been sent.
                            Framework.removeGroupFromCache(id.toInt().toByte())
                               // Cancel old scheduled downloads
                               val context = AppContext.getContext()
                            // The old schedule is always cancelled first, so a group whose times
                            // were turned off ends up with no schedule.
                            DownloadWorkScheduler.cancelScheduledDownload(context, this.id)

                            // Reschedule new downloads if conditions are met
                            if (this.isEnabled && (this.fromMinute.toInt() != -1 || this.toMinute.toInt() != -1) ) {

                                // Scheduling needs the group enabled and at least one bound other
                                // than -1.
                                DownloadWorkScheduler.scheduleGroupDownload(context, this)
                            }

                            // Notify manager to refresh this group
                        LocalBroadcastManager.getInstance(context) .sendBroadcast(Intent("GROUP_SETTINGS_CHANGED").putExtra("GROUP_ID", this.id))
                            Framework.refreshGroupInCache(id.toInt().toByte())

                            // Reset cached auto-selection to force refresh later
                            val box2 = CacheMaintainer.getBoxStore().boxFor(LongKeyValue::class.java)
                            // This clears the same two keys as opcode 12, so no saved default
                            // group or remembered action outlives the change.
                            box2.remove(PreferenceKey.DefaultSelectedDownloadGroup.key)
                            box2.remove(PreferenceKey.RememberActionForDownloadManager.key)


                            ToastHelper(item1, 1).show(MessageLevel.INFO,"گروه به\u200cروزرسانی شد")

                        }}
                    else -> {
                        // Generate next ID

                        val newId = groupBoxArg.all.maxByOrNull { it.id }?.id?.plus(1) ?: 1L

                        // The new id is one more than the highest stored id, or 1 for an empty
                        // box, so ids 1, 3 and 7 give 8. secondPath holds the selected folder Uri
                        // as text, or null.
                        val newGroup = Groups(
                            id = newId,
                            name = groupName,
                            isEnabled = enabled,
                            defaultGroup = defaultGroup,
                            autoStart = autoStart,
                            fromMinute = schedulerStart,
                            toMinute = schedulerEnd,
                            firstPath = storagePath,
                            secondPath = folderUri?.toString(),
                            networkType = actionOnAddLink,
                            startMaxChunks = maxChunks,
                            useSaf = false
                        )


                        // Other groups lose the default flag before the new group is put, which
                        // leaves the new group as the only default.
                        if(defaultGroup) {
                            groupBoxArg.all.forEach {it.defaultGroup = false; groupBoxArg.put(it)}
                        }
                        groupBoxArg.put(newGroup)

                        // A new group gets only scheduling and a cache refresh; the cancel and the
                        // broadcast happen only on edit.
                        if (newGroup.isEnabled && (newGroup.fromMinute.toInt() != -1 || newGroup.toMinute.toInt() != -1)) {
                            DownloadWorkScheduler.scheduleGroupDownload(AppContext.getContext(), newGroup)
                        }
                        Framework.refreshGroupInCache(newId.toInt().toByte())

                        val box2 = CacheMaintainer.getBoxStore().boxFor(LongKeyValue::class.java)
                        box2.remove(PreferenceKey.DefaultSelectedDownloadGroup.key)
                        box2.remove(PreferenceKey.RememberActionForDownloadManager.key)
                        ToastHelper(item1, 1).show(MessageLevel.INFO, "گروه افزوده شد")
                    }
                }

                // action when finished on edit or addition of any folder
                item1.finish()
            }

            //dismiss the dialog and run the action
            5 -> {

                //arguments
                val s       = target   as AlertDialogFragment
                // The dialog is dismissed before the action is invoked, so the action runs with
                // the dialog already closed.
                val action       = argument as Action0


                //action
                s.dismiss()
                action.invoke()

            }


            //set up the activity and run the action
            4 -> {

                //arguments
                val activity       = target   as FragmentActivity
                // Setup runs before the action, so the action sees the activity already
                // configured.
                val action       = argument as Action0


                //filling
                ActivityHelper.setup(activity, true, true)

                action.invoke()

            }






            //select the subtitle item and notify the listener
            0 -> {

                //filling
                val r = target   as SelectableListAdapter
                // notifyDataSetChanged redraws every row so the selection mark moves.
                // onItemClick!! throws if no listener is set, unlike opcode 19.
                val r2 = argument as SubtitleITems

                //on select functions
                r.selectedItem = r2
                r.notifyDataSetChanged()
                r.onItemClick!!.invoke(r2)

            }

            //pass the item to the SelectableListAdapter listener, if set
            19 -> {

                //define properties
                val adapter = target as SelectableListAdapter
                val info          = argument as AppFileInfo

                // When no listener is set, this click does nothing.
                adapter.onItemClick?.invoke(info)

            }



            //pass the cell to the adapter listener
            18 -> {

                //arguments
                val adapter = target   as MiniImageAdapter
                // Opcodes 18 and 17 only forward the argument to the target's callback and keep no
                // state of their own.
                val ids     = argument as tti

                adapter.onCellClick.invoke(ids)

            }

            //pass the ids to the holder listener
            17 -> {
                //arguments
                val adapter       = target   as IdsHolder
                val ids           = argument as ids

                //filling property
                adapter.onIdsClick(ids)


            }




            //continue button in onBoarding step
            20 -> {
                //defining properties
                val step          = target as TourStep
                val dialog        = argument as DialogRef

                // onContinue runs before the dialog closes; the content is cast to Dialog, so the
                // DialogRef must hold one.
                step.onContinue.invoke()
                (dialog.content as Dialog).dismiss()


            }


            //open the title in ItemActivity
            21 -> {
                //defining properties
                val adapter       = target as TitleAdapter
                // The adapter's own context is used here instead of a view's, unlike opcodes 14 to
                // 16.
                val ids          = argument as GenericTitle?

                //filling
                val intent = Intent(
                    adapter.context,
                    ItemActivity::class.java
                )

                if (ids != null) {
                    if (Build.VERSION.SDK_INT >= 33) {
                        intent.putExtra("GenericTitle", ids as Parcelable)
                    } else {
                        @Suppress("DEPRECATION")
                        intent.putExtra("GenericTitle", ids as Parcelable)
                    }
                }

                adapter.context.startActivity(intent)
            }


            //click on minImage in awesomeFragment
            22 -> {
                //defining properties
                val awesomeFilterFragment       = target as AwesomeFilterFragment
                val cell          = argument as tti


                // The cell's title2 is the endpoint and its title1 is the screen title.
                val intent = Intent(
                    awesomeFilterFragment.context,
                    MoreTitleActivity::class.java
                )
                intent.putExtra("endpoint", cell.title2)
                intent.putExtra("title", cell.title1)
                // The fragment's startActivity is used, so the fragment's host activity launches
                // MoreTitleActivity.
                awesomeFilterFragment.startActivity(intent)
            }

            //switch button click in settings
            23 -> {
                //defining properties
                val menu       = target as MenuFragment
                val textViewRef          = argument as Ref.ObjectRef<*>

                //filling properties
                oskol.titleText = (oskol.titleText == false)
                // The flag is flipped in memory first and then saved under titleText in
                // app_settings; apply writes in the background.
                menu.context.getSharedPreferences("app_settings", Context.MODE_PRIVATE)
                    .edit()
                    .putBoolean("titleText", oskol.titleText)
                    .apply()
                val textView = textViewRef.element as TextView
                // When the flag is true the first subtitle entry is shown, and when it is false
                // the last one is.
                textView.text = (if (oskol.titleText) menu.subtitles.first() else menu.subtitles.last()) as CharSequence
                // The message is shown through the menu's cacheStore at success level.
                menu.cacheStore.show(MessageLevel.SUCCESS,"برای اعمال تغییرات از اپ رو ببندید")


            }


            //pass the file to the EpisodesAdapter listener
            else  -> {
                //arguments
                val episodesAdapter = target as EpisodesAdapter
                // Opcodes 1 to 3 and every other unlisted value end here, so a target that is not
                // an EpisodesAdapter throws.
                val file        = argument as FileV2

                episodesAdapter.onFileClick.invoke(file)
            }
        }
    }
}
